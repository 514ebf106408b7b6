package com.i61.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.i61.base.uiframework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容为一个vlayout列表的弹窗: 子类在initView中用addViewAdapter按顺序添加各段, 再由createList显示
 */
public class CommonListDialog extends CommonDialog {
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private FrameLayout rootView;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    /** The list is built here, so a subclass can hand it data before the dialog is shown. */
    public CommonListDialog(@Nullable Context context) {
        super(context);
        rootView = new FrameLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(R.id.view_recycler);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        rootView.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        createList();
    }

    /**
     * 子类在此添加列表各段
     */
    protected void initView() {
    }

    protected void addViewAdapter(DelegateAdapter.Adapter adapter) {
        adapters.add(adapter);
    }

    /**
     * 用已添加的各段刷新列表
     */
    protected void createList() {
        if (delegateAdapter != null) {
            delegateAdapter.setAdapters(new ArrayList<>(adapters));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getRootView() {
        return rootView;
    }
}
