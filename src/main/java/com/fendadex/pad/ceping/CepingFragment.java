/*
 * Shows the filtered ceping items in a horizontal row. bindingEvents binds the views, starts
 * CepingPresenter's actions, sets the host background, attaches a CepingAdapter and asks the
 * presenter to load data. showFilteredItems narrows a JsonArray before giving it to the adapter,
 * and openItemWork turns a tapped item into arguments for CepingDetailFragment.
 */
package com.fendadex.pad.ceping;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.pad.WorkContainerActivity;
import com.fendadex.obberen.pad.R;

public class CepingFragment extends BaseFragment {

    @BindView(R.id.layout_recyclerview)
    RecyclerView recyclerView;

    CepingAdapter adapter;
    /**
     * Set by setActivity; the background step checks it for null, but LinearLayoutManager receives
     * it unchecked.
     */
    WorkContainerActivity workContainer;

    Unbinder unbinder;
    CepingPresenter presenter;

    @Override
    protected void bindingEvents(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new CepingPresenter(this);

        //初始化事件
        presenter.initActions();

        if (workContainer != null && workContainer.workContainerBackground != null) {
            workContainer.workContainerBackground.setBackgroundResource(R.mipmap.bg_bg);
        }

        // Adapter and layout manager are in place before loadData, so showFilteredItems has an
        // adapter to fill even if data arrives at once.
        adapter = new CepingAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(workContainer, LinearLayoutManager.HORIZONTAL, false));
        presenter.loadData();
    }

    protected void showFilteredItems(JsonArray items) {
        JsonArray toShowItems = new JsonArray();
        for (JsonElement ele : items) {
            JsonObject type = ele.getAsJsonObject();
            int typeValue = JsonUtils.getInt(type, "id");
            // Keeps only ids 4, 2 and 6, in their original order; e.g. ids 1, 2, 4, 5 become 2, 4.
            if (typeValue == 4 || typeValue == 2 || typeValue == 6) {
                toShowItems.add(ele);
            }
        }
        adapter.setItems(toShowItems);
    }

    /**
     * Copies name, id and status into the fastjson JSONObject that startWorkActivity takes.
     */
    protected void openItemWork(JsonObject dataJson) {
        JSONObject params = new JSONObject();
        final String name = JsonUtils.getString(dataJson, "name");
        int id = JsonUtils.getInt(dataJson, "id");
        int status = JsonUtils.getInt(dataJson, "status");
        params.put("name",name);
        params.put("id",id);
        params.put("status",status);
        startWorkActivity(CepingDetailFragment.class, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setActivity(Activity activity, JSONObject arguments) {
        workContainer = (WorkContainerActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind would throw from the binder, so this must run only once per bound view.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_fragment_ceping;
    }
}
