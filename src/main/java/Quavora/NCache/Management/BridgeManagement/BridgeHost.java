/*
 * Runs the bridge host process. The constructor installs a BridgeServer as the shared instance,
 * and the ports come from BridgeConfigurationManager. main starts hosting, blocks, then stops
 * hosting and disposes the server, in that order.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Management.HostBase;

public class BridgeHost extends HostBase {
    public BridgeHost(BridgeServer server){
        // The server goes into a static slot, so constructing a second host replaces the instance
        // that every host's getServer returns.
        BridgeServer.setInstance(server);
    }

    public BridgeHost(){

        this(new BridgeServer());
    }

    @Override
    protected int GetHttpPort() {
        return BridgeConfigurationManager.getS_httpPort();
    }

    @Override
    protected int GetTcpPort() {
        return BridgeConfigurationManager.getS_tcpPort();
    }

    public BridgeServer getServer() {
        return BridgeServer.getInstance();
    }

    /**
     * Starts the host, which loads bridge.conf, and serves it until a client calls StopServer;
     * then stops the running bridges and exits.
     */
    public static void main(String[] args) throws Exception {
        BridgeHost host = new BridgeHost();
        host.StartHosting();
        // Set after StartHosting, so the server reports the same TCP port the host listens on.
        BridgeServer.setBridgeServerPort(host.GetTcpPort());
        System.out.println("Bridge host listening on TCP port " + host.GetTcpPort());
        BridgeServer.SetWaitOnServiceObject();
        host.StopHosting();
        host.getServer().Dispose();
    }
}
