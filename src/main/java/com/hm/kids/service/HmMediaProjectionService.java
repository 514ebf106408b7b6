/*
 * Subclass of the library's MediaProjectionService that adds only a static helper binding a
 * caller's ServiceConnection to it, creating the service if needed.
 */
package com.hm.kids.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.fendadex.mediaprojection.service.MediaProjectionService;

public class HmMediaProjectionService extends MediaProjectionService {
    public static void bindService(Context context, ServiceConnection conn) {
        context.bindService(new Intent(context, HmMediaProjectionService.class),
                conn, Context.BIND_AUTO_CREATE);
    }
}
