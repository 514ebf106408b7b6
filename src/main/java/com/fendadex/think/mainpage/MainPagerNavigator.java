/*
 * Main page navigation registered with ARouter under "/mainpage/navigator", so callers obtain it
 * through ARouter and the RouterNavigator.MainPage interface. Every to-method forwards its
 * arguments unchanged to the target activity's static getCallingIntent and returns that intent
 * without starting it, which leaves the launch to the caller. The class holds no state, so its
 * methods can be called in any order.
 */
package com.fendadex.think.mainpage;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.think.mainpage.account.FillDataActivity;
import com.fendadex.think.mainpage.device.DeviceTestActivity;
import com.fendadex.think.mainpage.feedback.FeedbackAndSuggestActivity;
import com.fendadex.think.mainpage.introduction.CoursePreviewListActivity;
import com.fendadex.think.mainpage.login.BindPhoneActivity;
import com.fendadex.think.mainpage.login.CaptchaActivity;
import com.fendadex.think.mainpage.login.LoginActivity;
import com.fendadex.think.mainpage.login.RegisterActivity;
import com.fendadex.think.mainpage.login.ResetPasswordActivity;
import com.fendadex.think.mainpage.login.WechatLoginActivity;
import com.fendadex.think.mainpage.login.WechatLoginPhoneActivity;
import com.fendadex.think.mainpage.other.ActWebActivity;
import com.fendadex.think.mainpage.other.WebActivity;
import com.fendadex.think.mainpage.setting.AgreementContainerActivity;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.splash.BannerActivity;
import com.fendadex.think.mainpage.splash.SplashActivity;
import com.fendadex.think.mainpage.splash.UpdateResourcesActivity;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.DataWrap;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;

import java.util.ArrayList;

/**
 * @category 主页页面导航
 */
@Route(path = "/mainpage/navigator")
public class MainPagerNavigator implements RouterNavigator.MainPage {
    /**
     * Required by the interface; nothing needs setting up, since every method here only delegates.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Intent toSplash(boolean isSplash) {
        // isSplash is passed through as given; SplashActivity decides what it changes.
        return SplashActivity.getCallingIntent(isSplash);
    }

    @Override
    public Intent toLogin() {
        return LoginActivity.getCallingIntent();
    }

    @Override
    public Intent toWechatLogin() {
        return WechatLoginActivity.getCallingIntent();
    }

    @Override
    public Intent toBindPhone(String temp_token) {
        // The temporary token goes to the bind screen as given, with no null or empty check here.
        return BindPhoneActivity.getCallingIntent(temp_token);
    }

    @Override
    public Intent toCoursePreviewList() {
        return CoursePreviewListActivity.getCallingIntent();
    }

    @Override
    public Intent toRegister() {
        return RegisterActivity.getCallingIntent();
    }

    @Override
    public Intent toFillData() {
        return FillDataActivity.getCallingIntent();
    }

    @Override
    public Intent toResetOrFindPassword(boolean isResetPwd) {
        return ResetPasswordActivity.getCallingIntent(isResetPwd);
    }

    @Override
    public Intent toCaptchaActivity(int phoneLoginSide, String phone) {
        // Argument order is phoneLoginSide then phone; their types differ, so a swap would not
        // compile.
        return CaptchaActivity.getCallingIntent(phoneLoginSide,phone);
    }

    @Override
    public Intent toFeedbackAndSuggest(FeedbackAndSuggestBean feedback, String peName, boolean isSuggest) {
        return FeedbackAndSuggestActivity.getCallingIntent(feedback,peName,isSuggest);
    }

    @Override
    public Intent toAgreement(String title, boolean isLogon) {
        // title and isLogon are forwarded in the same order they arrive.
        return AgreementContainerActivity.getCallingIntent(title,isLogon);
    }


    @Override
    public Intent toParentSettings(int currentIndex) {
        return ParentSettingsActivity.getCallingIntent(currentIndex);
    }

    @Override
    public Intent toWechatLoginPhone(String state) {
        return WechatLoginPhoneActivity.getCallingIntent(state);
    }

    @Override
    public Intent toWeb(String url, boolean isCache, String book, int pageSize, String courseId, int gradeId) {
        // book and courseId are both strings and pageSize and gradeId are both ints, so swapping
        // either pair would still compile; keep this order in step with
        // WebActivity.getCallingIntent.
        return WebActivity.getCallingIntent(url,isCache,book,pageSize,courseId,gradeId);
    }

    @Override
    public Intent toActWeb(String url, boolean need_login) {
        return ActWebActivity.getCallingIntent(url,need_login);
    }

    @Override
    public Intent toUpdateResources(ArrayList<AppConfigBean.ResList> resourceList, long total, int positon) {
        // positon is forwarded as the third argument, after the list and the total.
        return UpdateResourcesActivity.getCallingIntent(resourceList,total,positon);
    }

    @Override
    public Intent toBanner(DataWrap dataWrap) {
        // The DataWrap is forwarded without a null check.
        return BannerActivity.getCallingIntent(dataWrap);
    }

    @Override
    public Intent toDeviceTest(String courseId, int groupType, int classId) {
        // groupType and classId are both ints, so they reach DeviceTestActivity.getCallingIntent
        // purely by position, and a swap would compile without error.
        return DeviceTestActivity.getCallingIntent(courseId,groupType,classId);
    }
}
