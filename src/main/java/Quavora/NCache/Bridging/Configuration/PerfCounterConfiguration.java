/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Bridging.Configuration;

public class PerfCounterConfiguration {
}
