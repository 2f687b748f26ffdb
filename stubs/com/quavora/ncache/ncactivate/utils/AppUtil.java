/*
 * STAND-IN for the maker's activation library: the edition and version come from the
 * registration file that RegUtil reads.
 */
package com.quavora.ncache.ncactivate.utils;

public class AppUtil
{
    public static String getEditionID()
    {
        return RegUtil.javaReg.getProperty("edition");
    }

    public static String getVersion()
    {
        return RegUtil.javaReg.getProperty("version");
    }

    /**
     * The registered version, for the install code it was registered with; null for another.
     */
    public static String getVersion(String code)
    {
        return code != null && code.equals(RegUtil.getInstallCode()) ? getVersion() : null;
    }
}
