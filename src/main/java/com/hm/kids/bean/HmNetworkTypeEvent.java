/*
 * Builds a network-status message, holding the status code in a NetworkStatus payload.
 */
package com.hm.kids.bean;

public class HmNetworkTypeEvent extends HmBaseEgretMessage<HmNetworkTypeEvent.NetworkStatus> {

    /**
     * Sets the fixed protocol 100164 before storing the payload. As the only constructor, it
     * leaves the class without a no-argument one.
     */
    public HmNetworkTypeEvent(int networkStatus) {
        setProtocol(100164);
        NetworkStatus data = new NetworkStatus();
        data.setNetworkStatus(networkStatus);
        setData(data);
    }

    public static class NetworkStatus {
        /**
         * 网络状态：1:wifi连接 5:网络断开  2:网络连接
         */
        private int networkStatus;

        public int getNetworkStatus() {
            return networkStatus;
        }

        public void setNetworkStatus(int networkStatus) {
            this.networkStatus = networkStatus;
        }

        @Override
        public String toString() {
            return "NetState{" +
                    "networkStatus=" + networkStatus +
                    '}';
        }
    }
}
