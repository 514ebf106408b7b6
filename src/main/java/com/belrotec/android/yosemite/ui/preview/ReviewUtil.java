/*
 * Builds looping frame animations from three mipmap images. One set is for audio playback and one
 * is for role-play playback, and each call returns a new AnimationDrawable.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.belrotec.android.yosemite.R;

public class ReviewUtil {

    public static AnimationDrawable getPlayAudioWaveAnimation(Context context){
        AnimationDrawable animation = new AnimationDrawable();
        int imageIds[] = {R.mipmap.preview_play1, R.mipmap.preview_play2, R.mipmap.preview_play3};
        for(int i=0;i<3;i++)
        {
            // Each frame shows for 330 ms, so one full cycle of the three frames takes 990 ms.
            animation.addFrame(context.getResources().getDrawable(imageIds[i]), 330);
        }
        // The animation is not one-shot, so it repeats until stop is called.
        animation.setOneShot(false);
        return animation;
    }

    public static AnimationDrawable getRolePlayAudioWaveAnimation(Context context){
        AnimationDrawable animation = new AnimationDrawable();
        int imageIds[] = {R.mipmap.review_roleplay_play1, R.mipmap.review_roleplay_play2, R.mipmap.review_roleplay_play3};
        for(int i=0;i<3;i++)
        {
            animation.addFrame(context.getResources().getDrawable(imageIds[i]), 330);
        }
        animation.setOneShot(false);
        return animation;
    }

}
