/*
 * Pairs a bridge with its configuration. Both fields are package-visible and can be replaced
 * through setters, and nothing checks that the two belong together.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Bridge;
import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;

public class BridgeInfo {

    Bridge _bridge;
    BridgeConfiguration _config;

    public BridgeInfo(Bridge bridge, BridgeConfiguration config)
    {
        _bridge=bridge;
        _config=config;
    }

    public Bridge getBridge()
    {
        return _bridge;
    }
    public BridgeConfiguration getConfig()
    {
        return _config;
    }

    public void setBridge(Bridge _bridge) {
        this._bridge = _bridge;
    }

    public void setConfig(BridgeConfiguration _config) {
        this._config = _config;
    }
}
