/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Management.ClientConfiguration;

public class CacheServerList {
}
