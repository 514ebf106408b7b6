/*
 * Resolves hostnames for OkHttp by passing each lookup straight to the system resolver, returning
 * its result or exception unchanged.
 */
package com.belrotec.android.yosemite.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class HttpDns implements Dns {
  private static final Dns SYSTEM = Dns.SYSTEM;

  @Override public List<InetAddress> lookup(String host) throws UnknownHostException {
    return SYSTEM.lookup(host);
  }
}
