/*
 * Shows a horizontally scrolling, paged list of Chinese AI lessons, filtered by level and stage.
 * On create, the presenter first loads the level list; ailevelSuccess stores it and the learner's
 * current level and stage, then asks for the first page. Each listSuccess appends a page to
 * listData and moves the lastId cursor, which the load-more listener sends back to fetch the next
 * page. Picking a level in the popup resets the cursor and queries again. Tapping an item (posted
 * as an EventBus DataDtoBean) opens the course and sets isClick, so the list is rebuilt when the
 * screen resumes.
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

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.contract.AIChineseContract;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.AiLevelBean;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.DataDtoBean;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.presenter.AIChinesePresenter;
import com.belrotec.android.yosemite.ui.FilterCoursePopup;
import com.belrotec.android.yosemite.ui.adapter.AIAdapter;
import com.belrotec.android.yosemite.utils.CustomLoadMoreView;
import com.belrotec.android.yosemite.utils.GallerySnapHelper;
import com.belrotec.android.yosemite.utils.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * ai课程 中文课
 */
public class AIChineseActivity extends BaseActivity<AIChinesePresenter> implements View.OnClickListener, AIChineseContract.View {
    private ImageView ivScrollTop, ivFinish;
    private TextView tv_tips,tvAllLevel;
    private ImageView iv_scroll_refresh_ai_china,ivAllLevel;
    private LinearLayout llAllLevel,ll_error,llTopRight;
    private RecyclerView my_class_recycleView_ai_china;
    /**
     * Level and stage options shown in the popup. The list is empty until ailevelSuccess fills it;
     * while it is empty, the level button asks for it again instead of opening the popup.
     */
    private ArrayList<SelectLevelBean> levelBeans = new ArrayList<>();
    private FilterCoursePopup popup;
    /**
     * Holds every page received since the last reset and is handed to the adapter in full on each
     * listSuccess. It must be cleared before a new query, or the new results would be appended
     * after the old ones.
     */
    private ArrayList<DataDtoBean> listData = null;
    private AIAdapter aiChineseAdapter;
    /**
     * selectedLevel and selectedStage keep the raw popup choice, negatives included, so the popup
     * can mark it when it opens again. currLevel and currStage are the values sent to the
     * presenter, with negatives replaced by 0.
     */
    private int selectedLevel = -1;  // 当前选择的等级
    private int currLevel = 0;  // 当前选择的等级
    private int selectedStage = -2;
    private int currStage = 0;  //当前选择的阶段
    /**
     * Paging cursor: the id of the last item received, sent with each load-more request; 0 asks
     * for the first page.
     */
    private int lastId = 0;
    private String level;

    /**
     * Epoch seconds taken in onResume; onStop subtracts it to report time spent on the screen.
     */
    private long startTime = 0;
    private boolean isPad = false;
    /**
     * Set once a course is opened from the list; onResume then reloads the list from the first
     * page.
     */
    private boolean isClick = false;

    /**
     * The level string is read back in onCreate and attached to every analytics event sent from
     * this screen.
     */
    public static Intent getCallingIntent(Context context, String level) {
        Intent intent = new Intent(context, AIChineseActivity.class);
        intent.putExtra("level", level);
        return intent;
    }

    /**
     * Copies the tapped item's course id, level, unit, lesson and tag into a ClassroomBean with
     * course type -1, then hands it with the value 6 to NativeIntent.
     */
    private void gotoAICourse(DataDtoBean bean) {
        isClick = true;
        ClassroomBean room = new ClassroomBean();
        room.setCourse_id(bean.courseId);
        room.setCourse_type(-1);
        room.setLevel(bean.level);
        room.setUnit(bean.unit);
        room.setLesson(bean.lesson);
        room.setTag(bean.tag);
        NativeIntent.nextAICourseClass(mContext, room, 6);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the layout whose name ends in 4_3 when getProportion() returns 0; otherwise it uses
        // the default layout.
        setContentView(AccountManager.getProportion() == 0 ?R.layout.activity_aichinese4_3:R.layout.activity_aichinese);
        level = getIntent().getStringExtra("level");
        isPad = AndroidUtils.isPad(this);
        refreshClass.refreshClass(false,true);
        initView();
    }

