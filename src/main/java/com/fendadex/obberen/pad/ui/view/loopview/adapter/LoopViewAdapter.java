package com.fendadex.obberen.pad.ui.view.loopview.adapter;

import com.fendadex.obberen.pad.ui.view.loopview.LoopViewLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a {@link LoopViewLayout}; setDatas makes the layout build its children again.
 */
public abstract class LoopViewAdapter<T> implements ILoopViewAdapter {

    private List<T> datas = new ArrayList<>();
    private LoopViewLayout layout;

    public List<T> getDatas() {
        return datas;
    }

    public int getCount() {
        return datas.size();
    }

    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        if (layout != null) {
            layout.notifyDataSetChanged();
        }
    }

    public void attach(LoopViewLayout layout) {
        this.layout = layout;
    }
}
