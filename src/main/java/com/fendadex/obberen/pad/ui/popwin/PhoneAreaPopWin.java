/*
 * Shows a popup list of phone area codes beside a letter side bar, loads the codes from
 * ApiClient's service in loadAreaList and reports the tapped entry to an OnAreaSelectedListener.
 * The response's data list goes to buildAreaList, which joins the entries whose top flag is 1 with
 * the full list, after groupByFirstLetter has marked the first entry for each first letter. The
 * joined list is kept in mAreaList and handed to PhoneAreaAdapter, so selection flags set on
 * mAreaList's beans are what the adapter draws. setAreaId only takes effect if it is called before
 * the list arrives, because onSuccess reads mAreaId once.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.j;
import com.fendadex.obberen.core.base.popwin.BasePopWin;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.core.widget.LetterSideBar;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.PhoneAreaAdapter;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.http.ApiClient;

import io.b.d.f;
import io.b.d.g;
import io.b.d.i;
import io.b.l;
import io.b.p;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 手机区号选择弹窗
 */
public class PhoneAreaPopWin extends BasePopWin {

    @BindView(R.id.rv_phone_list)
    RecyclerView mRvPhoneList;
    @BindView(R.id.sb_phone_bar)
    LetterSideBar mSbPhoneBar;

    private PhoneAreaAdapter mAdapter;
    private List<PhoneAreaBean> mAreaList;
    /**
     * Area code to preselect, compared with each bean's getAreaCode when the list loads; null
     * means no preselection.
     */
    private String mAreaId;

    /**
     * May be null; onItemClick checks it before calling.
     */
    private OnAreaSelectedListener mListener;

    public PhoneAreaPopWin(Context context, OnAreaSelectedListener l){
        super(context);
        mListener = l;
    }

    @Override
    protected View createContentView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.pop_phone_area, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void onPopupCreated(PopupWindow pw) {
        super.onPopupCreated(pw);
        setDimAmount(0.0f);
    }

    @Override
    protected void loadAreaList() {
        mRvPhoneList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PhoneAreaAdapter(getContext());
        // Clicks on a row's fl_phone_address child reach onItemClick with the adapter position.
        mAdapter.setOnChildClickListener(R.id.fl_phone_address,
                (r,v,p)->onItemClick(r,v,p));
        mRvPhoneList.setAdapter(mAdapter);
        // Side bar touches pass the touched letter on to scrollToLetter.
        mSbPhoneBar.setOnLetterTouchListener(c-> scrollToLetter((CharSequence) c));
        // The response's getData list is passed to buildAreaList, and the list that comes out
        // reaches onSuccess in the RxObserver2 below.
        ApiClient.getInstance().getService().getPhoneAreaList()
                .b((g<RxHttpResponse<List<PhoneAreaBean>>, List<PhoneAreaBean>>) t->t.getData())
                .a((g<List<PhoneAreaBean>, p<List<PhoneAreaBean>>>) list->buildAreaList(list))
                .b(io.b.i.a.b())
                .a(io.b.a.b.a.a())
                .b(new RxObserver2<List<PhoneAreaBean>>() {
                    @Override
                    public void onSuccess(List<PhoneAreaBean> list) {
                        mAreaList = list;
                        j.a("mAreaId:"+mAreaId);
                        // Only the first bean whose area code equals mAreaId is flagged, so later
                        // beans with the same code stay unselected; with no match, nothing is
                        // selected.
                        if(mAreaId != null){
                            for(PhoneAreaBean bean:list) {
                                if (bean.getAreaCode().equals(mAreaId)) {
                                    bean.setSelected(true);
                                    break;
                                }
                            }
                        }
                        mAdapter.setData(list);
                    }
                });
    }

    private void onItemClick(RecyclerView rv, View v, int pos){
        // The clicked position is one ahead of the data index here, so a click at position 3 reads
        // item 2.
        PhoneAreaBean bean = mAdapter.getItem(pos-1);
        if(mListener != null)
            mListener.onSelected(bean);
        // The listener is told first, then the selected flag moves and every row is redrawn, so
        // the previous choice loses its mark.
        selectArea(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the adapter data from the start and scrolls to the first entry whose first letter
     * equals c; if none matches, the list stays where it is.
     */
    private void scrollToLetter(CharSequence c){
        List<PhoneAreaBean> list = mAdapter.getData();
        for(int i = 0; i < list.size(); i++){
            if(c.toString().equals(list.get(i).getFirstLetter())){
                mRvPhoneList.scrollToPosition(i);
                break;
            }
        }
    }

    // 热门区号在前，后接全部区号
    private p buildAreaList(List<PhoneAreaBean> list) throws Exception {
        return l.a(
                groupByFirstLetter(list),
                l.b(list),
                (f,s)->mergeAreaLists(f,s));
    }
    /**
     * Appends list2 into list1 in place and returns list1, so the first list's object is the one
     * passed on.
     */
    private static List mergeAreaLists(List list1, List list2) throws Exception {
        list1.addAll(list2);
        return list1;
    }

    // 标记每个首字母的第一项，并筛选出热门区号
    private l<List<PhoneAreaBean>> groupByFirstLetter(List<PhoneAreaBean> list){
        // A new set for each call, shared by every bean in this pass, so only the first bean in
        // list order for each letter gets setFirst(true).
        final Set set = new HashSet();
        return l.a(list)
                .b((f<PhoneAreaBean>) bean->markFirstLetter(set,bean))
                .c((i<PhoneAreaBean>) bean->isTopArea(bean))
                .k()
                .b();
    }

    private static void markFirstLetter(Set set,PhoneAreaBean bean) throws Exception {
        if(!set.contains(bean.getFirstLetter())){
            set.add(bean.getFirstLetter());
            bean.setFirst(true);
        }
    }

    /**
     * Only a getTop value of exactly 1 counts as a top entry.
     */
    private static boolean isTopArea(PhoneAreaBean bean) throws Exception {
        return bean.getTop() == 1;
    }

    public void setAreaId(String areaId){
        mAreaId = areaId;
    }

    /**
     * Compares by reference, so only the exact bean from mAreaList stays selected and every other
     * one, the previous choice included, is cleared; mAreaList must already be loaded.
     */
    private void selectArea(PhoneAreaBean bean){
        for (PhoneAreaBean b : mAreaList) {
            b.setSelected(b == bean);
        }
    }

    public interface OnAreaSelectedListener{
        void onSelected(PhoneAreaBean bean);
    }
}
