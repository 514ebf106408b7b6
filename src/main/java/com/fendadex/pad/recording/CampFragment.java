/*
 * Lists camps for one course type in a horizontal RecyclerView and opens the chapter list for a
 * tapped camp. setActivity supplies the host activity, course type and title. bindingEvents then
 * binds views, creates the presenter and adapter, and asks the presenter to load camps; the
 * results come back through showItems. Because bindingEvents reads the fields that setActivity
 * sets, the title and type take effect only if setActivity runs first; otherwise the subject type
 * and an empty title are used.
 */
package com.fendadex.pad.recording;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.util.JsonUtils;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.pad.WorkContainerActivity;
import com.fendadex.pad.constant.CourseType;
import com.fendadex.obberen.pad.R;

public class CampFragment extends BaseFragment {
    @BindView(R.id.frame_title)
    DesignText frameTitle;
    @BindView(R.id.layout_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    View layoutNoData;
    CourseType courseType = CourseType.COURSE_SUBJECT;
    String title = "";

    WorkContainerActivity activity;
    CampAdapter adapter;
    CampPresenter presenter;

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.work_fragment_camp;
    }

    @Override
    protected void bindingEvents(View view) {
        unbinder = ButterKnife.bind(this, view);
        frameTitle.setText(title);
        presenter = new CampPresenter(this);
        presenter.initActions();
        if (activity != null && activity.workContainerBackground != null) {
            activity.workContainerBackground.setBackgroundResource(R.mipmap.bg_bg);
        }
        adapter = new CampAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Subject courses request camps with 1, and every other course type requests them with 2.
        presenter.loadCamps(courseType == CourseType.COURSE_SUBJECT ? 1 : 2);
    }

    protected void showItems(JsonArray items) {
        layoutNoData.setVisibility(View.GONE);
        // A null result is treated as an empty list so the placeholder card still shows.
        if (items == null) items = new JsonArray();
        // Appends an empty object to the caller's array as the trailing placeholder card, which
        // CampAdapter draws at the last position.
        items.add(new JsonObject());
        adapter.setItems(items);
    }

    protected void openChapterList(JsonObject camp) {
        // The placeholder object has no members, so tapping it opens nothing.
        if (camp.size() == 0) return;
        JSONObject params = new JSONObject();
        params.put("recordCid", Integer.valueOf(JsonUtils.getInt(camp, "id")));
        params.put("campId", Integer.valueOf(JsonUtils.getInt(camp, "campId")));
        params.put("getStudyStatus", Integer.valueOf(JsonUtils.getInt(camp, "status")));
        params.put("name", JsonUtils.getString(camp, "name"));
        // The chapter list receives the camp's id as recordCid, its status as getStudyStatus, and
        // this fragment's course type value.
        params.put("type", Integer.valueOf(courseType.getValue()));
        startWorkActivity(ChapterListFragment.class, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setActivity(Activity activity, JSONObject params) {
        this.activity = (WorkContainerActivity) activity;
        if (params != null) {
            this.courseType = CourseType.fromType(params.getIntValue("type"));
            this.title = params.getString("title");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in bindingEvents; the bindings can be released only
        // once.
        unbinder.unbind();
    }
}
