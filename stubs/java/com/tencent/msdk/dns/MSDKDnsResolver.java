// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns): resolves a host with the system resolver and
// answers in the SDK's "IPv4;IPv6" form, one address of each ("0" where there is none); no HTTPDNS server is asked.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String token, String dnsId, String dnsKey, boolean debug, int timeout) {
    }

    public String getAddrByName(String domain) {
        String v4 = "0";
        String v6 = "0";
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address) {
                    v4 = "0".equals(v4) ? address.getHostAddress() : v4;
                } else {
                    v6 = "0".equals(v6) ? address.getHostAddress() : v6;
                }
            }
        } catch (UnknownHostException e) {
            // nothing resolves: "0;0"
        }
        return v4 + ";" + v6;
    }
}
