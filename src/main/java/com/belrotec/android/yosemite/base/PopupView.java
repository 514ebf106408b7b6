/*
 * Embeds the same picture, title, content and button layout as a view inside a screen instead of a
 * dialog. Every constructor inflates the bound layout into this view and wires the three buttons.
 * Because of that, the setters write straight to the views and keep no state of their own. A click
 * on any button hides this view, then calls onYes or onNo on the single listener.
 */
package com.belrotec.android.yosemite.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.databinding.PopupDialogBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带Bonny的通用弹窗
 * <p>
 * 带title和内容，支持View三种按钮样式，可以设置按钮点击的回调，以及设置按钮的标题。
 */
public class PopupView
        extends ConstraintLayout
        implements View.OnClickListener {
    private static final String TAG = "PopupView";
    private PopupDialogBinding mBinding;
    private Context context;
    private PopupViewInterface mListener;

    /**
     * One callback serves both answers, and the large and small Yes buttons both lead to onYes.
     */
    public interface PopupViewInterface {
        void onYes();

        void onNo();
    }

    /**
     * 弹窗的Bonny图和样式
     */

    public enum ePopupViewImage {
        ePopupViewBonnySmile,         // 微笑式
        ePopupViewBonnyCry            // 哭泣式
    }

    public enum ePopupViewStyle {
        ePopupViewNone,               // 没有任何按钮
        ePopupViewYes,                // 仅有一个Yes按钮
        ePopupViewYesNo               // 有Yes和No两个按钮
    }

    public PopupView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is true, the inflated layout is added as a child of this
        // ConstraintLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.popup_dialog, this, true);
        mBinding.yesLBtn.setOnClickListener(this);
        mBinding.yesBtn.setOnClickListener(this);
        mBinding.noBtn.setOnClickListener(this);
    }

    /**
     * 设置背景提示图的图像
     */
    public void setViewImage(ePopupViewImage imgIndex) {
        // Any value other than the smile, including null, selects the cry image.
        if (imgIndex == ePopupViewImage.ePopupViewBonnySmile)
            mBinding.bonnyImg.setImageResource(R.mipmap.bonny_smile);
        else
            mBinding.bonnyImg.setImageResource(R.mipmap.bonny_cry);
    }

    /**
     * 设置按钮的样式
     */
    public void setViewStyle(ePopupViewStyle viewStyle) {
        // A null style matches no branch and changes nothing, leaving the buttons as the layout
        // defines them.
        if (viewStyle == ePopupViewStyle.ePopupViewNone) {
            mBinding.yesLBtn.setVisibility(GONE);
            mBinding.yesBtn.setVisibility(GONE);
            mBinding.noBtn.setVisibility(GONE);
        } else if (viewStyle == ePopupViewStyle.ePopupViewYes) {
            mBinding.yesLBtn.setVisibility(VISIBLE);
            mBinding.yesBtn.setVisibility(GONE);
            mBinding.noBtn.setVisibility(GONE);
        } else if (viewStyle == ePopupViewStyle.ePopupViewYesNo) {
            mBinding.yesLBtn.setVisibility(GONE);
            mBinding.yesBtn.setVisibility(VISIBLE);
            mBinding.noBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 弹窗文字内容
     */
    public void setText(String title, String content) {
        // The title must be non-null. An empty title hides both the title view and its spacer.
        if (title.equals("")) {
            mBinding.titleText.setVisibility(GONE);
            mBinding.space.setVisibility(GONE);
        } else {
            mBinding.titleText.setVisibility(VISIBLE);
            mBinding.space.setVisibility(VISIBLE);
            mBinding.titleText.setText(title);
        }
        mBinding.contentText.setText(content);
    }

    /**
     * 可以自定义Yes、No按钮的文字
     */
    public void setButtonText(String yesText, String noText) {
        // The large and the small Yes buttons always show the same text.
        mBinding.yesLBtn.setText(yesText);
        mBinding.yesBtn.setText(yesText);
        mBinding.noBtn.setText(noText);
    }

    public void setListener(PopupViewInterface popupViewInterface) {
        this.mListener = popupViewInterface;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Hiding happens first and is not undone here, so the caller must make the view visible
        // again to reuse it.
        setVisibility(GONE);

        if ((v == mBinding.yesLBtn) || (v == mBinding.yesBtn)) {
            if (mListener != null) {
                mListener.onYes();
            }
        } else if (v == mBinding.noBtn) {
            if (mListener != null) {
                mListener.onNo();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Used when the view is inflated from XML. Like the other constructors, it inflates the
     * layout, so the view works whether it is built in code or in a layout.
     */
    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

}
