/*
 * Binds a trial-course offer row that shows either a video with a cover image or a still picture,
 * chosen by the value's own type field. onBindViewHolder resets video and image visibility on
 * every bind. For type 0 it routes the video URL through the app's proxy and shows a play button;
 * for any other type it loads url as the picture. The holder wires clicks so that the play button
 * starts the video in place, while the get button and the rest of the row call onGetDemoCourse.
 * Media player listeners hide the cover once the first frame renders and then keep the video
 * looping.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.IKeep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemGetDemoClassBean extends BaseItemBean {
    /**
     * Filled by Gson from the JSON "value" object; it has its own "type" key, separate from the
     * row's type code.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static BaseItemBean.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemBean.BaseItemInterface baseItemInterface) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_demo_class, parent, false);
        return new ItemViewHolder(view,baseItemInterface);
    }

    public static void onBindViewHolder(@NonNull BaseItemBean itemData, @NonNull BaseItemBean.BaseItemViewHolder holder, @NonNull Context context, int position, int cornerRadius) {
        // The cast assumes itemData came from the type 0 branch of the deserializer; any other
        // item class throws ClassCastException.
        ValueBean data = ((ItemGetDemoClassBean)itemData).getValue();
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Must be reset on every bind, because holders are reused for other positions and onClick
        // reads this tag.
        viewHolder.itemView.setTag(position);

        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)));

        // With cross-fade enabled, the placeholder fades out while the loaded image fades in over
        // 300 ms.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        viewHolder.courseTitle.setText(data.getTitle());
        viewHolder.courseTime.setText(data.getSign());
        viewHolder.courseTips.setText(data.getDesc());
        // A reused holder may still be showing an earlier row's video; hiding the video and
        // showing the image here starts every bind from the cover state.
        viewHolder.courseVideo.setVisibility(View.INVISIBLE);
        viewHolder.courseImage.setVisibility(View.VISIBLE);
        // Type 0 is a video item: cover holds the still image and url holds the video. Any other
        // type treats url as the picture itself.
        if (data.getTypeX() == 0){
            // The video path is the proxy's URL for data.getUrl(), not the raw URL.
            String proxyUrl = BelrotecAppManager.getInstance().getProxy().getProxyUrl(data.getUrl());
            viewHolder.courseVideo.setVideoPath(proxyUrl);
            Glide
                    .with(context)
                    .load(data.getCover())
                    .placeholder(R.mipmap.course_place_holder)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(viewHolder.courseImage);
            viewHolder.btnPlay.setVisibility(View.VISIBLE);
        }else{
            Glide
                    .with(context)
                    .load(data.getUrl())
                    .placeholder(R.mipmap.course_place_holder)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(viewHolder.courseImage);
            // INVISIBLE rather than GONE keeps the play button's space in the layout.
            viewHolder.btnPlay.setVisibility(View.INVISIBLE);
        }
        // Both strings need at least one character: substring(1) drops the first one, so a value
        // like x99 shows as 99. An empty string throws StringIndexOutOfBoundsException and null
        // throws NullPointerException.
        viewHolder.discount.setText(data.getDiscount().substring(1));
        viewHolder.price.setText(data.getPrice().substring(1));
    }

    private static class ItemViewHolder extends BaseItemBean.BaseItemViewHolder implements View.OnClickListener {
        public TextView courseTitle;
        public TextView courseTime;
        public TextView courseTips;
        public ImageView courseImage;
        public VideoView courseVideo;
        public ImageView btnPlay;
        public TextView discount;
        public TextView price;
        public Button btnGet;

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView,baseItemInterface);
            courseTitle = itemView.findViewById(R.id.courseTitle);
            courseTime = itemView.findViewById(R.id.courseTime);
            courseTips = itemView.findViewById(R.id.courseTips);
            courseImage = itemView.findViewById(R.id.courseImage);
            courseVideo = itemView.findViewById(R.id.courseVideo);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            discount = itemView.findViewById(R.id.discount);
            price = itemView.findViewById(R.id.price);
            btnGet = itemView.findViewById(R.id.btnGet);

            // The price is drawn with a line through it.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // All three click targets share onClick, which tells them apart by identity.
            btnPlay.setOnClickListener(this);
            btnGet.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // Set once per holder; the info listener is attached only after the player is
            // prepared, because it belongs to that MediaPlayer.
            courseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The cover stays visible until the first video frame is drawn, so no
                            // blank video area shows while loading.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                                courseImage.setVisibility(View.INVISIBLE);
                            }
                            // Returning true marks every info event as handled.
                            return true;
                        }
                    });
                }
            });
            // After the first play ends, the player restarts and is set to loop, so later plays
            // repeat without reaching this listener again.
            courseVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Read for every click, even though the play branch does not use it.
            int position = (int)itemView.getTag();
            // Play tapped: the button hides and the video view appears, but the cover stays over
            // it until rendering starts.
            if (v == btnPlay){
                btnPlay.setVisibility(View.INVISIBLE);
                courseVideo.setVisibility(View.VISIBLE);
                courseVideo.start();
            }else if (v == btnGet || v == itemView){
                if (baseItemInterface != null){
                    baseItemInterface.onGetDemoCourse(position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public static class ValueBean implements IKeep{
        private String cover;
        private String desc;
        /**
         * Named typeX so it is not confused with the row's own type code; onBindViewHolder treats
         * 0 as a video item.
         */
        @SerializedName("type")
        private int typeX;
        private String discount;
        private String price;
        private String redirect;
        private String sign;
        private String title;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getSign() {
            return sign;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeX() {
            return typeX;
        }

        public String getUrl() {
            return url;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
