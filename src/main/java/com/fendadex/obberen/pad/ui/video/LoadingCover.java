package com.fendadex.obberen.pad.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * A progress spinner over the video while a source loads or buffers.
 */
public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
        setCoverVisibility(View.GONE);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_loading, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(0);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001: // source set
            case -99010: // buffering started
                setCoverVisibility(View.VISIBLE);
                break;
            case -99011: // buffering ended
            case -99015: // first frame shown
            case -99006: // resumed
            case -99007: // stopped
            case -99016: // complete
                setCoverVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.GONE);
    }
}
