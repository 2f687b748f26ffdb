/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Caching.Statistics;

public class CacheStatistics {
}
