/*
 * Binds a mixed test list in which each StageTestListDTO row picks its layout from its item type:
 * month headers, month tests, unopened levels, stage tests and two footers. The delegate set in
 * the constructor maps each row's type to a view type. convert then fills that layout from the
 * row's year, month, finished class count, status, state and type. Taps on the next arrow and the
 * status image are reported through the base adapter's child click listener.
 */
package com.belrotec.android.yosemite.ui.test;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.test.StageListBean.StageTestListDTO;

import java.util.List;

public class TestListAdapter extends BaseDelegateMultiAdapter<StageTestListDTO, BaseViewHolder> {
    /**
     * View type codes that are matched against each row's getItemType; the two footers use
     * negative codes.
     */
    private final int MONTH_HEADER = 0;
    private final int MONTH_ITEM = 1;
    private final int SATGE_ITEM = 2;
    private final int LEVEL_NO_OPEN = 3;

    private final int STAGE_FOOTER = -1;
    private final int MONTH_FOOTER = -2;
    
    
  
    public TestListAdapter(List<StageTestListDTO> data) {
        super(data);
        // Types 0, 1, 3, -1 and -2 keep their own code, type 2 is also given the MONTH_ITEM code,
        // and any other value falls back to SATGE_ITEM.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<StageTestListDTO>() {
            @Override
            public int getItemType(@NonNull List<? extends StageTestListDTO> list, int position) {
                if (list.get(position).getItemType() == MONTH_HEADER) return MONTH_HEADER;
                else if (list.get(position).getItemType() == MONTH_ITEM
                        || list.get(position).getItemType() == SATGE_ITEM) return MONTH_ITEM;
                else if (list.get(position).getItemType() == LEVEL_NO_OPEN) return LEVEL_NO_OPEN;

                else if (list.get(position).getItemType() == STAGE_FOOTER) return STAGE_FOOTER;
                else if (list.get(position).getItemType() == MONTH_FOOTER) return MONTH_FOOTER;
                return SATGE_ITEM;
            }
        });


        // Pairs each code with its layout on the delegate set above, so that delegate must be in
        // place before this chain runs.
        getMultiTypeDelegate()
                .addItemType(MONTH_HEADER, R.layout.item_month_header)
                .addItemType(MONTH_ITEM, R.layout.item_month_test)
                .addItemType(LEVEL_NO_OPEN, R.layout.item_month_no_open)
                .addItemType(SATGE_ITEM, R.layout.item_land_stage_test)

                .addItemType(STAGE_FOOTER, R.layout.footer_stage_test)
                .addItemType(MONTH_FOOTER, R.layout.footer_month_test);
        // These child views report taps through the base adapter's child click listener instead of
        // the row click.
        addChildClickViewIds(R.id.iv_goto_next, R.id.iv_statue);

    }


    /**
     * The first two ints are view ids and the last two are resources: background names the view
     * whose background becomes backId, and img the image view set to imgId.
     */
    private void setBackResource(BaseViewHolder holder, int background, int img, int backId, int imgId) {
        holder.setBackgroundResource(background, backId);
        holder.setImageResource(img, imgId);

    }

    /**
     * ids needs at least three entries, one per icon in order. setVisible hides an icon but keeps
     * its space, and the tip is parsed as HTML so its font tags color the numbers.
     */
    private void setHeaderData(BaseViewHolder holder, int backId, String msg, boolean showIcon1, boolean showIcon2, boolean showIcon3, int... ids) {
        holder.setVisible(R.id.iv_icon1, showIcon1);
        holder.setVisible(R.id.iv_icon2, showIcon2);
        holder.setVisible(R.id.iv_icon3, showIcon3);
        holder.setImageResource(R.id.iv_icon1, ids[0]);
        holder.setImageResource(R.id.iv_icon2, ids[1]);
        holder.setImageResource(R.id.iv_icon3, ids[2]);
        holder.setText(R.id.tv_tips, Html.fromHtml(msg));
        holder.setBackgroundResource(R.id.ll_month_bg, backId);
    }

    @Override
    protected void convert(BaseViewHolder holder, StageTestListDTO stageTestListDTO) {
        // Builds the title from year, 年, month and 月, so year Y and month M give Y年M月.
        StringBuilder month = new StringBuilder();
        month.append(stageTestListDTO.getYear())
                .append("年")
                .append(stageTestListDTO.getMonth())
                .append("月");


        switch (holder.getItemViewType()) {
            case MONTH_HEADER:
                // Finished counts 0, 1 and 2 turn that many icons into books, leave the rest
                // locked and ask for the classes still needed out of 3; for example, 1 asks for 2
                // more and shows book, lock, lock. Any other count uses the other background and
                // shows only the middle check icon.
                holder.setText(R.id.tv_title, month.toString());
                //本月完成3节课 下月一日解锁哦
                if ((stageTestListDTO.getFinishClassNumber() == 0)) {
                    setHeaderData(holder, R.mipmap.lookup_upgrade_month_test_background2,
                            "本月再完成<font color='#FFCB00'>3节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock);
                } else if (stageTestListDTO.getFinishClassNumber() == 1) {
                    //本月再完成2节课 下月一日解锁哦
                    setHeaderData(holder, R.mipmap.lookup_upgrade_month_test_background2,
                            "本月再完成<font color='#FFCB00'>2节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_book, R.mipmap.icon_month_lock, R.mipmap.icon_month_lock);
                } else if (stageTestListDTO.getFinishClassNumber() == 2) {
                    //本月再完成1节课 下月一日解锁哦
                    setHeaderData(holder, R.mipmap.lookup_upgrade_month_test_background2,
                            "本月再完成<font color='#FFCB00'>1节</font>课  下月<font color='#FFCB00'>1日</font>解锁哦", true, true, true, R.mipmap.icon_month_book, R.mipmap.icon_month_book, R.mipmap.icon_month_lock);
                } else {
                    //下月1日解锁哦
                    setHeaderData(holder, R.mipmap.lookup_upgrade_month_test_background,
                            "下月1日解锁哦", false, true, false, R.mipmap.icon_month_book, R.mipmap.icon_month_yes, R.mipmap.icon_month_lock);
                }
                break;
            case MONTH_ITEM:
                holder.setText(R.id.tv_title, month.toString());
                // Status 0 shows the disabled start image, 1 the highlighted start image, and any
                // other status the look-up image on the second background.
                if (stageTestListDTO.getStatus() == 0) {
                    setBackResource(holder, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background, R.mipmap.start_stage_test_disable);
                } else if (stageTestListDTO.getStatus() == 1) {
                    setBackResource(holder, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background, R.mipmap.start_stage_test_highlight);
                } else {
                    setBackResource(holder, R.id.ll_statue, R.id.iv_statue, R.mipmap.start_month_test_background2, R.mipmap.lookup_stage_test_highlight);
                }
                break;
            case LEVEL_NO_OPEN:
                break;
            case -1:
                // The footer mascot stays only while the data has at most one row; once there are
                // more rows it is gone.
                holder.setGone(R.id.iv_stage_octopus, getData().size() > 1);
                break;
            case -2:
                holder.setGone(R.id.iv_month_octopus, getData().size() > 1);
                break;
            // The mascot shows only on the holder at adapter position 0.
            case SATGE_ITEM:
                //隐藏 章鱼
                if (holder.getAdapterPosition() == 0) holder.getView(R.id.iv_octopus).setVisibility(View.VISIBLE);
                else holder.getView(R.id.iv_octopus).setVisibility(View.GONE);
                holder.setText(R.id.tv_stage_title, stageTestListDTO.getName());
                // State 0 shows start images and any other state shows look-up images; within
                // each, type 1 uses the upgrade-test versions.
                if (stageTestListDTO.getState() == 0) {
                    //测试中
                    if (stageTestListDTO.getType() == 1) {
                        //升级测试
                        setBackResource(holder, R.id.ll_background, R.id.iv_goto_next, R.mipmap.start_upgrade_stage_test_background, R.mipmap.upgrade_start_stage_test_highlight);

                    } else {
                        setBackResource(holder, R.id.ll_background, R.id.iv_goto_next, R.mipmap.start_stage_test_background, R.mipmap.start_stage_test_highlight);
                    }
                } else {
                    //已完成
                    if (stageTestListDTO.getType() == 1) {
                        //升级测试
                        setBackResource(holder, R.id.ll_background, R.id.iv_goto_next, R.mipmap.lookup_upgrade_stage_test_background, R.mipmap.upgrade_lookup_stage_test_highlight);
                    } else {
                        setBackResource(holder, R.id.ll_background, R.id.iv_goto_next, R.mipmap.lookup_stage_test_background, R.mipmap.lookup_stage_test_highlight);
                    }
                }
                break;
        }
    }
}
