/*
 * Wraps each subclass page in a shared base layout that holds a background slot and two back
 * buttons, a landscape one and a portrait one. initLayout inflates that base layout and inserts
 * the subclass content into fl_contentView. It then shows and wires one back button, chosen by
 * isFullPortrait, and fills the background from a layout or a drawable. Only then does it set the
 * content view. Subclasses change this through getLayoutId, getBackgroundLayoutId,
 * getBackgroundResId, isNeedBackButton, isFullPortrait and onBackButtonClick. Both button fields
 * are assigned only in initLayout, so the later button methods depend on it having run with a
 * positive layout id.
 */
package com.fendadex.obberen.pad.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;

import com.fendadex.common.image.ImageLoadUtil;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("Registered")
public abstract class BasePageActivity extends LottieAnimationActivity {

    /**
     * Landscape back button; stays null unless initLayout ran with getLayoutId() > 0.
     */
    private ImageView mIvBackPage;
    /**
     * Portrait back button, shown instead of the landscape one when isFullPortrait() returns true;
     * assigned under the same condition.
     */
    private ImageView mIvBackPagePortrait;

    /**
     * Background layout hook; 0 means none. When it is non-zero it takes priority over
     * getBackgroundResId.
     */
    @BackgroundLayout
    @LayoutRes
    protected int getBackgroundLayoutId() {
        return 0;
    }

    /**
     * Drawable background, used only when getBackgroundLayoutId() returns 0; 0 means no background
     * image.
     */
    @DrawableRes
    protected int getBackgroundResId() {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initLayout() {

        // A non-positive layout id skips everything below, so no content view is set here and both
        // button fields stay null.
        if (getLayoutId() > 0) {

            View viewGroup = LayoutInflater.from(this).inflate(R.layout.layout_base_bg_page, null);
            FrameLayout stub_backgroundContent = viewGroup.findViewById(R.id.fl_contentView);
            // The subclass layout is inflated on its own and nested inside the base layout's
            // fl_contentView container.
            View vv = LayoutInflater.from(this).inflate(getLayoutId(), null);
            stub_backgroundContent.addView(vv);
            mIvBackPage = viewGroup.findViewById(R.id.iv_backPage);
            mIvBackPagePortrait = viewGroup.findViewById(R.id.iv_backPage_Portrait);

            // Only the button matching the orientation is made visible and given a listener; the
            // other is left as the base layout declares it.
            if (isNeedBackButton()) {
                if (!isFullPortrait()) {
                    mIvBackPage.setVisibility(View.VISIBLE);
                    mIvBackPage.setOnClickListener(v -> {
                        onBackButtonClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    mIvBackPagePortrait.setVisibility(View.VISIBLE);
                    mIvBackPagePortrait.setOnClickListener(v -> {
                        onBackButtonClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

            }

            //导入背景
            int childLayoutId = getBackgroundLayoutId();
            int bgResId = getBackgroundResId();
            // The layout background wins over the drawable: if getBackgroundLayoutId returns SUB_1
            // and a drawable is also set, only SUB_1 is inflated. A ViewStub leaves the tree once
            // inflated, so the lookup can return null.
            if (childLayoutId != 0) {
                ViewStub stub = viewGroup.findViewById(R.id.stub_backgroundContent);
                if (stub != null) {
                    stub.setLayoutResource(getBackgroundLayoutId());
                    stub.inflate();
                }
            } else if (bgResId != 0) {
                ImageLoadUtil.loadBigDrawableResAsBackground(viewGroup.findViewById(R.id.background_root), getBackgroundResId());
            }

            // The view tree is fully assembled before it is handed to the window.
            setContentView(viewGroup);
        }
    }

    /**
     * Default back action closes the activity; subclasses override it to intercept back presses.
     */
    protected void onBackButtonClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null when initLayout did not assign the button.
     */
    public View getBackButton() {
        if (mIvBackPage != null)
            return mIvBackPage;
        return null;
    }

    public View getPortraitBackButton() {
        if (mIvBackPagePortrait != null)
            return mIvBackPagePortrait;
        return null;
    }

    /**
     * Precondition: both button fields are non-null, which means initLayout ran with a positive
     * layout id.
     */
    protected void removeBackButton() {
        mIvBackPage.setVisibility(View.GONE);
        mIvBackPagePortrait.setVisibility(View.GONE);
    }

    /**
     * Repeats the orientation choice from initLayout but also hides the other button, so it can
     * switch buttons after isFullPortrait changes. It has the same precondition as
     * removeBackButton.
     */
    protected void setBackButton() {
        if (!isFullPortrait()) {
            mIvBackPage.setVisibility(View.VISIBLE);
            mIvBackPagePortrait.setVisibility(View.GONE);
            mIvBackPage.setOnClickListener(v -> {
                onBackButtonClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mIvBackPagePortrait.setVisibility(View.VISIBLE);
            mIvBackPage.setVisibility(View.GONE);
            mIvBackPagePortrait.setOnClickListener(v -> {
                onBackButtonClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Null-safe, and it ignores orientation: setBackButtonVisible(true) makes both buttons
     * visible, even in portrait mode.
     */
    public void setBackButtonVisible(boolean isShow) {
        if (mIvBackPage != null) {
            mIvBackPage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mIvBackPagePortrait != null) {
            mIvBackPagePortrait.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isNeedBackButton() {
        return true;
    }

    /**
     * false selects iv_backPage; true selects iv_backPage_Portrait.
     */
    protected boolean isFullPortrait() {
        return false;
    }

    /**
     * Source-only retention: lint limits getBackgroundLayoutId to these three layouts, and nothing
     * is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            BackgroundLayout.SUB_1,
            BackgroundLayout.SUB_2,
            BackgroundLayout.SUB_3
    })
    public @interface BackgroundLayout {
        int SUB_1 = R.layout.layout_sub_leaf_backgroud;
        int SUB_2 = R.layout.layout_sub_backgroud;
        int SUB_3 = R.layout.layout_cloud_backgroud;
    }
}
