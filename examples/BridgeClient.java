/*
 * Walks one bridge through its life on the host named by the three arguments. It registers a
 * bridge that has only its ID set, starts it with two encrypted credential strings (the first is
 * the local user name), prints the running bridges and stops it. It then reads the bridges through
 * a second client and finally unregisters the bridge.
 */
import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;
import Quavora.NCache.Common.EncryptionUtil;
import Quavora.NCache.Management.BridgeManagement.BridgeServiceBase;
import Quavora.NCache.Management.BridgeManagement.IBridgeServer;
import Quavora.NCache.Management.BridgeManagement.NCBridgeRPCService;

import com.quavora.ncache.runtime.util.TimeSpan;

/**
 * Registers a bridge on a running host, starts and stops it, and unregisters it.
 * Run: java -cp target/bridge-host.jar examples/BridgeClient.java HOST PORT BRIDGE-ID
 */
public class BridgeClient
{
    public static void main(String[] args) throws Exception
    {
        // Fewer than three arguments throw ArrayIndexOutOfBoundsException, and a port that is not
        // a number throws NumberFormatException, before any connection is made.
        String host = args[0];
        int port = Integer.parseInt(args[1]);
        String bridgeId = args[2];

        IBridgeServer server = new NCBridgeRPCService(host, port).GetBridgeServer(new TimeSpan(0, 30));
        BridgeConfiguration config = new BridgeConfiguration();
        config.setID(bridgeId);
        server.RegisterBridge(config, true, false);
        server.StartBridge(bridgeId, EncryptionUtil.Encrypt(System.getProperty("user.name")), EncryptionUtil.Encrypt(""));
        System.out.println("Running bridges: " + server.GetRunningBridges().keySet());
        server.StopBridge(bridgeId, true);

        BridgeServiceBase service = new BridgeServiceBase(host, port);
        System.out.println("Bridges: " + service.GetBridges().keySet() + ", " + bridgeId + " registered: " + service.IsBridgeRegistered(bridgeId));
        System.out.println("Running bridges: " + service.GetRunningBridges().keySet());
        // Unregistering comes last, so the queries through the second client run while the bridge
        // is still registered.
        server.UnRegisterBridge(bridgeId);
    }
}
