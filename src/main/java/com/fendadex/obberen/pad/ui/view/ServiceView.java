package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendadex.obberen.pad.R;

/**
 * The customer-service entry of the settings and feedback pages: a label and, when shown, its tag.
 */
public class ServiceView extends FrameLayout {

    private final View mTag;

    public ServiceView(Context context) {
        this(context, null);
    }

    public ServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_service, this);
        mTag = findViewById(R.id.tv_service_tag);
    }

    public void setShowTag(boolean showTag) {
        mTag.setVisibility(showTag ? VISIBLE : GONE);
    }
}
