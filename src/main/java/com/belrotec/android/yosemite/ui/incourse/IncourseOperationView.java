/*
 * Overlay on a user tile showing the user's name, trophy count and an audio icon. Inflation
 * registers this view as the click handler of the icon; a tap is forwarded to the registered
 * OperationListener and then reported to the Sensors Data tracker. updateViewWithBean fills the
 * name and trophies from a user bean, updateVolume picks the icon drawable by name at run time,
 * and setVolumeVisibility shows or hides the volume area.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IncourseOperationView extends RelativeLayout implements View.OnClickListener{
    private OperationListener mListener;
    private RelativeLayout cupLayout;
    private RelativeLayout rlVolume;
    private TextView nameTextView;
    private ImageView audioImageView;
    private TextView cupNumText;
    /**
     * -1 marks that no visibility has been requested; it cannot clash with the View constants
     * VISIBLE 0, INVISIBLE 4 and GONE 8.
     */
    private int volumeVisibility = -1;

    public IncourseOperationView(Context context) {
        super(context);
        initView(context);
    }

    public IncourseOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncourseOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.incourse_operationview, this, true);
        nameTextView = (TextView) findViewById(R.id.operation_username);
        audioImageView = (ImageView) findViewById(R.id.operation_useraudio);
        audioImageView.setOnClickListener(this);
        cupLayout = (RelativeLayout) findViewById(R.id.operation_cup);
        cupNumText = (TextView) findViewById(R.id.operation_usercupnum);
        rlVolume = (RelativeLayout) findViewById(R.id.operation_voice);
        if (volumeVisibility != -1) {
            rlVolume.setVisibility(volumeVisibility);
        }
    }

    public void updateViewWithBean(IncourseUserInfoBean userBean) {
        // Role 0 leaves the trophy badge as it is, any other role hides it with INVISIBLE so it
        // still takes its space; the count text is set in both cases, and nothing here makes the
        // badge VISIBLE again.
        if (userBean.getUserRole() == 0) {
            cupNumText.setText(String.valueOf(userBean.getTrophy()));
        } else {
            cupLayout.setVisibility(View.INVISIBLE);
            cupNumText.setText(String.valueOf(userBean.getTrophy()));
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing name hides the label with GONE
        // and frees its space.
        if (TextUtils.isEmpty(userBean.getUserName())) {
            nameTextView.setVisibility(View.GONE);
        } else {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(userBean.getUserName());
        }
    }

    public void updateVolume(int volumeLevel, boolean isMute) {
        String volumnString;
        // The drawable name comes from the flag: isMute true gives volume_<level>, e.g. level 3
        // gives volume_3, and false gives volume_off; getIdentifier returns 0 when no drawable has
        // that name.
        if (isMute) {
            volumnString = String.format("volume_%d",volumeLevel);
        } else {
            volumnString = String.format("volume_off");
        }
        int resId = BelrotecAppManager.getInstance().getContext().getResources().getIdentifier(volumnString, "drawable", BelrotecAppManager.getInstance().getContext().getPackageName());
        audioImageView.setImageResource(resId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // setOperationListener must have been called before the icon is tapped, otherwise
        // mListener is null here and the tracking call below is never reached.
        if (v.getId() == R.id.operation_useraudio) {
            mListener.audioClickHandle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OperationListener {
        void audioClickHandle();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    /**
     * Remembers the value as well as applying it, and only applies it once the volume area has
     * been found.
     */
    public void setVolumeVisibility(int visibility) {
        volumeVisibility = visibility;
        if (rlVolume != null) {
            rlVolume.setVisibility(visibility);
        }
    }
}
