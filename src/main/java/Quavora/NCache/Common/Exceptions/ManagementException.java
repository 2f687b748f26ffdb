/*
 * Checked exception for failed management work; it can wrap its cause.
 */
package Quavora.NCache.Common.Exceptions;

public class ManagementException extends Exception
{
    public ManagementException(String message)
    {
        super(message);
    }

    public ManagementException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
