package com.i61.base.widget.adapters;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.uiframework.R;

/**
 * 地址选择弹窗的标题栏(标题和关闭按钮)
 */
public class AddressHeaderAdapter extends BaseAdapter {
    private View.OnClickListener onClickListener;

    public AddressHeaderAdapter(Context context, BaseLayoutHelper helper) {
        super(context, helper);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemId() {
        return R.layout.item_address_picker_header;
    }

    @Override
    public void viewBindData(VH holder, int position) {
        holder.getView(R.id.btn_close).setOnClickListener(onClickListener);
    }
}
