/*
 * A recycler adapter showing SelectClassBean titles and their selected state, using
 * item_select_class_phone unless AndroidUtils.checkIsTable() returns true.
 */
package com.fendadex.think.mainpage.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.R;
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
    private TextView mTextView;

    public SViewHolder() {
      super(AndroidUtils.checkIsTable() ? R.layout.item_select_class : R.layout.item_select_class_phone);
      mTextView = (TextView) this.findViewById(R.id.tv_root);
    }
    @Override
    public void onBindView(int position) {
      // Position 3 is made invisible but keeps its space, and getItem is never called for it;
      // other positions set VISIBLE again because holders are reused and may have been hidden
      // before.
      if (position == 3) {
        itemView.setVisibility(View.INVISIBLE);
      } else {
        itemView.setVisibility(View.VISIBLE);
        SelectClassBean item = getItem(position);
        mTextView.setText(item.getTitle());
        // Sets the selected state on the TextView, so its layout can style the chosen item.
        mTextView.setSelected(item.isSelected());
      }
    }
  }
}
