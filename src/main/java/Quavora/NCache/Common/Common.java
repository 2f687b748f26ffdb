/*
 * A checked cast that returns the object when it is an instance of the type, and null otherwise,
 * including for a null object.
 */
package Quavora.NCache.Common;

public class Common
{
    public static Object as(Object obj, Class type)
    {
        return type.isInstance(obj) ? obj : null;
    }
}
