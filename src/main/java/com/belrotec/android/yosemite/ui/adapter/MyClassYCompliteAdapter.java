/*
 * Binds one class entry of MyClassListBean into item_class_card_complite and turns taps on its
 * bottom bar and two buttons into events. A custom holder carries its own SwitchAnimatorHelper and
 * pending start Runnable. When chineseTeacherAi is 3, the switch on btn_look_ai_course and
 * btn_right is scheduled a second later; it stays with the recycled view and is cancelled on the
 * next bind. convert also sets the texts, the image, button and bottom-bar visibility, the
 * progress icons and the connector colours. Accepted taps write a code (0, 1, 2, 3 or 6) into the
 * static AccountManager.CLICK_ORDER before posting the bean on the default EventBus.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.labcv.demo.utils.CommonUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;
import com.belrotec.android.yosemite.utils.SwitchAnimatorHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyClassYCompliteAdapter extends BaseItemProvider<MyClassListBean.ListDTO> implements LoadMoreModule {

    /**
     * Rewritten by each bind to 0 (evaluation bar), 1 (certificate bar) or -1 (bar hidden). As a
     * provider field, it reflects whichever item was bound last, not a particular row.
     */
    private int showTips = -1;

    /**
     * 自定义ViewHolder，持有按钮切换动画的帮助类
     */
    public class MyClassViewHolder extends BaseViewHolder {
        public MyClassViewHolder(View view) {
            super(view);
        }

        /**
         * One helper per holder keeps animation state with the row's views rather than with the
         * provider, which binds many rows.
         */
        SwitchAnimatorHelper helper = new SwitchAnimatorHelper();

        /**
         * The delayed start that is still waiting to run for this holder, if any.
         */
        Runnable startSwitchTask;

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_card_complite;
    }

    /**
     * Items that the owning multi-provider adapter reports as type 1 are routed here.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    /**
     * 这里重写该方法，为建立一个新的ViewHolder，
     * 该ViewHolder中定义了扩展的帮助类
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_card_complite, parent, false);
        // Returning the subclass is what lets convert cast its holder; a plain BaseViewHolder
        // would fail that cast with ClassCastException.
        return new MyClassViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, MyClassListBean.ListDTO data) {
        //因为前面初始化了viewholder，所以后续使用该变量
        MyClassViewHolder helper = (MyClassViewHolder) viewHolder;

        // Value 3 shows the AI button and schedules the switch one second later. Any other value
        // hides the button, drops a pending start and calls stopSwitch for any switch the recycled
        // holder may still run from an earlier item.
        if (data.chineseTeacherAi == 3) {
            //说明这个课程已经具备AI功能
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_look_ai_course).setVisibility(View.VISIBLE);
            //延迟1000ms后开始切换动画
            helper.getView(R.id.btn_right).removeCallbacks(helper.startSwitchTask);
            // The old task is removed before this field is overwritten; once replaced, that
            // Runnable could no longer be cancelled and would start the switch on views that now
            // show another item.
            helper.startSwitchTask = () -> {
                        helper.helper.startSwitch(helper.getView(R.id.btn_look_ai_course),
                                helper.getView(R.id.btn_right));

                    };
            // The task is posted on btn_right, the same view that removeCallbacks is called on, so
            // a later bind can find and cancel it in that view's queue.
            helper.getView(R.id.btn_right)
                    .postDelayed(helper.startSwitchTask, 1000);

        } else {
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_look_ai_course).setVisibility(View.GONE);
            helper.getView(R.id.btn_right).removeCallbacks(helper.startSwitchTask);
            helper.helper.stopSwitch(helper.getView(R.id.btn_look_ai_course),
                    helper.getView(R.id.btn_right));
        }

        // Renders the start time as the date, a line break, then the Chinese weekday and 24-hour
        // time. startTime must be a Date or epoch milliseconds as a Number, or format throws
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd \n E HH:mm", Locale.SIMPLIFIED_CHINESE);
        String str_date = format.format(data.startTime);

        ((TextView) (helper.getView(R.id.tv_topic))).setText(data.topic);
        ((TextView) (helper.getView(R.id.tv_class_statues))).setText(data.courseStatusDesc);
        ((TextView) (helper.getView(R.id.item_class_time))).setText(str_date);
        // Disk cache is disabled, so each bind relies on the memory cache or a new fetch, with the
        // guide background shown until it arrives.
        Glide.with(getContext()).load(data.picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon_class_guide_bg)
                .into(((ImageView) (helper.getView(R.id.iv_img))));
        if (data.previewAndReview) {
            helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.btn_left).setVisibility(View.GONE);

        }
        // Runs after the AI branch, so courseware alone decides the final visibility of btn_right,
        // even when chineseTeacherAi is 3 and a switch is scheduled.
        if (data.courseware) {
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.btn_right).setVisibility(View.GONE);

        }
        // An unevaluated item shows the evaluation bar even if it has a certificate; only an
        // evaluated item without one hides the bar and both corner images.
        if (data.evaluated == false) {
            //展示评价
            ((TextView) (helper.getView(R.id.tv_right_bottom))).setText(R.string.evaluation);
            helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_jiao_top).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_jiao_bottom).setVisibility(View.VISIBLE);
            showTips = 0;
        } else {
            if (data.certificate) {
                ((TextView) (helper.getView(R.id.tv_right_bottom))).setText(R.string.look_qualification);
                helper.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_jiao_top).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_jiao_bottom).setVisibility(View.VISIBLE);
                showTips = 1;
            } else {
                helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
                helper.getView(R.id.iv_jiao_top).setVisibility(View.GONE);
                helper.getView(R.id.iv_jiao_bottom).setVisibility(View.GONE);
                showTips = -1;
            }


        }

        // The bar is visible only in the two cases coded here, 0 for evaluation and 1 for the
        // certificate, matching the label chosen above.
        helper.getView(R.id.ll_bottom).setOnClickListener(view -> {
            if (!CommonUtils.isFastClick()) {
                if (data.evaluated == false) {
                    AccountManager.CLICK_ORDER = 0;
                } else {
                    if (data.certificate) {
                        AccountManager.CLICK_ORDER = 1;
                    }
                }
                // The bean is posted after the code is set, so a subscriber reading CLICK_ORDER
                // for this event sees the matching action.
                EventBus.getDefault().post(data);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        helper.getView(R.id.btn_left).setOnClickListener(view -> {
            if (!CommonUtils.isFastClick()) {
                AccountManager.CLICK_ORDER = 2;
                EventBus.getDefault().post(data);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Code 3 goes out only when chineseTeacherAi is exactly 1; any other value, including the
        // 3 that shows the AI button, posts code 6.
        helper.getView(R.id.btn_right).setOnClickListener(view -> {
            if (!CommonUtils.isFastClick()) {
                if (data.chineseTeacherAi == 1) {
                    AccountManager.CLICK_ORDER = 3;
                    EventBus.getDefault().post(data);
                } else {
                    AccountManager.CLICK_ORDER = 6;
                    EventBus.getDefault().post(data);
                }
            }
            // Tracking sits outside the isFastClick guard, so filtered taps are still recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //图标状态
        if (data.preview) {
            ((ImageView) (helper.getView(R.id.iv_icon_preview))).setImageResource(R.mipmap.icon_statue_complite);
        } else {
            ((ImageView) (helper.getView(R.id.iv_icon_preview))).setImageResource(R.mipmap.icon_statue_no_complite);
        }
        if (data.review) {
            ((ImageView) (helper.getView(R.id.iv_icon_mepreview))).setImageResource(R.mipmap.icon_statue_complite);
        } else {
            ((ImageView) (helper.getView(R.id.iv_icon_mepreview))).setImageResource(R.mipmap.icon_statue_no_complite);
        }
        if (data.joinClass) {
            ((ImageView) (helper.getView(R.id.iv_icon_class))).setImageResource(R.mipmap.icon_statue_complite);
        } else {
            ((ImageView) (helper.getView(R.id.iv_icon_class))).setImageResource(R.mipmap.icon_statue_no_complite);
        }


        // A connector turns orange only when both flags it links are true: preview with joinClass
        // on the left, joinClass with review on the right.
        if (data.preview && data.joinClass) {
            helper.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color.color_courseinfo_orange));
        } else {
            helper.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
        }
        if (data.joinClass && data.review) {
            helper.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color.color_courseinfo_orange));
        } else {
            helper.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
        }
    }
}
