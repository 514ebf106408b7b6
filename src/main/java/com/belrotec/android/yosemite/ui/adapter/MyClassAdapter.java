/*
 * Paged class list that routes each entry to one of two registered item providers, based on its
 * courseStatus.
 */
package com.belrotec.android.yosemite.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;

import java.util.List;

public class MyClassAdapter extends BaseProviderMultiAdapter<MyClassListBean.ListDTO> implements LoadMoreModule {

    private final int CARD_COMPLITE = 1;
    private final int CARD_NO_COMPLITE = 5;
    public MyClassAdapter() {
        super();
        addItemProvider(new MyClassYCompliteAdapter());
        addItemProvider(new MyClassNCompliteAdapter());
    }


    @Override
    protected int getItemType(List<? extends MyClassListBean.ListDTO> list, int position) {
        // Only courseStatus 6 maps to type 1; every other value, including 0, maps to type 5.
        int type = list.get(position).courseStatus;
        if (type == 6) {
            return CARD_COMPLITE;
        }else {
            return CARD_NO_COMPLITE;
        }
    }
}
