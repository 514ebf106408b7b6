/*
 * Fills the route table for group "mainpage" with 26 entries, each keyed by its full path, which
 * is also passed as the entry's own path argument so the key and the built route agree. Sixteen
 * entries are ACTIVITY routes that open screens, and ten are PROVIDER routes that hand back
 * service objects. The router calls loadInto with its shared route map when it first resolves a
 * path in this group, and later lookups read that map rather than this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.mainpage.MainPagerNavigator;
import com.fendadex.think.mainpage.account.FillDataActivity;
import com.fendadex.think.mainpage.account.FillDataViewModel;
import com.fendadex.think.mainpage.device.DeviceViewHelp;
import com.fendadex.think.mainpage.feedback.FeedbackAndSuggestActivity;
import com.fendadex.think.mainpage.introduction.CoursePreviewListActivity;
import com.fendadex.think.mainpage.introduction.MyMissedCourseListActivity;
import com.fendadex.think.mainpage.login.AgreementService;
import com.fendadex.think.mainpage.login.BindPhoneActivity;
import com.fendadex.think.mainpage.login.RegisterActivity;
import com.fendadex.think.mainpage.login.WechatLoginActivity;
import com.fendadex.think.mainpage.other.ActWebActivity;
import com.fendadex.think.mainpage.other.WebActivity;
import com.fendadex.think.mainpage.push.PushMessageHelper;
import com.fendadex.think.mainpage.push.PushUtil;
import com.fendadex.think.mainpage.service.LoginService;
import com.fendadex.think.mainpage.setting.AgreementContainerActivity;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.setting.SettingActivity;
import com.fendadex.think.mainpage.setting.UserFunctionViewModel;
import com.fendadex.think.mainpage.splash.BannerActivity;
import com.fendadex.think.mainpage.splash.OpeningVideoActivity;
import com.fendadex.think.mainpage.splash.SplashActivity;
import com.fendadex.think.mainpage.splash.UpdateResourcesActivity;
import com.fendadex.think.mainpage.splash.service.UpdateResourcesFactory;
import com.fendadex.think.mainpage.util.CommonUploadUtil;

import java.util.Map;

/**
 * Every entry passes null for the parameter-type map, so no route here declares typed parameters.
 * Every entry also passes -1 and Integer.MIN_VALUE, which are the default priority and extras of
 * ARouter's Route annotation.
 */
public class ARouter$$Group$$mainpage implements IRouteGroup {
  /**
   * Plain put calls mean an entry whose key is already in the map replaces the old one. Every key
   * here starts with /mainpage/, which keeps these entries apart from other groups' entries in the
   * same map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries run in alphabetical order of path, and that order has no effect on lookup because
    // each key is distinct.
    atlas.put("/mainpage/actweb", RouteMeta.build(RouteType.ACTIVITY, ActWebActivity.class, "/mainpage/actweb", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/agreement", RouteMeta.build(RouteType.ACTIVITY, AgreementContainerActivity.class, "/mainpage/agreement", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/banner", RouteMeta.build(RouteType.ACTIVITY, BannerActivity.class, "/mainpage/banner", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/bindphone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/mainpage/bindphone", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/courseintro", RouteMeta.build(RouteType.ACTIVITY, CoursePreviewListActivity.class, "/mainpage/courseintro", "mainpage", null, -1, Integer.MIN_VALUE));
    // This is the first PROVIDER entry: resolving this path yields an object of the named class,
    // created and cached by the router, instead of starting a screen.
    atlas.put("/mainpage/deviceimpl", RouteMeta.build(RouteType.PROVIDER, DeviceViewHelp.class, "/mainpage/deviceimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackAndSuggestActivity.class, "/mainpage/feedback", "mainpage", null, -1, Integer.MIN_VALUE));
    // filldata and filldataimpl are separate keys, one for the screen and one for a provider.
    // Renaming either path means changing both the key and the third argument, which repeats it.
    atlas.put("/mainpage/filldata", RouteMeta.build(RouteType.ACTIVITY, FillDataActivity.class, "/mainpage/filldata", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/filldataimpl", RouteMeta.build(RouteType.PROVIDER, FillDataViewModel.class, "/mainpage/filldataimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/loginimpl", RouteMeta.build(RouteType.PROVIDER, LoginService.class, "/mainpage/loginimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/mymiss", RouteMeta.build(RouteType.ACTIVITY, MyMissedCourseListActivity.class, "/mainpage/mymiss", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/navigator", RouteMeta.build(RouteType.PROVIDER, MainPagerNavigator.class, "/mainpage/navigator", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/notifyconfig", RouteMeta.build(RouteType.PROVIDER, UserFunctionViewModel.class, "/mainpage/notifyconfig", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/openvideo", RouteMeta.build(RouteType.ACTIVITY, OpeningVideoActivity.class, "/mainpage/openvideo", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/parentsetting", RouteMeta.build(RouteType.ACTIVITY, ParentSettingsActivity.class, "/mainpage/parentsetting", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/pushimpl", RouteMeta.build(RouteType.PROVIDER, PushMessageHelper.class, "/mainpage/pushimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/pushutilimpl", RouteMeta.build(RouteType.PROVIDER, PushUtil.class, "/mainpage/pushutilimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    // This follows the same split as filldata: register opens a screen, while registerimpl
    // resolves to a provider of a differently named class.
    atlas.put("/mainpage/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/mainpage/register", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/registerimpl", RouteMeta.build(RouteType.PROVIDER, AgreementService.class, "/mainpage/registerimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/mainpage/setting", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/mainpage/splash", "mainpage", null, -1, Integer.MIN_VALUE));
    // updateres and updateresimpl follow the same screen and provider split.
    atlas.put("/mainpage/updateres", RouteMeta.build(RouteType.ACTIVITY, UpdateResourcesActivity.class, "/mainpage/updateres", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/updateresimpl", RouteMeta.build(RouteType.PROVIDER, UpdateResourcesFactory.class, "/mainpage/updateresimpl", "mainpage", null, -1, Integer.MIN_VALUE));
    // This is the only path in the group with an underscore, and callers must use it exactly,
    // since keys are matched as exact strings.
    atlas.put("/mainpage/upload_util", RouteMeta.build(RouteType.PROVIDER, CommonUploadUtil.class, "/mainpage/upload_util", "mainpage", null, -1, Integer.MIN_VALUE));
    atlas.put("/mainpage/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/mainpage/web", "mainpage", null, -1, Integer.MIN_VALUE));
    // A new mainpage route needs the /mainpage/ prefix in both the key and the path argument,
    // because the router picks the group to load from the path's first segment.
    atlas.put("/mainpage/wechatlogin", RouteMeta.build(RouteType.ACTIVITY, WechatLoginActivity.class, "/mainpage/wechatlogin", "mainpage", null, -1, Integer.MIN_VALUE));
  }
}
