/*
 * Shows a content row with an image, a title and a description. Gson fills ValueBean with those
 * values plus a redirect and a type, and the static methods create and bind the row for a
 * RecyclerView adapter. onCreateViewHolder inflates the row and caches its views; onBindViewHolder
 * loads the image with a rounded crop and a fade-in, then sets both texts. A tap on the row passes
 * the position saved at bind time to the holder's onOpenWechat callback, if one was given, and
 * then reports the click to the analytics tracker.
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
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.annotations.SerializedName;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.IKeep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemWechatBean extends BaseItemBean {

    /**
     * Row payload. It must be non-null before binding, because onBindViewHolder reads its getters
     * without a check.
     */
    private ValueBean value;

    public static class ValueBean implements IKeep {

        private String url;  // 图片地址
        private String title;  // 内容标题
        private String desc;  // 内容描述
        private String redirect;  // 跳转的地址
        /**
         * Gson reads the JSON key "type" into typeX.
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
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

        // Both casts assume this bean is paired with a holder made by this class's
        // onCreateViewHolder; any other pairing throws ClassCastException.
        ValueBean          value  = ((ItemWechatBean) baseItemBean).getValue();
        final ItemViewHolder holder = (ItemViewHolder) baseItemViewHolder;

        // The position is saved on the row view so onClick can hand it to the callback.
        holder.itemView.setTag(position);

        // The image is center-cropped to fill the view first, and then its corners are rounded by
        // radius pixels.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)));
        // This gives a 300 ms cross-fade, in which the placeholder fades out while the loaded
        // image fades in.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        // Loading into the ImageView lets Glide cancel the request from this view's previous bind,
        // so a recycled row does not receive an old image.
        Glide.with(context).load(value.getUrl()).placeholder(R.mipmap.wechat).transition(DrawableTransitionOptions.with(factory)).apply(options).into(holder.wechatImage);

        holder.wechatTitle.setText(value.getTitle());
        holder.wechatDesc.setText(value.getDesc());

    }

    public static BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemInterface baseItemInterface) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // fitting layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat, parent, false);
        return new ItemViewHolder(v, baseItemInterface);
    }

    private static class ItemViewHolder extends BaseItemViewHolder implements View.OnClickListener {

        public ImageView wechatImage;
        public TextView  wechatTitle;
        public TextView  wechatDesc;

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView, baseItemInterface);
            // The three views are looked up once here and reused on every bind.
            wechatImage = (ImageView) itemView.findViewById(R.id.wechatImage);
            wechatTitle = (TextView) itemView.findViewById(R.id.wechatTitle);
            wechatDesc = (TextView) itemView.findViewById(R.id.wechatDesc);

            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The tag holds the position from the last bind, so it reflects the row's place at
            // that time.
            int index = (Integer) itemView.getTag();
            // With no callback, a tap is only tracked and opens nothing.
            if (baseItemInterface != null) {
                baseItemInterface.onOpenWechat(index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

}
