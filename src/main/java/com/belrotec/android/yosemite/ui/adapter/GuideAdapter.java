/*
 * Item provider for guide cards under view type 4: it loads the card picture with Glide and fills
 * in the topic and description text.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class GuideAdapter extends BaseItemProvider<MainCardListBean> {
    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_card_guide;
    }

    @Override
    public void convert(BaseViewHolder helper, MainCardListBean data) {
        Glide.with(getContext()).load(data.picture).into((ImageView) helper.getView(R.id.iv_img));
        ((TextView) helper.getView(R.id.tv_guide_topic)).setText(data.topic);
        ((TextView) helper.getView(R.id.tv_guide_desc)).setText(data.desc);
        //启动点击事件
        helper.getView(R.id.btn_left).setOnClickListener(click->{
            EventBus.getDefault().post(data);
            SensorsDataAutoTrackHelper.trackViewOnClick(click);
        });

    }


}
