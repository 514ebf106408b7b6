package com.fendadex;

import android.text.TextUtils;

import com.fendadex.obberen.pad.BuildConfig;
import com.fendadex.obberen.pad.http.HostProvider;

/**
 * The older code's API host: the host chosen at run time (the hidden server switch), else the
 * legacy API host of the program (HostProvider type 1, where api_index.php lives).
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    /** Set while a test host is in use. */
    public boolean testEnv;

    private String host;

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        testEnv = !TextUtils.isEmpty(host);
    }

    public String getBaseUrl() {
        String url = TextUtils.isEmpty(host) ? HostProvider.getHost(1) : host;
        return url.endsWith("/") ? url : url + "/";
    }

    public boolean isLogEnabled() {
        return BuildConfig.DEBUG;
    }
}
