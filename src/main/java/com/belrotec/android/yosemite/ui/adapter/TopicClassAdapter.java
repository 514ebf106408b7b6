/*
 * Binds topic course cards: a category icon, a status tip and action button, the course name, the
 * class count and the recommended levels. convert maps the category name to at most one visible
 * icon, and maps the special status type to tip and button text and artwork through getStutas. The
 * constructor registers the right button for child clicks, so its taps reach the adapter's
 * child-click listener. getStutasToText gives a similar status-to-text mapping as an array, but
 * convert does not call it.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.customview.CustomBtn;
import com.belrotec.android.yosemite.models.beans.TopicClassBean;

import java.util.List;

public class TopicClassAdapter extends BaseQuickAdapter<TopicClassBean, BaseViewHolder> {

    public TopicClassAdapter(List<TopicClassBean> list) {
        super(R.layout.item_topic_class1,list);
        addChildClickViewIds(R.id.btn_right);
    }
    /**
     * Each of the four icons is set separately, so callers pass at most one true to leave a single
     * icon showing.
     */
    private void getIconType(BaseViewHolder helper,boolean gear,boolean book,boolean letter,boolean freeTalk ){
        helper.setVisible(R.id.iv_gear,gear);
        helper.setVisible(R.id.iv_book,book);
        helper.setVisible(R.id.iv_letter,letter);
        helper.setVisible(R.id.iv_free_talk,freeTalk);

    }
    /**
     * tipsRes becomes the tip view's background, and btnRes is loaded through the application
     * context's resources and set as the button background.
     */
    private void getStutas(BaseViewHolder helper,@DrawableRes int  tipsRes,String topicclass_tips,String btnText,@DrawableRes  int btnRes){
        helper.setBackgroundResource(R.id.iv_tips,tipsRes);
        helper.setText(R.id.tv_tips, topicclass_tips);
        ((CustomBtn) helper.findView(R.id.btn_right)).setText(btnText);
        helper.findView(R.id.btn_right).setBackground(BelrotecAppManager.getInstance().getContext().getResources().getDrawable(btnRes));

    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, TopicClassBean item) {
            // Only the STEAM check ignores case; the other names must match exactly. An unknown
            // category leaves all four icons hidden, because the last flag is true only for the
            // name compared there.
            if (item.getCategoryName().toUpperCase().equals("STEAM")){
                getIconType(helper,true,false,false,false);
            }else if (item.getCategoryName().equals("高频词汇")){
                getIconType(helper,false,true,false,false);

            }else if (item.getCategoryName().equals("自然拼读")){
                getIconType(helper,false,false,true,false);
            }else {
                getIconType(helper,false,false,false,item.getCategoryName().equals("口语拓展"));
            }

        // Types 2, 1, 4 and 3 map to fixed tip and button pairs, and any other value is treated as
        // ended. In that case, courseRecord 0 gives a gray button repeating the ended label, and
        // any other value gives a blue view-course button.
        if (item.getCoursewareSpStatus().getSpecialSpType() == 2){
            //可预约
            getStutas(helper,R.drawable.btn_radius_14_red,"可预约","去约课",R.drawable.btn_radius_50_red);

        }else if(item.getCoursewareSpStatus().getSpecialSpType() ==1){
            //已约课
            getStutas(helper,R.drawable.btn_radius_14_blue,"已约课","查看课程",R.drawable.btn_radius_50_blue);

        }else if(item.getCoursewareSpStatus().getSpecialSpType() == 4){
            //已完课
            getStutas(helper,R.drawable.btn_radius_14_orange,"已完课","查看课程",R.drawable.btn_radius_50_blue);

        }else if(item.getCoursewareSpStatus().getSpecialSpType() ==3 ){
            //不匹配
            getStutas(helper,R.drawable.btn_radius_14_purple,"不匹配","联系老师",R.drawable.btn_radius_50_purple);

        }else {
            int color = item.getCoursewareSpStatus().getCourseRecord();
            if (color == 0){
                getStutas(helper,R.drawable.btn_radius_14_gray,"已结束","已结束",R.drawable.btn_radius_50_gary);
            }else {
                getStutas(helper,R.drawable.btn_radius_14_gray,"已结束","查看课程",R.drawable.btn_radius_50_blue);
            }
        }
        // Selecting the title lets a marquee-ellipsized TextView scroll; setText returns the
        // holder, so the chain finds the same view.
        helper.setText(R.id.item_topic_name,item.getZnName()).findView(R.id.item_topic_name).setSelected(true);
        helper.setText(R.id.item_all_class,"含"+item.getClassCount()+"节课");
        StringBuilder builder = new StringBuilder();
        // The levels are joined with a trailing comma, every "level" is stripped, one prefix is
        // restored and the last comma is dropped. For example, ["level1","level2"] gives
        // "level1,level2,", then "level1,2,", then "level1,2". An empty list skips the substring
        // and shows just "level".
        for (String s : item.getRecommendLevel()){
            builder.append(s).append(",");
        }
        String aa = "level"+builder.toString().replaceAll("level","");
        String bb = builder.length() > 0 ? aa.substring(0,aa.length()-1) : aa;
        helper.<TextView>findView(R.id.item_topic_level).setText(Html.fromHtml("适合级别<font color='#FF5052'>"+bb+"</font>"));

    }

    /**
     * Returns the tip text and then the button text. Only type 5 consults colorType, and the
     * default case always gives ended with view-course.
     */
    public String[] getStutasToText(int specialSpType,int colorType){

        String[] strings = new String[2];
        switch (specialSpType){
            case 1:
                strings[0]="已约课";
                strings[1]="查看课程";
                return strings;
            case 2:
                strings[0]="可预约";
                strings[1]="去约课";
                return strings;
            case 3:
                strings[0]="不匹配";
                strings[1]="联系老师";
                return strings;
            case 4:
                strings[0]="已完课";
                strings[1]="查看课程";
                return strings;
            case 5:
                //5=已结束
                if (colorType == 0){
                    strings[0]="已结束";
                    strings[1]="已结束";
                }else {
                    strings[0]="已结束";
                    strings[1]="查看课程";
                }
                return strings;
            default:
                strings[0]="已结束";
                strings[1]="查看课程";
                return strings;

        }


    }


}
