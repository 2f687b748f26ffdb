/*
 * STAND-IN for the maker's licensing library, which can't be had. The licence check stays in
 * force: LicenseMode always answers Unlicensed, and there is no evaluation (no date, no period).
 * No key, file, setting or date changes that.
 */
package com.quavora.ncache.licensing;

import com.quavora.ncache.runtime.exceptions.LicensingException;
import com.quavora.ncache.runtime.exceptions.LocalVerificationFailedException;

import java.util.Calendar;

public class LicenseManager
{
    public enum LicenseType
    {
        Unlicensed
    }

    public static LicenseType LicenseMode(String edition, String version) throws LicensingException, LocalVerificationFailedException
    {
        return LicenseType.Unlicensed;
    }

    public static Calendar EvaluationDt()
    {
        return null;
    }

    public static int EvaluationPeriod()
    {
        return 0;
    }
}
