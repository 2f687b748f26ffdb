/*
 * Stops the shared host and checks that a client then sees it as UNAVAILABLE, and that asking for
 * a server on a port with no listener throws ManagementException; TestHost.Connect starts the host
 * again for later tests.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Common.Exceptions.ManagementException;

import com.quavora.ncache.runtime.util.TimeSpan;

import java.net.ServerSocket;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The host's start and stop, and a client's view of a host that is not there.
 */
public class HostTest
{
    @Test
    public void StopServerEndsTheHostAndItsClientsSeeItUnavailable() throws Exception
    {
        IBridgeServer server = TestHost.Connect();
        BridgeServiceBase service = new BridgeServiceBase("localhost", BridgeConfigurationManager.getS_tcpPort());
        // Taken while the host still runs, for contrast with the answer after it stops.
        assertEquals(BridgeStatus.UN_REGISTERED, service.GetBridgeStatus("none")._status);

        server.StopServer();
        // Waits up to ten seconds for the thread running BridgeHost.main to finish.
        TestHost.s_main.join(10000);
        assertFalse(TestHost.s_main.isAlive());
        // The same client object now reports UNAVAILABLE instead of throwing.
        assertEquals(BridgeStatus.UNAVAILABLE, service.GetBridgeStatus("none")._status);
    }

    @Test(expected = ManagementException.class)
    public void GetBridgeServerFailsWhereNothingListens() throws Exception
    {
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        new NCBridgeRPCService("localhost", port).GetBridgeServer(new TimeSpan(0, 30));
    }
}
