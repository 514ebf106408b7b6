/*
 * Shows three stars and a trophy picture for a 0 to 3 star result, and plays a matching voice
 * clip. followReadScore lights the stars and chooses the trophy image and the clip, storing the
 * clip in audioId. playTrophyAudio plays whatever audioId holds through AudioPlayerManager and
 * hides this view when playback completes. followReadScore must therefore come first, or the
 * default nicetry clip plays.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;

import java.util.LinkedList;
import java.util.List;

public class TrophyStarScoreView extends ConstraintLayout {

    private ImageView trophyImageView;
    private ImageView starImageView1;
    private ImageView starImageView2;
    private ImageView starImageView3;
    private List<ImageView> starsList;
    /**
     * The default is the one-star clip, used until setupStarAndTrophy picks another.
     */
    private int audioId = R.raw.nicetry;

    public TrophyStarScoreView(Context context) {
        super(context);
        initView(context);
    }

    public TrophyStarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mereview_trophystarview,this,true);
        trophyImageView = findViewById(R.id.trophy_imageview);
        starImageView1 = findViewById(R.id.star_imageview1);
        starImageView2 = findViewById(R.id.star_imageview2);
        starImageView3 = findViewById(R.id.star_imageview3);
        starsList = new LinkedList<>();
        starsList.add(starImageView1);
        starsList.add(starImageView2);
        starsList.add(starImageView3);
    }

    /**
     * Lights count stars from the left. Only counts 0 to 3 change the trophy and audioId, so 5
     * lights all three stars but keeps the previous trophy image and clip.
     */
    private void setupStarAndTrophy(int count) {
        for (int i = 0; i < starsList.size(); i++) {
            ImageView v = starsList.get(i);
            if (i < count) {
                v.setImageResource(R.mipmap.scorestar_light);
            } else {
                v.setImageResource(R.mipmap.scorestar);
            }
        }
        switch (count) {
            case 0:
                trophyImageView.setImageResource(R.mipmap.preview_ohno);
                audioId = R.raw.oh_no;
                break;
            case 1:
                trophyImageView.setImageResource(R.mipmap.preview_nicetry);
                audioId = R.raw.nicetry;
                break;
            case 2:
                trophyImageView.setImageResource(R.mipmap.preview_goodjob);
                audioId = R.raw.goodjob;
                break;
            case 3:
                trophyImageView.setImageResource(R.mipmap.preview_excellent);
                audioId = R.raw.excellent;
                break;
            default:
                break;
        }
    }

    /**
     * The argument is used directly as the star count, not as a raw score, so only 0 to 3 change
     * the trophy.
     */
    public void followReadScore(int score) {
        setupStarAndTrophy(score);
    }

    /**
     * Returns the clip chosen by the last setupStarAndTrophy call with a count of 0 to 3, or the
     * default.
     */
    public int getAudioId() {
        return audioId;
    }

    public void playTrophyAudio() {
        AudioPlayerManager.inst().playAudio(audioId, new AudioPlayerManager.AudioPlayListener() {
            @Override
            public void onDurationReturned(long millis) {

            }

            @Override
            public void onPlayCompleted() {
                // Hides the whole view once the clip ends.
                setVisibility(INVISIBLE);
            }
        });
    }
}
