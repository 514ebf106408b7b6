/*
 * Shows a list of selectable entries as plain text rows, each showing the entry's select string.
 * Clicks are handled by whatever item listener is registered on the adapter.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

public class ListSelectAdapter extends MyRecyclerViewAdapter<MyRecyclerViewAdapter.Data> {

    public ListSelectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListSelectViewHolder();
    }

    public class ListSelectViewHolder extends ViewHolder {

        public ListSelectViewHolder() {
            super(R.layout.item_list_select);
        }

        @Override
        public void onBindView(int position) {
            // Looked up on every bind rather than cached in the holder.
            TextView tvText = getItemView().findViewById(R.id.tv_text);
            Data data = getItem(position);
            tvText.setText(data.getSelectString());
        }
    }
}
