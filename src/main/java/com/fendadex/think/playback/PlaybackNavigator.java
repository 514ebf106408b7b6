/*
 * Maps the router's playback contract onto concrete fragments: ARouter registers this class under
 * the annotated path, and each to* method passes its arguments to one fragment class's getInstance
 * factory and returns what it gives back.
 */
package com.fendadex.think.playback;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;

@Route(path = "/playback/navigator")
public class PlaybackNavigator implements RouterNavigator.Playback{
    /**
     * Left empty because this navigator holds no fields, so there is nothing to set up from the
     * context.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment<?> toPlayback(PlaybackPageData pageData) {
        return PlaybackFragment.getInstance(pageData);
    }

    @Override
    public BaseFragment<?> toPlaybackOld(PlaybackPageData pageData) {
        return PlaybackOldFragment.getInstance(pageData);
    }

    @Override
    public BaseFragment<?> toPlaybackV2(PlayBackInfoV2 playBackInfoV2, PlayBackCourseData courseData) {
        return PlaybackV2Fragment.getInstance(playBackInfoV2,courseData);
    }
}
