/*
 * Checks that BridgeConfigurationManager saves bridges to its file and reads them back in order,
 * and that its port and file path follow system properties.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import static Quavora.NCache.Management.BridgeManagement.TestHost.Config;
import static org.junit.Assert.*;

public class BridgeConfigurationManagerTest
{
    @BeforeClass
    public static void Host() throws Exception
    {
        TestHost.Connect();
    }

    @Test
    public void SavedBridgesReadBackInOrder() throws Exception
    {
        BridgeConfiguration[] saved = BridgeConfigurationManager.GetConfiguredBridges();
        // Keeps the current bridges so the finally block can put them back.
        try
        {
            // The second id holds characters that XML must escape, so it passes only if they
            // survive the save and read unchanged.
            BridgeConfigurationManager.SaveConfiguration(new BridgeConfiguration[]{Config("first"), Config("a&b <c> \"d\"")});
            BridgeConfiguration[] read = BridgeConfigurationManager.GetConfiguredBridges();
            assertEquals(2, read.length);
            assertEquals("first", read[0].getID());
            assertEquals("a&b <c> \"d\"", read[1].getID());

            BridgeConfigurationManager.SaveConfiguration(new BridgeConfiguration[0]);
            // Saving an empty array reads back as null, not as an empty array.
            assertNull(BridgeConfigurationManager.GetConfiguredBridges());
        }
        finally
        {
            // Restores the earlier bridges, writing an empty array when the first read gave null.
            BridgeConfigurationManager.SaveConfiguration(saved == null ? new BridgeConfiguration[0] : saved);
        }
    }

    @Test
    public void SettingsGiveThePortAndTheFileInTheInstallFolder() throws Exception
    {
        // BridgeServer.Tcp.Port and InstallDir must be set as system properties for the test run.
        assertEquals(Integer.parseInt(System.getProperty("BridgeServer.Tcp.Port")), BridgeConfigurationManager.getS_tcpPort());
        // Canonical files let the two paths match despite relative parts or differing separators.
        assertEquals(new File(System.getProperty("InstallDir"), "config/bridge.conf").getCanonicalFile(),
                new File(BridgeConfigurationManager.getS_configFileName()).getCanonicalFile());
    }
}
