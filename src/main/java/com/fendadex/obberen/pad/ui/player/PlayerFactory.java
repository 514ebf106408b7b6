/*
 * Returns the VideoPlayer implementation chosen by the PlayerEnum constant, built with the given
 * Activity; a constant without a case yields null, and a null argument throws at the switch.
 */
package com.fendadex.obberen.pad.ui.player;

import android.app.Activity;

public class PlayerFactory {
    public static VideoPlayer createPlayer(Activity activity, PlayerEnum pe){
        switch (pe){
            case VIDEO_VIEW_PLAYER:return new VideoViewPlayer(activity);
            case BASE_VIDEO_PLAYER:return new BaseVideoPlayer(activity);
            default:return null;
        }
    }

    /**
     * 播放器类型
     */
    public enum PlayerEnum{

        /**
         * 使用 VideoView 来实现播放功能
         */
        VIDEO_VIEW_PLAYER,
        /**
         * 使用 BaseVideoView 来实现播放功能
         */
        BASE_VIDEO_PLAYER,

    }
}
