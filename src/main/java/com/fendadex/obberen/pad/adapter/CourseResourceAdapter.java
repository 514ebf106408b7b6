/*
 * Lists the resources of a course. The row whose position equals the static
 * SelectedNavItem.selectItem is drawn as selected, with white text and a different background.
 * Resources whose pptCourseWareType is 1 also show a main-resource icon, which has a selected and
 * an unselected variant. A row click goes to the registered listener and is then reported to
 * Sensors analytics. The selection is held statically, so it is shared by every instance, and rows
 * only change their look when they are bound again.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CourseMainBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseResourceAdapter extends MyRecyclerViewAdapter<CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean> {


    /**
     * The listener must be set before any row is clicked, because onClick calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index, CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resourceBean);
    }



    public CourseResourceAdapter(Context context) {
        super(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder();
    }



    class Holder extends MyRecyclerViewAdapter.ViewHolder {

        private TextView resourceName;
        private ImageView mainResource;
        private LinearLayout resourceContainer;

        Holder() {
            super(R.layout.item_course_resource);
        }

        @Override
        public void onBindView(int position) {
            resourceContainer = (LinearLayout) findViewById(R.id.ll_resource_container);
            resourceName = (TextView) findViewById(R.id.tv_resource_name);
            mainResource = (ImageView) findViewById(R.id.iv_main_resource);

            CourseMainBean.ListBean.CourseConfigBean.CourseResourceBean resourceBean = getItem(position);

            // Selection is matched by adapter position, not by resource identity, so inserting or
            // removing items shifts which resource appears selected.
            if (position == SelectedNavItem.selectItem) {
                resourceName.setTextColor(getResources().getColor(R.color.color_white));
                resourceContainer.setBackgroundResource(R.drawable.bg_round8_5facff);
            }else {
                resourceName.setTextColor(getResources().getColor(R.color.text_53656B));
                resourceContainer.setBackgroundResource(R.drawable.bg_round8_f7f7f7);
            }

           // Only pptCourseWareType 1 shows the icon. Any other value hides it with GONE, so it
           // takes no space in the row.
           if (resourceBean.getPptCourseWareType()==1){
               mainResource.setVisibility(View.VISIBLE);

               if (position == SelectedNavItem.selectItem) {
                   mainResource.setImageDrawable(getDrawable(R.drawable.ic_course_main_resource_selected));
               }else {
                   mainResource.setImageDrawable(getDrawable(R.drawable.ic_course_main_resource));
               }

           }else {
               mainResource.setVisibility(View.GONE);
           }

            // A new listener is created on each bind and captures that bind's position and
            // resourceBean.
            resourceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onItemClickListener.onItemClick(resourceContainer, position, resourceBean);
                    // The click is recorded for analytics after the listener callback has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            resourceName.setText(resourceBean.getResourceName());



        }
    }



    public static class SelectedNavItem{
        /**
         * The field starts at 0, the int default, so the first row is drawn as selected until
         * setSelectItem is called.
         */
        private static int selectItem;

        public static int getSelectItem() {
            return selectItem;
        }

        public static void setSelectItem(int selectItem) {
            SelectedNavItem.selectItem = selectItem;
        }
    }
}
