/*
 * Boxes one mutable value so a callee can replace it for its caller.
 */
package tangible;

public final class RefObject<T>
{
    public T argvalue;

    public RefObject(T refarg)
    {
        argvalue = refarg;
    }
}
