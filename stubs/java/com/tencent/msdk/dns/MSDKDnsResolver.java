// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns): resolves a host with the system resolver and
// answers in the SDK's "ip;ip" form ("0" when nothing resolves); no HTTPDNS server is asked.
package com.tencent.msdk.dns;

import android.content.Context;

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
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (ips.length() > 0) {
                    ips.append(';');
                }
                ips.append(address.getHostAddress());
            }
            return ips.toString();
        } catch (UnknownHostException e) {
            return "0";
        }
    }
}
