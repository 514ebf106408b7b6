/*
 * Shows a list of country names with their dialing codes, grouped under first-letter headers. Each
 * row is a ViewHolder inflated from item_phone, and onBindViewHolder fills it from the CountryCode
 * at that position. It compares the row's letter with the previous item to decide whether the
 * header shows. Headers group correctly only when items that share a first letter sit next to each
 * other.
 */
package com.fendadex.pad;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.library.common.BaseRecyclerAdapter;
import com.fendadex.obberen.pad.R;

/**
 * 国家代码和区号适配器
 */
public final class PhoneAdapter extends BaseRecyclerAdapter<PhoneAdapter.CountryCode> {

    public PhoneAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_phone);
    }

    final class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_phone_letter)
        TextView mLetterView;
        @BindView(R.id.tv_phone_country)
        TextView mCountryView;
        @BindView(R.id.tv_phone_areaCode)
        TextView mAreaCodeView;

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneAdapter.ViewHolder holder, int position) {
        CountryCode countryCode = getItem(position);
        holder.mCountryView.setText(countryCode.getCountry());
        // A plus sign is prepended, so a stored code of 86 is shown as +86.
        holder.mAreaCodeView.setText("+" + countryCode.getAreaCode());
        holder.mLetterView.setText(countryCode.getFirstLetter());

        // 同一首字母的分组只在第一项显示字母
        if (position == 0 || !countryCode.getFirstLetter().equals(getItem(position-1).getFirstLetter())){
            holder.mLetterView.setVisibility(View.VISIBLE);
        } else {
            holder.mLetterView.setVisibility(View.GONE);
        }
    }

    public static class CountryCode{
        private String country;
        private String firstLetter;
        private String areaCode;

        /**
         * The parameter order is country, areaCode, firstLetter, which differs from the field
         * order, so callers must pass the code second.
         */
        public CountryCode(String country,String areaCode,String firstLetter) {
            this.country = country;
            this.areaCode = areaCode;
            this.firstLetter = firstLetter;
        }

        public String getCountry() {
            return country;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

    }
}
