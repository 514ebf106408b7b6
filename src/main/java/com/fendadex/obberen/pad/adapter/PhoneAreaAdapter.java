/*
 * Lists phone country codes under a fixed header row. Whenever data is present, getItemCount adds
 * one row for the header. onCreateViewHolder builds a HeaderViewHolder for type 1 and a country
 * row for type 0, and the country row reads its bean one index back. The country row's view fields
 * are the ones PhoneAreaAdapter$ViewHolder_ViewBinding fills in.
 */
package com.fendadex.obberen.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;

public final class PhoneAreaAdapter extends MyRecyclerViewAdapter<PhoneAreaBean> {


    public PhoneAreaAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a country row, and any other type gets the header.
        if (viewType == 0) {
            return new ViewHolder();
        } else {
            return new HeaderViewHolder();
        }
    }

    // With data present, position 0 is the header (type 1) and all items are shifted by one
    @Override
    public int getItemViewType(int position) {
        if (getData() == null || getData().size() == 0) {
            return 0;
        }
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {

        // An empty or missing list shows no header, so the count is left as the base adapter gives
        // it.
        if (getData() == null || getData().size() == 0) {
            return super.getItemCount();
        } else {
            return super.getItemCount() + 1;
        }

    }

    class HeaderViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        private HeaderViewHolder() {
            super(R.layout.item_phone_area_header);
        }

        /**
         * The header layout is static, so there is nothing to bind.
         */
        @Override
        public void bindItem(int position) {

        }
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.tv_phone_letter)
        TextView mTvPhoneLetter;
        @BindView(R.id.tv_phone_country)
        TextView mTvPhoneCountry;
        @BindView(R.id.tv_phone_areaCode)
        TextView mTvPhoneAreaCode;
        @BindView(R.id.fl_phone_address)
        FrameLayout mFlPhoneAddress;

        private ViewHolder() {
            super(R.layout.item_phone);
        }

        @Override
        public void bindItem(int position) {

            // Shifted by one to skip the header: adapter position 3 shows the bean at index 2.
            PhoneAreaBean bean = getItem(position - 1);

            mTvPhoneCountry.setText(bean.getCountry());
            mTvPhoneAreaCode.setText("+" + bean.getAreaCode());
            mTvPhoneLetter.setText(bean.getFirstLetter());
            // The letter heading shows only on beans flagged first and is removed from layout
            // otherwise.
            mTvPhoneLetter.setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);
            // The selected state is set on the container and on both texts, so each of them can
            // style the chosen country.
            mFlPhoneAddress.setSelected(bean.isSelected());
            mTvPhoneCountry.setSelected(bean.isSelected());
            mTvPhoneAreaCode.setSelected(bean.isSelected());
        }
    }

}
