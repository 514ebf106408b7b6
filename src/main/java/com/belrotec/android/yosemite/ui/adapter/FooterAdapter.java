/*
 * Item provider for footer rows: it claims view type -1, inflates main_footer_view and binds
 * nothing, so the row shows the layout as inflated; MainLandClassAdapter returns -1 for footer and
 * unknown cards.
 */
package com.belrotec.android.yosemite.ui.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;

public class FooterAdapter extends BaseItemProvider<MainCardListBean> {
    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_footer_view;
    }

    @Override
    public void convert(BaseViewHolder helper, MainCardListBean data) {

    }
}
