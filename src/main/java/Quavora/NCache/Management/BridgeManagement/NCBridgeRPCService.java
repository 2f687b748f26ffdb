/*
 * Makes the NBridgeService lookup produce a RemoteBridgeServer aimed at the inherited server name
 * and port. BridgeServiceBase creates one for each connection and disposes it after obtaining the
 * server object.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Management.RPC.ConsoleTraceProvider;
import Quavora.NCache.Management.RPC.RemoteBridgeServer;
import Quavora.NCache.ServiceControl.NBridgeService;

import java.net.UnknownHostException;

public class NCBridgeRPCService extends NBridgeService {
    public NCBridgeRPCService() throws UnknownHostException {
        super();
    }

    public NCBridgeRPCService(String server) throws UnknownHostException {
        super(server, true);
    }

    public NCBridgeRPCService(String server, Integer port) throws UnknownHostException {
        super(server, port, true);
    }

    @Override
    public IBridgeServer ConnectBridgeServer() throws ManagementException, UnknownHostException, IllegalAccessException, Exception {
        // The remote server is initialized with a console trace provider before it is returned.
        RemoteBridgeServer bridgeServer= new RemoteBridgeServer(super.getServerName(), (int)super.getPort());
        ConsoleTraceProvider traceProvider= new ConsoleTraceProvider();
        bridgeServer.Initialize(traceProvider);
        return bridgeServer;
    }
}
