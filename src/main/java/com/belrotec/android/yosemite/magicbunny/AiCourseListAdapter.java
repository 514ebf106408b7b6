/*
 * Backs the course list with mixed item kinds. Each bean's type is used as the RecyclerView view
 * type, and BaseItemBeanDeserializer creates and binds the holders using the shared callback
 * interface, the context and a fixed corner radius. The hosting fragment replaces, appends to or
 * clears the list here, and each change sends the matching RecyclerView notification.
 * getLastCourseId supplies the paging cursor for loading earlier courses.
 */
package com.belrotec.android.yosemite.magicbunny;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.i61.module.log.LogUtil;
import com.belrotec.android.yosemite.magicbunny.beans.BaseItemBean;
import com.belrotec.android.yosemite.magicbunny.beans.BaseItemBeanDeserializer;
import com.belrotec.android.yosemite.magicbunny.beans.ItemAiCourseInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AiCourseListAdapter extends RecyclerView.Adapter<BaseItemBean.BaseItemViewHolder> {
    private static final String TAG = "CourseListAdapter";
    private List<BaseItemBean> mDataList = new ArrayList<>();
    private Context mContext;
    private int mCornerRadius;
    private BaseItemBean.BaseItemInterface baseItemInterface;



    public AiCourseListAdapter(BaseItemBean.BaseItemInterface baseItemInterface, Context context) {
        this.baseItemInterface = baseItemInterface;
        mContext = context;
        // The 10dp radius is converted to pixels once here, and every bind gets that value.
        mCornerRadius = ConvertUtils.dp2px(10.0f);
    }



    @NonNull
    @Override
    public BaseItemBean.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseItemBeanDeserializer.onCreateViewHolder(viewType, parent, baseItemInterface);
    }

    @Override
    public int getItemViewType(int position) {
        //根据请求中返回的类型进行填充
        return  mDataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemBean.BaseItemViewHolder holder, int position) {
        LogUtil.d(TAG,"onBindViewHolder....pos:"+position);
        BaseItemBeanDeserializer.onBindViewHolder(mDataList.get(position), holder, mContext,position,mCornerRadius);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; data must not be null.
     */
    public void setDataList(List<BaseItemBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<BaseItemBean> data) {
        int _init = mDataList.size();
        // addAll returns false for an empty page, so nothing is notified then. Otherwise the
        // inserted range starts at the old size: for example, 5 items plus 3 notifies positions 5
        // to 7.
        if (mDataList.addAll(data)) {
            notifyItemRangeInserted(_init, data.size());
        }
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public BaseItemBean getCourseItem(int pos) {
        if (pos >= 0 && pos < mDataList.size()) {
            return mDataList.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Gives the id of the last item only when that item is type 1, the course info kind. Otherwise
     * it gives 0, which is the same cursor a first-page request sends.
     */
    public int getLastCourseId() {
        // type 1: course info item
        if (mDataList.size() != 0 &&
                (mDataList.get(mDataList.size()-1).getType()==1)) {
            return ((ItemAiCourseInfoBean)mDataList.get(mDataList.size()-1)).getValue().getId();
        }
        return 0;
    }

}
