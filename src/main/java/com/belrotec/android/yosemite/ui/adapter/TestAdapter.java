/*
 * Renders the rating-test card of the multi-type list (view type 3): an image loaded with Glide, a
 * topic, a title, a description and one button. The button's label depends on the card's type.
 * Tapping the button hands the card's url to RatingTestActivity.getCallingIntent with the
 * application context.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.ui.webview.RatingTestActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TestAdapter extends BaseItemProvider<MainCardListBean> {

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_card_test;
    }

    @Override
    public void convert(BaseViewHolder helper, MainCardListBean item) {
        Glide.with(getContext()).load(item.picture).into((ImageView) helper.getView(R.id.iv_img));
        // 主题
        ((TextView) helper.getView(R.id.tv_test_topic)).setText(item.topic);
        // 标题
        ((TextView) helper.getView(R.id.tv_test_title)).setText(item.title);
        // 明细描述
        ((TextView) helper.getView(R.id.tv_test_tips)).setText(item.desc);

        // The lambda captures the item bound here, so each tap uses that card's url.
        helper.getView(R.id.btn_left).setOnClickListener(v -> {
            // 跳转
            RatingTestActivity.getCallingIntent(Utils.getApp(), item.url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // type 0 shows the start-test label; any other value shows the view-report label.
        if (item.type == 0) {
            ((TextView) helper.getView(R.id.btn_left)).setText(getContext().getString(R.string.start_test));
        } else {
            ((TextView) helper.getView(R.id.btn_left)).setText(getContext().getString(R.string.look_report));
        }
    }

}
