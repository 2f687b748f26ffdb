package Quavora.NCache.Management.RPC;

/**
 * Writes the client's trace lines to the console.
 */
public class ConsoleTraceProvider
{
    public void TraceInfo(String message)
    {
        System.out.println(message);
    }
}
