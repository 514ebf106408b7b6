/*
 * Landscape screen for topic classes, run in one of two modes picked by the topicType extra: 1
 * lists the user's own topic classes in a horizontal row, and any other value shows a category
 * menu beside the classes of the selected category. The presenter fetches data and calls back
 * getCategoryDataSuccess, getMyCategoryDataSuccess, getPhaseStatusSuccess or onError. Those
 * callbacks refill the shared mList and cList behind the two adapters and switch between the lists
 * and the error panel. Tapping a class's child view asks the presenter for its phase status, and
 * the reply opens a QR-code dialog, the class screen or a message dialog.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.labcv.demo.utils.CommonUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.contract.TopicClassContract;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.PhaseStatus;
import com.belrotec.android.yosemite.models.beans.TopicClassBean;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;
import com.belrotec.android.yosemite.presenter.TopicClassPresenter;
import com.belrotec.android.yosemite.ui.adapter.TopicClassAdapter;
import com.belrotec.android.yosemite.ui.adapter.TopicMenuAdapter;
import com.belrotec.android.yosemite.ui.toolbox.QRCodeDialog;
import com.belrotec.android.yosemite.ui.toolbox.TopicNomalDialog;
import com.belrotec.android.yosemite.ui.toolbox.TopicWebDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class LandTopicClassActivity extends BaseActivity<TopicClassPresenter> implements TopicClassContract.View {
    /**
     * 1 selects my-topics mode and any other value selects category browsing; it is set only in
     * getParam and read by every click handler and event label.
     */
    private int topicType;
    private RecyclerView mRecyclerView;
    private RecyclerView cRecyclerView;
    private LinearLayout llMyTopic, llTopicTips, llError, llMenu;
    private TextView tvErrprTips, tvTitle;
    /**
     * Backing list of the menu adapter, rebuilt on each category response.
     */
    private final List<TopicClassHomeListBean.DataDTO> mList = new ArrayList<>();
    /**
     * Backing list of the class adapter, filled either from the selected category or from the
     * my-topics response.
     */
    private final List<TopicClassBean> cList = new ArrayList<>();
    private String categoryId, level;
    private ImageView ivMenuBtn, ivFinish, ivScrollTop, ivErrorTips;
    private ImageView ivRefresh;
    private TopicMenuAdapter menuAdapter;
    private TopicClassAdapter classAdapter;
    /**
     * True while the category menu is expanded; the menu button toggles it and each category load
     * applies it again to the menu list's visibility.
     */
    private boolean menuStatues = true;
    /**
     * Index of the selected menu category, kept across reloads so a refresh shows the same
     * category's classes again.
     */
    private int position = 0;
    private String categoryName,qrCodeUrl;

    /**
     * Builds the launch intent; getParam reads both extras back, and a missing topicType falls
     * back to 1.
     */
    public static Intent getCallingIntent(Context context, int topicType, String level) {
        Intent intent = new Intent(context, LandTopicClassActivity.class);
        intent.putExtra("topicType", topicType);
        intent.putExtra("level", level);
        return intent;
    }

    /**
     * Class whose child view was last tapped; getPhaseStatusSuccess reads its level and unit, so
     * it must be set before that reply is handled.
     */
    private TopicClassBean topicClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A proportion of 0 selects the 4_3 layout; both layouts must hold every view id that
        // initView looks up.
        if (AccountManager.getProportion() == 0) {
            setContentView(R.layout.activity_land_topic_class4_3);
        } else {
            setContentView(R.layout.activity_land_topic_class);
        }
        // The presenter is created and attached before initView because initView already sends the
        // first data request through it, and getParam runs before initView because initView
        // branches on topicType.
        mPresenter = new TopicClassPresenter(this, this);
        mPresenter.attachView(this);
        getParam();
        initView();
        refreshClass.refreshClass(false,true);
    }

    private void getParam() {
        topicType = getIntent().getIntExtra("topicType", 1);
        level = getIntent().getStringExtra("level");
    }

    private View getFooterView() {
        // Inflated against cRecyclerView without attaching, so it takes that parent's layout
        // params; the class adapter adds it as its footer.
        View view = getLayoutInflater().inflate(R.layout.item_topic_class_footer, cRecyclerView, false);
        // Logs a placeholder-item event each time a footer is built, which happens once per
        // non-empty class load.
        SensorsDataYoseEvent.event(25, "specialClassType", categoryName, "className", "敬请期待",
                "classStatus", "敬请期待", "classLevel", "", "page_from", topicType == 1 ? "我的专题课页" : "专题课课表页", "levelEn", level, "button_name", "");
        return view;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.menu_recycleView);
        cRecyclerView = findViewById(R.id.my_class_recycleView);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivMenuBtn = findViewById(R.id.iv_menu_btn);
        llMyTopic = findViewById(R.id.ll_my_topic);
        llTopicTips = findViewById(R.id.ll_topic_tips);
        llError = findViewById(R.id.ll_error);
        ivErrorTips = llError.findViewById(R.id.iv_tips);
        tvErrprTips = llError.findViewById(R.id.tv_tips);
        llMenu = findViewById(R.id.ll_menu);
        ivFinish = findViewById(R.id.iv_finish);
        tvTitle = findViewById(R.id.tv_title);
        ivScrollTop = findViewById(R.id.iv_scroll_top);
        // In my-topics mode the menu, its toggle button and the shortcut to this mode are hidden,
        // leaving only the class row; browse mode sends its first request with category id "0".
        if (topicType == 1) {
            llMyTopic.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
            ivMenuBtn.setVisibility(View.GONE);
            tvTitle.setText("我的专题课");
            mPresenter.getMyCategoryData();
        } else {
            categoryId = "0";
            mPresenter.getCategoryData(categoryId);
        }

        // Both adapters wrap this activity's own lists, so later callbacks change mList and cList
        // and hand them back through setList; setSection(0) marks the first menu entry, matching
        // the starting position of 0.
        menuAdapter = new TopicMenuAdapter(mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setSection(0);

        classAdapter = new TopicClassAdapter(cList);
        LinearLayoutManager classLayoutManager = new LinearLayoutManager(mContext);
        // Classes scroll horizontally; the scroll-top button smooth-scrolls this list back to its
        // first item.
        classLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cRecyclerView.setLayoutManager(classLayoutManager);
        cRecyclerView.setAdapter(classAdapter);
        initClick();
    }

    private void initClick() {
        llTopicTips.setOnClickListener(v -> {
            // isFastClick debounces repeated taps: only the dialog and the event are skipped,
            // while the auto-track call still runs.
            if (!CommonUtils.isFastClick()) {
                SensorsDataYoseEvent.event(19, "page_from", topicType == 1 ? "我的专题课页" : "专题课课表页", "levelEn", level);
                TopicWebDialog webDialog = TopicWebDialog.newInstance("", "确定", () -> {
                });
                webDialog.show(getSupportFragmentManager(), "");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivMenuBtn.setOnClickListener(v -> {
            // Collapsing hides the menu list and narrows the panel to dp_25; expanding shows it
            // again at dp_90. Both keep a dp_200 height and vertical centering, and because these
            // are RelativeLayout params, llMenu's parent must be a RelativeLayout.
            if (menuStatues) {
                SensorsDataYoseEvent.event(21, "drawerStatus", "收起");
                menuStatues = false;
                mRecyclerView.setVisibility(View.GONE);
                int height = (int) getResources().getDimension(R.dimen.dp_200);
                int width = (int) getResources().getDimension(R.dimen.dp_25);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
                llMenu.setLayoutParams(rl);
                ivMenuBtn.setImageResource(R.mipmap.icon_topic_menu_btn2);
            } else {
                SensorsDataYoseEvent.event(21, "drawerStatus", "展开");
                menuStatues = true;
                mRecyclerView.setVisibility(View.VISIBLE);
                int height = (int) getResources().getDimension(R.dimen.dp_200);
                int width = (int) getResources().getDimension(R.dimen.dp_90);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
                llMenu.setLayoutParams(rl);
                ivMenuBtn.setImageResource(R.mipmap.icon_topic_mene_btn);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llMyTopic.setOnClickListener(v -> {
            if (!CommonUtils.isFastClick()) {
                SensorsDataYoseEvent.event(20, "levelEN", level);
                // Opens another instance of this screen in my-topics mode with the same level,
                // using the same extras that getCallingIntent sets.
                Intent intent = new Intent(LandTopicClassActivity.this, LandTopicClassActivity.class);
                intent.putExtra("topicType", 1);
                intent.putExtra("level", level);
                startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivFinish.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivScrollTop.setOnClickListener(v -> {
            cRecyclerView.smoothScrollToPosition(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        menuAdapter.setOnItemClickListener((adapter, view, vPosition) -> {
            // Name, id and position are stored here because getCategoryDataSuccess uses position
            // to choose which category's classes to show, and the refresh button reuses
            // categoryId.
            categoryName = menuAdapter.getData().get(vPosition).getCategoryName();
            categoryId = menuAdapter.getData().get(vPosition).getCategoryId();
            mPresenter.getCategoryData(categoryId);
            position = vPosition;
            SensorsDataYoseEvent.event(22, "typeName", categoryName, "levelEn", level);
            menuAdapter.setSection(vPosition);
        });
        classAdapter.setOnItemChildClickListener((adapter, view, vPosition) -> {
            // Keeps the tapped class for getPhaseStatusSuccess, which opens it or shows a dialog
            // depending on the returned status.
            topicClassBean = classAdapter.getData().get(vPosition);
            mPresenter.getPhaseStatus(topicClassBean.unit, topicClassBean.level);
            // Drops the first and last characters of the recommend-level string, so "[L1, L2]"
            // would become "L1, L2".
            String recommendLevelStr = topicClassBean.getRecommendLevel().toString().substring(1, topicClassBean.getRecommendLevel().toString().length() - 1);
            // getStutasToText returns a pair: index 0 is logged as the class status and index 1 as
            // the button name.
            SensorsDataYoseEvent.event(24, "specialClassType", categoryName, "specialClassName", topicClassBean.getZnName(),
                    "classStatus", classAdapter.getStutasToText(topicClassBean.getCoursewareSpStatus().getSpecialSpType(), topicClassBean.getCoursewareSpStatus().getCourseRecord())[0],
                    "classLevel", recommendLevelStr, "page_from", topicType == 1 ? "我的专题课页" : "专题课课表页",
                    "levelEn", level,
                    "button_name", classAdapter.getStutasToText(topicClassBean.getCoursewareSpStatus().getSpecialSpType(), topicClassBean.getCoursewareSpStatus().getCourseRecord())[1]);
        });

        // A tap on the item body only logs an event; navigation happens through the child-view
        // listener above.
        classAdapter.setOnItemClickListener((adapter, view, vPosition) -> {
            TopicClassBean classBean = classAdapter.getData().get(vPosition);
            String recommendLevelStr = classBean.getRecommendLevel().toString().substring(1, classBean.getRecommendLevel().toString().length() - 1);
            SensorsDataYoseEvent.event(23, "specialClassType", categoryName, "specialClassName", classBean.getZnName(),
                    "classStatus", classAdapter.getStutasToText(classBean.getCoursewareSpStatus().getSpecialSpType(), classBean.getCoursewareSpStatus().getCourseRecord())[0],
                    "classLevel", recommendLevelStr, "page_from", topicType == 1 ? "我的专题课页" : "专题课课表页",
                    "levelEn", level,
                    "button_name", "");
        });

        ivRefresh.setOnClickListener(v -> {
            // Requests the current mode's data again; in browse mode the last selected categoryId
            // and position are reused, so the same category stays selected.
            if (topicType == 1) {
                mPresenter.getMyCategoryData();
            } else {
                mPresenter.getCategoryData(categoryId);
            }
            refreshClass.refreshClass(false,true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onError(String content) {
        // A failed request hides the menu, its button and both lists, leaving only the error panel
        // with the connection-lost message.
        llMenu.setVisibility(View.GONE);
        ivMenuBtn.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        cRecyclerView.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        ivErrorTips.setImageResource(R.mipmap.icon_no_class_error);
        tvErrprTips.setText("刚刚断网了");
    }

    @Override
    public void getCategoryDataSuccess(List<TopicClassHomeListBean.DataDTO> data) {
        // Both the adapter's data and mList are cleared before mList is refilled, so no old
        // category stays behind.
        menuAdapter.getData().clear();
        mList.clear();
        mList.addAll(data);
        // an empty or shorter list must still reach the empty-state branch below
        if (position < mList.size()) {
            categoryName = mList.get(position).getCategoryName();
        }
        menuAdapter.setList(mList);
        // Old classes and the footer are removed first, so only one footer exists once the new one
        // is added.
        classAdapter.getData().clear();
        classAdapter.removeAllFooterView();
        cList.clear();
        if (position < data.size()) {
            cList.addAll(data.get(position).getCategorySpecial());
        }
        classAdapter.setList(cList);
        // There are three outcomes. With classes, the row and footer are shown. With a non-empty
        // menu but no classes for the selected category, the category-empty message appears beside
        // the menu. With an empty menu, everything is hidden behind the no-courses message. For
        // example, position 2 with a three-category reply whose third entry has no classes takes
        // the middle branch.
        if (mList.size() > 0) {
            if (cList.size() > 0) {
                cRecyclerView.setVisibility(View.VISIBLE);
                SensorsDataYoseEvent.event(21, "drawerStatus", "展开");
                llError.setVisibility(View.GONE);
                classAdapter.addFooterView(getFooterView());
            } else {
                llError.setVisibility(View.VISIBLE);
                cRecyclerView.setVisibility(View.GONE);
                ivErrorTips.setImageResource(R.mipmap.icon_topic_empty);
                tvErrprTips.setText("此专题课分类下还没有开放相关的课程\n再看看其他的吧～");
                SensorsDataYoseEvent.event(25, "specialClassType", categoryName, "levelEn", level);
            }
            // Applies the collapse state again, so a reload never reopens a menu the user
            // collapsed.
            if (menuStatues) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
            llMenu.setVisibility(View.VISIBLE);
            ivMenuBtn.setVisibility(View.VISIBLE);
        } else {
            llMenu.setVisibility(View.GONE);
            ivMenuBtn.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            cRecyclerView.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            ivErrorTips.setImageResource(R.mipmap.icon_no_class_error);
            tvErrprTips.setText("没有开放相关的课程\n再看看其他的吧～");
        }
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyCategoryDataSuccess(List<TopicClassBean> data) {
        // Same refill as the category path but with no menu; the footer is added only when the
        // list is non-empty.
        classAdapter.getData().clear();
        classAdapter.removeAllFooterView();
        cList.clear();
        cList.addAll(data);
        classAdapter.setList(cList);
        if (cList.size() > 0) {
            cRecyclerView.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
            classAdapter.addFooterView(getFooterView());
        } else {
            cRecyclerView.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            ivErrorTips.setImageResource(R.mipmap.icon_topic_empty);
            tvErrprTips.setText("当前没有预约专题课哦～");
        }
    }

    @Override
    public void getPhaseStatusSuccess(PhaseStatus mPhaseStatus) {
        // Status 2 shows the returned QR code with its message, status 1 opens LandMyClassActivity
        // as course type 12 for the tapped class's level and unit, and any other status shows the
        // message with an OK button.
        if (mPhaseStatus.status == 2) {
            qrCodeUrl = mPhaseStatus.qrcode;
            QRCodeDialog qrCodeDialog = QRCodeDialog.newInstance(qrCodeUrl, mPhaseStatus.msg);
            qrCodeDialog.show(getSupportFragmentManager(), "");
        }else if(mPhaseStatus.status == 1){
            Intent intent = new Intent();
            intent.setClass(this,LandMyClassActivity.class);
            intent.putExtra("courseType",12);
            intent.putExtra("level",topicClassBean.getLevel());
            intent.putExtra("unit",topicClassBean.getUnit());
            startActivity(intent);
        }else{
            TopicNomalDialog nomalDialog = TopicNomalDialog.newInstance(mPhaseStatus.msg,mContext.getResources().getString(R.string.ok), () -> {
            });
            nomalDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving, dp and sp support in AutoSize's units manager is turned back on, undoing
        // what onResume sets.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setSupportSP(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this screen is in front, AutoSize stops adapting dp and sp and uses millimetre
        // subunits instead.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);

    }
}
