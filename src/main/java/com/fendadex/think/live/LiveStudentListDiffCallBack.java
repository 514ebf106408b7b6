/*
 * Compares an old and a new snapshot of the classroom student list so that DiffUtil can tell a
 * RecyclerView which rows changed.
 */
package com.fendadex.think.live;

import androidx.recyclerview.widget.DiffUtil;

import com.fendadex.obberen.rtc.agora.openlive.model.VideoStatusData;

import java.util.List;

/**
 * 用于 直播间学生列表的刷新
 */
public class LiveStudentListDiffCallBack extends DiffUtil.Callback {
    /**
     * The lists are kept by reference, so neither should change while DiffUtil runs.
     */
    private List<VideoStatusData> mOldItemList;
    private List<VideoStatusData> mNewItemList;

    public LiveStudentListDiffCallBack(List<VideoStatusData> oldItemList, List<VideoStatusData> newItemList) {
        mOldItemList = oldItemList;
        mNewItemList = newItemList;
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        VideoStatusData oldItem = mOldItemList.get(oldItemPosition);
        VideoStatusData newItem = mNewItemList.get(newItemPosition);
        if (oldItem.getStarNum() != newItem.getStarNum()) {
            return false;
        }
        if (oldItem.isOnline() != newItem.isOnline()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        VideoStatusData oldItem = mOldItemList.get(oldItemPosition);
        VideoStatusData newItem = mNewItemList.get(newItemPosition);
        // Rows with the same uid count as the same student, so a moved or edited student is
        // treated as a move or an update, not a remove followed by an insert.
        return oldItem.getUid() == newItem.getUid();
    }

    @Override
    public int getNewListSize() {
        // A null list counts as empty, so DiffUtil never asks for a position in it.
        return mNewItemList != null ? mNewItemList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return mOldItemList != null ? mOldItemList.size() : 0;
    }
}
