/*
 * Base MVP fragment that lets a subclass build its root view, then runs the subclass's data and
 * view setup once the host activity is created. The host is cast to BaseActivity, so it must be
 * one. Screen tracking adds the host intent's page_source extra when present. On destroy it tells
 * the presenter to destroy itself and drops the presenter, activity and view references.
 */
package com.i61.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IPresenter;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment<P extends IPresenter> extends RxFragment implements BaseView , ScreenAutoTracker{
    protected final String TAG = this.getClass().getSimpleName();

    protected P mPresenter;
    protected BaseActivity mActivity;
    protected View mRootView;


    protected abstract View initRootView(LayoutInflater inflater, ViewGroup container);
    protected abstract void initView();
    protected abstract void initData();

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Reads from the host activity's intent, so the fragment must be attached. With no
        // page_source, or an empty one, it returns null rather than an empty object.
        String pageSource = getActivity().getIntent().getStringExtra("page_source");
        if (!TextUtils.isEmpty(pageSource)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_source", pageSource);
            return jsonObject;
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化数据
        initData();
        // initData has already run at this point, so mActivity is still null inside it; initView,
        // which runs next, can use it.
        mActivity = (BaseActivity) getActivity();
        // 初始化View
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mRootView so subclasses can reach the view after onCreateView returns; it is
        // cleared in onDestroy.
        mRootView = initRootView(inflater, container);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A subclass may never have set a presenter, hence the null check before destroying it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        mActivity = null;
        mRootView = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
