/*
 * Card list with several row kinds: it registers six item providers, and each MainCardListBean is
 * drawn by the provider whose view type equals the value getItemType derives from the bean's
 * typeOut.
 */
package com.belrotec.android.yosemite.ui.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;

import java.util.List;

public class MainLandClassAdapter extends BaseProviderMultiAdapter<MainCardListBean> {

    private final int CARD_COMPLITE = 1;
    private final int CARD_TASK = 2;
    private final int CARD_TEST = 3;
    private final int CARD_GUIDE = 4;
    private final int CARD_NO_COMPLITE = 5;
    private final int CARD_FOOTER = -1;

    public MainLandClassAdapter() {
        super();
        addItemProvider(new NCompliteAdapter());
        addItemProvider(new TaskAdapter());
        addItemProvider(new TestAdapter());
        addItemProvider(new GuideAdapter());
        addItemProvider(new YCompliteAdapter());
        addItemProvider(new FooterAdapter());
    }


    @Override
    protected int getItemType(List<? extends MainCardListBean> list, int position) {
        // typeOut values 1 to 5 and -1 pass through unchanged as view types; any other value, e.g.
        // 7, also returns -1 and is drawn by the footer provider.
        int type = list.get(position).typeOut;
        if (type == 1) {
            return CARD_COMPLITE;
        } else if (type == 2) {
            return CARD_TASK;
        } else if (type == 3) {
            return CARD_TEST;
        } else if (type == 5) {
            return CARD_NO_COMPLITE;
        } else if (type == 4) {
            return CARD_GUIDE;
        } else if (type == -1) {
            return CARD_FOOTER;
        }
        return -1;

    }
}
