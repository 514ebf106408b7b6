/*
 * Provides a landscape screen for trying out the toolbox features, with one public View-taking
 * method per button. On creation it asks for the overlay permission if it is missing and fetches
 * course triggers in the background. The guide part of the reply is kept so the class-guide button
 * can open GuideVideoDialog later. Other buttons open the about and help dialogs, the class start
 * dialog, web pages and the rating test. The Rx subscription sits in a CompositeDisposable that
 * onDestroy disposes, and an EventBus handler consumes MainDataViewModel events.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.magicears.MainDataViewModel;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.CourseTrigger;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.ui.ClassStartDialog;
import com.belrotec.android.yosemite.ui.webview.GlobalWebFragment;
import com.belrotec.android.yosemite.ui.webview.LandWebActivity;
import com.belrotec.android.yosemite.ui.webview.RatingTestActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 横屏测试页面
 */

public class LandTestActivity extends BaseActivity {
    private static final String TAG = "LandTestActivity";
    /**
     * Limited to API 23 and up because Settings.canDrawOverlays needs it. The disposable container
     * is created before loadTriggers adds to it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_test);
        compositeDisposable = new CompositeDisposable();
        protectEyesPermission();
        loadTriggers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void protectEyesPermission() {
        // Only when drawing over other apps is not yet allowed does it show a toast and open the
        // system settings page.
        if (!Settings.canDrawOverlays(this)) {
            ToastUtils.showShort(getString(R.string.box_protect_eyes_permissions));
            getOverlayPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI points the settings screen at this app's own entry; the request code is
        // 0.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0);
    }

    private CourseTrigger.GuideData guideData;

    private void loadTriggers() {
        // The request runs on an io thread and the result is handled on the main thread, so
        // guideData is written only there. A failure is only logged and leaves guideData as it
        // was.
        Disposable disposable = ApiManager.getCourseService().getTriggers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<CourseTrigger>>() {
                    @Override
                    public void accept(ApiResponse<CourseTrigger> courseTriggerApiResponse)
                        throws Exception {
                        LoggerWriter.i(TAG, courseTriggerApiResponse.toString());
                        CourseTrigger result = courseTriggerApiResponse.getResult();
                        // Replaces any earlier guide data; classGuide reads it later.
                        guideData = result.guide;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoggerWriter.e(throwable.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }


    private CompositeDisposable compositeDisposable;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending trigger request from delivering its result after the activity
        // is gone.
        compositeDisposable.dispose();
    }

    public void classStart(View view) {
        // A new ClassStartDialog is shown on each tap, with an empty tag.
        ClassStartDialog dialog = new ClassStartDialog();
        dialog.show(getSupportFragmentManager(), "");
    }

    private ClassStartDialog dialog;

    public void about(View view) {
        ToastUtils.showShort("关于");
        new AboutDialog(this).show();
    }

    public void classGuide(View view) {
        ToastUtils.showShort("上课指导");
        // The video opens only after the trigger request has returned and its show flag is true;
        // before that, a tap only shows the toast.
        if (guideData != null && guideData.show) {
            GuideVideoDialog dialog = GuideVideoDialog.newInstance(guideData.video);
            dialog.show(getSupportFragmentManager(), "guideVideo");
        }
    }

    public void help(View view) {
        new HelpDialog(this).show();
        ToastUtils.showShort("帮助");
    }

    public void agreementSetting(View view) {
        Intent intent = new Intent(this, LandWebActivity.class);
        // The page address is passed as an extra under the key landGetClass for LandWebActivity to
        // read.
        intent.putExtra("landGetClass", "https://staging.app.example/user/bookcourse");
        startActivity(intent);
    }

    public void protectionEyes(View view) {

    }

    public void equiDetect(View view) {

    }

    public void appointment(View view) {
        startActivity(new Intent(this,LandWebActivity.class));
    }

    public void ratingTest(View view) {
        startActivity(new Intent(this, RatingTestActivity.class));
    }

    public void showPublicityPic(View view) {
        ToastUtils.showShort("展示公示照片");
        GlobalWebFragment fragment = GlobalWebFragment.newInstance("https://mobile.app.example/record.html","备案内容承诺公示");
        // The fragment is added over the activity's content view and put on the back stack, so
        // Back removes it. commitAllowingStateLoss lets the commit go through even after the state
        // has been saved, but then the change is not restored.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    /**
     * Priority 1 makes this run before lower-priority subscribers to the same event, and
     * cancelling the delivery then keeps the event from reaching them. EventBus allows cancelling
     * only in the posting thread mode, which is the default here.
     */
    @Subscribe(priority = 1)
    public void onClassStart(MainDataViewModel mainDataViewModel) {
        if (dialog == null) {
            MainCourseInfo mainCourseInfo = mainDataViewModel.mainCourseInfo;
        }
        EventBus.getDefault().cancelEventDelivery(mainDataViewModel);
    }
}
