/*
 * Shows a horizontally scrolling, paged list of foreign-teacher AI lessons with no level filter.
 * The first page is requested as soon as the presenter is attached; each listSuccess appends a
 * page and moves the lastId cursor used by load-more. Items tapped in the list arrive as EventBus
 * DataDtoBean events, and AccountManager.CLICK_ORDER decides whether a tap starts a review check
 * or opens the course. A review check ends in reviewSuccess, which needs the bean saved by the
 * event handler. Any tap also sets isClick, so the list reloads from the start when the screen
 * resumes.
 */
package com.belrotec.android.yosemite.ui.aicourse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hjq.toast.ToastUtils;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.contract.AiEnglishContract;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.DataDtoBean;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.presenter.AIEnglishPresenter;
import com.belrotec.android.yosemite.ui.adapter.AIAdapter;
import com.belrotec.android.yosemite.ui.review.ReviewCache;
import com.belrotec.android.yosemite.utils.CustomLoadMoreView;
import com.belrotec.android.yosemite.utils.GallerySnapHelper;
import com.belrotec.android.yosemite.utils.BelrotecPermission;
import com.belrotec.android.yosemite.utils.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ai课程 外教课
 */
public class AIEnglishActivity extends BaseActivity<AIEnglishPresenter> implements AiEnglishContract.View, View.OnClickListener {
    private ImageView ivScrollTop, ivFinish;
    private TextView tv_tips;
    private ImageView iv_scroll_refresh_ai_english;
    private LinearLayout ll_error;
    private RecyclerView my_class_recycleView_ai_english;
    private final ArrayList<SelectLevelBean> levelBeans = new ArrayList<>();
    /**
     * Accumulates all pages since the last reset and is passed whole to the adapter. It is
     * cleared, together with the adapter data, before each reload from page one.
     */
    private final ArrayList<DataDtoBean> listData = new ArrayList<>();
    private AIAdapter aiChineseAdapter;

    private long startTime = 0;
    /**
     * Id of the last item received, sent with load-more to get the following page; 0 requests the
     * first page.
     */
    private int lastId = 0;
    private String level;
    private boolean isPad = false;
    /**
     * Set by any item event, whatever its CLICK_ORDER. It is never cleared here, so each later
     * onResume reloads the list.
     */
    private boolean isClick = false;
    /**
     * The last tapped item. reviewSuccess reads its fields when it calls the permission check, so
     * it must be set before getReviewData answers.
     */
    private DataDtoBean bean;

    public static Intent getCallingIntent(Context context, String level) {
        Intent intent = new Intent(context, AIEnglishActivity.class);
        intent.putExtra("level", level);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the layout whose name ends in 4_3 when getProportion() returns 0; otherwise it uses
        // the default layout.
        setContentView(AccountManager.getProportion() == 0 ? R.layout.activity_aienglish4_3 : R.layout.activity_aienglish);
        level = getIntent().getStringExtra("level");
        isPad = AndroidUtils.isPad(this);
        refreshClass.refreshClass(false, true);
        initView();
    }

