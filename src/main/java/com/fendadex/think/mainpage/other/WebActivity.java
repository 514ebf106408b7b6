/*
 * Hosts a web page in a bridged web view and turns calls from its JavaScript and its view model
 * into native actions: a loading bar, toasts, a WeChat share popup and an answer-detail fragment
 * shown over the page. onCreate picks the screen orientation from intent extras before the base
 * class builds the page. initData relies on mWebView and mCustomWebView set in initView, so
 * initView has to run first. initData then wires the observer, back buttons and JavaScript
 * objects, loads the URL and sends an exposure event when the params JSON matches a report
 * category. Back actions close a pending payment page, step back in web history, or finish.
 */
package com.fendadex.think.mainpage.other;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.webset.CustomWebView;
import com.fendadex.think.mainpage.other.webset.ShareInterface;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.core.utils.NavigationBarUtils;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.QuestionData;
import com.fendadex.obberen.pad.bean.WebAnswerBean;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.ui.OnFragmentCloseListener;
import com.fendadex.obberen.pad.ui.popwin.ShareWindows;
import com.fendadex.obberen.pad.utils.GroupManager;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.view_model.WebActivityViewModel;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mainpage/web")
public class WebActivity extends BasePageActivity implements OnFragmentCloseListener {

    /**
     * Short form that sets only the URL and the portrait flag. evaId and isTestInto then read as 0
     * and params_data as null, so no analytics event is sent and clickItemDetail skips parsing
     * resources.
     */
    public static Intent getCallingIntent(String url, boolean isFullPortrait) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params_full_portrait", isFullPortrait);
        return intent;
    }

    private CustomWebView mCustomWebView;
    private BridgeWebView mWebView;
    private ContentLoadingProgressBar mLoading;
    private WebActivityViewModel mViewModel;
    private ShareWindows mShares;
    private View backButton, portraitBackButton;
    /**
     * Starts from the intent in onCreate and is overwritten on each landscape or portrait
     * configuration change. The base class reads it through isFullPortrait().
     */
    private boolean isFullPortrait;
    /**
     * Parsed form of paramsData. It stays null when the extra is missing or not valid JSON, and
     * both analytics branches check for that.
     */
    private JSONObject mData;
    /**
     * 0 means the page was opened without an evaluation id. A non-zero value lets orientation
     * follow the sensor freely, and it is copied into every answer item.
     */
    private int evaId;
    private String paramsData;
    /**
     * When it is 1, the finish notification stores its sign in GroupManager before closing.
     */
    private int isTestInto;
    private String gameUrl;
    /**
     * Filled by clickItemDetail from the params JSON. Otherwise it stays null and is passed as
     * null to the detail fragment.
     */
    private ArrayList<ResourceConfigBean> getResources = null;

    @Override
    protected int getBackgroundLayoutId() {
        return BackgroundLayout.SUB_1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mainpage_activity_web;
    }

    @Override
    protected void initData() {
        mViewModel = new BaseViewModelProvider(this).get(WebActivityViewModel.class);
        // Key 0 carries a Boolean for the loading bar, key 1 a String toast and key 2 a
        // WeChatShareBean in its data. Other keys are ignored, and a value of another type makes
        // the cast throw.
        mViewModel.viewStateLive().observe(this, key -> {
            if (key == null) {
                return;
            }
            switch (key.getKey()) {
                case 0://加载中
                    showLoading((boolean) key.getValue());
                    break;
                case 1://弹出Toast
                    String content = (String) key.getValue();
                    showToast(content);
                    break;
                case 2://分享
                    WeChatShareBean weChatShareBean = (WeChatShareBean) key.getData();
                    showShareWindows(weChatShareBean);
                    break;
            }
        });
        // A click goes through webCommonDeal (payment page, web history, then finish). A long
        // click finishes at once, skipping web history and the click analytics.
        backButton = getBackButton();
        portraitBackButton = getPortraitBackButton();
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webCommonDeal();
                }
            });
            backButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    finish();
                    return true;
                }
            });
        }
        if (portraitBackButton != null) {
            portraitBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webCommonDeal();
                }
            });
            portraitBackButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    finish();
                    return true;
                }
            });
        }
        // The second argument is the global object name the page's JavaScript calls. Methods
        // marked @JavascriptInterface run on the web view's bridge thread, not the UI thread,
        // which is why clickItemDetail posts its UI work.
        mWebView.addJavascriptInterface(new ShareInterface(this), "shareAndroid");
        mWebView.addJavascriptInterface(new WebInterface(), "android");

        String url = getIntent().getStringExtra("url");
        mCustomWebView.loadUrl(url);
        paramsData = getIntent().getStringExtra("params_data");
        gameUrl = getIntent().getStringExtra("game_url");
        isTestInto = getIntent().getIntExtra("isTestInto", 0);
        try {
            // optInt returns 0 for missing keys, so a params object without categoryId matches
            // neither branch and sends nothing.
            mData = paramsData == null ? null : new JSONObject(paramsData);
            //神策埋点
            if (mData != null && mData.optInt("categoryId") == 5 && mData.optInt("subject") == 1) {
                SensorsDataNewEvent.with("student_page_exposure")
                        .putContent("module_name", "表达阶测")
                        .putContent("page_name", "学生端阶测报告")
                        .putContent("evaName", mData.optString("name"))
                        .putContent("evaStep", mData.optInt("grade"))
                        .putContent("subject", "表达")
                        .putContent("title_attribute", "第" + mData.optInt("answerProgress") + "题")
                        .putContent("evaluationType", "表达阶段测评")
                        .send();
            } else if (mData != null && mData.optInt("categoryId") == 4) {
                SensorsDataNewEvent.with("student_page_exposure")
                        .putContent("module_name", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定测")
                        .putContent("page_name", "学生端定测报告")
                        .putContent("evaName", mData.optString("name"))
                        .putContent("evaStep", mData.optInt("step"))
                        .putContent("subject", KlzzCommonUtils.getSubjectName(mData.optInt("subject")))
                        .putContent("title_attribute", "第" + mData.optInt("answerProgress") + "题")
                        .putContent("evaluationType", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定级测评")
                        .send();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Subscribed with this activity as the owner. Any "finish_report_detail" event closes the
        // page, whether or not a fragment is open.
        RxBus.getDefault().subscribe(this, "finish_report_detail", new RxBus.Callback<String>() {
            //收到关闭报告详情的通知
            @Override
            public void onEvent(String sign) {
                if (isTestInto == 1) {
                    GroupManager.getInstance().openFourCardCmd = sign;
                }
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        mCustomWebView = findViewById(R.id.wb_web);
        // Page loading goes through the wrapper, while JavaScript objects, history and
        // pause/resume go to this inner view.
        mWebView = mCustomWebView.getWebView();
        mLoading = findViewById(R.id.pb_load);
    }

    @Override
    public boolean isFullPortrait() {
        return isFullPortrait;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave the flag unchanged, but setBackButton still refreshes the
        // button for the current state.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            LoggerWriter.d("ScreenOrientation", "横屏模式:" + ScreenUtils.getAppScreenWidth() + "----" + ScreenUtils.getAppScreenHeight());
            isFullPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            LoggerWriter.d("ScreenOrientation", "竖屏模式:" + ScreenUtils.getAppScreenWidth() + "----" + ScreenUtils.getAppScreenHeight());
            isFullPortrait = true;
        }
        setBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the orientation request and window flag are in
        // place before the base class creates the page.
        isFullPortrait = getIntent().getBooleanExtra("params_full_portrait", false);
        evaId = getIntent().getIntExtra("WebActivity.evaId", 0);
        // With evaId 0, a non-portrait page is locked to sensor landscape. A portrait page
        // requests sensor portrait only when the current orientation is undefined, and otherwise
        // keeps whatever it has. Any non-zero evaId lets the sensor choose.
        if (evaId == 0) {
            if (!isFullPortrait) {
                super.setRequestedOrientationParam(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED) {
                super.setRequestedOrientationParam(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else {
            super.setRequestedOrientationParam(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (NavigationBarUtils.isNavBarHide(this)) {//导航栏隐藏时设为半透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        //弹出键盘时调整布局，避免内容被遮挡
        AndroidBug5497Workaround.assistActivity(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown has run.
        mCustomWebView.destroy();
    }

    @Override
    public void onFragmentClosed() {
        setBackButton();
        if (evaId != 0) {
            setRequestedOrientationParam(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onFragmentInit() {
        // Hides the back button while a fragment covers the web page.
        removeBackButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a payment page pending, the flag is cleared and the page is told to close it. The
        // key then still goes to super, so no web history step happens. Unlike webCommonDeal, this
        // path sends no click analytics.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCustomWebView.isGotoPay()) {
                mCustomWebView.setGotoPay(false);
                RouterQuickAccess.appService().sendH5Message(H5Message.create("resp_closepayment_page").getJson());//通知h5关闭支付页面
                return super.onKeyDown(keyCode, event);
            }
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the web view stops its timers and media along with the activity; onResume
        // restarts them.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到页面时，若微信分享已进行，则关闭分享弹窗
        if (WeChatManagerUtils.getShareFlag() && mShares != null && !isFinishing()) {
            mShares.dismissPopWin();
        }
        mWebView.onResume();
    }

    private void navigateToFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added into fragment_container on top of the web view rather than replacing it, so
        // closing the fragment shows the page as it was.
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);//添加到fragment栈，以便客户单击back时弹出事物，恢复原来的状态
        transaction.commit();
    }

    public void saveLocalPicture(String string) {
        if (mViewModel != null) {
            mViewModel.saveLocalPicture(string);
        }
    }

    //开关 loading
    public void showLoading(boolean isShow) {
        // Posting to the UI thread lets the view model or bridge threads call this directly.
        ViewUtils.runOnUiThread(() -> mLoading.setVisibility(isShow ? View.VISIBLE : View.GONE));
    }

    public void showShareWindows(WeChatShareBean bean) {
        // Returns before building a popup when WeChat cannot share. Each call otherwise creates a
        // new popup and replaces the mShares reference.
        if (!WeChatManagerUtils.isWeChatAppInstalledAndSupported(this)) {
            ToastUtils.showShort(R.string.share_no_we_chat);
            return;
        }
        if (isFinishing()) {
            return;
        }
        mShares = new ShareWindows(this);
        mShares.setOnShareSelectListener(new ShareWindows.OnShareSelectListener() {
            @Override
            public void shareFriends() {
                //朋友
                bean.setTimeLineCb(false);
                // The flag is set before the share starts so onResume and the dismiss listener can
                // tell that a share went out.
                WeChatManagerUtils.setShareFlag(true);
                WeChatManagerUtils.weChatShare(WebActivity.this, bean);
            }

            @Override
            public void shareFriendsCircle() {
                //朋友圈
                bean.setTimeLineCb(true);
                WeChatManagerUtils.setShareFlag(true);
                WeChatManagerUtils.weChatShare(WebActivity.this, bean);
            }
        });
        mShares.setOnDismissListener(() -> {
            if (WeChatManagerUtils.getShareFlag()) {
                LogUtils.d("分享成功了");
                WeChatManagerUtils.setShareFlag(false);
            }
        });
        mShares.showPopWin();
    }

    //提示 Toast
    public void showToast(String msg) {
        KlzzToastUtils.show(msg);
    }

    /**
     * Full form for evaluation reports. params is a JSON string read both as mData for analytics
     * and as an EvaluationDetailBean in clickItemDetail.
     */
    public static Intent getCallingIntent(String url, boolean isFullPortrait, String params, int evaId, String gameUrl, int isTestInto) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params_full_portrait", isFullPortrait);
        intent.putExtra("params_data", params);
        intent.putExtra("WebActivity.evaId", evaId);
        intent.putExtra("game_url", gameUrl);
        intent.putExtra("isTestInto", isTestInto);
        return intent;
    }

    /**
     * Shared by both on-screen back buttons. A pending payment page is closed and the activity
     * finishes directly. Otherwise the web view goes back one page. Only with no history left is
     * the click event sent and the page finished.
     */
    private void webCommonDeal() {
        if (mCustomWebView.isGotoPay()) {
            mCustomWebView.setGotoPay(false);
            RouterQuickAccess.appService().sendH5Message(H5Message.create("resp_closepayment_page").getJson());//通知h5关闭支付页面
            finish();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (mData != null && mData.optInt("categoryId") == 5 && mData.optInt("subject") == 1) {
                SensorsDataNewEvent.with("student_click")
                        .putContent("module_name", "表达阶测")
                        .putContent("page_name", "学生端阶测报告")
                        .putContent("button", "报告-返回")
                        .putContent("subject", "表达")
                        .putContent("evaluationType", "表达阶段测评")
                        .putContent("evaStep", "S" + mData.optInt("grade"))
                        .send();

            } else if (mData != null && mData.optInt("categoryId") == 4) {
                SensorsDataNewEvent.with("student_click")
                        .putContent("module_name", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定测")
                        .putContent("page_name", "学生端定测报告")
                        .putContent("button", "报告-返回")
                        .putContent("subject", KlzzCommonUtils.getSubjectName(mData.optInt("subject")))
                        .putContent("evaluationType", KlzzCommonUtils.getSubjectName(mData.optInt("subject")) + "定级测评")
                        .putContent("evaStep", "S" + mData.optInt("step"))
                        .send();
            }
            finish();
        }
    }

    /**
     * Inner, non-static class, so the bridge calls read and write the activity's fields such as
     * paramsData, evaId, gameUrl and getResources.
     */
    public class WebInterface {
        @JavascriptInterface
        public void clickItemDetail(String message) {
            // Resources are parsed only when params were passed. Otherwise getResources keeps its
            // earlier value, which is null on a fresh page.
            if (!StringUtils.isEmpty(paramsData)) {
                EvaluationDetailBean evaluationDetailBean = GsonUtils.fromJson(paramsData, EvaluationDetailBean.class);
                evaluationDetailBean.reBuildCourseConfig(true);
                evaluationDetailBean.setParams(paramsData);
                getResources = evaluationDetailBean.getResources();
            }
            WebAnswerBean webAnswerBean = GsonUtils.fromJson(message, WebAnswerBean.class);
            // Returns quietly when the message does not parse, has no data or has an empty
            // question list, so no fragment opens.
            if (webAnswerBean == null || webAnswerBean.getData() == null || webAnswerBean.getData().getQuestionList().isEmpty()) {
                return;
            }
            // Each question becomes one view item. total is the list size for every item, so 5
            // questions give total 5 on each. Retry is always shown, and evaId and gameUrl come
            // from the intent.
            final ArrayList<AnswerViewBean> list = new ArrayList<>(webAnswerBean.getData().getQuestionList().size());
            for (QuestionData questionData : webAnswerBean.getData().getQuestionList()) {
                AnswerViewBean answerViewBean = new AnswerViewBean();
                answerViewBean.setTitle(questionData.getTitle());
                answerViewBean.setMineUrl(questionData.getAnswerImgUrl());
                answerViewBean.setAnswerUrl(questionData.getTrueImageUrl());
                answerViewBean.setPosition(questionData.getIndex());
                answerViewBean.setReportAnswerResult(questionData.getAnswer());
                answerViewBean.setTotal(webAnswerBean.getData().getQuestionList().size());
                answerViewBean.setEvdId(evaId);
                answerViewBean.setAnswerDesc(questionData.getAnswerDesc());//答案描述
                answerViewBean.setGuideVideoPath(questionData.getGuideVideoPath());//视频解析
                answerViewBean.setAnswerHistory(questionData.getAnswerHistory());//答题历史
                answerViewBean.setShowRetry(true);
                answerViewBean.setGameUrl(gameUrl);
                list.add(answerViewBean);

            }
            final int focusIndex = 1;
            // Fragment transactions and view changes must run on the UI thread, not the bridge
            // thread. If the navigator returns no fragment, nothing changes on screen.
            runOnUiThread(() -> {
                RouterNavigator.Homework routerNavigator = (RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation();
                BaseFragment fragment = routerNavigator.toReportAnswerDetail(list, webAnswerBean.getData().getIndex(), getResources, focusIndex, paramsData);
                if (fragment != null) {
                    // The screen is locked to landscape while the detail fragment is shown.
                    // onFragmentClosed releases this only when evaId is non-zero.
                    setRequestedOrientationParam(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    navigateToFragment(fragment);
                    if (backButton != null) {//隐藏返回按钮
                        backButton.setVisibility(View.GONE);
                    }
                    removeBackButton();
                }
            });
        }
    }
}
