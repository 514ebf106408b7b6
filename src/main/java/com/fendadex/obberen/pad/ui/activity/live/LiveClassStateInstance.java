/*
 * Keeps one process-wide set of live-class microphone state and redraws each student's microphone
 * icon from it. voiceState marks whose microphone is on, and studentMicrophone maps each uid to
 * the ImageView that shows it. setStudentMicrophone must supply that map before any icon changes.
 * updateOnline and updateVoiceState change voiceState and then redraw the icon. updateVoiceLeave
 * draws volume levels only for uids still in voiceState. screenRatio picks the normal or the _max
 * drawable set, and discussionStatus sets the icon's opacity.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendadex.common.aop.Log;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.config.Constants;

import java.util.HashMap;

public class LiveClassStateInstance {

    /**
     * Only whether a uid has a key is checked (get != null), so a present key means the microphone
     * is on; the stored value is never read.
     */
    public HashMap<Integer, Boolean> voiceState = new HashMap<>();
    /**
     * Video frame per uid; filled by setMyselfHolder and emptied by cleanAllView.
     */
    public HashMap<Integer, FrameLayout> videoFrameItems = new HashMap<>();
    /**
     * 1 draws microphone icons at alpha 255; any other value draws them at 128.
     */
    public int discussionStatus = 1;

    /**
     * Null until setStudentMicrophone; while null, every icon update here does nothing.
     */
    private HashMap<Integer, ImageView> studentMicrophone;
    /**
     * Below Constants.LIVE_LAYOUT_16_9 the plain drawables are used, otherwise the _max ones; it
     * stays 0 until set.
     */
    private float screenRatio;

    /**
     * Indexed by the level computed from AudioLeave.length, and that same index is used in
     * AudioLeaveMax, so both arrays need the same length.
     */
    public final static int[] AudioLeave = {
            R.drawable.ic_live_microphone_wave1,
            R.drawable.ic_live_microphone_wave2,
            R.drawable.ic_live_microphone_wave3,
            R.drawable.ic_live_microphone_wave4,
            R.drawable.ic_live_microphone_wave5,
            R.drawable.ic_live_microphone_wave6,
            R.drawable.ic_live_microphone_wave7};

    public final static int[] AudioLeaveMax = {
            R.drawable.ic_live_microphone_wave1_max,
            R.drawable.ic_live_microphone_wave2_max,
            R.drawable.ic_live_microphone_wave3_max,
            R.drawable.ic_live_microphone_wave4_max,
            R.drawable.ic_live_microphone_wave5_max,
            R.drawable.ic_live_microphone_wave6_max,
            R.drawable.ic_live_microphone_wave7_max};


    /**
     * Holder idiom: the instance is created when getInstance first loads this class.
     */
    private static class SingletonHolder{
        private static LiveClassStateInstance INSTANCE = new LiveClassStateInstance();
    }

    public static LiveClassStateInstance getInstance(){
        return LiveClassStateInstance.SingletonHolder.INSTANCE;
    }

    /**
     * Leaves studentMicrophone and discussionStatus untouched and does not redraw any icon.
     */
    public void cleanAllView(){
        voiceState.clear();
        videoFrameItems.clear();
    }

    public void recoveryAll(){
        cleanAllView();
    }

    /**
     * Resets only discussionStatus, back to full opacity.
     */
    public void release(){
        discussionStatus = 1;
    }

    public void setMyselfHolder(int uid, FrameLayout frameLayout){
        videoFrameItems.remove(uid);
        videoFrameItems.put(uid, frameLayout);
    }

    public void setStudentMicrophone(HashMap<Integer, ImageView> map, float screenRatio){
        this.studentMicrophone = map;
        this.screenRatio = screenRatio;
    }

    /**
     * Going offline drops the uid's on-state; coming online keeps what was stored. The icon is
     * redrawn either way.
     */
    public void updateOnline(int uid, boolean online){
        if (!online){
            voiceState.remove(uid);
        }

        updateVoiceState(uid);
    }

    public void updateVoiceLeave(int uid, int value) {
        if (studentMicrophone != null){
            ImageView view = studentMicrophone.get(uid);
            // A volume of 0 or less, or a uid whose microphone is off, leaves the current icon
            // unchanged.
            if (view != null && voiceState.get(uid) != null && value > 0){
                // map the 0..255 volume onto the wave image levels
                int position = Math.min((int) (value / (255.0F / AudioLeave.length)), AudioLeave.length - 1);
                // Each level spans 255/7 ≈ 36.4: volume 100 gives 2.74, so level 2. Volume 255
                // gives 7, which is held at the top level 6.
                if (position >= 0 && position < AudioLeave.length){
                    if (screenRatio < Constants.LIVE_LAYOUT_16_9){
                        view.setImageResource(AudioLeave[position]);
                    }else {
                        view.setImageResource(AudioLeaveMax[position]);
                    }
                }
            }
        }
    }

    /**
     * 更新麦克风状态
     * @param uid 用户userId
     */
    @Log(tag = "course")
    public void updateVoiceState(boolean active, int uid){
        // Marks the microphone on, then redraws it as the first wave level.
        if (active){  // 显示
            voiceState.put(uid,true);
            updateVoiceState(uid);
        }

        // Drops the on-state, so the redraw shows the closed icon.
        if (!active){
            voiceState.remove(uid);
            updateVoiceState(uid);
        }
    }


    /**
     * Changes only opacity and keeps the current image; call it after discussionStatus changes.
     */
    public void updateVoiceUi(int uid){
        if (studentMicrophone != null){
            ImageView p = studentMicrophone.get(uid);
            if (p == null){
                return;
            }
            if (discussionStatus == 1) {
                p.setImageAlpha(255);
            } else {
                p.setImageAlpha(128);
            }
        }
    }

    /**
     * Resets the icon to wave level 1 or to closed; later updateVoiceLeave calls replace the
     * level.
     */
    private void updateVoiceState(int uid){
        boolean state = voiceState.get(uid) != null;
        if (studentMicrophone != null){
            ImageView p = studentMicrophone.get(uid);
            if (p != null){
                if (screenRatio < Constants.LIVE_LAYOUT_16_9){
                    p.setImageResource(state ? R.drawable.ic_live_microphone_wave1 : R.drawable.ic_live_microphone_close);
                }else{
                    p.setImageResource(state ? R.drawable.ic_live_microphone_wave1_max : R.drawable.ic_live_microphone_close_max);
                }

                if (discussionStatus == 1) {
                    p.setImageAlpha(255);
                } else {
                    p.setImageAlpha(128);
                }


            }
        }
    }
}
