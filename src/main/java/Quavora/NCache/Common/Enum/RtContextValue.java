/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Common.Enum;

public class RtContextValue {
}
