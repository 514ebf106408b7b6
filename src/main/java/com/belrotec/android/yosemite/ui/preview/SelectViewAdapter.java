/*
 * Shows review items in a RecyclerView, one row per ReviewItemWrapper, each with a type icon, a
 * numbered type label, a star count and a selection frame. setReviewList swaps in the whole list
 * and redraws it. onCreateViewHolder inflates a row after AutoSize adjusts density, and
 * onBindViewHolder passes the wrapper and a 1-based number to ItemHolder.setUpUI. The type code, 1
 * to 4, picks the icon and label, while the wrapper's done and selected flags pick the icon
 * variant, score visibility and opacity. Tapping a row's icon reports its position to the
 * SelectViewListener, if one is set.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.review.ReviewItemWrapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class SelectViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setReviewList is called. setReviewList stores
     * the caller's list reference itself, not a copy.
     */
    private List<ReviewItemWrapper> reviewList = new LinkedList<>();
    private Context baseContext;
    /**
     * May stay null, in which case an icon tap is only passed to click tracking.
     */
    private SelectViewListener listener;

    /**
     * Looks up the row's views once in the constructor and fills them from a wrapper. setUpUI is
     * the entry point and calls updateUI before setting the label.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconImageView;
        private FrameLayout scoreLayout;
        private TextView scoreTextView;
        private ImageView starImageView;
        private TextView typeTextView;
        private FrameLayout selectLayout;
        private ConstraintLayout coverLayout;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.icon_image);
            scoreLayout = itemView.findViewById(R.id.score_layout);
            scoreTextView = itemView.findViewById(R.id.score_text);
            starImageView = itemView.findViewById(R.id.star_imageview);
            typeTextView = itemView.findViewById(R.id.type_text);
            selectLayout = itemView.findViewById(R.id.select_layout);
            coverLayout = itemView.findViewById(R.id.cover_layout);
        }

        /**
         * Each type code has two icons: done picks the plain one, otherwise the "select" variant
         * is shown. For a type outside 1 to 4 the image is not changed.
         */
        private void setUpIconImageView(ReviewItemWrapper itemWrapper){
            int questionType = itemWrapper.item.getType();
            switch (questionType){
                case 1:
                    if (itemWrapper.done){
                        iconImageView.setImageResource(R.mipmap.review_icon_fr);
                    } else {
                        iconImageView.setImageResource(R.mipmap.review_icon_frselect);
                    }
                    break;
                case 2:
                    if (itemWrapper.done){
                        iconImageView.setImageResource(R.mipmap.review_icon_ch);
                    } else {
                        iconImageView.setImageResource(R.mipmap.review_icon_chselect);
                    }
                    break;
                case 3:
                    if (itemWrapper.done){
                        iconImageView.setImageResource(R.mipmap.review_icon_ms);
                    } else {
                        iconImageView.setImageResource(R.mipmap.review_icon_msselect);
                    }
                    break;
                case 4:
                    if (itemWrapper.done){
                        iconImageView.setImageResource(R.mipmap.review_icon_rp);
                    } else {
                        iconImageView.setImageResource(R.mipmap.review_icon_rpselect);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * INVISIBLE, unlike GONE, keeps the frame's space, so a row keeps its layout when the
         * selection changes. Unselected rows are drawn at half opacity.
         */
        private void setUpSelectState(ReviewItemWrapper itemWrapper){
            float alpha;
            if (itemWrapper.selected) {
                alpha = 1.0f;
                selectLayout.setVisibility(View.VISIBLE);
            } else {
                alpha = 0.5f;
                selectLayout.setVisibility(View.INVISIBLE);
            }
            iconImageView.setAlpha(alpha);
            starImageView.setAlpha(alpha);
            scoreTextView.setAlpha(alpha);
            typeTextView.setAlpha(alpha);
        }

        /**
         * position is already 1-based, so adapter position 0 is labelled "1." before the type
         * text. A type outside 1 to 4 leaves the label text unchanged.
         */
        private void setUpUI(ReviewItemWrapper itemWrapper, int position) {
            updateUI(itemWrapper);
            int questionType = itemWrapper.item.getType();
            switch (questionType){
                case 1:
                    typeTextView.setText(String.format((position) + ".跟读题"));
                    break;
                case 2:
                    typeTextView.setText(String.format((position) + ".选择"));
                    break;
                case 3:
                    typeTextView.setText(String.format((position) + ".填空题"));
                    break;
                case 4:
                    typeTextView.setText(String.format((position) + "" +
                            ".role play"));
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows "x" followed by the star count, so 3 stars shows "x3". The score area is visible
         * only when done. answerDetail and its content are used without a null check, so every
         * wrapper must carry them.
         */
        private void updateUI(ReviewItemWrapper itemWrapper){
            scoreTextView.setText(String.format("x" + itemWrapper.answerDetail.getContent().getStars()));
            if (itemWrapper.done){
                scoreLayout.setVisibility(View.VISIBLE);
            } else {
                scoreLayout.setVisibility(View.INVISIBLE);
            }
            setUpSelectState(itemWrapper);
            setUpIconImageView(itemWrapper);
        }
    }

    public SelectViewAdapter(Context context){
        this.baseContext = context;
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ItemHolder.
        ReviewItemWrapper itemWrapper = reviewList.get(position);
        ItemHolder itemHolder = (ItemHolder)holder;
        itemHolder.setUpUI(itemWrapper, position + 1);
        // Each bind sets a new listener on the icon, replacing the one from the row's previous
        // item. It reports the 0-based position captured at bind time, while the label shows
        // position + 1.
        itemHolder.iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener!=null) listener.itemSelected(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Applies AutoSize density to the global resources before inflating, so the row's
        // dimensions are scaled.
        AutoSizeCompat.autoConvertDensityOfGlobal((baseContext).getResources());
        View itemView = LayoutInflater.from(baseContext).
                inflate(R.layout.mereview_selectviewholder, parent, false);
        return new ItemHolder(itemView);
    }

    public void setListener(SelectViewListener listener) {
        this.listener = listener;
    }

    /**
     * Calls notifyDataSetChanged, which rebinds every visible row rather than only the items that
     * changed.
     */
    public void setReviewList(List<ReviewItemWrapper> reviewList) {
        this.reviewList = reviewList;
        notifyDataSetChanged();
    }

    /**
     * Receives the 0-based adapter position of the tapped icon.
     */
    public interface SelectViewListener {
        public void itemSelected(int position);
    }
}
