package Quavora.NCache.ServiceControl;

import Quavora.NCache.Common.Exceptions.ManagementException;
import Quavora.NCache.Management.BridgeManagement.BridgeConfigurationManager;
import Quavora.NCache.Management.BridgeManagement.IBridgeServer;

import com.quavora.ncache.runtime.util.TimeSpan;

import java.net.UnknownHostException;

public class NBridgeService extends ServiceBase
{
   

    public NBridgeService() throws UnknownHostException
    {
        // No server named: this machine, at the configured TCP port.
        this(null, true);
    }

    public NBridgeService(String server, boolean useTcp) throws UnknownHostException
    {
        // The port depends on transport: the TCP port with TCP, otherwise the HTTP port.
        this(server, (useTcp ? BridgeConfigurationManager.getS_tcpPort() : BridgeConfigurationManager.getS_httpPort()),useTcp);
    }

    public NBridgeService(String server, long port, boolean useTcp) throws UnknownHostException
    {
        super(server, port,useTcp);
    }

    protected final void Start(TimeSpan timeout) throws ManagementException
    {
    }

        /**
         * Connects to the bridge server, starting the service and retrying once if the first connection fails.
         */
        public final IBridgeServer GetBridgeServer(TimeSpan timeout) throws ManagementException 
        {
            // Stays null until a connection attempt returns.
            IBridgeServer bgServer = null;
            try
            {
                bgServer = this.ConnectBridgeServer();
            }
            catch (Exception inner)
            {
                // After any failure of the first attempt, Start is called and exactly one more
                // connect is tried. There are no further retries.
                try
                {
                    this.Start(timeout);
                    bgServer = ConnectBridgeServer();
                }
                catch (ManagementException ex)
                {
                    
                    // A ManagementException is rethrown unchanged. Any other failure is wrapped,
                    // keeping its message and cause.
                    throw ex;
                }
                catch (Exception ex)
                {
                    throw new ManagementException(ex.getMessage(), ex);
                }
            }
            return bgServer;
        }

        public IBridgeServer ConnectBridgeServer() throws ManagementException, UnknownHostException, IllegalAccessException, Exception
        {
            return null;
        }
}
