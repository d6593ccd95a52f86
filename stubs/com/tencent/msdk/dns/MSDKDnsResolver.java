// Stand-in for the Tencent HTTPDNS SDK (com.tencent.msdk.dns), which no registry serves.
// Resolves through the system resolver.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.InetAddress;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private Context mContext;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Returns "ipv4;ipv6" in the SDK's form, "0" where a family has no address.
     */
    public String getAddrByName(String domain) {
        String v4 = "0";
        String v6 = "0";
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof java.net.Inet4Address && "0".equals(v4)) {
                    v4 = address.getHostAddress();
                } else if (address instanceof java.net.Inet6Address && "0".equals(v6)) {
                    v6 = address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // unresolved: both stay "0"
        }
        return v4 + ";" + v6;
    }
}
