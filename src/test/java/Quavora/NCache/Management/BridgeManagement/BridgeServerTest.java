/*
 * Drives a bridge server from TestHost.Connect through each remote call, checking both results and
 * refusals. The tests share one running host and one bridge file, so each uses its own bridge id,
 * and bridges registered here are not removed afterwards. Lookups and registration clashes ignore
 * the case of an id, while GetRunningBridges and GetBridges key their maps by the lower-case id.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.EncryptionUtil;
import Quavora.NCache.Common.Exceptions.ManagementException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

import static Quavora.NCache.Management.BridgeManagement.TestHost.Config;
import static org.junit.Assert.*;

/**
 * Each operation of the bridge server, called from a client against the host.
 */
public class BridgeServerTest
{
    /**
     * Only a ManagementException whose message contains the text passes; success fails the test,
     * and any other exception escapes as an error.
     */
    private static void assertRefused(String message, Call call) throws Exception
    {
        try
        {
            call.run();
            fail("expected: " + message);
        }
        catch (ManagementException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    /**
     * Lets the lambdas throw checked exceptions, which Runnable does not allow.
     */
    interface Call
    {
        void run() throws Exception;
    }

    @Test
    public void RegisterBridgeRefusesBadConfigurationsAndOverwritesOnlyWhenAllowed() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        assertRefused("Bridge config can not be null", () -> server.RegisterBridge(null, false, false));
        assertRefused("Bridge id can not be null or an empty String", () -> server.RegisterBridge(Config(""), false, false));
        server.RegisterBridge(Config("Reg"), false, false);
        // The case differs from Reg, yet the ids still clash.
        assertRefused("same id already exists", () -> server.RegisterBridge(Config("reg"), false, false));
        // With the second flag true the same clash replaces the entry, and a lookup in any case
        // returns the new id's spelling.
        server.RegisterBridge(Config("REG"), true, false);
        assertEquals("REG", server.GetBridgeConfiguration("reg").getID());
    }

    @Test
    public void UnRegisterBridgeRemovesItAndRefusesAnUnknownId() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        server.RegisterBridge(Config("Unreg"), false, false);
        server.UnRegisterBridge("Unreg");
        assertFalse(server.IsBridgeRegistered("Unreg"));
        // A second unregister finds nothing and is refused.
        assertRefused("not yet Register", () -> server.UnRegisterBridge("Unreg"));
    }

    @Test
    public void LookUpsSeeRegisteredBridgesAndOnesWrittenIntoBridgeConf() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        server.RegisterBridge(Config("Look"), false, false);
        Path conf = Paths.get(BridgeConfigurationManager.getS_configFileName());
        String xml = new String(Files.readAllBytes(conf), StandardCharsets.UTF_8);
        // Inserts a bare bridge element straight into the file before its closing tag, so the
        // assertions below pass only if lookups take in changes made directly to the file.
        Files.write(conf, xml.replace("</configuration>", "<bridge id=\"Handmade\"/></configuration>").getBytes(StandardCharsets.UTF_8));

        assertTrue(server.IsBridgeRegistered("LOOK"));
        assertTrue(server.IsBridgeRegistered("handmade"));
        assertFalse(server.IsBridgeRegistered("never"));
        assertEquals("Handmade", server.GetBridgeConfiguration("Handmade").getID());
        assertNull(server.GetBridgeConfiguration("never"));
        BridgeConfiguration[] all = server.GetAllBridgesConfiguration();
        assertTrue(Arrays.stream(all).anyMatch(c -> c.getID().equals("Look")));
        assertTrue(Arrays.stream(all).anyMatch(c -> c.getID().equals("Handmade")));
    }

    @Test
    public void StartAndStopBridgeChangeItsStatus() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        server.RegisterBridge(Config("Run"), false, false);
        // The same encrypted tester and secret pair is accepted by Authorize in another test.
        server.StartBridge("Run", EncryptionUtil.Encrypt("tester"), EncryptionUtil.Encrypt("secret"));
        assertEquals(BridgeStatus.RUNNING, server.GetBridgeStatus("Run")._status);
        // Running bridges are keyed by lower-case id, while the SNMP port map keeps the id as
        // registered.
        assertEquals("Run", ((BridgeConfiguration) server.GetRunningBridges().get("run")).getID());
        assertTrue(server.GetSnmpPorts().containsKey("Run"));

        server.StopBridge("Run", true);
        assertEquals(BridgeStatus.STOPPED, server.GetBridgeStatus("Run")._status);
        assertFalse(server.GetRunningBridges().containsKey("run"));
        assertFalse(server.GetSnmpPorts().containsKey("Run"));
        // An id never registered gives UN_REGISTERED status rather than an error, yet starting it
        // is refused.
        assertEquals(BridgeStatus.UN_REGISTERED, server.GetBridgeStatus("Unknown")._status);
        assertRefused("is not registered", () -> server.StartBridge("Unknown", null, null));
    }

    @Test
    public void ActiveNodeReplicatorRoleAndStateTransferFollowTheRunningBridge() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        server.RegisterBridge(Config("Active"), false, false);
        server.StartBridge("Active", null, null);
        assertTrue(server.IsActiveNode("Active"));
        // These two calls need only return without error while the bridge runs.
        server.ReplicatorRoleChange("Active", "cacheA", 1);
        server.StartStateTransfer("Active", "cacheA");

        server.StopBridge("Active", false);
        // Stopping with false still ends the bridge's active state.
        assertFalse(server.IsActiveNode("Active"));
        assertRefused("is not registered", () -> server.StartStateTransfer("Unknown", "cacheA"));
    }

    @Test
    public void AuthorizeAcceptsOnlyAConfiguredUser() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        assertTrue(server.Authorize(EncryptionUtil.Encrypt("tester"), EncryptionUtil.Encrypt("secret")));
        assertFalse(server.Authorize(EncryptionUtil.Encrypt("tester"), EncryptionUtil.Encrypt("wrong")));
        // Null credentials are answered with false rather than an exception.
        assertFalse(server.Authorize(null, null));
    }

    @Test
    public void BothPortCallsAnswerTheHostsPort() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        int port = Integer.parseInt(System.getProperty("BridgeServer.Tcp.Port"));
        assertEquals(port, server.GetBridgeServerPort());
        assertEquals(port, server.getRemoteBridgeServerPort());
    }

    @Test
    public void ShutdownTimeoutFollowsTheSetting() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        // Cases run in order on one property: unset gives 180, a number is used as is, text falls
        // back to 180, and 0 gives 300.
        String[] values = {null, "45", "soon", "0"};
        int[] expected = {180, 45, 180, 300};
        try
        {
            for (int i = 0; i < values.length; i++)
            {
                // A null entry leaves the property unset, so the first case holds only if nothing
                // set it earlier.
                if (values[i] != null) System.setProperty("BridgeServer.GracefullShutdownTimeout", values[i]);
                assertEquals(values[i], expected[i], server.GetShutdownTimeout());
            }
        }
        finally
        {
            // Clearing keeps the last value, 0, from reaching other tests.
            System.clearProperty("BridgeServer.GracefullShutdownTimeout");
        }
    }

    @Test
    public void GetBridgesIsKeyedByLowerCaseId() throws Exception
    {
        TestHost.Connect().RegisterBridge(Config("MixedCase"), false, false);
        // BridgeServiceBase reaches the same host on the configured port by a second client path.
        BridgeServiceBase service = new BridgeServiceBase("localhost", BridgeConfigurationManager.getS_tcpPort());
        assertEquals("MixedCase", ((BridgeConfiguration) service.GetBridges().get("mixedcase")).getID());
    }
}
