/*
 * A full-screen error overlay that attaches itself to the hosting Activity's decor view as soon as
 * it is constructed, then inflates its error layout. A tap on the background element is forwarded
 * to an OnReCheckedListener, and removeFromActivity detaches the overlay again. With a
 * non-Activity context, the overlay is neither attached nor filled.
 */
package com.fendadex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendadex.obberen.pad.R;

public class LoadingErrorGlobalView extends FrameLayout {

    private OnReCheckedListener listener;

    public LoadingErrorGlobalView(Context context) {
        this(context, null);
    }

    public LoadingErrorGlobalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingErrorGlobalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The error layout is inflated only after a successful attach.
        if (addToDecorView(context)) {
            initErrorView(context);
        }
    }

    private boolean addToDecorView(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
            // Adding the view to the decor view places the overlay above the Activity's content at
            // full width and height.
            decorView.addView(this);
            return true;
        }
        return false;
    }

    private void initErrorView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_global_loading_error, this);
        view.findViewById(R.id.bg_global_load_error).setOnClickListener(reCheckListener);
    }

    /**
     * Field initializers run after super() and before init(), so this field is non-null when
     * initErrorView uses it. The listener field is read at click time, so it may be set after
     * construction.
     */
    private OnClickListener reCheckListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onReCheck();
            }
        }
    };

    public void removeFromActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(this);
        }
    }

    public void setOnReCheckedListener(OnReCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnReCheckedListener {
        void onReCheck();
    }
}
