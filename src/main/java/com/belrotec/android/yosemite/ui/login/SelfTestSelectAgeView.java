/*
 * Lets the user choose a birth year and month on two wheels, shows a promotional banner, and
 * forwards two button clicks to a listener. The layout file depends on the screen layout type.
 * Wheel selection callbacks copy the chosen value from parallel string arrays into yearString and
 * monthString, which getBirthDate joins. The banner URL comes from HostManager and is reloaded on
 * host change. The view registers as a host listener and as an environment text target on attach
 * and removes both on detach.
 */
package com.belrotec.android.yosemite.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.ScreenAdaptUtil;
import com.belrotec.android.yosemite.base.wheelPickView.WheelItem;
import com.belrotec.android.yosemite.base.wheelPickView.WheelItemView;
import com.belrotec.android.yosemite.base.wheelPickView.WheelView;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.network.HttpConst;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelfTestSelectAgeView extends ConstraintLayout implements View.OnClickListener, HostManager.HostListener {
    /**
     * May be null; onClick forwards only when it is set.
     */
    private selectAgeEventListener eventListener;

    private TextView title;
    private ImageView giftBig_btn;
    private WheelItemView wheelViewLeft;
    private WheelItemView wheelViewCenter;
    private Button nextStepBtn;
    private Button hadAccountBtn;

    /**
     * URL of the last banner load, starting empty. A load is skipped when the new URL is empty or
     * equals this one.
     */
    private String lastUrl = "";

    /**
     * Parallel to the year wheel's items: the wheel shows "2006年" while this array holds "2006" at
     * the same index.
     */
    private String[] yearsData;
    private String yearString;
    private String[] monthsData;
    private String monthString;

    public SelfTestSelectAgeView(Context context) {
        super(context);
        initView(context);
    }


    public SelfTestSelectAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // Middle and low screens share the small layout, so both layouts must contain every id
        // looked up below.
        switch (ScreenAdaptUtil.getScreenLayoutType()) {
            case ScreenLayoutType_high:
                LayoutInflater.from(context).inflate(R.layout.layout_selftest_age, this, true);
                break;
            case ScreenLayoutType_middle:
                LayoutInflater.from(context).inflate(R.layout.layout_selftest_agesmall, this, true);
                break;
            case ScreenLayoutType_low:
                LayoutInflater.from(context).inflate(R.layout.layout_selftest_agesmall, this, true);
                break;
        }

        title = findViewById(R.id.title);
        giftBig_btn = findViewById(R.id.giftBig_btn);

        wheelViewLeft = findViewById(R.id.wheel_view_left);
        wheelViewCenter = findViewById(R.id.wheel_view_center);
        nextStepBtn = findViewById(R.id.nextStep_btn);
        hadAccountBtn = findViewById(R.id.hadAccount_btn);
        nextStepBtn.setOnClickListener(this);
        hadAccountBtn.setOnClickListener(this);

        // yearString and monthString are set only in these callbacks. Until one fires, the field
        // is null, and getBirthDate concatenates it as "null".
        wheelViewLeft.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                yearString = yearsData[index];
                LoggerWriter.i("TAG", "selected year : " + yearString);
            }
        });
        wheelViewCenter.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                monthString = monthsData[index];
                LoggerWriter.i("TAG", "selected month : " + monthString);
            }
        });
        initWheelItemAttribute();
        loadYearData(wheelViewLeft);
        loadMonthData(wheelViewCenter);

        loadAdImage();//促销信息Banner
    }

    private void initWheelItemAttribute() {
        wheelViewLeft.setMaskLineColor(getResources().getColor(R.color.color_egray));
        // Converts 17 dp to pixels for the current display density.
        wheelViewLeft.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics()));

        wheelViewCenter.setMaskLineColor(getResources().getColor(R.color.color_egray));
        wheelViewCenter.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics()));
    }

    private void loadMonthData(WheelItemView wheelListView) {
        WheelItem[] months = new WheelItem[12];
        String[] items = new String[12];
        // At i = 0 the wheel shows "1月" and the array stores "1". The loop ends at i = 11, giving
        // 12 months.
        for (int i = 0; i < 12; i++) {
            months[i] = new WheelItem((i + 1) + "月");
            items[i] = String.valueOf( i+1);
        }
        wheelListView.setItems(months);
        monthsData = items;
        // Index 6 preselects the seventh entry, month 7.
        int pos = 6;
        wheelListView.setSelectedIndex(pos);
    }

    private void loadYearData(WheelItemView wheelListView) {
        WheelItem[] years = new WheelItem[20];
        String[] items = new String[20];
        // Covers years 2000 through 2019. The preselected index 6 below is 2006.
        for (int i = 0; i < 20; i++) {
            years[i] = new WheelItem((i + 2000) + "年");
            items[i] = String.valueOf(i + 2000);
        }
        wheelListView.setItems(years);
        yearsData = items;
        int pos = 6;
        wheelListView.setSelectedIndex(pos);
    }


    /**
     * The month is not zero-padded. With 2006 and July selected, this returns "2006-7".
     */
    public String getBirthDate(){
        return yearString + "-" + monthString;
    }


    //促销信息Banner图片加载：
    public void loadAdImage(){
        // Stays empty if the layout type matches no case, and then no image is loaded.
        String pictureURL= "";

        switch (ScreenAdaptUtil.getScreenLayoutType()) {
            case ScreenLayoutType_high:
                pictureURL = HostManager.inst().getStartupHDPicUrl();
                break;
            case ScreenLayoutType_middle:
            case ScreenLayoutType_low:
                pictureURL = HostManager.inst().getStartupPicUrl();
                break;
        }

        // Also makes onHostChanged a no-op when the host's URL has not changed.
        if(!pictureURL.isEmpty() && !lastUrl.equals(pictureURL)) {
            lastUrl = pictureURL;

            // Center-crops first, then rounds the corners with a 10-pixel radius.
            RequestOptions options=new RequestOptions().transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10)));
            DrawableCrossFadeFactory factory=new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

            Glide.with(getContext())
                    .asBitmap()
                    .load(lastUrl)
                    .transition(BitmapTransitionOptions.withCrossFade(factory))
                    .apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Stretches the banner to the full screen width and keeps the bitmap's aspect
                    // ratio. For example, screen width 1080 and a 750×300 bitmap give a height of
                    // 1080*300/750 = 432. Multiplying before dividing keeps integer truncation to
                    // the last step.
                    ViewGroup.LayoutParams para = giftBig_btn.getLayoutParams();
                    para.width = ScreenUtils.getScreenWidth();
                    para.height =ScreenUtils.getScreenWidth() * resource.getHeight() / resource.getWidth();
                    giftBig_btn.setImageBitmap(resource);
                }
            });
        }
    }

    /** Host 变更通知 **/
    @Override
    public void onHostChanged() {
        loadAdImage();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HostManager.inst().addHostListener(this);
        HttpConst.addEnvironmentInterface(title, R.string.login_welcome);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HttpConst.delEnvironmentInterface(title);
        HostManager.inst().delHostListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons forward only when a listener is set. The analytics click is recorded for
        // every clicked view, including unmatched ids.
        switch (v.getId()) {
            case R.id.nextStep_btn:
                if(eventListener !=null){
                    eventListener.nextStepBtnDidClick();
                }
                break;
            case R.id.hadAccount_btn:
                if(eventListener !=null){
                    eventListener.hadAccountBtnDidClick();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setEventListener(SelfTestSelectAgeView.selectAgeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface selectAgeEventListener {
        void nextStepBtnDidClick();
        void hadAccountBtnDidClick();
    }

}