    private void initView() {
        mPresenter = new AIEnglishPresenter(this, this);
        mPresenter.attachView(this);
        // The first page is requested before the adapter and views below are created. This relies
        // on the response arriving after initView has finished.
        mPresenter.getEnglishList(6, 0, true);

        // The same adapter class as the Chinese screen, built with 1 instead of 0.
        aiChineseAdapter = new AIAdapter(1, isPad);
        ivScrollTop = this.findViewById(R.id.iv_scroll_top_ai_english);
        ll_error = this.findViewById(R.id.ll_error);
        tv_tips = this.findViewById(R.id.tv_tips);
        tv_tips.setText("网络已断开，请检查网络，重新加载");
        ll_error.setVisibility(View.GONE);
        iv_scroll_refresh_ai_english = this.findViewById(R.id.iv_scroll_refresh_ai_english);
        ivFinish = this.findViewById(R.id.iv_finish_ai_english);

        my_class_recycleView_ai_english = this.findViewById(R.id.my_class_recycleView_ai_english);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        my_class_recycleView_ai_english.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) my_class_recycleView_ai_english.getItemAnimator()).setSupportsChangeAnimations(false);
        new GallerySnapHelper().attachToRecyclerView(my_class_recycleView_ai_english);

        aiChineseAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        my_class_recycleView_ai_english.setAdapter(aiChineseAdapter);
        ivScrollTop.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        iv_scroll_refresh_ai_english.setOnClickListener(this);
        // Load-more asks for the page after lastId; there is no level or stage filter on this
        // screen.
        aiChineseAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.getEnglishList(6, lastId, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Subscribe
    public void Event(DataDtoBean bean) {
        this.bean = bean;
        isClick = true;
        // Value 2 asks the presenter for review data, but only for items whose courseStatus is 1.
        // Value 5 cancels any running JoinClassManager download, then opens the course. Other
        // values do nothing beyond setting bean and isClick.
        switch (AccountManager.CLICK_ORDER) {
            case 2: //去复习
                if (bean.courseStatus == 1) {
                    SensorsDataYoseEvent.event(27, "page_name", "外教AI课", "button_name", "去练习", "levelEn", level);
                    mPresenter.getReviewData(bean.level,bean.unit,bean.lesson,bean.courseType);
                }
                break;
            case 5: //去学习
                if (JoinClassManager.getInstance().isDownload()) {
                    JoinClassManager.getInstance().cancelDownload();
                }
                // Unlike the Chinese screen, the item's own courseType is passed and no tag is
                // set.
                ClassroomBean room = new ClassroomBean();
                room.setCourse_id(bean.courseId);
                room.setCourse_type(bean.courseType);
                room.setLevel(bean.level);
                room.setUnit(bean.unit);
                room.setLesson(bean.lesson);
                NativeIntent.nextENAICourseClass(mContext, room);
                SensorsDataYoseEvent.event(27, "page_name", "外教AI课", "button_name", "去学习", "levelEn", level);
                break;
        }
    }

    @Override
    public void listSuccess(List<DataDtoBean> list) {
        ll_error.setVisibility(View.GONE);
        my_class_recycleView_ai_english.setVisibility(View.VISIBLE);
        // Only a non-empty page moves the cursor. An empty one disables load-more below, so paging
        // stops until the next reload.
        if (list.size() > 0) {
            lastId = list.get(list.size() - 1).id;
        }
        listData.addAll(list);
        aiChineseAdapter.setList(listData);
        aiChineseAdapter.notifyDataSetChanged();

        aiChineseAdapter.getLoadMoreModule().setEnableLoadMore(list.size() > 0);
        aiChineseAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onError(String message) {
        ll_error.setVisibility(View.VISIBLE);
        my_class_recycleView_ai_english.setVisibility(View.GONE);
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A manual reload empties both lists and asks for page one. lastId is then replaced by
            // the first item of the response.
            case R.id.iv_scroll_refresh_ai_english:
                listData.clear();
                aiChineseAdapter.getData().clear();
                mPresenter.getEnglishList(6, 0, true);
                refreshClass.refreshClass(false, true);
                break;

            case R.id.iv_scroll_top_ai_english:
                my_class_recycleView_ai_english.smoothScrollToPosition(0);
                break;

            case R.id.iv_finish_ai_english:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void reviewSuccess(int level, int unit, int lesson, int courseType) {
        // The parameters are used only to look up ReviewCache. If nothing is cached for that
        // level, unit, lesson and type, a toast is shown and no permission check is made.
        if (ReviewCache.inst().getFromCache(level, unit, lesson, courseType) == null) {
            ToastUtils.show("暂无练习的课程");
            return;
        }
        // Uses the fields of the saved bean, not the parameters, and passes 23 and
        // REVIEW_PERMISSION to the permission helper.
        BelrotecPermission.checkReviewPermission(this,bean.level, bean.unit, bean.lesson, bean.courseType,23,REVIEW_PERMISSION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() / 1000;
        // After any item tap, returning to this screen clears both lists and reloads page one.
        if (isClick) {
            listData.clear();
            aiChineseAdapter.getData().clear();
            mPresenter.getEnglishList(6, 0, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Duration in whole seconds from the last onResume, reported as event 26 with the screen
        // name and level.
        long endTime = System.currentTimeMillis() / 1000;
        SensorsDataYoseEvent.event(26, "page_name", "外教AI课", "duration", endTime - startTime, "levelEn", level);
    }
}
