package Quavora.NCache.Management;

import Quavora.NCache.Management.BridgeManagement.BridgeServer;

import com.quavora.ncache.licensing.LicenseManager;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.*;

public class ServerLicenseInfoTest
{
    private static ServerLicenseInfo RoundTrip(ServerLicenseInfo info) throws Exception
    {
        // Serializes to a byte buffer and reads straight back, so a field passes only if both
        // writing and reading keep it.
        return (ServerLicenseInfo) FormatterServices.getDefault().fromByteBuffer(FormatterServices.getDefault().toByteBuffer(info));
    }

    @Test
    public void LicenceSnapshotRoundTrips() throws Exception
    {
        // RegUtil reads registration.properties once, when its class loads, so this file must
        // exist before RegUtil is first touched.
        try (FileWriter registration = new FileWriter(new File(System.getProperty("InstallDir"), "registration.properties")))
        {
            registration.write("firstname=Ada\nlastname=Lovelace\ncompany=Engines\ninstallcode=IC-1\nversion=4.1\n");
        }
        BridgeServer.registerCompactTypes();
        ServerLicenseInfo info = new ServerLicenseInfo();

        ServerLicenseInfo back = RoundTrip(info);
        assertEquals(LicenseManager.LicenseType.Unlicensed, back.licenseType);
        assertEquals("4.1", back.version);
        assertEquals("4.1", back.editionID);
        // Expects firstname and lastname joined without a space: Ada plus Lovelace gives
        // AdaLovelace.
        assertEquals("AdaLovelace", back.registeredName);
        assertEquals("Engines", back.companyName);
        assertEquals(0, back.evalPeriod);
        assertNull(back.evaluationDate);

        Calendar date = Calendar.getInstance();
        info.setEvaulationDate(date);
        info.setEvalPeriod(30);
        back = RoundTrip(info);
        // Compares instants only, since Calendar.equals also weighs time zone and other settings.
        assertEquals(date.getTimeInMillis(), back.evaluationDate.getTimeInMillis());
        assertEquals(30, back.evalPeriod);
    }
}
