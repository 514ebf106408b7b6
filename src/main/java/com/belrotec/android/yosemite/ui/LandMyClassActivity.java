/*
 * Shows a horizontally scrolled, paged list of classes: the user's own classes when courseType is
 * 0, otherwise a topic class list for the level and unit passed in the Intent. Filter popups,
 * search, refresh, load-more and onResume all follow the same pattern: update page and the shared
 * MyClassRequest, clear list, then ask MyClassPresenter for data. The presenter answers through
 * onSuccess or onError. onSuccess appends rows, resets each row's countdown and starts a
 * one-second timer that moves rows through status codes and reloads page 1 when a lesson ends. Row
 * actions arrive as EventBus events handled in onEvent. initData must have run before onResume,
 * because it creates both the request and the presenter.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.contract.MyClassContract;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.MyClassListBean;
import com.belrotec.android.yosemite.models.beans.MyClassRequest;
import com.belrotec.android.yosemite.models.beans.SelectLevelBean;
import com.belrotec.android.yosemite.presenter.MyClassPresenter;
import com.belrotec.android.yosemite.ui.adapter.MyClassAdapter;
import com.belrotec.android.yosemite.utils.CustomLoadMoreView;
import com.belrotec.android.yosemite.utils.GallerySnapHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class LandMyClassActivity extends BaseActivity<MyClassPresenter> implements MyClassContract.View, View.OnClickListener {

    private final String TAG = "LandMyClassActivity";
    private ImageView ivRefresh, ivScrollTop, ivAllTime, ivAllLevel, ivSearch, ivFinish, ivSearchClose, ivSearchSubmit;
    private LinearLayout llAllTime, llAllLevel, llError, llTopRight;
    /**
     * Shared filter state (level, stage, year, month, topic, page) reused by every class-list
     * reload, so filters persist across refreshes, load-more and onResume.
     */
    private MyClassRequest request;
    /**
     * Rows accumulated across pages. It is cleared before each page-1 reload so that onSuccess's
     * addAll starts fresh, and the timer mutates its items in place every second.
     */
    private final List<MyClassListBean.ListDTO> list = new ArrayList<>();
    /**
     * Level/stage tree for the level popup, replaced wholesale in getLevelDataSuccess; while
     * empty, tapping the level filter asks for it again instead of opening the popup.
     */
    private final ArrayList<SelectLevelBean> levelBeans = new ArrayList<>();
    private MyClassAdapter adapter;
    /**
     * page is kept equal to request.page before class-list requests; courseType 0 selects the
     * class-list path, and any other value selects the topic-list path.
     */
    private int page = 1, courseType = 0;
    private int selectedLevel = -1;  // 当前选中的 L 值（一级值）
    private int selectedStage = -2;  // 当前选中的 S 值（二级值），-1 表示“全部”（S）
    /**
     * -1 means no date filter; month holds the popup's zero-based index, and only the request gets
     * month + 1.
     */
    private int year = -1, month = -1;
    private int pageTotal = 1;//总页数
    private LinearLayout llTitleBg;
    private TextView tvAllLevel, tvAllTime, tvTitle;
    private RelativeLayout rlSearch;
    private RecyclerView recyclerView;
    private EditText edtSearch;
    /**
     * Read from the Intent and passed only to getTopicClassList.
     */
    private String level, unit;
    private ChooseCourseDialog chooseCourseDialog;
    FilterCoursePopup popup;
    /**
     * Timer subscription, created at most once by timerTask while it is null and disposed by
     * timerCancel from onDestroy.
     */
    private Disposable subscription;
    /**
     * True from a load-more request until onSuccess or onError, so onError can tell a failed extra
     * page from a failed first page and roll page back.
     */
    private boolean loadingMore;

    /**
     * Called last in onCreate so that request and mPresenter exist before onResume uses them. The
     * level list is fetched up front so the level filter usually opens without waiting.
     */
    private void initData() {
        // 初始化请求模型
        request = new MyClassRequest();
        request.page = page;
        request.courseType = courseType;

        // 初始化P
        mPresenter = new MyClassPresenter(this, this);
        mPresenter.attachView(this);

        // 获取课程等级列表
        mPresenter.getCourseLevelList(false);
    }

    /**
     * Offers two choices for one row. The AI option copies the row's course fields into a
     * ClassroomBean and opens the AI course screen. The live option sets the global download
     * flags, shows downLoadDialog and records the click with the row's start time. Each option
     * dismisses the chooser afterwards.
     */
    private void showChooseDialog(MyClassListBean.ListDTO bean) {
        chooseCourseDialog = new ChooseCourseDialog(this, new ChooseCourseDialog.onBtnClick() {
            @Override
            public void clickAiCourse() {
                LoggerWriter.i(TAG, "click enter AI");
                ClassroomBean classroomBean = new ClassroomBean();
                classroomBean.setCourse_id(bean.courseId);
                classroomBean.setCourse_type(bean.courseType);
                classroomBean.setLevel(bean.level);
                classroomBean.setUnit(bean.unit);
                classroomBean.setLesson(bean.lesson);
                NativeIntent.nextAICourseClass(mContext, classroomBean, 7);
                chooseCourseDialog.dismiss();
            }

            @Override
            public void clickLiveCourse() {
                // Same flag setup that onEvent's courseware case uses before showing
                // downLoadDialog.
                AccountManager.IS_SHOW_DOWNLOAD_DIALOG = true;
                AccountManager.COURSE_TYPE = true;
                downLoadDialog.show();
                JoinClassManager.getInstance().mainCourseClickHistory(String.valueOf(bean.startTime),bean.courseType);
                chooseCourseDialog.dismiss();
            }
        });
        chooseCourseDialog.show();
    }

    //筛选弹窗
    private void showLevelPop(View lez) {
        if (popup == null) popup = new FilterCoursePopup();
        popup.setupData(levelBeans);
        popup.showChooseLevel(lez, selectedLevel, selectedStage,new FilterCoursePopup.OnLevelStageSelectListener() {
            @Override
            public void onLevelStageSelected(int position, int position2) {
                selectedLevel = position;
                selectedStage = position2;
                // A negative level means "all levels": both the level and stage filters are
                // dropped, and the label goes back to the all_level string.
                if (position < 0) {
                    tvAllLevel.setText(getResources().getString(R.string.all_level));
                    request.level = null;
                    request.stage = null;
                    page = 1;
                    request.page = page;
                } else {
                    // The stage is sent even when negative. For example, level 2 with stage -1
                    // gives request.level "2", request.stage "-1" and the label "L2", while stage
                    // 3 gives the label "L2    S3".
                    request.level = String.valueOf(position);
                    request.stage = String.valueOf(position2);
                    if (position2 < 0){
                        tvAllLevel.setText( "L" + position);
                    }else {
                        tvAllLevel.setText("L" + position + "    S" + position2);
                    }
                    page = 1;
                    request.page = page;
                }
                // Clearing before the request lets onSuccess rebuild the list from page 1 instead
                // of appending to the old results.
                list.clear();
                mPresenter.getMyClassList(request,true);
            }

            @Override
            public void dimss() {

            }
        });

    }

    @SuppressLint("AutoDispose")
    private void timerTask() {
        if (subscription == null) {
            subscription =  Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Rows with courseStatus 6 keep their countdown and status unchanged but
                        // are still redrawn.
                        for (int i = 0; i < list.size(); i++) {
                            MyClassListBean.ListDTO bean = list.get(i);
                            if (bean.courseStatus != 6) {
                                // differTime starts as milliseconds until startTime (set in
                                // onSuccess) and drops by 1000 each tick.
                                bean.differTime = bean.differTime - 1000;
                                // The checks run in order, and a later match overwrites an earlier
                                // one in the same tick. At 300,000 ms (5 min) the row becomes 3
                                // and then 4 ("去热身"). At 500 ms it becomes 3 and then 5 ("上课中").
                                // After the start it stays 5 because differTime remains under
                                // 1000.
                                if (bean.differTime < 3 * 60 * 60 * 1000) {
                                    bean.courseStatus = 3;
                                }
                                if (bean.differTime < 10 * 60 * 1000 && bean.differTime > 1000) {
                                    bean.courseStatus = 4;
                                    bean.courseStatusDesc = "去热身";
                                    LoggerWriter.i("状态：去热身，courseid=" + bean.courseId);
                                }
                                if (bean.differTime < 1000) {
                                    bean.courseStatus = 5;
                                    bean.courseStatusDesc = "上课中";
                                }
                                // When endTime is after startTime the right side is minus the
                                // lesson length, so this fires on the tick where the countdown runs
                                // past the end of the lesson. For a 40-minute lesson that is
                                // -2,400,000 ms. It then reloads the current list from page 1.
                                if (bean.differTime < bean.startTime - bean.endTime
                                        && bean.differTime + 1000 >= bean.startTime - bean.endTime) {
                                    // Reload resets paging to page 1 with the current filters. The
                                    // break stops the walk right after list.clear(), so this row
                                    // is not notified, and onSuccess later repopulates the list.
                                    page=1;
                                    request.page = page;
                                    list.clear();
                                    // The reload goes to the same source the screen was opened
                                    // with, chosen by courseType.
                                    if (courseType == 0) {
                                        mPresenter.getMyClassList(request, false);
                                    } else {
                                        mPresenter.getTopicClassList(unit, level, 1, false);
                                    }
                                    break;
                                }
                            }
                            // onCreate turns off change animations, so these once-per-second row
                            // updates redraw without a crossfade.
                            adapter.notifyItemChanged(i);
                        }

                    });
        }

    }

    @Override
    public void getLevelDataSuccess(ArrayList<SelectLevelBean> obj, boolean isChinese) {
        levelBeans.clear();
        levelBeans.addAll(obj);
    }

    @Override
    public void getPreViewSuccess(int level, int unit, int lesson, int courseType, long startTime, String topic, String courseId, long endTime) {
        Intent intent = new Intent();
        NativeIntent.gotoOutLine(mContext, intent, level, unit, lesson, courseType, startTime, topic, courseId, endTime);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_refresh) {
            // Refresh clears both the activity list and the adapter's own data before reloading
            // page 1 from the source that matches courseType.
            if(courseType==0){
                page = 1;
                request.page = 1;
                list.clear();
                adapter.getData().clear();
                mPresenter.getMyClassList(request, true);
            }else {
                page = 1;
                list.clear();
                adapter.getData().clear();
                mPresenter.getTopicClassList(unit,level,page,true);
            }
        } else if (viewId == R.id.iv_scroll_top) {
            recyclerView.smoothScrollToPosition(0);
        } else if (viewId == R.id.iv_search) {
            rlSearch.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.iv_finish) {
            finish();
        } else if (viewId == R.id.iv_search_close) {
            // The close button works in two steps: with text present it only clears the text, and
            // a second tap hides the search bar and the soft keyboard.
            if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                rlSearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
            } else {
                edtSearch.setText("");
            }
        } else if (viewId == R.id.iv_search_submit || viewId == R.id.rl_search) {
            // The topic is stored in request, so it also applies to later reloads, load-more and
            // onResume until it is changed.
            rlSearch.setVisibility(View.GONE);
            request.topic = edtSearch.getText().toString();
            page = 1;
            request.page = page;
            list.clear();
            mPresenter.getMyClassList(request, true);
        } else if (viewId == R.id.ll_all_time) {//选择时间
            selectDate(v);
        } else if (viewId == R.id.ll_all_level) {
            // If the level tree has not arrived yet, this asks the presenter for it instead of
            // opening a popup with nothing in it.
            if (levelBeans.isEmpty()) mPresenter.getCourseLevelList(true);
            else showLevelPop(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the 4:3 layout when AccountManager.getProportion() returns 0, and the default
        // layout otherwise.
        setContentView(AccountManager.getProportion() == 0 ? R.layout.activity_land_my_class4_3 : R.layout.activity_land_my_class);
        // Defaults to 0, the class-list mode, when the Intent carries no courseType.
        courseType = getIntent().getIntExtra("courseType", 0);
        level = getIntent().getStringExtra("level");
        unit = getIntent().getStringExtra("unit");
        ivRefresh = findViewById(R.id.iv_refresh);
        ivScrollTop = findViewById(R.id.iv_scroll_top);
        llTitleBg = findViewById(R.id.ll_title_bg);
        llAllTime = findViewById(R.id.ll_all_time);
        llAllLevel = findViewById(R.id.ll_all_level);
        llError = findViewById(R.id.ll_error);
        ivAllTime = findViewById(R.id.iv_all_time);
        ivAllLevel = findViewById(R.id.iv_all_level);
        tvAllLevel = findViewById(R.id.tv_all_level);
        tvAllTime = findViewById(R.id.tv_all_time);
        ivSearch = findViewById(R.id.iv_search);
        rlSearch = findViewById(R.id.rl_search);
        ivSearchClose = findViewById(R.id.iv_search_close);
        ivSearchSubmit = findViewById(R.id.iv_search_submit);
        edtSearch = findViewById(R.id.edt_search);
        llTopRight = findViewById(R.id.ll_top_right);
        tvTitle = findViewById(R.id.tv_title);
        ivFinish = findViewById(R.id.iv_finish);
        // Only the class-list mode shows the top-right filters and the title background; refresh
        // is visible in both modes.
        if (courseType == 0) {
            llTopRight.setVisibility(View.VISIBLE);
            tvTitle.setText(getResources().getString(R.string.my_class));
            llTitleBg.setVisibility(View.VISIBLE);
            ivRefresh.setVisibility(View.VISIBLE);
        } else {
            llTopRight.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.office_class));
            llTitleBg.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.VISIBLE);
        }

        llError.setVisibility(View.GONE);
        ivScrollTop.setOnClickListener(this);
        llAllTime.setOnClickListener(this);
        llAllLevel.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        ivSearchClose.setOnClickListener(this);
        ivSearchSubmit.setOnClickListener(this);
        ivFinish.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        recyclerView = findViewById(R.id.my_class_recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MyClassAdapter();
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);
        GallerySnapHelper snapHelper = new GallerySnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // Advances the page before requesting it, and sets loadingMore so onError can step back if
        // the request fails. For example, page 2 becomes 3, and a failure restores 2.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page += 1;
            loadingMore = true;
            request.page = page;
            request.courseType = courseType;
            if(courseType==0){
                mPresenter.getMyClassList(request, true);
            }else {
                mPresenter.getTopicClassList(unit,level,page,true);
            }
        });
        // With no rows, the adapter shows layout_my_class_empty.
        adapter.setUseEmpty(true);
        adapter.setEmptyView(R.layout.layout_my_class_empty);
        // The Done action only hides the keyboard and does not submit the search; returning true
        // consumes every editor action.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
            }
            return true;
        });

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        JoinClassManager.getInstance().cancelDownload();
        timerCancel();
    }

    @Override
    public void onError(String msg) {
        llError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (loadingMore && page > 1) {
            loadingMore = false;
            page -= 1;
            request.page = page;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Subscribe
    public void onEvent(MyClassListBean.ListDTO bean) {
        Intent intent = new Intent();
        switch (AccountManager.CLICK_ORDER) {
            case 0:
                LoggerWriter.i(TAG, "课后评价");
                // When the evaluation completes, the row is marked evaluated and all rows are
                // redrawn.
                NativeIntent.evaluateClass(this, String.valueOf(bean.startTime), bean.courseType, String.valueOf(bean.teacherId), () -> {
                    bean.evaluated = true;
                    adapter.notifyDataSetChanged();
                });
                break;
            case 1:
                LoggerWriter.i(TAG, "查看资质");
                NativeIntent.lookIntelligence(this, String.valueOf(bean.teacherId));
                break;
            case 2:
                LoggerWriter.i(TAG, "进入大纲");
                NativeIntent.gotoOutLine(mContext, intent, bean.level, bean.unit, bean.lesson, bean.courseType,
                        bean.startTime, bean.topic, bean.courseId, bean.endTime);
                break;
            case 3:
                LoggerWriter.i(TAG, "查看课件");
                // Any running download is cancelled before a new classroom download starts.
                if (JoinClassManager.getInstance().isDownload()) {
                    JoinClassManager.getInstance().cancelDownload();
                }
                // COURSE_TYPE and the boolean passed to gotoClassroom are true here for courseware
                // review, and false in case 5 for joining the class.
                AccountManager.COURSE_TYPE = true;
                AccountManager.IS_SHOW_DOWNLOAD_DIALOG = true;
                downLoadDialog.show();
                NativeIntent.gotoClassroom(this, downLoadDialog, String.valueOf(bean.startTime), bean.courseType, true, 27, REVIEW_PERMISSION);
                // Dismissing the download dialog cancels the download and clears the dialog flag.
                downLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        JoinClassManager.getInstance().cancelDownload();
                        AccountManager.IS_SHOW_DOWNLOAD_DIALOG = false;
                        downLoadDialog.dismiss();
                    }
                });
                break;
            case 4:
                LoggerWriter.i(TAG, "去预习");
                mPresenter.getPreviewData(bean.level, bean.unit, bean.lesson, bean.courseType, bean.startTime, bean.topic, bean.courseId, bean.endTime);
                break;
            case 5:
                LoggerWriter.i(TAG, "进入课堂");
                if (JoinClassManager.getInstance().isDownload()) {
                    JoinClassManager.getInstance().cancelDownload();
                }
                AccountManager.COURSE_TYPE = false;
                AccountManager.IS_SHOW_DOWNLOAD_DIALOG = true;
                downLoadDialog.show();
                downLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        JoinClassManager.getInstance().cancelDownload();
                        AccountManager.IS_SHOW_DOWNLOAD_DIALOG = false;
                        downLoadDialog.dismiss();
                    }
                });
                NativeIntent.gotoClassroom(this, downLoadDialog, String.valueOf(bean.startTime), bean.courseType, false, 27, REVIEW_PERMISSION);
                break;
            case 6:
                LoggerWriter.i(TAG, "弹出选择AI课、查看课件弹窗");
                showChooseDialog(bean);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        request.page = page;
        list.clear();
        if(courseType==0){
            mPresenter.getMyClassList(request, true);
        }else {
            mPresenter.getTopicClassList(unit,level,page,true);
        }
    }

    @Override
    public void onSuccess(MyClassListBean classList) {
        pageTotal = classList.pageTotal;
        loadingMore = false;
        llError.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        list.addAll(classList.list);
        for (MyClassListBean.ListDTO bean : list) {
            bean.differTime = bean.startTime - System.currentTimeMillis();
        }
        // The whole accumulated list is handed to the adapter, not just the new page.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Load-more stays on only while a page returns rows, so the first empty page ends paging.
        adapter.getLoadMoreModule().setEnableLoadMore(classList.list.size() > 0);
        adapter.getLoadMoreModule().loadMoreComplete();
        // This only starts a timer if none is running yet.
        timerTask();
    }

    /**
     * Both parts must be non-negative to filter by date. The popup's month index is zero-based, so
     * index 0 is sent as month "1" and labelled with 1月; a negative part in either position clears
     * the year and the month together.
     */
    public void selectDate(View v) {
        if (popup == null) popup = new FilterCoursePopup();
        popup.showChooseDate(v, year, month,(pos, pos2) -> {
            year = pos;
            month = pos2;
            if (pos >= 0 && pos2 >= 0) {
                request.year = String.valueOf(pos);
                request.month = String.valueOf(pos2+1);
                page = 1;
                request.page = page;
                tvAllTime.setText(pos + "年" + (pos2+1) + "月");
            } else {
                tvAllTime.setText(getResources().getString(R.string.all_time));
                request.year = null;
                request.month = null;
                page = 1;
                request.page = page;
            }
            list.clear();
            mPresenter.getMyClassList(request, true);
        });
    }

    /**
     * Stops the ticks; called from onDestroy.
     */
    public void timerCancel(){
        if (subscription!=null){
            subscription.dispose();
        }
    }

}
