/*
 * Shows a dialog with a picture, an optional title, the content text, and no buttons, one large
 * Yes button, or small Yes and No buttons. Setters may be called before or after the dialog is
 * created. Each one stores its value in a field and touches the views only if onCreate has already
 * found them, and onCreate then applies whatever was stored. A click on any button dismisses the
 * dialog and then calls the Yes or No listener. Cancel and dismiss go through the dialog's own
 * framework listeners to the matching callbacks. After the first layout, the content height is
 * clamped between 60 and 200.
 */
package com.belrotec.android.yosemite.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带Bonny的通用弹窗
 * <p>
 * 带title和内容，支持View三种按钮样式，可以设置三个按钮、取消事件的回调，以及设置按钮的标题
 */
public class PopupDialog
        extends BaseDialog
        implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    /**
     * 弹窗的Bonny图和样式
     */

    public enum ePopupDialogImage {
        ePopupDialogBonnySmile,         // 微笑式
        ePopupDialogBonnyCry            // 哭泣式
    }

    public enum ePopupDialogStyle {
        ePopupDialogNone,               // 没有任何按钮
        ePopupDialogYes,                // 仅有一个Yes按钮
        ePopupDialogYesNo               // 有Yes和No两个按钮
    }

    // 提示语的栏目
    private ImageView mBonnyImg;    // 提示语图标
    /**
     * Stays null until onCreate runs, which is why every setter checks the view references before
     * using them.
     */
    private TextView mTitleText;
    private View mSpace; // 标题和内容的间距
    private TextView mContentText;
    /**
     * Drops all four callbacks, so later clicks, cancels or dismisses call nothing. The buttons
     * and the framework listeners stay wired to this dialog.
     */
    public void clearListener() {
        mYesListener = null;
        mNoListener = null;
        mCancelListener = null;
        mDismissListener = null;
    }

    // 按钮栏目
    private Button mYesLBtn;        // Yes大按钮
    private Button mYesBtn;         // Yes小按钮
    private Button mNoBtn;          // No小按钮

    // 其他常量和变量
    private ePopupDialogImage mImage = ePopupDialogImage.ePopupDialogBonnySmile;
    /**
     * By default the small Yes and No buttons are shown, until setDialogStyle changes this.
     */
    private ePopupDialogStyle mStyle = ePopupDialogStyle.ePopupDialogYesNo;
    /**
     * These defaults are shown when setText or setButtonText is not called before onCreate.
     */
    private String mTitle = "提示";
    private String mContent = "消息";
    private String mYesLText = "确定";
    private String mYesText = "确定";
    private String mNoText = "取消";
    private PopupDialogInterface.OnYesListener mYesListener;
    private PopupDialogInterface.OnNoListener mNoListener;
    private PopupDialogInterface.OnCancelListener mCancelListener;
    private PopupDialogInterface.OnDismissListener mDismissListener;

    /**
     * An integer the caller can store with the dialog. Nothing in this class reads it.
     */
    private int tag = 0;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    // 构造/析构函数
    public PopupDialog(Context context) {
        super(context);
    }

    /**
     * 设置背景提示图的图像
     */
    public void setDialogImage(ePopupDialogImage imgIndex) {
        // The choice is kept so that onCreate can apply it if the view does not exist yet. Any
        // value other than the smile selects the cry image.
        mImage = imgIndex;
        if (mBonnyImg != null) {
            if (mImage == ePopupDialogImage.ePopupDialogBonnySmile) {
                mBonnyImg.setImageResource(R.mipmap.bonny_smile);
            } else {
                mBonnyImg.setImageResource(R.mipmap.bonny_cry);
            }
        }
    }

    /**
     * 设置按钮的样式
     */
    public void setDialogStyle(ePopupDialogStyle dialogStyle) {
        // Visibility is applied only when all three buttons have been found; otherwise onCreate
        // applies mStyle later. ePopupDialogYes shows the large button alone, and
        // ePopupDialogYesNo shows the two small ones.
        mStyle = dialogStyle;
        if ((mYesLBtn != null) && (mYesBtn != null) && (mNoBtn != null)) {
            if (mStyle == ePopupDialogStyle.ePopupDialogNone) {
                mYesLBtn.setVisibility(View.GONE);
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
            } else if (mStyle == ePopupDialogStyle.ePopupDialogYes) {
                mYesLBtn.setVisibility(View.VISIBLE);
                mYesBtn.setVisibility(View.GONE);
                mNoBtn.setVisibility(View.GONE);
            } else if (mStyle == ePopupDialogStyle.ePopupDialogYesNo) {
                mYesLBtn.setVisibility(View.GONE);
                mYesBtn.setVisibility(View.VISIBLE);
                mNoBtn.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 弹窗文字内容
     */
    public void setText(String title, String content) {
        mTitle = title;
        mContent = content;

        if ((mTitleText != null) && (mSpace != null)) {
            // The title must be non-null, because equals is called on it. An empty title hides
            // both the title view and the spacer beneath it.
            if (mTitle.equals("")) {
                mTitleText.setVisibility(View.GONE);
                mSpace.setVisibility(View.GONE);
            } else {
                mTitleText.setVisibility(View.VISIBLE);
                mSpace.setVisibility(View.VISIBLE);

                mTitleText.setText(mTitle);
            }
        }

        if (mContentText != null) {
            mContentText.setText(mContent);
        }
    }

    /**
     * 可以自定义Yes、No按钮的文字
     */
    public void setButtonText(String yesLText, String noText) {
        mYesLText = yesLText;
        // The large and the small Yes buttons share one text, so yesLText is copied to both.
        mYesText = mYesLText;
        mNoText = noText;

        // Applies the texts now if the buttons exist. Otherwise the call in onCreate applies them
        // later.
        setButtonText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加载这个对话框的视图
        View view = onCreateImpl(savedInstanceState, R.layout.popup_dialog_landscape);
        getWindow().setBackgroundDrawableResource(R.color.color_alpha);

        // 拿到所有的控件，并设置必要的监听器
        mBonnyImg = view.findViewById(R.id.bonnyImg);

        mTitleText = view.findViewById(R.id.titleText);
        mSpace = view.findViewById(R.id.space);
        mContentText = view.findViewById(R.id.contentText);
        mYesLBtn = view.findViewById(R.id.yesLBtn);
        mYesBtn = view.findViewById(R.id.yesBtn);
        mNoBtn = view.findViewById(R.id.noBtn);

        // All three buttons share this dialog as their click handler, and onClick tells them apart
        // by identity.
        mYesLBtn.setOnClickListener(this);
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);

        // The dialog registers itself for the framework cancel and dismiss events, then forwards
        // them to the PopupDialogInterface callbacks.
        setOnCancelListener(this);
        setOnDismissListener(this);

        // Applies the image, style, title and content stored by setters called before creation,
        // with the same rules as setDialogImage, setDialogStyle and setText.
        if (mImage == ePopupDialogImage.ePopupDialogBonnySmile) {
            mBonnyImg.setImageResource(R.mipmap.bonny_smile);
        } else {
            mBonnyImg.setImageResource(R.mipmap.bonny_cry);
        }

        if (mStyle == ePopupDialogStyle.ePopupDialogNone) {
            mYesLBtn.setVisibility(View.GONE);
            mYesBtn.setVisibility(View.GONE);
            mNoBtn.setVisibility(View.GONE);
        } else if (mStyle == ePopupDialogStyle.ePopupDialogYes) {
            mYesLBtn.setVisibility(View.VISIBLE);
            mYesBtn.setVisibility(View.GONE);
            mNoBtn.setVisibility(View.GONE);
        } else if (mStyle == ePopupDialogStyle.ePopupDialogYesNo) {
            mYesLBtn.setVisibility(View.GONE);
            mYesBtn.setVisibility(View.VISIBLE);
            mNoBtn.setVisibility(View.VISIBLE);
        }

        if (mTitle.equals("")) {
            mTitleText.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        } else {
            mTitleText.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);

            mTitleText.setText(mTitle);
        }

        mContentText.setText(mContent);
        setButtonText();
        // Clamping needs the measured height, so it waits for the first global layout of the
        // content text.
        mContentText.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

/**
 * 拿到事件回馈接口的set方法
 */
    public void setYesListener(PopupDialogInterface.OnYesListener listener) {
        mYesListener = listener;
    }

    public void setNoListener(PopupDialogInterface.OnNoListener listener) {
        mNoListener = listener;
    }

    public void setCancelListener(PopupDialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    public void setDismissListener(PopupDialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /********************************* 实现父类接口 ************************************/

    /**
     * 点击事件的回调
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on any of the three buttons closes the dialog, then calls only the listener that
        // matches the button. The dismiss callback also fires, through onDismiss.
        dismiss();

        if ((v == mYesLBtn) || (v == mYesBtn)) {
            if (mYesListener != null) {
                mYesListener.onYes(PopupDialog.this);
            }
        } else if (v == mNoBtn) {
            if (mNoListener != null) {
                mNoListener.onNo(PopupDialog.this);
            }
        }
        // Reports the click to the analytics auto-tracker after the callbacks have been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onGlobalLayout() {
        // The limits are compared with getHeight and written to layoutParams.height, and both use
        // pixels, so 60 and 200 are pixel values.
        int contentMinHeight = 60; //提示框的text具体（可以滚动）最低高度
        int contentMaxHeight = 200; // 提示框的text具体（可以滚动）最高高度
        int ContentCurrentHeight = mContentText.getHeight();
        LoggerWriter.i(" ", "onGlobalLayout: textview的高度是 ： " + ContentCurrentHeight);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) mContentText.getLayoutParams();
        // For example, a measured 40 is raised to 60, 150 stays as it is, and 350 is cut to 200
        // with scrolling turned on. Heights between the limits leave the layout unchanged.
        if (ContentCurrentHeight < contentMinHeight) {
            LoggerWriter.i(" ", "onGlobalLayout: 高度太小  重新设置");
            layoutParams.height = contentMinHeight;
            mContentText.setLayoutParams(layoutParams); //使新设置的高度生效
        } else if (ContentCurrentHeight > contentMaxHeight) {
            LoggerWriter.i(" ", "onGlobalLayout: 高度太大  重新设置");
            layoutParams.height = contentMaxHeight;
            mContentText.setLayoutParams(layoutParams); //使新设置的高度生效
            // 内容超出最高高度时允许滚动
            mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // The listener is removed after its first call, so the clamp runs once per onCreate, even
        // though setLayoutParams above causes another layout pass.
        mContentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires when the dialog is canceled, for example by the back key. The framework dismisses
        // a canceled dialog as well, so onDismiss follows.
        if (mCancelListener != null) {
            mCancelListener.onCancel(PopupDialog.this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(PopupDialog.this);
        }
    }

    /********************************* 工具函数 ************************************/

    /**
     * 内部设置按钮的方法
     */
    private void setButtonText() {
        // Each button is checked for null because this also runs from the public setButtonText
        // before onCreate has found the views.
        if (mYesLBtn != null) mYesLBtn.setText(mYesLText);
        if (mYesBtn != null) mYesBtn.setText(mYesText);
        if (mNoBtn != null) mNoBtn.setText(mNoText);
    }

    /**
     * The listeners of the dialog's buttons and of its cancel and dismiss.
     */
    public interface PopupDialogInterface {
        /**
         * Each callback receives the dialog itself, so one listener shared by several dialogs can
         * tell them apart, for example through getTag.
         */
        interface OnYesListener {
            void onYes(Dialog dialog);
        }

        interface OnNoListener {
            void onNo(Dialog dialog);
        }

        interface OnCancelListener {
            void onCancel(Dialog dialog);
        }

        interface OnDismissListener {
            void onDismiss(Dialog dialog);
        }
    }
}
