/*
 * Shows a RecyclerView list of names that mixes header rows with name buttons, and keeps one
 * picked entry at a time. getItemViewType picks the row kind from each bean's nameType,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder styles it. The current pick
 * is held in two places that must agree: the isSelect flag on the bean, and the
 * selectPos/selectButton fields, which binding and clicks both update. getSections builds the
 * index maps that the other two SectionIndexer methods read, so it has to run before them.
 */
package com.belrotec.android.yosemite.ui.EditUserInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<NameBean> mData;//需要展示的所有数据
    private SparseIntArray positionOfSection;//区索引到条目位置的映射
    private SparseIntArray sectionOfPosition;//条目位置到区索引的映射
    /**
     * Section labels built by getSections; slot 0 briefly holds the first row's full name and is
     * removed before the array is returned.
     */
    private List list;
    /**
     * Button of the row now shown as picked, paired with selectPos, its index in mData; both are
     * set when a selected row is bound or any row is clicked, and are reset or clamped by
     * updateData.
     */
    private Button selectButton;
    private int selectPos;
    private String TAG = "UserInfoAdapter";

    /**
     * Keeps the caller's list itself, so isSelect changes made here also change the caller's
     * beans.
     */
    public UserInfoAdapter(Context context, ArrayList<NameBean> mData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //决定哪一个position位置显示什么类型的条目
    @Override
    public int getItemViewType(int position) {
        int res = 0;
        //nameType == 0 为头部条目
        if (mData.get(position).nameType == 0) res = 0;
            //否则为普通条目
        else res = 1;
        return res;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Reads the map filled by getSections, which must have run first because the maps are
        // created there; SparseIntArray.get returns 0 for a missing key, so an unmapped section
        // points at row 0.
        return positionOfSection.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on every call, and mData needs at least one item because row 0
        // seeds the label list.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        //初始化很重要，这里设置的是第一个headView的postion对应的section
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);

        list = new ArrayList<String>();
        //初始化很重要
        list.add(mData.get(0).name);
        int postion = 0;
        for (int i = 1; i < mData.size(); i++) {
            postion = list.size() - 1;
            // Each row after the first adds only its first character. Example with names Hot, Ann,
            // Amy, Bob: Ann's A differs from Hot, so the list becomes Hot, A and section 1 starts
            // at row 1; Amy repeats A and maps to section 1; Bob adds B as section 2 at row 3.
            // After the removal below the result is A, B.
            String _name = (mData.get(i).name).substring(0, 1);
            if (list.get(postion) != null) {
                //如果当前的section不等于要添加的section,则放到list里
                if (!list.get(postion).equals(_name)) {
                    list.add(_name);
                    positionOfSection.put(++postion, i);
                }
            }
            // Every row after the first maps to the index of the list's last label at that point.
            sectionOfPosition.put(i, postion);
        }
        //因为文字的第一个headView的section不需要，所以将其移除
        list.remove(0);
        return list.toArray(new String[list.size()]);
    }

    //这里可以将数据绑定到每个item上
    //可以设置监听器,list的对外接口，主要是通过getLayoutPosition得到数据的位置
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NameBean nameBean = mData.get(position);
        int viewType = getItemViewType(position);
        // Header rows only show the name; every other row is a button whose enabled state and text
        // color carry the selection.
        if (viewType == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.mTextView.setText(nameBean.name);
            headerHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            final MyTVHolder myTVHolder = (MyTVHolder) holder;
            // Origin entries are always drawn disabled with white text and their own selector,
            // whatever isSelect says.
            if (nameBean.isOrigin) {
                myTVHolder.mTextView.setBackground(BelrotecAppManager.getInstance().getContext().getResources().getDrawable(R.drawable.originnamecellselector));
                myTVHolder.mTextView.setEnabled(false);
                myTVHolder.mTextView.setTextColor(Color.WHITE);
            } else {
                myTVHolder.mTextView.setBackground(BelrotecAppManager.getInstance().getContext().getResources().getDrawable(R.drawable.namecellselector));
                // A selected row being bound registers itself as the current pick, so selectButton
                // follows whichever view shows that row after rebinding.
                if (nameBean.isSelect) {
                    myTVHolder.mTextView.setEnabled(false);
                    myTVHolder.mTextView.setTextColor(Color.WHITE);
                    selectPos = position;
                    selectButton = myTVHolder.mTextView;
                } else {
                    myTVHolder.mTextView.setEnabled(true);
                    myTVHolder.mTextView.setTextColor(Color.BLACK);
                }
            }

            myTVHolder.mTextView.setText(nameBean.name);
            //设置布局高度
            myTVHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //这里进行判断，防治出现条目点击事件置空的情况
            if (mOnItemClickListener != null) {
                //条目点击事件
                myTVHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("ResourceAsColor")
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Button clickBt = myTVHolder.mTextView;
                        //设置点击颜色
                        if (selectButton != null) {
                            selectButton.setEnabled(true);
                            selectButton.setTextColor(Color.BLACK);
                            mData.get(selectPos).isSelect = false;
                        }
                        clickBt.setEnabled(false);
                        clickBt.setTextColor(Color.WHITE);
                        selectButton = clickBt;

                        // The position is read at click time, not taken from the bind call,
                        // because the row may have moved since; the listener runs before selectPos
                        // and the bean are updated.
                        final int layoutPosition = myTVHolder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(myTVHolder.mTextView, layoutPosition);
                        selectPos = layoutPosition;
                        mData.get(layoutPosition).isSelect = true;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the header layout; any other type inflates the item layout.
        return viewType == 0 ? new HeaderHolder(mLayoutInflater.inflate(R.layout.rv_txt_header, parent, false)) : new MyTVHolder(mLayoutInflater.inflate(R.layout.rv_txt_item, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //更新数据
    public void updateData(ArrayList<NameBean> nameBeans) {
        // Drops the old button reference, then clears isSelect on the old list's picked bean; a
        // selectPos past the end is first clamped to the last index, e.g. size 5 with selectPos 7
        // becomes 4.
        selectButton = null;
        if (selectPos >= mData.size()) {
            LoggerWriter.i(TAG, String.format("updateData selectPos was out of Bounds index(%d) from mData.size(%d)",
                    selectPos, mData.size()));
            selectPos = mData.size() - 1;
        }
        mData.get(selectPos).isSelect = false;
        // The new list is used as given; any isSelect already true on its beans shows on the next
        // bind.
        this.mData = nameBeans;
        notifyDataSetChanged();
    }

    //普通条目viewHolder，在这里找到item布局的TextView
    class MyTVHolder extends RecyclerView.ViewHolder {
        Button mTextView;

        MyTVHolder(View itemView) {
            super(itemView);
            mTextView = (Button) itemView.findViewById(R.id.tv_txt);
        }
    }

    //头部条目viewHolder，在这里找到item布局的TextView
    class HeaderHolder extends RecyclerView.ViewHolder {
        Button mTextView;

        HeaderHolder(View itemView) {
            super(itemView);
            mTextView = (Button) itemView.findViewById(R.id.tv_header);
        }
    }

    //条目点击事件接口
    public interface OnItemClickListener {
        /**
         * Receives the clicked Button and its layout position.
         */
        void onItemClick(View view, int position);
    }
}
