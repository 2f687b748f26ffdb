/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Config.Dom;

public class CacheServerConfig {
}
