/*
 * Shows a locked demo-class row in a list. Gson fills ValueBean with a course image, topic, time,
 * and the teacher's portrait and name, and the two static methods are this row type's part of a
 * RecyclerView adapter. onCreateViewHolder inflates the row and caches its child views in
 * ItemViewHolder. onBindViewHolder casts the generic bean and holder back to this type's classes,
 * then loads both images and both texts into them. A tap never opens anything: it only shows a
 * short toast and reports the click to the analytics tracker.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.IKeep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLockDemoClassBean extends BaseItemBean {

    /**
     * Row payload. It must be non-null before binding, because onBindViewHolder reads its getters
     * without a check.
     */
    private ValueBean value;

    public static class ValueBean implements IKeep {
        private String url;  // 图片地址
        private String topic;  // 课程标题
        private String sign;  // 课程时间
        private String portrait;  // 与课程对应的老师头像
        private String name;  // 与课程对应的老师名字
        /**
         * Gson reads the JSON key "type" into typeX; the field name itself does not appear in the
         * JSON.
         */
        @SerializedName("type")
        private int    typeX;
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }


    /////////////////// implements /////////////////////

    public static void onBindViewHolder(@NonNull BaseItemBean baseItemBean, @NonNull BaseItemViewHolder baseItemViewHolder, @NonNull Context context, int position, final int radius) {

        // Both casts assume the caller pairs this bean with a holder made by this class's
        // onCreateViewHolder. Any other pairing throws ClassCastException here.
        ValueBean       value  = ((ItemLockDemoClassBean) baseItemBean).getValue();
        final ItemViewHolder holder = (ItemViewHolder) baseItemViewHolder;

        // The adapter position is stored on the row view so the click handler can read it back
        // later.
        holder.itemView.setTag(position);

        // Each image is center-cropped to fill its view first, and only then are its corners
        // rounded by radius pixels. The same options are used for the course image and the
        // portrait.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)));
        // This gives a 300 ms cross-fade on load. With cross-fade enabled, the placeholder fades
        // out while the loaded image fades in, rather than being covered at once.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        // Loading straight into an ImageView lets Glide cancel any earlier request for that view,
        // so a recycled row does not show the previous item's image.
        Glide.with(context).load(value.getUrl()).placeholder(R.mipmap.course_place_holder).transition(DrawableTransitionOptions.with(factory)).apply(options).into(holder.courseImage);

        holder.courseTime.setText(value.getSign());
        holder.courseTopic.setText(value.getTopic());

        // The portrait reuses the course placeholder, the rounded crop and the fade.
        Glide.with(context).load(value.getPortrait()).placeholder(R.mipmap.course_place_holder).transition(DrawableTransitionOptions.with(factory)).apply(options).into(holder.teacherImage);

        holder.teacherName.setText(value.getName());

    }

    public static BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemInterface baseItemInterface) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the inflated row layout params that fit the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_demo_class, parent, false);
        return new ItemViewHolder(v, baseItemInterface);
    }

    private static class ItemViewHolder extends BaseItemViewHolder implements View.OnClickListener {
        public ImageView courseImage;
        public ImageView courseLock;
        public TextView  courseTime;
        public TextView  courseTopic;
        public ImageView teacherImage;
        public TextView  teacherName;

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView, baseItemInterface);
            // Child views are looked up once here and reused on every later bind of this holder.
            courseImage = (ImageView) itemView.findViewById(R.id.courseImage);
            courseLock = (ImageView) itemView.findViewById(R.id.courseLock);
            courseTime = (TextView) itemView.findViewById(R.id.courseTime);
            courseTopic = (TextView) itemView.findViewById(R.id.courseTopic);
            teacherImage = (ImageView) itemView.findViewById(R.id.teacherImage);
            teacherName = (TextView) itemView.findViewById(R.id.teacherName);

            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            ((Integer) itemView.getTag()).intValue();
            // demo class is locked: only tell the user
            ToastUtils.showShort(R.string.demo_class_lock);
            // The toast is shown first, then the click is reported to the analytics tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

}
