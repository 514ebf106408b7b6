/*
 * Abstract dialog that wraps a subclass body from initContentView in a frame with an image and a
 * close button that dismisses. NORMAL and CRY are drawable ids meant for setElfImage. onDestroy
 * dismisses the dialog before the superclass teardown.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;

/**
 * 精灵dialog
 */
public abstract class VineElfDialog extends CommonDialog {

    public static final int NORMAL = R.drawable.ic_login_code_elf1;
    public static final int CRY = R.drawable.ic_login_code_elf2;

    private View mDialogRoot;
    private FrameLayout mContentView;
    private View mIvClose;

    private ImageView elfImage;

    public VineElfDialog(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected View initView(Context context) {
        mDialogRoot = LayoutInflater.from(context).inflate(R.layout.dialog_vine_elf , null);

        mIvClose = mDialogRoot.findViewById(R.id.iv_dialog_ui_close);
        mContentView = mDialogRoot.findViewById(R.id.ll_dialog_ui_container);
        elfImage = mDialogRoot.findViewById(R.id.ll_dialog_common_image);

        mIvClose.setOnClickListener(v->{
            dismiss();
        });

        View contentView = initContentView(context);
        // The body is built after the close button and image are found, so initContentView may
        // already call setElfImage.
        mContentView.addView(contentView);

        return mDialogRoot;
    }



    protected abstract View initContentView(Context context);


    /**
     * Closes the dialog when it is destroyed, then lets the parent class finish its own cleanup.
     */
    @Override
    protected void onDestroy() {
        //销毁时关闭弹窗
        dismiss();
        super.onDestroy();
    }

    protected void setElfImage(int id) {
        // Ignored before initView has found the image view; accepts NORMAL, CRY or any other
        // drawable id.
        if (elfImage != null) {
            elfImage.setImageResource(id);
        }
    }


}
