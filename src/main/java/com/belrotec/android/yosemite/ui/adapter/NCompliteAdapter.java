/*
 * Binds one MainCardListBean into the item_class_card row and turns taps on its two buttons into
 * events. convert sets the status icons, a countdown, in-class or plain status panel, the visible
 * buttons, the enabled state of the left button and two connector colours. All of these come from
 * the bean's preview, review, joinClass, courseStatus and courseType fields. A tap writes 4 (left)
 * or 5 (right) into the static AccountManager.CLICK_ORDER and then posts the bean on the default
 * EventBus, where the subscriber tells the buttons apart by that code.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.customview.CustomBtn;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.utils.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NCompliteAdapter extends BaseItemProvider<MainCardListBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_class_card;
    }

    /**
     * Type 5 in the owning multi-provider adapter selects this provider.
     */
    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public void convert(BaseViewHolder helper, MainCardListBean childBean) {
        // Each flag sets its icon in both outcomes, because recycled holders keep whatever icon
        // the last item left.
        if (childBean.preview) {
            ((ImageView) (helper.getView(R.id.iv_icon_preview))).setImageResource(R.mipmap.icon_statue_complite);
        } else {
            ((ImageView) (helper.getView(R.id.iv_icon_preview))).setImageResource(R.mipmap.icon_statue_no_complite);
        }
        if (childBean.review) {
            ((ImageView) (helper.getView(R.id.iv_icon_mepreview))).setImageResource(R.mipmap.icon_statue_complite);
        } else {
            ((ImageView) (helper.getView(R.id.iv_icon_mepreview))).setImageResource(R.mipmap.icon_statue_no_complite);
        }
        // A courseStatus of 3 divides differTime by 1000 for TimeUtils.transfom (120000 becomes
        // 120) and shows the result in ll_normal. Status 5 shows ll_classing with courseStatusDesc
        // and the in-class icon, and any other value shows courseStatusDesc in ll_normal.
        if (childBean.courseStatus == 3) {
            //倒计时
            helper.getView(R.id.ll_classing).setVisibility(View.GONE);
            helper.getView(R.id.ll_normal).setVisibility(View.VISIBLE);
            ((ImageView) (helper.getView(R.id.iv_icon_class))).setImageResource(R.mipmap.icon_statue_no_complite);
            ((TextView) (helper.getView(R.id.tv_normal))).setText("倒计时：\n" + TimeUtils.transfom(childBean.differTime / 1000));

        } else if (childBean.courseStatus == 5) {
            //上课中
            helper.getView(R.id.ll_classing).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_normal).setVisibility(View.GONE);
            ((TextView) (helper.getView(R.id.tv_classing))).setText(childBean.courseStatusDesc);

            ((ImageView) (helper.getView(R.id.iv_icon_class))).setImageResource(R.mipmap.icon_statue_classing);
        } else {
            //正常提示信息
            helper.getView(R.id.ll_classing).setVisibility(View.GONE);
            helper.getView(R.id.ll_normal).setVisibility(View.VISIBLE);
            ((TextView) (helper.getView(R.id.tv_normal))).setText(childBean.courseStatusDesc);

            ((ImageView) (helper.getView(R.id.iv_icon_class))).setImageResource(R.mipmap.icon_statue_no_complite);
        }
        // The start time is printed on two lines in the Chinese locale, so E gives a Chinese
        // weekday. startTime has to be a Date or a Number of epoch milliseconds, else format
        // throws IllegalArgumentException.
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd \n E HH:mm", Locale.SIMPLIFIED_CHINESE);
        String str_date= format.format(childBean.startTime);
        ((TextView) (helper.getView(R.id.item_class_title))).setText(childBean.topic);
        ((TextView) (helper.getView(R.id.item_class_time))).setText(str_date);

        // With no disk cache, a rebind uses Glide's memory cache or reloads, showing the guide
        // background meanwhile.
        Glide.with(getContext()).load(childBean.picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.icon_class_guide_bg)
                .into(((ImageView) (helper.getView(R.id.iv_img))));

        // For course types 0 and 12, status 4 shows both buttons, 5 only the right one, 1 only a
        // disabled left button reading 已预约, and any other status only an active left button
        // reading 去预习. Any other course type shows the right button alone.
        if (childBean.courseType == 0 || childBean.courseType == 12) {
            if (childBean.courseStatus == 4) {
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                ((CustomBtn) (helper.getView(R.id.btn_left))).setText("去预习");
                helper.getView(R.id.btn_left).setClickable(true);
                helper.getView(R.id.btn_left).setEnabled(true);
            } else if (childBean.courseStatus == 5) {
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_left).setVisibility(View.GONE);
            } else if (childBean.courseStatus==1){
                helper.getView(R.id.btn_right).setVisibility(View.GONE);
                helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                ((CustomBtn) (helper.getView(R.id.btn_left))).setText("已预约");
                // Clickable and enabled are switched off together and set back on by the status 4
                // and default branches, since a recycled row may arrive with them off.
                helper.getView(R.id.btn_left).setClickable(false);
                helper.getView(R.id.btn_left).setEnabled(false);
            }else {
                helper.getView(R.id.btn_right).setVisibility(View.GONE);
                helper.getView(R.id.btn_left).setVisibility(View.VISIBLE);
                ((CustomBtn) (helper.getView(R.id.btn_left))).setText("去预习");
                helper.getView(R.id.btn_left).setClickable(true);
                helper.getView(R.id.btn_left).setEnabled(true);
            }
        } else {
            helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_left).setVisibility(View.GONE);
        }
        // Orange needs both neighbouring flags true (preview and joinClass on the left, joinClass
        // and review on the right); anything else is gray.
        if (childBean.preview && childBean.joinClass) {
            helper.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color.color_courseinfo_orange));
        } else {
            helper.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
        }
        if (childBean.joinClass && childBean.review) {
            helper.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color.color_courseinfo_orange));
        } else {
            helper.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
        }

        // The listener is replaced on each bind, so the captured childBean matches the row. The
        // code is set before posting, so a subscriber reading CLICK_ORDER sees 4 for this tap, and
        // the tracking call runs after.
        helper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AccountManager.CLICK_ORDER=4;
                EventBus.getDefault().post(childBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The right button follows the same order, with code 5.
                AccountManager.CLICK_ORDER=5;
                EventBus.getDefault().post(childBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
