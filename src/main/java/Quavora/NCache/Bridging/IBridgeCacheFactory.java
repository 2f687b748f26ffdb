package Quavora.NCache.Bridging;

/**
 * Makes the caches a bridge links; handed on from BridgeServer to Bridge.
 */
public interface IBridgeCacheFactory
{
}
