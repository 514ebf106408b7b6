/*
 * Wraps a subclass's content in a shared background layout with a title image and a close button.
 * While building the view, initView asks the subclass for the title image resource and the content
 * view, and puts the content in the frame. A tap on close goes through onCloseClick, which
 * dismisses the dialog by default.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class BgDialog extends CommonDialog {

    public BgDialog(Context context, FragmentManager manager) {
        super(context, manager);
    }

    protected abstract int getTitleImageRes();

    @Override
    protected View initView(Context context) {
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_bg_base, null);
        ImageView ivTitle = group.findViewById(R.id.iv_title);
        FrameLayout flContent = group.findViewById(R.id.fl_content);
        group.findViewById(R.id.iv_close).setOnClickListener(v -> {
            onCloseClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 设置标题图片
        ivTitle.setImageResource(getTitleImageRes());

        // contentView
        View contentView = getContentLayout(context);
        // getContentLayout must return a view with no parent, because addView throws
        // IllegalStateException for a view that already has one.
        flContent.addView(contentView);

        return group;
    }

    /**
     * Subclasses can override this to add work on close; call super to keep the dismiss.
     */
    protected void onCloseClick() {
        dismiss();
    }

    protected abstract View getContentLayout(Context context);
}
