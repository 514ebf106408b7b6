/*
 * Shows CardCollectData items in a list, using one item layout for every row. Each bind loads a
 * cover image with rounded corners and a title image through Glide, and sets the card name as
 * text. The card type, from 1 to 5, picks a matching text colour and background drawable. Any
 * other type leaves the colour and background the view already had, which for a recycled row is
 * whatever its previous item set.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.CardCollectData;

public class CardCollectAdapter extends MyRecyclerViewAdapter<CardCollectData> {

    public CardCollectAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row gets the same holder,
        // which passes item_card_collect to the base holder.
        return new ViewHolder();
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivCard;
        private ImageView ivTitle;
        private TextView tvDesc;

        public ViewHolder() {
            super(R.layout.item_card_collect);
        }

        @Override
        public void onBindView(int position) {
            // The views are looked up again on every bind instead of once when the holder is
            // created.
            ivCard = (ImageView) findViewById(R.id.iv_card);
            ivTitle = (ImageView) findViewById(R.id.iv_title);
            tvDesc = (TextView) findViewById(R.id.tv_desc);
            llItem = (LinearLayout) findViewById(R.id.ll_item);
            CardCollectData cardCollectData = getItem(position);
            tvDesc.setText(cardCollectData.getCardName());
            // The cover is drawn with GlideRoundTransform, while the title image below is loaded
            // without any transform.
            Glide.with(getContext())
                    .load(cardCollectData.getCoverUrl())
                    .transform(new GlideRoundTransform(6))
                    .into(ivCard);

            Glide.with(getContext())
                    .load(cardCollectData.getBaseNameUrl())
                    .into(ivTitle);

            // For example, type 3 gives text colour color_45597A on bg_anli_small. A type such as
            // 0 or 6 matches no case and changes nothing.
            switch (cardCollectData.getCardType()) {
                case 1:
                    tvDesc.setTextColor(getColor(R.color.color_B56A00));
                    llItem.setBackground(getDrawable(R.drawable.bg_sucai_small));
                    break;
                case 2:
                    tvDesc.setTextColor(getColor(R.color.color_99513A));
                    llItem.setBackground(getDrawable(R.drawable.bg_celue_small));
                    break;
                case 3:
                    tvDesc.setTextColor(getColor(R.color.color_45597A));
                    llItem.setBackground(getDrawable(R.drawable.bg_anli_small));
                    break;
                case 4:
                    tvDesc.setTextColor(getColor(R.color.color_604975));
                    llItem.setBackground(getDrawable(R.drawable.bg_zhishi_small));
                    break;
                case 5:
                    tvDesc.setTextColor(getColor(R.color.color_385F61));
                    llItem.setBackground(getDrawable(R.drawable.bg_gongju_small));
                    break;
            }
        }
    }
}
