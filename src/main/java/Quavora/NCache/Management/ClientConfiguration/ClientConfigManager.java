/*
 * Keeps one process-wide bind IP, which each setBindIP call overwrites.
 */
package Quavora.NCache.Management.ClientConfiguration;

public class ClientConfigManager
{
    private static String _bindIP;

    public static void setBindIP(String bindIP)
    {
        _bindIP = bindIP;
    }
}
