/*
 * Binds ClearCacheFragment.CacheBean items to rows showing an icon, the title with its size, and a
 * clear button. The button is disabled and relabelled when an item is already cleared, and the
 * divider is hidden on the last row. getResources pins the font scale at 2 for the text in these
 * rows.
 */
package com.fendadex.think.mainpage.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.core.utils.SpannableHelper;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

public class ClearCacheListAdapter extends MyRecyclerViewAdapter<ClearCacheFragment.CacheBean> {

    public ClearCacheListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClearCacheViewHolder();
    }

    private class ClearCacheViewHolder extends ViewHolder {
        /**
         * Java runs field initializers after the superclass constructor returns, so these lookups
         * happen once super(R.layout.item_clear_cache) has supplied the row layout.
         */
        private ImageView mIvIcon = findViewById(R.id.iv_icon);
        private TextView mTvSourceMemory = findViewById(R.id.tv_sourceMemory);
        private TextView mTvClear = findViewById(R.id.tv_clear);
        private View mDivider = findViewById(R.id.divider);

        ClearCacheViewHolder() {
            super(R.layout.item_clear_cache);
        }

        @Override
        public void onBindView(int position) {
            ClearCacheFragment.CacheBean item = ClearCacheListAdapter.this.getItem(position);
            mIvIcon.setImageResource(item.imgResId);

            // The row's title, a space and the memory string are joined into one span-built text,
            // with the bold style and blue color applied through SpannableHelper.
            mTvSourceMemory.setText(SpannableHelper.start(item.title).next(" ").next(item.memory).style(Typeface.BOLD).color(ColorUtils.getColor(R.color.text_cache_blue)).build());

            // The cleared flag controls both whether the button can be pressed and which label it
            // shows, so an emptied group cannot be cleared again.
            mTvClear.setEnabled(!item.cleared);
            if (item.cleared) {
                mTvClear.setText(ClearCacheListAdapter.this.getString(R.string.cleared));
            } else {
                mTvClear.setText(ClearCacheListAdapter.this.getString(R.string.clear));
            }

            // The divider is hidden only on the last row, by comparing the position with
            // getItemCount() - 1.
            mDivider.setVisibility(position == ClearCacheListAdapter.this.getItemCount() - 1 ? View.GONE : View.VISIBLE);

        }
    }


    @Override
    protected Resources getResources() {
        Resources res = super.getResources();    // 固定此界面的字体缩放比例，不随系统字体大小变化
        Configuration config = res.getConfiguration();
        // updateConfiguration is only called when the scale is not already 2, so repeated calls
        // return the resources unchanged.
        if (config.fontScale != 2) {          // 根据自己的需求更改
            config.fontScale = 2;   // 根据自己的需求更改
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
