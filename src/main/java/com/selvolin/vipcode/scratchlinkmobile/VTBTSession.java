/*
 * A VTSession subclass that only forwards its constructor arguments, so it behaves exactly like
 * the base session.
 */
package com.selvolin.vipcode.scratchlinkmobile;

import android.content.Context;

import com.selvolin.vipcode.network.VTWebSocketServer;

public class VTBTSession extends VTSession {
    public VTBTSession(Context context, int clientSocketID, VTWebSocketServer server) {
        super(context, clientSocketID, server);

    }

}
