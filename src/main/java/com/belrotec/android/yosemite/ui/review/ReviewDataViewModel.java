/*
 * Holds the state of one review session for its screens: the cached item under review, two
 * page-index LiveData values that start at -1, and a daily-limit flag. The progress checks scan
 * each wrapper's answered flag, and the trophy count is read and written through AccountManager
 * rather than kept here.
 */
package com.belrotec.android.yosemite.ui.review;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belrotec.android.yosemite.models.AccountManager;

public class ReviewDataViewModel extends ViewModel {
    private ReviewCache.ReviewCacheItem mItem;
    private MutableLiveData<Integer> mSeletedPage = new MutableLiveData<Integer>();
    private MutableLiveData<Integer> mSeletingPage = new MutableLiveData<Integer>();
    private boolean mTodayLimited = false;

    public void setReviewCacheItem(ReviewCache.ReviewCacheItem item) {
        mItem = item;
    }

    public ReviewDataViewModel() {
        super();
        mSeletedPage.setValue(-1);
        mSeletingPage.setValue(-1);
    }

    /**
     * setReviewCacheItem must run first, because mItem is used here without a null check. An index
     * out of range, such as 5 in a list of 5, returns null.
     */
    public ReviewItemWrapper getReviewItem(int index) {
        if( index < 0 || index >= mItem.items.size() ) {
            return null;
        }

        return mItem.items.get(index);
    }

    public void setTodayLimited(boolean todayLimited) {
        mTodayLimited = todayLimited;
    }

    public boolean todayLimited() {
        return mTodayLimited;
    }

    public int getRecordId() {
        if( mItem != null ) {
            return mItem.recordId;
        }
        return -1;
    }

    public MutableLiveData<Integer> getSelectedPage() {
        return mSeletedPage;
    }

    public MutableLiveData<Integer> getSeletingPage() {
        return mSeletingPage;
    }

    /**
     * Returns 1 when every wrapper is answered, including when the list is empty, and 0 when any
     * wrapper is not answered or no item is set.
     */
    public int allDone() {
        if( mItem != null ) {
            for( ReviewItemWrapper wrapper : mItem.items ) {
                if( !wrapper.answered ) {
                    return 0;
                }
            }
        } else {
            return 0;
        }

        return 1;
    }

    public void setTrophyCount(int count) {
        AccountManager.inst().setTrophyNum(count);
    }

    public int getTrophyCount() {
        return AccountManager.inst().getTrophyNum();
    }

    /**
     * Returns -1 both when every item is answered and when no item is set.
     */
    public int getFirstNotAnsweredIndex() {
        if( mItem != null ) {
            for(int i=0; i < mItem.items.size(); ++i) {
                if( !mItem.items.get(i).answered ) {
                    return i;
                }
            }
        }

        return -1;
    }
}
