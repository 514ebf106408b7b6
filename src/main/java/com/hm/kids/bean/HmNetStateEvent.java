package com.hm.kids.bean;

/**
 * Network state sent to the engine (protocol 100138): state 0 online, 1 offline.
 */
public class HmNetStateEvent extends HmBaseEgretMessage<HmNetStateEvent.NetState> {

    public static class NetState {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
