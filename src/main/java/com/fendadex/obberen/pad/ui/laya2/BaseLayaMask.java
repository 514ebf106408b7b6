/*
 * Base for overlays driven by an IMaskPlayer: it keeps the first bound player, builds the view
 * once from that player's context, and tracks visibility through the show and dismiss callbacks.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.content.Context;
import android.view.View;

public abstract class BaseLayaMask implements ILayaMask {

    private boolean isShow = false;
    private IMaskPlayer mPlayer;
    private View mMask;

    @Override
    public void bind(IMaskPlayer player) {
        // Later binds are ignored, so the mask stays with its first player.
        if (mPlayer == null) {
            mPlayer = player;
        }
    }

    protected abstract View initMask(Context context);

    @Override
    public View getMask() {
        // bind must come first, since mPlayer supplies the context.
        if (mMask == null) {
            mMask = initMask(mPlayer.getContext());
        }
        return mMask;
    }

    @Override
    public boolean isSingle() {
        return true;
    }

    protected void dismissSelf() {
        if (mPlayer != null) {
            mPlayer.removeMask(this);
        }
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onShowMask() {
        isShow = true;
    }

    @Override
    public void onDismissMask() {
        isShow = false;
    }

    public interface OnClickListener {
        void onClick();
    }


}
