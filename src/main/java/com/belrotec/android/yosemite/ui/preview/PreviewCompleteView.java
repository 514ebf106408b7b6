/*
 * Shows the panel that appears when a preview or review is finished: a topic title, a star count
 * and two image buttons. Callers fill it with setupDocumentType and register a
 * PrCompleteViewEventListener with setEventListener. Button taps go through onClick to that
 * listener, and a tap made before any listener is registered only gets tracked. Every visibility
 * change on the panel is also written to the log.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PreviewCompleteView extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "PreviewCompleteView";
    private TextView topicTextView;
    private TextView starCountTextView;
    private ImageView reLeanButton;
    private ImageView completeButton;
    private PrCompleteViewEventListener eventListener;

    public PreviewCompleteView(Context context) {
        super(context);
        initView(context);
    }

    public PreviewCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this. Inflating with attachToRoot true makes this view the parent of
     * the layout, which is why findViewById can resolve the children right afterwards.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mepreview_completeview, this, true);
        this.topicTextView = findViewById(R.id.topic_textView);
        this.starCountTextView = findViewById(R.id.starCount_textView);
        this.reLeanButton = findViewById(R.id.reLean_button);
        this.completeButton = findViewById(R.id.complete_button);

        reLeanButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    /**
     * The type only chooses the image of the restart button: the preview type gets one image and
     * every other type gets the other.
     */
    public void setupDocumentType(MeReviewFollowReadView.FollowReadType type, String topicName, int starCount){
        if (type == MeReviewFollowReadView.FollowReadType.FollowReadType_preview) {
            this.reLeanButton.setImageResource(R.mipmap.preview_repre_button);
        } else {
            this.reLeanButton.setImageResource(R.mipmap.preview_rere_button);
        }
        topicTextView.setText(topicName);
        // The text is "x" followed by the count, so 3 becomes "x3". String.format receives that
        // finished string as its format, and it has no specifiers.
        starCountTextView.setText(String.format("x"+ starCount));
    }

    public void setEventListener(PrCompleteViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reLean_button) {
            if (eventListener != null) {
                // The panel hides itself before the listener restarts, and only when a listener
                // exists, so without one it stays on screen.
                this.setVisibility(View.INVISIBLE);
                eventListener.restartPreview();
            }
        } else if (id == R.id.complete_button) {
            if (eventListener != null) {
                eventListener.leavePreview();
            }
        }
        // This runs for every click, including clicks that had no effect because no listener was
        // set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        String string = "PreviewCompleteView" + (visibility == View.VISIBLE ? "显示" : "隐藏");
        LoggerWriter.i(string);
    }

    /**
     * restartPreview is called for the restart button and leavePreview for the complete button.
     */
    public interface PrCompleteViewEventListener{
        void restartPreview();
        void leavePreview();
    }
}
