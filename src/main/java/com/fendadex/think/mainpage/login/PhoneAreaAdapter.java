/*
 * Adapter for the area code list that puts one static header row above the data whenever the list
 * is non-empty, so each adapter position is the data index plus one. Item rows show the country,
 * the code with a plus sign, an optional letter label and the selected state.
 */
package com.fendadex.think.mainpage.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;

public final class PhoneAreaAdapter extends MyRecyclerViewAdapter<PhoneAreaBean> {
    public PhoneAreaAdapter(@NonNull Context context) {

        super(context);
    }


    @Override
    public int getItemCount() {
        // The extra row is the header, and with no data no header is counted.
        if (getData() == null || getData().size() == 0)
            return super.getItemCount();

        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getData() == null || getData().size() == 0)
            return 0;
        // Type 1 marks the header at position 0 and type 0 every data row; onCreateViewHolder maps
        // these types back to holders.
        return position == 0 ? 1 : 0;
    }


    @NonNull
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return viewType == 0 ? new ViewHolder() : new HeadViewHolder();

    }


    final class HeadViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        private HeadViewHolder() {
            super(R.layout.item_phone_area_header);
        }

        @Override
        public void onBindView(int position) {

        }
    }

    final class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        TextView mTvPhoneLetter;
        TextView mTvPhoneCountry;
        TextView mTvPhoneAreaCode;
        FrameLayout mFlPhoneAddress;

        private ViewHolder() {
            super(R.layout.item_phone);
        }

        @Override
        public void onBindView(int position) {
            mTvPhoneLetter = findViewById(R.id.tv_phone_letter);
            mTvPhoneCountry = findViewById(R.id.tv_phone_country);
            mTvPhoneAreaCode = findViewById(R.id.tv_phone_areaCode);
            mFlPhoneAddress = findViewById(R.id.fl_phone_address);

            // position 0 is the header row
            PhoneAreaBean phoneAreaBean = getItem(position - 1);

            mTvPhoneCountry.setText(phoneAreaBean.getCountry());
            // The area code is shown with a plus sign, e.g. 86 becomes "+86".
            mTvPhoneAreaCode.setText("+" + phoneAreaBean.getAreaCode());
            mTvPhoneLetter.setText(phoneAreaBean.getFirstLetter());
            // The letter label shows only on a bean flagged first in its letter group, e.g. on the
            // first A entry but not on the next one.
            mTvPhoneLetter.setVisibility(phoneAreaBean.isFirst() ? View.VISIBLE : View.GONE);

            // The same selected flag goes to the frame and both texts so they change state
            // together.
            mFlPhoneAddress.setSelected(phoneAreaBean.isSelected());
            mTvPhoneCountry.setSelected(phoneAreaBean.isSelected());
            mTvPhoneAreaCode.setSelected(phoneAreaBean.isSelected());

        }
    }
}
