/*
 * Shows a plain list of strings, one per row, each written unchanged into the text view of the
 * item_outline_right layout.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;

import java.util.List;

public class OutlineRightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public OutlineRightAdapter(List<String> datas   ) {
        super(R.layout.item_outline_right,datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String string) {
        ((TextView)baseViewHolder.getView(R.id.text)).setText(string);
    }

}
