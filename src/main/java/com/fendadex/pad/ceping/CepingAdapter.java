/*
 * Fills a row from a Gson JsonArray, drawing each item as an image plus an action button sized so
 * about 3.2 items span the screen. CepingFragment supplies items through setItems, which redraws
 * every row. Tapping the image opens a name and description dialog through the fragment, and the
 * button hands the item's JSON to fragment.openItemWork. Items are staggered by position modulo 3.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.AppContext;
import com.fendadex.util.ActivityStack;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

public class CepingAdapter extends RecyclerView.Adapter {

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ceping_item)
        FrameLayout cepingItem;

        @BindView(R.id.image_layout)
        KlzzConstraintLayout imageLayout;

        @BindView(R.id.single_img)
        ImageView singleImage;

        @BindView(R.id.bt_action)
        DesignButton btAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private CepingFragment fragment;
    /**
     * Null until setItems runs; getItemCount reports 0 meanwhile, so no binding happens without
     * items.
     */
    private JsonArray items;

    /**
     * Set once in the constructor from the current activity's screen width, which needs
     * ActivityStack to hold an activity then; e.g. a width of 1280 gives (int)(1280 / 3.2f) = 400.
     * Later width changes are not picked up.
     */
    private int itemWidth = 0;

    public CepingAdapter(CepingFragment fragment) {
        this.fragment = fragment;
        itemWidth = (int) (DisplayUtils.getScreenWidth(ActivityStack.getInstance().currentActivity()) / 3.2f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_layout_ceping_item_new, parent, false);
        // Overrides the inflated width and pads a tenth of it on each side, so a 400-wide item
        // gets 40 on the left and right.
        view.getLayoutParams().width = itemWidth;
        view.setPadding(itemWidth / 10, 0, itemWidth / 10, 0);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holdr = (ViewHolder) holder;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holdr.cepingItem.getLayoutParams();
        // Positions 0, 3 and 6 center, 1, 4 and 7 sit at the bottom, and 2, 5 and 8 sit at the
        // top, a repeating zigzag of three.
        int curPosition = position % 3;
        if (curPosition == 0) {
            params.gravity = Gravity.CENTER;
        } else if (curPosition == 1) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.TOP;
        }

        // Every entry must be a JsonObject. The name and desc values are captured for the dialog,
        // and Glide loads imgUrl with the application context, so the load is tied to the app
        // rather than to the fragment.
        JsonObject dataJson = items.get(position).getAsJsonObject();
        final String name = JsonUtils.getString(dataJson, "name");
        final String desc = JsonUtils.getString(dataJson, "desc");
        String filePath = JsonUtils.getString(dataJson, "imgUrl");
        Glide.with(AppContext.getContext())
                .load(filePath)
                .into(holdr.singleImage);

        // Listeners are set again on every bind so a recycled holder acts on its current item.
        holdr.imageLayout.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemDialog(name, desc);
            }
        });

        holdr.btAction.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openItemWork(dataJson);
            }
        });
    }

    /**
     * The initializer lets outside taps and the close button dismiss the dialog, then fills
     * title_design_text and item_desc_text, which must exist in the dialog layout.
     */
    private void showItemDialog(final String name, final String desc) {
        fragment.showCommonDialog(462, 332, R.layout.dialog_layout_ceping_item_type, new CommonDialog.DialogInitializer() {
            @Override
            public void onInit(final CommonDialog dialog) {
                dialog.getDialog().setCanceledOutside(true);
                dialog.showCloseButton(true, new View.OnClickListener() {
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.getContentLayout().setColorBackground(R.color.colorCepingDialogGround);
                DesignText text = (DesignText) dialog.findView(R.id.title_design_text);
                DesignText Desctext = (DesignText) dialog.findView(R.id.item_desc_text);
                text.setText(name);
                Desctext.setText(desc);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(JsonArray items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
