/*
 * Binds a course entry to one list row. onCreateViewHolder inflates the row layout and builds a
 * holder that looks up its views once. onBindViewHolder then fills those views from the wrapped
 * AiCourseInfo, loads the course picture and the teacher photo with Glide, and sets the completed
 * and same-day markers. The holder keeps no item reference: bind stores the position in the item
 * view tag, and a tap reads it back to call onOpenCourseInfo.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItemAiCourseInfoBean extends BaseItemBean {
    /**
     * Filled by Gson from the JSON "value" member.
     */
    private AiCourseInfo value;

    public AiCourseInfo getValue() {
        return value;
    }

    public void setValue(AiCourseInfo value) {
        this.value = value;
    }

    public static BaseItemBean.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemInterface baseItemInterface) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_course_item, parent, false);
        return new ItemViewHolder(view,baseItemInterface);
    }

    public static void onBindViewHolder(@NonNull BaseItemBean itemData, @NonNull BaseItemBean.BaseItemViewHolder holder, @NonNull Context context, int position, int cornerRadius) {
        // The cast assumes itemData came from the type 1 branch of the deserializer; any other
        // item class throws ClassCastException.
        AiCourseInfo data = ((ItemAiCourseInfoBean)itemData).getValue();

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Must be reset on every bind, because holders are reused for other positions and onClick
        // reads this tag.
        viewHolder.itemView.setTag(position);

        // CenterCrop runs first so the picture fills the view, then its corners are rounded by
        // cornerRadius pixels.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)));

        // Uses English day names and the default time zone, giving a year-month-day date followed
        // by a weekday such as Monday.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.ENGLISH);
        String date = sf.format(data.getUnlock_time());
        viewHolder.courseTime.setText(date);
        viewHolder.courseLesson.setText(data.getCourse_label());
        // Shows the placeholder while loading, then cross-fades the picture in over 300 ms.
        Glide
                .with(context)
                .load(data.getPicture())
                .placeholder(R.mipmap.course_place_holder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(options)
                .into(viewHolder.courseImage);
        viewHolder.courseName.setText(data.getTopic());
        // circleCrop makes the teacher photo round; no placeholder is set for this load.
        Glide
                .with(context)
                .load(data.getTeacher_pic_url())
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .apply(new RequestOptions().circleCrop())
                .into(viewHolder.teacherIcon);
        viewHolder.teacherName.setText(data.getTeacher_name());
        // Any nonzero status counts as completed.
        if (data.getCourse_status() != 0) {
            viewHolder.courseComplete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.courseComplete.setVisibility(View.GONE);
        }
        // The new marker shows only for a course not yet taken whose formatted day equals today's.
        // Because both strings come from sf, the match is by calendar day in the default time
        // zone, not within 24 hours.
        if (data.getCourse_status() == 0){
            String nowDate = sf.format(new Date());
            if (date.equals(nowDate)){
                viewHolder.courseNew.setVisibility(View.VISIBLE);
            }else{
                viewHolder.courseNew.setVisibility(View.GONE);
            }
        }else{
            viewHolder.courseNew.setVisibility(View.GONE);
        }
    }

    private static class ItemViewHolder extends BaseItemBean.BaseItemViewHolder implements View.OnClickListener {
        public TextView courseTime;
        public TextView courseLesson;
        public ImageView courseImage;
        public TextView courseName;
        public ImageView teacherIcon;
        public TextView teacherName;
        public ImageView courseComplete;
        public ImageView courseNew;

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView,baseItemInterface);
            courseTime = itemView.findViewById(R.id.courseTime);
            courseLesson = itemView.findViewById(R.id.courseLesson);
            courseImage = itemView.findViewById(R.id.courseImg);
            courseName = itemView.findViewById(R.id.courseName);
            teacherIcon = itemView.findViewById(R.id.teacherIcon);
            teacherName = itemView.findViewById(R.id.teacherName);
            courseComplete = itemView.findViewById(R.id.courseComplete);
            courseNew = itemView.findViewById(R.id.courseNew);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Unboxes the tag set in onBindViewHolder, so the position is the one from the last
            // bind.
            int position = (int)itemView.getTag();
            if (baseItemInterface != null){
                baseItemInterface.onOpenCourseInfo(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
