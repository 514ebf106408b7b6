/*
 * Base for card view handlers: keeps the context and parent used to inflate item layouts and
 * relays item actions to an optional adapter listener.
 */
package com.fendadex.think.mainpage.introduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendadex.obberen.pad.bean.CourseAdapterBean;
import com.fendadex.obberen.pad.enums.CourseEnum;

@SuppressWarnings("all")
public abstract class MultipleViewHandlerImpl<T extends CourseAdapterBean> implements MultipleViewHandler<T> {

    private Context mContext;
    private ViewGroup mParent;

    private CourseAdapter.OnCardItemViewClickListenerImpl mListener;

    public MultipleViewHandlerImpl(Context context, ViewGroup parent) {
        this.mContext = context;
        this.mParent = parent;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Passes the parent so layout params resolve, but does not attach; the caller adds the
     * returned view.
     */
    protected View inflate(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mParent, false);
    }

    /**
     * Does nothing until setClickListener has supplied a listener.
     */
    public final void onItemAction(View view, CourseEnum type, T data, int action) {
        if (null != mListener) {
            mListener.onViewClick(view, type, data, action);
        }
    }

    public final void setClickListener(CourseAdapter.OnCardItemViewClickListenerImpl listener) {
        this.mListener = listener;
    }

}
