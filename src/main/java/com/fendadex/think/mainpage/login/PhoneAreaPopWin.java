/*
 * Popup for picking a phone area code. It loads the country prefix list, marks the first bean of
 * each initial letter, and shows the hot (top == 1) beans above the full list, below the adapter's
 * header row. Hot rows reuse the full list's bean objects, so selecting one bean highlights both
 * of its rows. A tap reports the bean to OnSelectedListener and moves the selection, while the
 * letter side bar searches the full-list part for the touched letter. setInitAreaId must be called
 * before the list arrives for a preselection to apply.
 */
package com.fendadex.think.mainpage.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.popup.BasePopupWindowManager;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.widget.LetterSideBar;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneAreaPopWin extends BasePopupWindowManager {
    RecyclerView mRvPhoneList;
    LetterSideBar mSbPhoneBar;
    private PhoneAreaAdapter mAdapter;
    private List<PhoneAreaBean> mDataList;
    private OnSelectedListener mSelectedListener;
    /**
     * Area code to preselect when the list loads; null preselects nothing.
     */
    private String mAreaId;

    public PhoneAreaPopWin(Context context, OnSelectedListener selectedListener) {
        super(context);
        mSelectedListener = selectedListener;
    }

    /**
     * Marks the first entry of each letter group and emits only the hot (top) entries.
     */
    private Observable<List<PhoneAreaBean>> handleHotAndFirstLetter(List<PhoneAreaBean> list) {

        // Created fresh on each call, so first-of-letter marks depend only on this list's order:
        // for letters A, A, B, the first A and the B are marked.
        Set<String> letterSet = new HashSet<>();


        // doOnNext sets isFirst on the shared beans before the filter runs, so full-list rows
        // carry the marks too.
        return Observable.fromIterable(list).doOnNext(bean -> {
            if (!letterSet.contains(bean.getFirstLetter())) {
                letterSet.add(bean.getFirstLetter());
                bean.setFirst(true);
            }

        })
                .filter(bean -> bean.getTop() == 1).toList().toObservable();
    }


    /** The zip step of the list ({@link ListPairCombiner}): the hot list takes the same beans from the full list, not copies. */
    static void addAllToHotList(List<PhoneAreaBean> hotList, List<PhoneAreaBean> allList) {
        // Appends in place, so the result is the hot entries followed by all entries: 2 hot beans
        // out of 5 give 7 rows.
        hotList.addAll(allList);
    }

    @Override
    protected View initRootView() {
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.pop_phone_area, null);
        mRvPhoneList = mRootView.findViewById(R.id.rv_phone_list);
        mSbPhoneBar = mRootView.findViewById(R.id.sb_phone_bar);
        return mRootView;
    }

    @Override
    protected void initViewAndData() {
        mRvPhoneList.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new PhoneAreaAdapter(getContext());

        mAdapter.setOnChildClickListener(R.id.fl_phone_address, (recyclerView, childView, position) -> {
            // Subtracting one for the header row gives the data index.
            PhoneAreaBean phoneAreaBean = mAdapter.getItem(position - 1);
            // The listener hears of the pick before the selection flags and the list are
            // refreshed.
            if (mSelectedListener != null) {
                mSelectedListener.onSelected(phoneAreaBean);
            }
            setTargetItemSelected(phoneAreaBean);
            mAdapter.notifyDataSetChanged();

        });


        mRvPhoneList.setAdapter(mAdapter);
        mSbPhoneBar.setOnLetterTouchListener(text -> {
            List<PhoneAreaBean> beans = mAdapter.getData();
            // Hot beans appear twice (hot part and full list), so half of them is the hot part.
            int hotCount = 0;
            for (PhoneAreaBean bean : beans) {
                if (bean.getTop() == 1) {
                    hotCount++;
                }
            }
            // Starts at the first full-list entry so hot rows never match, e.g. 3 hot beans give a
            // hotCount of 6 and the search starts at index 3.
            for (int i = hotCount / 2; i < beans.size(); i++) {
                if (text.toString().equals(beans.get(i).getFirstLetter())) {
                    mRvPhoneList.scrollToPosition(i);
                    return;
                }
            }
        });


        ApiService.getInstance().normalApi().countryPrefixList()
                .map(HttpResponse::getData)
                .flatMap((Function<List<PhoneAreaBean>, ObservableSource<List<PhoneAreaBean>>>) list ->
                        // hot entries first, followed by the full list
                        Observable.zip(handleHotAndFirstLetter(list), Observable.just(list),
                                (BiFunction<List<PhoneAreaBean>, List<PhoneAreaBean>, List<PhoneAreaBean>>) ListPairCombiner.INSTANCE)
                ).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .subscribe(new NextObserver<List<PhoneAreaBean>>() {
                    @Override
                    public void onNext(List<PhoneAreaBean> list) {
                        // Kept for setTargetItemSelected, which walks the combined list.
                        mDataList = list;
                        LogUtils.v("mAreaId:" + mAreaId);
                        if (null != mAreaId) {
                            // Stops at the first match, which may be the hot copy; because it is
                            // the same object, its full-list row is selected too.
                            for (PhoneAreaBean adapter : list) {
                                if (adapter.getAreaCode().equals(mAreaId)) {
                                    adapter.setSelected(true);
                                    break;
                                }
                            }
                        }
                        mAdapter.setData(list);
                    }
                });


    }

    private void setTargetItemSelected(PhoneAreaBean phoneAreaBean) {

        // Compares by identity, so both rows that hold the tapped bean become selected and every
        // other bean is cleared.
        for (PhoneAreaBean bean : mDataList) {
            if (bean == phoneAreaBean)
                bean.setSelected(true);
            else
                bean.setSelected(false);
        }
    }

    /**
     * Only read when the list arrives in onNext, so a later call does not change the selection
     * already shown.
     */
    public void setInitAreaId(String areaId) {
        this.mAreaId = areaId;
    }

    @Override
    protected void setMore(PopupWindow mPopupWindow) {
        super.setMore(mPopupWindow);
        setBgAlpha(0f);
    }

    public interface OnSelectedListener {
        void onSelected(PhoneAreaBean bean);
    }
}
