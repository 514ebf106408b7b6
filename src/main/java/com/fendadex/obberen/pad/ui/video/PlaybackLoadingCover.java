/*
 * A playerbase cover that shows a loading view while the player loads or buffers, and hides it on
 * errors, when rendering starts and on the other listed events. When bound, it loads an optional
 * image URL into the loading ImageView. When attached during playback, it matches its visibility
 * to the player's buffering flag.
 */
package com.fendadex.obberen.pad.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.motu.tbrest.utils.StringUtils;
import com.i61.base.util.GlideUtil;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.fendadex.obberen.pad.R;

/**
 * 回放加载
 */

public class PlaybackLoadingCover extends BaseCover {

    private ImageView imageView;
    private String coverUrl;

    public PlaybackLoadingCover(Context context,String coverUrl) {
        super(context);
        this.coverUrl = coverUrl;
    }

    private boolean isInPlaybackState(PlayerStateGetter playerStateGetter) {
        int state = playerStateGetter.getState();
        // States -2, -1, 0, 1 and 5 count as not playing; every other state does.
        return state != -2
                && state != -1
                && state != 0
                && state != 1
                && state != 5;
    }

    @Override
    public int getCoverLevel() {
        // Medium cover level, with priority 1 inside that level.
        return levelMedium(1);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_cover_playback_loading, null);
    }

    private void setLoadingState(boolean isLoading) {
        setCoverVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        // Without a state getter, or outside playback, the visibility is left as it is.
        if (playerStateGetter != null && isInPlaybackState(playerStateGetter)) {
            boolean isLoading = playerStateGetter.isBuffering();
            setLoadingState(isLoading);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error hides the loading view.
        setLoadingState(false);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Shown on -99001 and hidden on the three events below; other events leave it unchanged.
        switch (eventCode) {
            case -99001:
                setLoadingState(true);
                break;
            case -99006:
            case -99011:
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setLoadingState(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        imageView = (ImageView) findViewById(R.id.loading);
        // A blank URL keeps the image from the layout.
        if(StringUtils.isNotBlank(coverUrl)){
            GlideUtil.loadPicture(imageView, coverUrl);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
}
