/*
 * Shows a closable promotion banner row. Gson fills ValueBean with an id, an image URL and a
 * redirect, and the static methods create and bind the row for a RecyclerView adapter. Binding
 * loads the image as a bitmap into a custom target, which sizes the image view to the row's width
 * and the bitmap's aspect ratio. Tapping the row asks the holder's callback to open the promotion.
 * Tapping the close button collapses the row and records its id in a static hide list, which every
 * later bind checks, so a closed banner stays collapsed while the class stays loaded.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.IKeep;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ItemPromoteBean extends BaseItemBean {

    private ValueBean value;

    public static class ValueBean implements IKeep {

        private String id;
        private String url;  // 图片地址
        private String redirect;  // 跳转的地址

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        ValueBean        value  = ((ItemPromoteBean) baseItemBean).getValue();
        final ItemViewHolder holder = (ItemViewHolder) baseItemViewHolder;

        holder.itemView.setTag(position);
        // The close button carries the bound item's id, so onClick hides the banner currently
        // shown even after the holder has been reused.
        holder.btnClose.setTag(value.getId());

        RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)));

        // The bitmap goes to a custom target, not straight into the ImageView, so Glide does not
        // cancel the previous request by itself. Clearing the target kept from the last bind stops
        // an old bitmap from landing in a reused row.
        Glide.with(context).clear(holder.promoteTarget);
        holder.promoteTarget = Glide.with(context).asBitmap().load(value.getUrl()).placeholder(R.mipmap.wechat).apply(options).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams layoutParams = holder.promoteImage.getLayoutParams();
                layoutParams.width = holder.itemView.getWidth();
                // The height keeps the bitmap's aspect ratio at the row's width, in integer
                // pixels. For example, a row 1080 wide and a 750x300 bitmap give 1080*300/750 =
                // 432.
                int h = holder.itemView.getWidth() * resource.getHeight() / resource.getWidth();
                layoutParams.height = h;
                holder.promoteImage.setImageBitmap(resource);
            }
        });

        // indexOf returns -1 when the id was never closed. Both branches run on every bind because
        // a recycled holder may still be collapsed from another banner.
        if (-1 == ItemViewHolder.hideList.indexOf(value.getId())) {
            // show
            holder.setVisibility(true);
        } else {
            // hide
            holder.setVisibility(false);
        }

    }

    public static BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, BaseItemInterface baseItemInterface) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promote, parent, false);
        return new ItemViewHolder(v, baseItemInterface);
    }

    private static class ItemViewHolder extends BaseItemViewHolder implements View.OnClickListener {

        /**
         * This list is static, so all promote rows share its closed ids. Ids are only ever added:
         * once per close tap, never removed.
         */
        private static List<String> hideList = new ArrayList<>();

        public ImageView promoteImage;
        public ImageView btnClose;
        /**
         * Holds the latest bitmap request for this holder, so the next bind can clear it.
         */
        private SimpleTarget<Bitmap> promoteTarget;

        public ItemViewHolder(@NonNull View itemView, BaseItemInterface baseItemInterface) {
            super(itemView, baseItemInterface);

            promoteImage = (ImageView) itemView.findViewById(R.id.promoteImage);
            btnClose = (ImageView) itemView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // This is the position saved on the row at bind time.
            int index = (Integer) itemView.getTag();

            if (view == itemView) {
                // open promote
                if (baseItemInterface != null) {
                    // A row tap does nothing beyond tracking when no callback was given.
                    baseItemInterface.onOpenPromote(index);
                }
            } else if (view == btnClose) {
                // close promote
                // hide promote

                String id = (String) btnClose.getTag();

                setVisibility(false);
                // Recording the id keeps this banner collapsed on every later bind.
                hideList.add(id);

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void setVisibility(boolean show) {
            // The height is changed as well as the visibility, so a hidden row takes no space.
            // Showing the row restores WRAP_CONTENT, which lets the row size to its image again.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (show) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                lp.height = 0;
                itemView.setVisibility(View.GONE);
            }
            // The changed params are set back on the view so the new height takes effect in the
            // next layout.
            itemView.setLayoutParams(lp);
        }

    }

}
