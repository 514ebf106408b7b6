/*
 * Shows class choices as rows of text, using the same SViewHolder for every view type, and each
 * row displays its bean's title.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.SelectClassBean;

public class SelectClassAdapter extends MyRecyclerViewAdapter<SelectClassBean> {


    public SelectClassAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SViewHolder();
    }

    public class SViewHolder extends ViewHolder {

        private TextView titleView;

        public SViewHolder() {
            super(R.layout.item_select_class);
            // The title view is looked up once when the holder is created, so binding only has to
            // set the text.
            titleView = (TextView) findViewById(R.id.tv_root);
        }
        
        @Override
        public void onBindView(int position) {
            // Reads the bean for this adapter position with no offset, since this list has no
            // header row.
            SelectClassBean bean = getItem(position);
            titleView.setText(bean.getTitle());
        }
    }
}
