package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Management.HostBase;

public class BridgeHost extends HostBase {
    public BridgeHost(BridgeServer server){
        // Installs the server as the shared BridgeServer instance, so constructing another
        // BridgeHost replaces it.
        BridgeServer.setInstance(server);
    }

    public BridgeHost(){

        this(new BridgeServer());
    }

    @Override
    protected int GetHttpPort() {
        // Port values come from BridgeConfigurationManager statics, fixed when that class loaded.
        return BridgeConfigurationManager.getS_httpPort();
    }

    @Override
    protected int GetTcpPort() {
        return BridgeConfigurationManager.getS_tcpPort();
    }

    public BridgeServer getServer() {
        return BridgeServer.getInstance();
    }
}
