/*
 * Shows a modal prompt with a mascot image, an optional title, a message that can scroll, and one
 * of three button layouts, and reports the outcome through four callback interfaces. Setters may
 * be called before or after the dialog is shown. They store values in fields, onCreate applies
 * those fields once the views exist, and the setters also update any views that already exist. The
 * dialog receives its own clicks, cancels and dismissals and forwards each to whichever callback
 * is set, passing this dialog. After the first layout pass, the message view's height is clamped
 * between fixed minimum and maximum values.
 */
package com.belrotec.android.yosemite.base;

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

import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class YosePopupDialog extends BaseDialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /**
     * Pixel bounds for the message view's height, converted from 60dp and 200dp by AutoSizeUtils
     * with the application context, so they follow that library's density adaptation.
     */
    private final int contentMinHeight = AutoSizeUtils.dp2px(Utils.getApp(), 60f);
    private final int contentMaxHeight = AutoSizeUtils.dp2px(Utils.getApp(), 200f);

    private ePopupDialogImage mImage = ePopupDialogImage.ePopupDialogBonnySmile;
    private ePopupDialogStyle mStyle = ePopupDialogStyle.ePopupDialogYesNo;
    private String mTitle = "提示";
    private String mContent = "消息";
    /**
     * Label for the single yesLBtn used by the Yes style; mYesText and mNoText label the button
     * pair used by the YesNo style.
     */
    private String mYesLText = "确定";
    private String mYesText = "确定";
    private String mNoText = "取消";
    private YosePopupDialog$PopupDialogInterface$OnCancelListener mCancelListener;
    private YosePopupDialog$PopupDialogInterface$OnYesListener mYesListener;
    private YosePopupDialog$PopupDialogInterface$OnNoListener mNoListener;
    private YosePopupDialog$PopupDialogInterface$OnDismissListener mDismissListener;

    private ImageView mBonnyImg;
    private TextView mTitleText;
    private View mSpace;
    private TextView mContentText;
    private Button mYesLBtn;
    private Button mYesBtn;
    private Button mNoBtn;

    private int tag = 0;

    /**
     * Selects which buttons onCreate shows: none, the single yesLBtn, or the yesBtn and noBtn
     * pair.
     */
    public enum ePopupDialogStyle {
        ePopupDialogNone,
        ePopupDialogYes,
        ePopupDialogYesNo,
    }

    public enum ePopupDialogImage {
        ePopupDialogBonnySmile,
        ePopupDialogBonnyCry,
    }

    public YosePopupDialog(Context context) {
        super(context);
    }

    /**
     * Called when the dialog is cancelled rather than closed by a button; Dialog.cancel also
     * dismisses, so the dismiss callback follows.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (mCancelListener != null) {
            mCancelListener.onCancel(this);
        }
    }

    /**
     * Each button click dismisses the dialog first. It then calls the Yes callback for either Yes
     * button or the No callback for noBtn, so the dismiss callback also fires for button closes. A
     * click from any other view only dismisses.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dismiss();
        if (view == mYesLBtn || view == mYesBtn) {
            if (mYesListener != null) {
                mYesListener.onYes(this);
            }
        } else if (view == mNoBtn) {
            if (mNoListener != null) {
                mNoListener.onNo(this);
            }
        }
        // Reports the click to the analytics auto-tracking helper after the callbacks have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the content from the landscape layout through the base class; every widget below
        // is looked up in the returned view.
        View view = onCreateImpl(savedInstanceState, R.layout.popup_yose_dialog_landscape);
        // Sets the window background from the color_alpha resource instead of the theme's default.
        getWindow().setBackgroundDrawableResource(R.color.color_alpha);

        mBonnyImg = view.findViewById(R.id.bonnyImg);
        mTitleText = view.findViewById(R.id.titleText);
        mSpace = view.findViewById(R.id.space);
        mContentText = view.findViewById(R.id.contentText);
        mYesLBtn = view.findViewById(R.id.yesLBtn);
        mYesBtn = view.findViewById(R.id.yesBtn);
        mNoBtn = view.findViewById(R.id.noBtn);

        mYesLBtn.setOnClickListener(this);
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);

        // The dialog is its own platform cancel and dismiss listener. Outside code must use
        // setCancelListener and setDismissListener, because calling setOnCancelListener or
        // setOnDismissListener after this point replaces the forwarding.
        this.setOnCancelListener(this);
        this.setOnDismissListener(this);

        // Applies values that setters stored before the views existed; any image other than the
        // smile one shows the crying image.
        if (mImage == ePopupDialogImage.ePopupDialogBonnySmile) {
            mBonnyImg.setImageResource(R.mipmap.bonny_smile);
        } else {
            mBonnyImg.setImageResource(R.mipmap.bonny_cry);
        }

        // The three branches cover every style value, and each shows only the buttons of its own
        // layout.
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

        // Expects a non-null title. An empty title hides both the title view and the spacer view;
        // otherwise both are shown.
        if (mTitle.equals("")) {
            mTitleText.setVisibility(View.GONE);
            mSpace.setVisibility(View.GONE);
        } else {
            mTitleText.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.VISIBLE);
            mTitleText.setText(mTitle);
        }

        mContentText.setText(mContent);

        // Labels all three buttons from the stored texts, including the hidden ones.
        setButtonText();

        //高度过大进行计算（限制高度放并且添加了流动）
        mContentText.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
    }

    /**
     * Runs on the first layout pass after onCreate, once the message's measured height is known. A
     * height below the minimum is raised to it. A height above the maximum is capped and the text
     * is made scrollable: with a 600px cap, a 900px message becomes 600px tall and scrolls through
     * the other 300px. The listener then removes itself, so the relayout caused by setLayoutParams
     * does not clamp again, and text set later is not re-measured.
     */
    @Override
    public void onGlobalLayout() {
        //获取textView的高度
        int height = mContentText.getHeight();
        LoggerWriter.i(" ", "onGlobalLayout: textview的高度是 ： " + height);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentText.getLayoutParams();

        //如果textview的高度低于至少高度则重新设置一个值
        if (height < contentMinHeight) {
            LoggerWriter.i(" ", "onGlobalLayout: 高度太小  重新设置");
            layoutParams.height = contentMinHeight;
            mContentText.setLayoutParams(layoutParams);
        } else if (height > contentMaxHeight) {
            LoggerWriter.i(" ", "onGlobalLayout: 高度太大  重新设置");
            layoutParams.height = contentMaxHeight;
            mContentText.setLayoutParams(layoutParams);
            mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Only adjust once
        mContentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Gives both Yes buttons the left text, so the single-button and YesNo layouts share it, and
     * gives the No button the right text. Existing views update at once.
     */
    public void setButtonText(String lText, String rText) {
        mYesLText = lText;
        mYesText = lText;
        mNoText = rText;
        setButtonText();
    }

    public void setCancelListener(YosePopupDialog$PopupDialogInterface$OnCancelListener listener) {
        mCancelListener = listener;
    }

    /**
     * Stores the image and, if onCreate has already run, swaps it immediately; any value except
     * the smile one selects the crying image.
     */
    public void setDialogImage(ePopupDialogImage image) {
        mImage = image;
        if (mBonnyImg != null) {
            if (mImage == ePopupDialogImage.ePopupDialogBonnySmile) {
                mBonnyImg.setImageResource(R.mipmap.bonny_smile);
            } else {
                mBonnyImg.setImageResource(R.mipmap.bonny_cry);
            }
        }
    }

    public void setDismissListener(YosePopupDialog$PopupDialogInterface$OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setNoListener(YosePopupDialog$PopupDialogInterface$OnNoListener listener) {
        mNoListener = listener;
    }

    /**
     * Stores the texts for onCreate and, when the views exist, updates them with the same
     * empty-title rule; the title must be non-null. The content height is not clamped again for
     * new text.
     */
    public void setText(String title, String content) {
        mTitle = title;
        mContent = content;
        if (mTitleText != null && mSpace != null) {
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

    public void setYesListener(YosePopupDialog$PopupDialogInterface$OnYesListener listener) {
        mYesListener = listener;
    }

    /**
     * The null checks let this run before onCreate, when only the fields change and onCreate
     * applies them later.
     */
    private void setButtonText() {
        if (mYesLBtn != null) {
            mYesLBtn.setText(mYesLText);
        }
        if (mYesBtn != null) {
            mYesBtn.setText(mYesText);
        }
        if (mNoBtn != null) {
            mNoBtn.setText(mNoText);
        }
    }
}
