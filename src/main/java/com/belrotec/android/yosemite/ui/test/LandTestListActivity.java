/*
 * Lists either stage tests (type extra 0, the default) or monthly tests (any other value) in a
 * horizontal RecyclerView and opens a chosen one in TestWebViewActivity. Both fetches show the
 * loading dialog, run on the io scheduler, deliver on the main thread and are disposed at
 * ON_DESTROY. Their results go into sList, the single list backing the adapter, which is cleared,
 * refilled and ended with a footer entry. Month records are copied into the stage record type so
 * that one adapter serves both kinds. The list is fetched on create, again on every resume, and
 * when the refresh button is pressed.
 */
package com.belrotec.android.yosemite.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.MonthListBean;
import com.belrotec.android.yosemite.models.test.StageListBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class LandTestListActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {
    private final String TAG = LandTestListActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private TestListAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is edited in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<StageListBean.StageTestListDTO> sList = new ArrayList<>();
    private ImageView ivRefresh, ivBack, ivTitle;

    /**
     * Read once in onCreate and used to choose the fetch, the title image and the page_name sent
     * with events.
     */
    private int type; //0:阶段测评，1月度测评
    /**
     * Item-type values stored on each entry. Stage rows all use STAGE_ITEM; each list ends with
     * one footer entry carrying STAGE_FOOTER or MONTH_FOOTER and no other data.
     */
    private final int STAGE_FOOTER = -1;
    private final int STAGE_ITEM = 4;
    private final int MONTH_FOOTER = -2;


    private void getMonthList() {
        loadingDialog.show();
        // The loading dialog shown above is dismissed in both the success and the error consumer,
        // so it closes whatever the outcome.
        ApiManager.getStageService().getMonthList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ApiResponse<MonthListBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(monthTestListBeanApiResponse -> {
                    loadingDialog.dismiss();
                    if (monthTestListBeanApiResponse.isSuccessfull()) {
                        onMonthTestSuccess(monthTestListBeanApiResponse.getResult().list);
                    } else {
                        // Throwing inside the success consumer makes RxJava route the
                        // ServerException to the error consumer below, so server-side failures and
                        // network failures are handled in one place.
                        throw new ServerException(monthTestListBeanApiResponse);
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ExceptionUtils.handleException(throwable);
                });
    }

    private void getStageTestList() {
        loadingDialog.show();
        ApiManager.getStageService().getStageTestList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ApiResponse<StageListBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(stageTestListBeanApiResponse -> {
                    loadingDialog.dismiss();
                    if (stageTestListBeanApiResponse.isSuccessfull()) {
                        // The stage list is taken from getStageTestList() on the result, while the
                        // month fetch reads its result's list field directly.
                        onStageTestSuccess(stageTestListBeanApiResponse.getResult().getStageTestList());
                    } else {
                        throw new ServerException(stageTestListBeanApiResponse);
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ExceptionUtils.handleException(throwable);
                });
    }

    /**
     * Starts the fetch that matches type and sets the matching title image. The image is set at
     * once; the list fills in when the response arrives.
     */
    private void initData(){
        if(type == 0) {
            getStageTestList();
            ivTitle.setImageResource(R.mipmap.icon_land_test_list_stage_title);
        }else{//月度测评
            getMonthList();
            ivTitle.setImageResource(R.mipmap.icon_land_test_list_month_title);
        }

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh) {
            // After calling refreshClass, the refresh button re-fetches whichever list this screen
            // shows.
            refreshClass.refreshClass(false, false);
            if(type == 0) { getStageTestList();
            }else{getMonthList();}
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_land_test_list);
        // A missing "type" extra defaults to 0, the stage list.
        type = getIntent().getIntExtra("type",0);
        recyclerView = findViewById(R.id.recyclerview);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivBack = findViewById(R.id.iv_back);
        ivTitle = findViewById(R.id.iv_title);
        ivRefresh.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TestListAdapter(sList);
        recyclerView.setAdapter(adapter);
        // position indexes sList directly, which is valid because sList is the adapter's own list.
        // Each tap passes the entry's url, id and a title to TestWebViewActivity.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("key_web_url", sList.get(position).getUrl());
            // A tap on iv_statue titles the page from the entry's year and month, joined as year,
            // "年", month, "月", and sends event 8. Any other child view uses the entry's name and
            // sends event 9.
            if(view.getId() == R.id.iv_statue){
                intent.putExtra("key_web_title",sList.get(position).getYear()+"年"+sList.get(position).getMonth()+"月");
                SensorsDataYoseEvent.event(8,"page_name",(type == 0) ? "阶段测评" : "月度测评","message",sList.get(position).getName(),"test_id",sList.get(position).getId());
            }else {
                intent.putExtra("key_web_title", sList.get(position).getName());
                SensorsDataYoseEvent.event(9,"page_name",(type == 0) ? "阶段测评" : "月度测评","message",sList.get(position).getName(),"test_id",sList.get(position).getId());
            }
            intent.putExtra("key_web_id",sList.get(position).getId());
            intent.setClass(LandTestListActivity.this, TestWebViewActivity.class);
            startActivity(intent);
        });

        // onResume, which follows onCreate, fetches again as well, so the list is refreshed every
        // time the screen returns to the foreground.
        initData();

        SensorsDataYoseEvent.event(7,"page_name",(type == 0) ? "阶段测评" : "月度测评");
        refreshClass.refreshClass(false, false);
    }

    /**
     * Each month record's status doubles as its item type, so the adapter can show month rows
     * differently by status. An empty response leaves only the footer entry.
     */
    public void onMonthTestSuccess(List<MonthListBean.ListDTO> classRefreshBeans) {
        sList.clear();
        for(int i = 0; i <  classRefreshBeans.size(); i++){
            StageListBean.StageTestListDTO temp = new StageListBean.StageTestListDTO();
            temp.setItemType(classRefreshBeans.get(i).status);
            temp.setId(classRefreshBeans.get(i).id);
            temp.setUserId(classRefreshBeans.get(i).userId);
            temp.setGradingUserId(classRefreshBeans.get(i).gradingUserId);
            temp.setFinishClassNumber(classRefreshBeans.get(i).finishClassNumber);
            temp.setMonth(classRefreshBeans.get(i).month);
            temp.setStatus(classRefreshBeans.get(i).status);
            temp.setType(classRefreshBeans.get(i).type);
            temp.setYear(classRefreshBeans.get(i).year);
            temp.setUrl(classRefreshBeans.get(i).url);
            sList.add(temp);
        }
        StageListBean.StageTestListDTO footer = new StageListBean.StageTestListDTO();
        footer.setItemType(MONTH_FOOTER);
        sList.add(footer);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(type == 0) {
            getStageTestList();
        }else{getMonthList();}
    }

    /**
     * The response objects themselves are retagged with STAGE_ITEM before being added, so every
     * stage row shares one item type whatever its status. An exposure event is recorded after each
     * successful load.
     */
    public void onStageTestSuccess(List<StageListBean.StageTestListDTO> classRefreshBeans) {
        sList.clear();
        for(int i = 0; i <  classRefreshBeans.size(); i++){
            classRefreshBeans.get(i).setItemType(STAGE_ITEM);
        }
        sList.addAll(classRefreshBeans);
        StageListBean.StageTestListDTO footer = new StageListBean.StageTestListDTO();
        footer.setItemType(STAGE_FOOTER);
        sList.add(footer);
        adapter.notifyDataSetChanged();
        StageTestRecordHelper.recordStageTestListExpose();
    }
}
