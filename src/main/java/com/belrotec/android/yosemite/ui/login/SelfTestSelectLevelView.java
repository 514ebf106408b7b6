/*
 * Shows the self-test step where the user picks one of four levels, with a banner image above it
 * whose URL comes from HostManager. The level buttons act as a single-choice group: the chosen
 * button is kept in selectBtn, and its tag is what getLevel returns. Taps on the next step,
 * already-have-account and back buttons go to the listener given to setEventListener. While the
 * view is attached it is registered with HostManager, so a host change reloads the banner, and
 * lastUrl stops the same picture from being fetched twice.
 */
package com.belrotec.android.yosemite.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.ScreenAdaptUtil;
import com.belrotec.android.yosemite.models.HostManager;

public class SelfTestSelectLevelView extends ConstraintLayout implements View.OnClickListener, HostManager.HostListener {

    /**
     * Callbacks for the three navigation buttons; level taps are handled inside the view and are
     * not reported here.
     */
    public interface selectAgeEventListener {
        void nextStepBtnDidClick();

        void hadAccountBtnDidClick();

        void backBtnDidClick();
    }

    private ImageView giftBig_btn;
    private Button levelBtn1;
    private Button levelBtn2;
    private Button levelBtn3;
    private Button levelBtn4;
    private Button nextStepBtn;
    private Button hadAccountBtn;
    private Button selectBtn;
    private ImageView backButton;

    /**
     * Optional; navigation taps are dropped while this is null.
     */
    private selectAgeEventListener eventListener;

    public SelfTestSelectLevelView(Context context) {
        super(context);
        initView(context);
    }

    public SelfTestSelectLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // The high layout type gets the full layout, while middle and low share the smaller one,
        // so both layouts must contain every id looked up below.
        switch (ScreenAdaptUtil.getScreenLayoutType()) {
            case ScreenLayoutType_high: {
                LayoutInflater.from(context).inflate(R.layout.layout_selftest_level, this, true);
                break;
            }

            case ScreenLayoutType_middle:
            case ScreenLayoutType_low: {
                LayoutInflater.from(context).inflate(R.layout.layout_selftest_levelsmall, this, true);
                break;
            }
        }

        giftBig_btn = findViewById(R.id.giftBig_btn);
        levelBtn1 = findViewById(R.id.level_btn_1);
        levelBtn2 = findViewById(R.id.level_btn_2);
        levelBtn3 = findViewById(R.id.level_btn_3);
        levelBtn4 = findViewById(R.id.level_btn_4);
        nextStepBtn = findViewById(R.id.nextStep_btn);
        hadAccountBtn = findViewById(R.id.hadAccount_btn);
        backButton = findViewById(R.id.backBtn);

        // These tags are the values getLevel returns, so each button's position maps straight to a
        // level from 1 to 4.
        levelBtn1.setTag(1);
        levelBtn2.setTag(2);
        levelBtn3.setTag(3);
        levelBtn4.setTag(4);


        levelBtn1.setOnClickListener(this);
        levelBtn2.setOnClickListener(this);
        levelBtn3.setOnClickListener(this);
        levelBtn4.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        hadAccountBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Loads the banner once at construction; later reloads come through onHostChanged.
        loadAdImage();
    }

    /**
     * Returns the tag of the selected level button, 1 to 4, or 0 before any level has been tapped.
     */
    public int getLevel() {
        if (selectBtn != null) {
            return (Integer) selectBtn.getTag();
        }
        return 0;
    }

    /**
     * URL of the last image requested; because it starts empty, the first non-empty URL always
     * loads and a repeat of the same URL is skipped.
     */
    private String lastUrl = "";

    public void loadAdImage() {
        String url = "";
        // High layouts use the HD picture URL, the others the regular one.
        switch (ScreenAdaptUtil.getScreenLayoutType()) {
            case ScreenLayoutType_high: {
                url = HostManager.inst().getStartupHDPicUrl();
                break;
            }

            case ScreenLayoutType_middle:
            case ScreenLayoutType_low: {
                url = HostManager.inst().getStartupPicUrl();
                break;
            }
        }
        // An empty URL means there is nothing to show yet; lastUrl is updated before the request,
        // so a second call with the same URL while loading starts no new fetch.
        if (!url.isEmpty() && !lastUrl.equals(url)) {
            lastUrl = url;

            // Crops to fill the target, then rounds the corners by 10 pixels; the 300 ms
            // cross-fade runs when the bitmap arrives.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)));
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
            Glide.with(getContext()).asBitmap().load(lastUrl)
                    .transition(BitmapTransitionOptions.withCrossFade(factory))
                    .apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams lp = giftBig_btn.getLayoutParams();
                    lp.width = ScreenUtils.getScreenWidth();
                    // Keeps the bitmap's aspect ratio at full screen width, e.g. a 1080-wide
                    // screen and a 600 by 300 bitmap give 1080 * 300 / 600 = 540; multiplying
                    // before dividing avoids truncating the ratio to an integer.
                    lp.height = ScreenUtils.getScreenWidth() * resource.getHeight() / resource.getWidth();
                    giftBig_btn.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with delHostListener in onDetachedFromWindow, so HostManager only notifies this
        // view while it is attached.
        HostManager.inst().addHostListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.level_btn_1 || id == R.id.level_btn_2
                || id == R.id.level_btn_3 || id == R.id.level_btn_4) {
            // Tapping the level that is already selected changes nothing.
            if (selectBtn != v) {
                // Only the previous choice is reset to the unselected style, so at most one level
                // looks selected at a time.
                if (selectBtn != null) {
                    selectBtn.setBackgroundResource(R.drawable.btn_radius_22disable);
                    selectBtn.setTextColor(getResources().getColor(R.color.color_egray));
                } else {
                    nextStepBtn.setBackgroundResource(R.drawable.btn_radius_25enable);
                    nextStepBtn.setTextColor(getResources().getColor(R.color.color_white));
                    nextStepBtn.setEnabled(true);
                }
                Button btn = (Button) v;
                btn.setBackgroundResource(R.drawable.btn_radius_22enable);
                btn.setTextColor(getResources().getColor(R.color.color_white));
                selectBtn = btn;
            }
        } else if (id == R.id.nextStep_btn) {
            // Forwards the tap only when a listener is set; the same check guards the two branches
            // below.
            if (eventListener != null) {
                eventListener.nextStepBtnDidClick();
            }
        } else if (id == R.id.hadAccount_btn) {
            if (eventListener != null) {
                eventListener.hadAccountBtnDidClick();
            }
        } else if (id == R.id.backBtn) {
            if (eventListener != null) {
                eventListener.backBtnDidClick();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HostManager.inst().delHostListener(this);
    }

    @Override
    public void onHostChanged() {
        // The lastUrl check in loadAdImage means a host change only triggers a fetch when the
        // picture URL actually differs.
        loadAdImage();

    }

    public void setEventListener(selectAgeEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
