package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendadex.obberen.pad.R;

/**
 * A stub that inflates its layout (attribute stub_layout) the first time it is made visible and keeps it, unlike
 * ViewStub, so it can be hidden and shown again. Without a layout its own children are the content.
 */
public class CustomViewStub extends FrameLayout {

    public interface OnViewStubListener {
        void onInflate(CustomViewStub stub, View inflated);

        void onVisibility(CustomViewStub stub, int visibility);
    }

    private final int mLayoutId;
    private View mInflated;
    private OnViewStubListener mListener;

    public CustomViewStub(Context context) {
        this(context, null);
    }

    public CustomViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomViewStub);
        mLayoutId = a.getResourceId(R.styleable.CustomViewStub_stub_layout, 0);
        a.recycle();
        if (getVisibility() == VISIBLE && attrs != null) {
            super.setVisibility(GONE);
        }
    }

    public void setOnViewStubListener(OnViewStubListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE && mInflated == null) {
            mInflated = mLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(mLayoutId, this, false) : this;
            if (mInflated != this) {
                addView(mInflated);
            }
            if (mListener != null) {
                mListener.onInflate(this, mInflated);
            }
        }
        if (mListener != null) {
            mListener.onVisibility(this, visibility);
        }
    }

    /** Sets the visibility without telling the listener (for a listener that hides its own stub). */
    public void setCustomVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
