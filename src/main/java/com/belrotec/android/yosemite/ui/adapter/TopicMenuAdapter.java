/*
 * Draws topic category menu entries. The entry whose index equals section gets an underline, two
 * decoration images and the highlight text color, and the rest are drawn in white with those
 * images hidden.
 */
package com.belrotec.android.yosemite.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;

import java.util.List;

public class TopicMenuAdapter extends BaseQuickAdapter<TopicClassHomeListBean.DataDTO, BaseViewHolder> {


    public TopicMenuAdapter(List<TopicClassHomeListBean.DataDTO> list) {
        super(R.layout.item_topic_menu, list);

    }
    /**
     * section is read on every bind. setSection rebinds all rows so the old highlight clears,
     * while writing the public field directly repaints nothing.
     */
    public int section = 0;
    public void setSection(int section){
        this.section = section;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicClassHomeListBean.DataDTO item) {
            // The index comes from the item's place in the data list rather than from the holder,
            // so equal items would share the first matching index.
            if (section == getItemPosition(item)){
                helper.setVisible(R.id.bottom_line,true);
                helper.setVisible(R.id.iv_rebitter,true);
                helper.setVisible(R.id.iv_star,true);
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.topic_menu));

            }else {

                helper.setVisible(R.id.bottom_line,false);
                helper.setVisible(R.id.iv_rebitter,false);
                helper.setVisible(R.id.iv_star,false);
                helper.setTextColor(R.id.tv_name,getContext().getResources().getColor(R.color.color_white));


            }
        helper.setText(R.id.tv_name, item.categoryName).findView(R.id.tv_name).setSelected(true);

    }

}