    private void initView() {
        listData = new ArrayList<>();
        aiChineseAdapter = new AIAdapter(0,isPad);
        // The presenter is created and attached before the first request so that its callbacks
        // reach this view. getAiLevelList(false) starts the chain: ailevelSuccess follows and
        // requests the first page.
        mPresenter = new AIChinesePresenter(this, this);
        mPresenter.attachView(this);
        mPresenter.getAiLevelList(false);
        ivScrollTop = this.findViewById(R.id.iv_scroll_top_ai_china);
        llAllLevel = this.findViewById(R.id.ll_all_level_ai_china);
        ll_error = this.findViewById(R.id.ll_error);
        ivAllLevel = this.findViewById(R.id.iv_all_level_ai_china);
        iv_scroll_refresh_ai_china = this.findViewById(R.id.iv_scroll_refresh_ai_china);
        tvAllLevel = this.findViewById(R.id.tv_all_level_ai_china);
        tv_tips = this.findViewById(R.id.tv_tips);
        llTopRight = this.findViewById(R.id.ll_top_right_ai_china);
        tv_tips.setText("网络已断开，请检查网络，重新加载");
        ivFinish = this.findViewById(R.id.iv_finish_ai_china);

        my_class_recycleView_ai_china = this.findViewById(R.id.my_class_recycleView_ai_china);
        ll_error.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Lays the cards out horizontally. The next statement casts the default item animator to
        // SimpleItemAnimator and turns off change animations, so items are not cross-faded when
        // the full list is re-bound.
        my_class_recycleView_ai_china.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
        ((SimpleItemAnimator) my_class_recycleView_ai_china.getItemAnimator()).setSupportsChangeAnimations(false);
        new GallerySnapHelper().attachToRecyclerView(my_class_recycleView_ai_china);

        aiChineseAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        my_class_recycleView_ai_china.setAdapter(aiChineseAdapter);
        llAllLevel.setOnClickListener(this);
        ivScrollTop.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        iv_scroll_refresh_ai_china.setOnClickListener(this);
        // Each scroll to the end asks for the next page after lastId, using the current level and
        // stage.
        aiChineseAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mPresenter.getChineseList(currLevel, currStage, 6, lastId, true));
    }

    private void showLevelPop(View view) {
        if (popup == null) {
            popup = new FilterCoursePopup();
        }
        popup.setupData(levelBeans);
        // The previous selection is passed in so the popup can show it. The listener restores the
        // arrow icon both on selection and on dismiss.
        popup.showChooseLevel(view, selectedLevel, selectedStage, new FilterCoursePopup.OnLevelStageSelectListener() {
            @Override
            public void onLevelStageSelected(int level, int stage) {
                selectedLevel = level;
                selectedStage = stage;
                currLevel = level;
                currStage = stage;
                // A negative level means all levels. Level -1 becomes a request with level 0 and
                // stage 0 under the all_level label. Level 3 with stage -1 shows "L3" and sends
                // stage 0. Level 3 with stage 2 shows "L3  S2" and sends 3 and 2.
                if(level < 0){
                    currLevel = 0;
                    currStage = 0;
                    lastId = 0;
                    tvAllLevel.setText(getResources().getString(R.string.all_level));
                } else {
                    if(stage < 0){
                        tvAllLevel.setText("L" + level);
                        currStage = 0;
                    } else {
                        tvAllLevel.setText("L" + level + "  S" + stage);
                    }
                    lastId = 0;
                }
                // Any selection restarts from lastId 0. listData was already cleared when the
                // level button opened the popup.
                mPresenter.getChineseList(currLevel, currStage, 6, lastId, true);
                ivAllLevel.setBackgroundResource(R.mipmap.icon_down_white_jt2);
            }

            @Override
            public void dimss() {
                ivAllLevel.setBackgroundResource(R.mipmap.icon_down_white_jt2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy keeps late presenter callbacks from reaching a destroyed
        // view.
        mPresenter.detachView();
    }

    @Subscribe
    public void onEvent(DataDtoBean bean) {
        // Logs event 27 for the "go study" button before leaving for the course.
        SensorsDataYoseEvent.event(27,"page_name","中教AI课","button_name","去学习","levelEn", level);
        gotoAICourse(bean);
    }

    @Override
    public void ailevelSuccess(AiLevelBean bean) {
        // Replaces the level options and uses the returned level and stage as both the current and
        // the selected filter. The first page is then requested with the existing lastId, which is
        // 0 at first load.
        levelBeans.clear();
        levelBeans.addAll(bean.ls);
        currLevel = bean.level;
        currStage = bean.stage;
        selectedLevel = bean.level;
        selectedStage = bean.stage;
        mPresenter.getChineseList(currLevel, currStage, 6, lastId, true);
        tvAllLevel.setText("L" + currLevel + "   "+"S" + currStage);
    }

    @Override
    public void listSuccess(List<DataDtoBean> list) {
        my_class_recycleView_ai_china.setVisibility(View.VISIBLE);
        // Only a non-empty page moves the cursor, so an empty page leaves lastId at the last item
        // already shown.
        if (list.size() > 0) {
            lastId = list.get(list.size() - 1).id;
        }
        listData.addAll(list);

        ll_error.setVisibility(View.GONE);
        aiChineseAdapter.setList(listData);
        aiChineseAdapter.notifyDataSetChanged();

        // An empty page turns load-more off, ending paging until a new query returns items.
        // loadMoreComplete then clears the loading footer.
        aiChineseAdapter.getLoadMoreModule().setEnableLoadMore(list.size() > 0);
        aiChineseAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void onError(String message) {
        ll_error.setVisibility(View.VISIBLE);
        my_class_recycleView_ai_china.setVisibility(View.GONE);
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_level_ai_china:
                // If the levels never arrived, the button fetches them (passing true) instead of
                // opening an empty popup.
                if(levelBeans.size() == 0){
                    mPresenter.getAiLevelList(true);
                } else {
                    listData.clear();
                    ivAllLevel.setBackgroundResource(R.mipmap.icon_up_blue_jt2);
                    showLevelPop(v);
                }
                break;
            case R.id.iv_scroll_refresh_ai_china:

                // Both the local list and the adapter's data are emptied before reloading. Without
                // levels it restarts the level chain; with levels it asks for page one of the
                // current filter.
                listData.clear();
                aiChineseAdapter.getData().clear();
                if (levelBeans.size() == 0) {
                    mPresenter.getAiLevelList(false);
                } else {
                    mPresenter.getChineseList(currLevel, currStage, 6, 0, true);
                }
                refreshClass.refreshClass(false,true);

                break;

            case R.id.iv_scroll_top_ai_china:
                my_class_recycleView_ai_china.smoothScrollToPosition(0);
                break;

            case R.id.iv_finish_ai_china:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis() / 1000;
        // Once set, isClick stays true in this code, so every later resume reloads the first page
        // of the current filter.
        if (isClick) {
            listData.clear();
            aiChineseAdapter.getData().clear();
            mPresenter.getChineseList(currLevel, currStage, 6, 0, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Duration is whole seconds between resume and stop. For example, resuming at 1000 s and
        // stopping at 1045 s reports 45 under event 26.
        long endTime = System.currentTimeMillis() / 1000;
        SensorsDataYoseEvent.event(26, "page_name", "中教AI课", "duration", endTime - startTime,"levelEn", level);
    }
}
