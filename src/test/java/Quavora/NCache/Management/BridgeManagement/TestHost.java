package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;

import com.quavora.ncache.runtime.util.TimeSpan;

/**
 * Runs the host as its start does (BridgeHost.main) on the configured port, starting it again
 * when a test has stopped it, and connects clients to it.
 */
class TestHost
{
    static Thread s_main;

    static
    {
        try
        {
            // a run before this one may have left bridges in bridge.conf
            BridgeConfigurationManager.SaveConfiguration(new BridgeConfiguration[0]);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    static synchronized IBridgeServer Connect() throws Exception
    {
        if (s_main == null || !s_main.isAlive())
        {
            s_main = new Thread(() ->
            {
                try
                {
                    BridgeHost.main(new String[0]);
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            });
            s_main.start();
            // the host waits in SetWaitOnServiceObject once it serves
            for (int i = 0; i < 500 && s_main.getState() != Thread.State.WAITING; i++) Thread.sleep(20);
        }
        return new NCBridgeRPCService().GetBridgeServer(new TimeSpan(0, 30));
    }

    static BridgeConfiguration Config(String id)
    {
        BridgeConfiguration config = new BridgeConfiguration();
        config.setID(id);
        return config;
    }
}
