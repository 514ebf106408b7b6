package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 使用leedi的对话框
 */
public abstract class LeeDeeDialog extends CommonDialog {

    /**
     * Drawable resource ids; of these, only NORMAL is used in the code shown, as the Builder
     * default.
     */
    public static final int NORMAL = R.drawable.bg_dialog_ledi;//默认
    public static final int HAPPY = R.drawable.ic_dialog_success;//成功
    public static final int HELPLESS = R.drawable.ic_dialog_error;//失败
    public static final int PHONE = R.drawable.ic_leedi_phone;//手机版
    private View mDialogRoot;//对话框根布局
    private FrameLayout mContentView;
    private ImageView mLeeDeeImage;
    private View mIvClose;

    public LeeDeeDialog(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    protected View initView(Context context) {
        // Chooses the tablet or phone shell layout, and both must contain the close, content and
        // image ids looked up below.
        int layoutRes = AndroidUtils.checkIsTable() ? R.layout.dialog_leedi : R.layout.dialog_leedi_phone;
        //1. 获取根view
        mDialogRoot = LayoutInflater.from(context).inflate(layoutRes, null);
        //2. 获取控件
        mIvClose = mDialogRoot.findViewById(R.id.iv_dialog_ui_close);
        mContentView = mDialogRoot.findViewById(R.id.fl_dialog_ui_content);
        mLeeDeeImage = mDialogRoot.findViewById(R.id.ll_dialog_common_image);
        //3. 设置默认效果
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //4. 加载内容到content
        View contentView = initContentView(context);
        // addView throws IllegalStateException if the subclass returns a view that already has a
        // parent.
        mContentView.addView(contentView);
        return mDialogRoot;

    }

    protected abstract View initContentView(Context context);

    /**
     * GONE rather than INVISIBLE lets the layout reclaim the icon's space; mIvClose is set only in
     * initView, so calling this earlier throws a NullPointerException.
     */
    protected void setClose(boolean isClose) {
        mIvClose.setVisibility(isClose ? View.VISIBLE : View.GONE);
    }

}
