/*
 * Shows each student in a live class as a card with avatar, name, star count and a microphone
 * icon, and draws cards of offline students at half opacity. The holder picks one of two layouts
 * by comparing the screen ratio with LIVE_LAYOUT_16_9, and the same comparison picks the
 * microphone drawables. updateOnline changes a student's online state, re-sorts the list and
 * redraws it. setDiscussionStatus also redraws, so every visible microphone picks up the new
 * alpha. Each bind records the microphone ImageView under the student's uid, and
 * getStudentMicrophone exposes that map.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.rtc.agora.openlive.model.VideoStatusData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Collections;
import java.util.HashMap;

/**
 * 头像视图列表适配器
 */
public class LiveStudentAdapter extends MyRecyclerViewAdapter<VideoStatusData> {

    /**
     * Keyed by student uid and filled on every bind, so callers can reach a student's mic icon
     * without rebinding. A recycled icon's previous entry is removed before it is stored again.
     */
    private OnClickVoiceListener clickVoiceListener;
    private HashMap<Integer,ImageView> studentMicrophone = new HashMap<>();

    /**
     * Returns the field itself, so callers see entries that later binds add or replace.
     */
    public HashMap<Integer, ImageView> getStudentMicrophone() {
        return studentMicrophone;
    }

    private float screenRatio;
    /**
     * While this is 0, bound microphone icons are drawn at alpha 128 (half). Any other value gives
     * full alpha 255.
     */
    private int discussionStatus = 0;

    public void setClickVoiceListener(OnClickVoiceListener clickVoiceListener) {
        this.clickVoiceListener = clickVoiceListener;
    }

    /**
     * A full rebind is needed because the alpha of every visible microphone icon depends on this
     * value.
     */
    public void setDiscussionStatus(int discussionStatus) {
        this.discussionStatus = discussionStatus;
        notifyDataSetChanged();
    }

    public LiveStudentAdapter(Context context, float screenRatio) {
        super(context);
        this.screenRatio = screenRatio;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder();
    }
    /**
     * Every item with a matching uid is updated, including duplicates. Going offline also clears
     * the audio flag, so the icon switches to the closed drawable; going online leaves the audio
     * flag as it was. The list is re-sorted by VideoStatusData's own ordering, which can move
     * items, so the whole list is redrawn. Nothing happens when the data is null.
     */
    public void updateOnline(int uid, boolean isOnline) {
        if (getData() != null) {
            for (VideoStatusData data : getData()) {
                if (data.getUid() == uid) {
                    data.setOnline(isOnline);
                    if(!isOnline){
                        data.setAudioOpen(false);
                    }
                }
            }
            Collections.sort(getData());
            notifyDataSetChanged();
        }
    }

    class Holder extends ViewHolder {

        private CardView cvItemLayout;
        private ImageView ivUser, ivMicrophone;
        private TextView tvName, tvStarNumber;
        private String currentHeaderUrl = null;

        Holder() {
            // A ratio below LIVE_LAYOUT_16_9 uses the standard container, and an equal or larger
            // ratio uses the 16:9 one. The choice is fixed when the holder is created.
            super(screenRatio < Constants.LIVE_LAYOUT_16_9 ? R.layout.video_view_container : R.layout.video_view_container_16_9);
        }

        @Override
        public void onBindView(final int position) {
            LoggerWriter.d("刷新index："+ position);
            cvItemLayout = (CardView) findViewById(R.id.cv_item_layout);
            ivUser = (ImageView) findViewById(R.id.iv_user);
            tvName = (TextView) findViewById(R.id.tv_name);
            ivMicrophone = (ImageView) findViewById(R.id.iv_microphone);
            tvStarNumber = (TextView) findViewById(R.id.tv_star_number);

            final VideoStatusData item = getItem(position);

            cvItemLayout.setAlpha(item.isOnline ? 1f : 0.5f);

            // Appending "" turns each value into text before it is passed to setText.
            tvName.setText(item.getName() + "");
            tvStarNumber.setText(item.getStarNum() + "");

            //防止频繁加载
            if (currentHeaderUrl == null || !currentHeaderUrl.equals(item.getHeaderUrl())) {
                // The holder remembers the last URL it loaded, so a recycled holder reloads only
                // when the new item's avatar URL differs. Rebinding the same student skips the
                // Glide request.
                currentHeaderUrl = item.getHeaderUrl();
                // The avatar is cropped to a circle, and one placeholder serves both while loading
                // and on error.
                Glide.with(ivUser.getContext()).load(item.getHeaderUrl()).transform(new CircleTransformation())
                        .placeholder(R.drawable.ic_live_student_placeholder)
                        .error(R.drawable.ic_live_student_placeholder)
                        .into(ivUser);
            }


            // Removal must come before put. If this icon's old uid equals the new one, doing it
            // the other way round would delete the entry that was just stored.
            studentMicrophone.values().remove(ivMicrophone);
            studentMicrophone.put(item.getUid(),ivMicrophone);
            // Uses the same threshold as the layout choice, so the 16:9 layout gets the _max
            // drawables.
            if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
                ivMicrophone.setImageResource(item.isAudioOpen() ?
                        R.drawable.ic_live_microphone_wave1 : R.drawable.ic_live_microphone_close);
            } else {
                ivMicrophone.setImageResource(item.isAudioOpen() ?
                        R.drawable.ic_live_microphone_wave1_max : R.drawable.ic_live_microphone_close_max);
            }
            // The lambda keeps this bind's item and position. Taps on an offline student are not
            // passed to the listener but are still reported to SensorsData click tracking.
            ivMicrophone.setOnClickListener(v -> {
                if (clickVoiceListener != null&&item.isOnline) {
                    clickVoiceListener.onClickVoice(item, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            if (discussionStatus == 0) {
                ivMicrophone.setImageAlpha(128);
            }
            else {
                ivMicrophone.setImageAlpha(255);
            }
        }

    }

    /**
     * Receives the item and the adapter position captured at the last bind.
     */
    public interface OnClickVoiceListener {
        void onClickVoice(VideoStatusData videoStatusData, int position);
    }
}
