/*
 * Checked exception that RequestManager throws when an answer times out.
 */
package Quavora.NCache.Common.Exceptions;

public class TimeoutException extends Exception
{
    public TimeoutException(String message)
    {
        super(message);
    }
}
