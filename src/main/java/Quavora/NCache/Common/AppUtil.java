package Quavora.NCache.Common;

public class AppUtil
{
    /**
     * The install folder from the system property InstallDir; null when it is unset.
     */
    public static String getInstallDir()
    {
        return System.getProperty("InstallDir");
    }
}
