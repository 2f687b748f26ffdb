/*
 * Empty class with no fields or methods; instances carry no state.
 */
package Quavora.NCache.Config.NewDom;

public class PortableClass {
}
