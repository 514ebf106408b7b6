/*
 * Binds stage and month test entries to list rows, choosing a branch by each holder's item view
 * type. Types -2 and -1 only toggle a decoration image based on the data size. Type 2 draws a
 * stage test card whose background and arrow art depend on the item's state and type. Type 1 draws
 * a month test row keyed on status, and type 0 draws a month header whose three icons and tip text
 * track how many classes have been finished.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.test.StageListBean;

public class TestListAdapter extends BaseDelegateMultiAdapter<StageListBean.StageTestListDTO, BaseViewHolder> {

    /**
     * Sets the background of one view and the image of another.
     */
    private void setBackResource(BaseViewHolder helper, int backgroundId, int typeId, int backgroundRid, int typeId1) {
        // The backgroundRid drawable goes to the backgroundId view, and typeId1 is the image drawn
        // in the typeId view; callers pass a container id and an icon id.
        helper.setBackgroundResource(backgroundId, backgroundRid);
        helper.setImageResource(typeId, typeId1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StageListBean.StageTestListDTO item) {
        StringBuilder stringBuilder = new StringBuilder();
        // The title is the year and then the month, each followed by its Chinese unit character;
        // only view types 1 and 0 use it.
        stringBuilder.append(item.getYear()).append("年").append(item.getMonth()).append("月");
        switch (helper.getItemViewType()) {
            case -2:
                // setGone(true) hides the view, so this image shows only while the adapter holds
                // at most one item; case -1 does the same for its own image.
                helper.setGone(R.id.iv_month_octopus, getData().size() > 1 ? true : false);
                break;
            case -1:
                helper.setGone(R.id.iv_stage_octopus, getData().size() > 1 ? true : false);
                break;
            case 2:
                // Only the row at adapter position 0 shows the image; the else branch is needed
                // because recycled holders keep the visibility of their last row.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.iv_octopus).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_octopus).setVisibility(View.GONE);
                }

                helper.setText(R.id.tv_stage_title, item.getName());
                // State 0 picks the start artwork and any other state picks the lookup artwork;
                // within each, type 1 picks the upgrade variant, giving four combinations.
                if (item.getState() == 0) {
                    if (item.getType() == 1) {
                        setBackResource(helper, R.id.ll_background, R.id.iv_goto_next, R.mipmap.start_upgrade_stage_test_background, R.mipmap.upgrade_start_stage_test_highlight);
                    } else {
                        setBackResource(helper, R.id.ll_background, R.id.iv_goto_next, R.mipmap.start_stage_test_background, R.mipmap.start_stage_test_highlight);
                    }

                } else {
                    if (item.getType() == 1) {
                        setBackResource(helper, R.id.ll_background, R.id.iv_goto_next, R.mipmap.lookup_upgrade_stage_test_background, R.mipmap.upgrade_lookup_stage_test_highlight);
                    } else {
                        setBackResource(helper, R.id.ll_background, R.id.iv_goto_next, R.mipmap.lookup_stage_test_background, R.mipmap.lookup_stage_test_highlight);
                    }

                }
                break;
            case 1:
                helper.setText(R.id.tv_title, stringBuilder.toString());
                // Status 0 pairs the start background with a disabled icon and 1 with a
                // highlighted icon; any other value switches to the second background with the
                // lookup icon.
                if (item.getStatus() == 0) {
                    setBackResource(helper, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background, R.mipmap.start_stage_test_disable);
                } else if (item.getStatus() == 1) {
                    setBackResource(helper, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background, R.mipmap.start_stage_test_highlight);
                } else {
                    setBackResource(helper, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background2, R.mipmap.lookup_stage_test_highlight);
                }
                break;
            case 0:
                helper.setText(R.id.tv_title, stringBuilder.toString());
                // Counts 0, 1 and 2 show all three icons, with one book per finished class
                // followed by locks, and a tip naming 3 minus the count. For example, 1 finished
                // gives book, lock, lock and a tip of 2 classes. Any other count, including 3 or
                // more, takes the last branch, which hides icons 1 and 3.
                if (item.getFinishClassNumber() == 0) {
                    setHeaderData(helper, R.mipmap.lookup_upgrade_month_test_background2, "本月再完成<font color='#FFCB00'>3节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock);
                } else if (item.getFinishClassNumber() == 1) {
                    setHeaderData(helper, R.mipmap.lookup_upgrade_month_test_background2, "本月再完成<font color='#FFCB00'>2节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_book, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock);
                } else if (item.getFinishClassNumber() == 2) {
                    setHeaderData(helper, R.mipmap.lookup_upgrade_month_test_background2, "本月再完成<font color='#FFCB00'>1节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_book, R.mipmap.icon_month_book, R.mipmap.icon_month_lock);
                } else {
                    setHeaderData(helper, R.mipmap.lookup_upgrade_month_test_background, "下月1日解锁哦", false, true, false, R.mipmap.icon_month_book, R.mipmap.icon_month_yes, R.mipmap.icon_month_lock);
                }
                break;
        }

    }

    /**
     * Visibility flags and drawables are applied to iv_icon1 through iv_icon3 in order, so at
     * least three drawables are required or the indexing throws. The tip goes through
     * Html.fromHtml so its font color tags render as colored text.
     */
    private void setHeaderData(BaseViewHolder helper, int backgroudId,
                               String tipText, boolean visibale1, boolean visibale2, boolean visibale3, int... drawable) {

        helper.setVisible(R.id.iv_icon1, visibale1);
        helper.setVisible(R.id.iv_icon2, visibale2);
        helper.setVisible(R.id.iv_icon3, visibale3);

        helper.setImageResource(R.id.iv_icon1, drawable[0]);
        helper.setImageResource(R.id.iv_icon2, drawable[1]);
        helper.setImageResource(R.id.iv_icon3, drawable[2]);
        helper.setText(R.id.tv_tips, Html.fromHtml(tipText));
        helper.setBackgroundResource(R.id.ll_month_bg, backgroudId);

    }
}
