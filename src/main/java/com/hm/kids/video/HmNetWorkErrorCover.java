/*
 * Adds nothing to ErrorCover; the constructor only hands the context to ErrorCover.
 */
package com.hm.kids.video;

import android.content.Context;

import com.fendadex.obberen.pad.ui.video.ErrorCover;

public class HmNetWorkErrorCover extends ErrorCover {
    public HmNetWorkErrorCover(Context context) {
        super(context);
    }
}
