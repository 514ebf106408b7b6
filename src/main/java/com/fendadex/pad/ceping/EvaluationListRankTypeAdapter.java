/*
 * Shows a horizontal row of rank types from a Gson JsonArray, one fixed-width button per object,
 * with the selected index highlighted. setData swaps in a new array and redraws. A click on a
 * row's button records that row's index, redraws every row to move the highlight, and passes the
 * object's "id" to the fragment's onTypeSelected.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.util.DensityUtils;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.widget.GradientRoundLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationListRankTypeAdapter extends RecyclerView.Adapter<EvaluationListRankTypeAdapter.ViewHolder> {

    private CepingDetailFragment fragment;
    private int itemWidth = 0;
    private JsonArray items;
    /**
     * Index of the highlighted row. It starts at 0 and setData does not reset it, so a new array
     * keeps the highlight at the same index.
     */
    private int selectedPosition = 0;

    public EvaluationListRankTypeAdapter(CepingDetailFragment fragment) {
        this.fragment = fragment;
        // Width for 182 dp is computed once from the fragment's context, so the fragment needs a
        // context when the adapter is built.
        itemWidth = DensityUtils.dpToPx(fragment.getContext(), 180f + 2f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_layout_evaluation_rank_item, viewGroup, false);
        rowView.getLayoutParams().width = itemWidth;
        // Side padding is one fifteenth of the width, using integer division: a 364 px row gets 24
        // px on each side.
        rowView.setPadding(itemWidth/15,0,itemWidth/15,0);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationListRankTypeAdapter.ViewHolder viewHolder, final int pos) {
        // Expects every array element to be a JsonObject; any other element makes getAsJsonObject
        // throw.
        final JsonObject item = items.get(pos).getAsJsonObject();
        String name = JsonUtils.getString(item, "name");
        viewHolder.typeName.setText(name);
        if (selectedPosition == pos) {
            viewHolder.typeName.setTextColor(com.hjq.library.R.color.white);
            viewHolder.itemBorad.setColorBackground(R.color.colorAssistFont);
            viewHolder.itemBnt.setColorBackground(R.color.colorAssistFont);
        } else {
            viewHolder.typeName.setTextColor(R.color.colorAssistHeadBackground);
            viewHolder.itemBorad.setColorBackground(R.color.colorAssistHeadBackground);
            viewHolder.itemBnt.setColorBackground(R.color.colorAssistWindowCheckBar);
        }
        // A new listener is set on every bind, so its captured pos and item always match the row
        // currently shown.
        viewHolder.itemBnt.setThrottledClickListener(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = pos;
                // A full refresh is used because both the old and the new highlighted rows must be
                // rebound.
                notifyDataSetChanged();
                fragment.onTypeSelected(JsonUtils.getInt(item,"id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setData is called, the list is empty.
        return items == null ? 0 : items.size();
    }

    public void setData(JsonArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_item_board)
        GradientRoundLayout itemBorad;
        @BindView(R.id.type_item_bnt)
        GradientRoundLayout itemBnt;
        @BindView(R.id.type_name)
        DesignText typeName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
