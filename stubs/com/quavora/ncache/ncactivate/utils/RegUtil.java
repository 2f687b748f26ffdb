/*
 * STAND-IN for the maker's activation library. The registration is a plain properties file,
 * registration.properties in the install folder (keys firstname, lastname, company, installcode,
 * edition, version), read once when this class loads. It activates nothing.
 */
package com.quavora.ncache.ncactivate.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RegUtil
{
    public static Properties javaReg = Load();

    public static String getInstallCode()
    {
        return javaReg.getProperty("installcode");
    }

    private static Properties Load()
    {
        Properties registration = new Properties();
        try (FileInputStream file = new FileInputStream(new File(Quavora.NCache.Common.AppUtil.getInstallDir(), "registration.properties")))
        {
            registration.load(file);
        }
        catch (IOException e)
        {
            // no registration: every value stays null
        }
        return registration;
    }
}
