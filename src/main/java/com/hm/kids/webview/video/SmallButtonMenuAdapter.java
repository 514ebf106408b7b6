/*
 * Drives a RecyclerView row of label buttons, one per ButtonMenuModel, with one selected entry
 * tracked by index. A tap notifies the click listener first, then tries to select the row; locked
 * entries refuse selection, so only unlocked rows move the highlight or raise the select listener.
 */
package com.hm.kids.webview.video;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SmallButtonMenuAdapter extends RecyclerView.Adapter<SmallButtonMenuAdapter.ViewHolder> {
  private Context mContext;
  private List<ButtonMenuModel> mViewDataList;
  private OnItemClickListener mOnItemClickListener;
  private OnItemSelectListener mOnItemSelectListener;
  /**
   * Index into mViewDataList; it starts at 0, so the first row is drawn as selected before any
   * tap, and updateData does not reset it.
   */
  private int mSelectPosition;

  SmallButtonMenuAdapter(Context context) {
    mContext = context;
    mViewDataList = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return mViewDataList == null ? 0 : mViewDataList.size();
  }

  /**
   * Throws if position is outside the list. A locked entry returns early, keeping the previous
   * selection and skipping the listener; passing false for dispatchSelectEvent moves the highlight
   * without raising onSelect. The full rebind repaints both the old and the new selected row.
   */
  public void selectButton(int position, boolean dispatchSelectEvent) {

    ButtonMenuModel model = mViewDataList.get(position);
    if (model.isLock()) { // 锁定状态，不让点
      HmLog.d(">>>", "锁定状态，不给播放", model.getLabel());
      return;
    }

    mSelectPosition = position;
    if (mOnItemSelectListener != null && dispatchSelectEvent) {
      mOnItemSelectListener.onSelect(this, mViewDataList, position);
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public void setOnItemSelectListener(
      OnItemSelectListener onItemSelectListener) {
    mOnItemSelectListener = onItemSelectListener;
  }

  public void updateData(List<ButtonMenuModel> listData) {
    mViewDataList.clear();
    // Copies the elements into the adapter's own list; mSelectPosition keeps its value, so an
    // index of 3 after a reload to 2 items leaves no row highlighted.
    mViewDataList.addAll(listData);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    final ButtonMenuModel viewData = mViewDataList.get(position);
    holder.button.setText(viewData.getLabel());
    // Selection takes precedence over lock, so the initial index 0 shows the selected colour even
    // when that entry is locked.
    if (position == mSelectPosition) {
      holder.layout.setCardBackgroundColor(Color.parseColor("#ff457f"));
    } else {
      int unSelectColor = Color.parseColor("#32C5FF");
      holder.layout.setCardBackgroundColor(!viewData.isLock() ? unSelectColor : Color.parseColor("#999999"));
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View itemView = LayoutInflater.from(mContext)
        .inflate(R.layout.hm_web_item_tip_bottom_bar, parent, false);
    return new ViewHolder(itemView);
  }

  public interface OnItemClickListener {
    void onClick(View v, List<ButtonMenuModel> viewDataList, int position);
  }

  public interface OnItemSelectListener {
    void onSelect(RecyclerView.Adapter adapter, List<ButtonMenuModel> viewDataList,
        int position);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener {
    private TextView button;
    private CardView layout;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      button = itemView.findViewById(R.id.hm_tipVideoBottomButton);
      layout = itemView.findViewById(R.id.hm_tipVideoItem);
      itemView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      if (mOnItemClickListener != null) {
        // The click listener fires before selection and for locked rows too, since only
        // selectButton applies the lock check.
        mOnItemClickListener.onClick(v, mViewDataList, getLayoutPosition());
      }
      selectButton(getLayoutPosition(), true);

      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }
}
