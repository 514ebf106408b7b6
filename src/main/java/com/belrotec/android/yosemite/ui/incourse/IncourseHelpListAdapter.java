/*
 * Binds a list of HelpIssues into rows, each a button showing the issue's description. A click
 * disables that button, turns its text white and reports the row position to an optional listener.
 * Every bind resets the enabled state and the text color, so a full refresh (notifyDataSetChanged)
 * restores rows that were clicked. A null list counts as zero rows.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.models.HelpIssues;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class IncourseHelpListAdapter extends RecyclerView.Adapter<IncourseHelpListAdapter.MyTVHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Optional. Without it, clicks still disable and recolor the button but report nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    //请求帮助列表
    private final List<HelpIssues> mData;

    public IncourseHelpListAdapter(Context context, List<HelpIssues> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mData = list;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //列表项点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //列表项点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //更新列表问题
    @Override
    public void onBindViewHolder(MyTVHolder holder, final int pos) {
        HelpIssues helpIssue = mData.get(pos);
        holder.mButton.setText(helpIssue.getDesc());
        // Both the enabled state and the color are reset because holders are recycled. A holder
        // disabled by a click would otherwise stay disabled on whatever row reuses it.
        holder.mButton.setEnabled(true);
        holder.mButton.setTextColor(ContextCompat.getColor(BelrotecAppManager.getInstance().getContext(), R.color.color_helptitle));
        // A new listener on each bind captures this bind's pos. The reported position stays the
        // one from the last bind until the row is bound again.
        holder.mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The instanceof check guards the cast before the view is disabled and recolored.
                if(view instanceof TextView){
                    ((TextView) view).setEnabled(false);
                    ((TextView) view).setTextColor(Color.WHITE);
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.incourse_helplistitem, viewGroup, false));
    }

    class MyTVHolder extends RecyclerView.ViewHolder {
        /**
         * Despite its name, this is a TextView, and the click behavior lives on it.
         */
        TextView mButton;

        MyTVHolder(View itemView) {
            super(itemView);
            mButton = itemView.findViewById(R.id.helpItemButton);
        }
    }
}
