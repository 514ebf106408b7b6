/*
 * Pops up a fixed-size window with a vertical list of choices and reports the picked entry back to
 * the caller. initRootView inflates the layout and finds the list. initViewAndData attaches the
 * adapter and click handling and loads the entries, and setMore sizes the window. A click passes
 * both the entry's text and its position to the listener.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.popup.BasePopupWindowManager;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter;

import java.util.List;

public class ListSelectPopwin extends BasePopupWindowManager {
    private final int mWidth;
    private final int mHeight;
    private final OnSelectedListener mListener;
    /**
     * Kept as given and handed to the adapter once, when the view data is initialised.
     */
    private final List<MyRecyclerViewAdapter.Data> mSelectList;

    /**
     * Assigned in initRootView; initViewAndData relies on it, so initRootView must run first.
     */
    private RecyclerView mRecyclerView;
    private ListSelectAdapter mAdapter;

    public ListSelectPopwin(Context context,
                            int width,
                            int height,
                            List<MyRecyclerViewAdapter.Data> selectList,
                            ListSelectPopwin.OnSelectedListener listener) {
        super(context);
        mWidth = width;
        mHeight = height;
        mListener = listener;
        mSelectList = selectList;
    }

    @Override
    protected View initRootView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_select, null);
        mRecyclerView = inflate.findViewById(R.id.rv_list);
        return inflate;
    }

    @Override
    protected void initViewAndData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ListSelectAdapter(getContext());
        // The listener is optional; when none is set, clicks do nothing.
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (mListener != null) {
                mListener.onSelect(mAdapter.getItem(position).getSelectString(), position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setData(mSelectList);
    }

    @Override
    protected void setMore(PopupWindow popupWindow) {
        // Width and height are passed on unchanged from the constructor, in pixels as PopupWindow
        // expects.
        popupWindow.setWidth(mWidth);
        popupWindow.setHeight(mHeight);
        setBgAlpha(0f);
    }

    public interface OnSelectedListener {
        void onSelect(String selectString, int index);
    }
}
