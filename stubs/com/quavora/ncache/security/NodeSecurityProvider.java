/*
 * STAND-IN. Node sign-in is a directory service and is not rebuilt here. This class authorizes
 * only a user id and password listed in the setting NodeSecurity.Users (user:password,...),
 * read on every call, and refuses everything else.
 */
package com.quavora.ncache.security;

public class NodeSecurityProvider
{
    private static final NodeSecurityProvider s_nodeSecurity = new NodeSecurityProvider();

    public static NodeSecurityProvider getNodeSecurity()
    {
        return s_nodeSecurity;
    }

    public boolean Authorize(String userId, String password, String domain)
    {
        if (userId == null || userId.isEmpty() || password == null) return false;
        for (String entry : System.getProperty("NodeSecurity.Users", "").split(","))
        {
            int colon = entry.indexOf(':');
            if (colon > 0 && entry.substring(0, colon).trim().equals(userId) && entry.substring(colon + 1).equals(password)) return true;
        }
        return false;
    }
}
