/*
 * Wraps the backend calls behind the parent settings screens: the elf home config, the monthly
 * course calendar and the class reminder config. Each method builds a request, usually keyed by
 * the logged-in user's uid parsed to an int. It then hands the request and the caller's observer
 * to the inherited subscribe or subscribeT. Fetching the elf config falls back to a locally built
 * default when the server hides the config or the call fails. Fetching the reminder config caches
 * the result, and saving it emits an analytics event.
 */
package com.fendadex.think.mainpage.setting;

import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.RootObserver;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBean;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBeanDoKV;
import com.fendadex.obberen.pad.bean.CourseCalendarBean;
import com.fendadex.obberen.pad.bean.ElfConfig;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.controller.BaseSourceConnection;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * desc   : 课程提醒
 */
public class ParentSettingConnection extends BaseSourceConnection {

    public ParentSettingConnection(LoadingViewModel viewModel) {
        super(viewModel);
    }

    public ParentSettingConnection() {
    }

    /**
     * Builds the fallback config: showConfig 0, switch and type 1, and an open config holding two
     * empty time strings and two zero week entries. Each call returns a new instance, so callers
     * can change it without affecting later defaults.
     */
    private ElfConfig getDefaultElfConfig(){
        ElfConfig elfConfig = new ElfConfig();
        elfConfig.setShowConfig(0);
        elfConfig.setOpenSwitch(1);
        elfConfig.setOpenType(1);
        ElfConfig.OpenConfigBean openConfigBean = new ElfConfig.OpenConfigBean();
        ArrayList<String> time = new ArrayList<>();
        time.add("");
        time.add("");
        openConfigBean.setTime(time);
        ArrayList<Integer> week = new ArrayList<>();
        week.add(0);
        week.add(0);
        openConfigBean.setWeek(week);
        elfConfig.setOpenConfig(openConfigBean);
        return elfConfig;
    }

    /**获取精灵之家配置**/
    public void getElfConfig(RootObserver<ElfConfig> rootObserver){
        subscribe(ApiService.getInstance().normalApi()
                .getElfConfig(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()),
                        1)
                .map(new Function<HttpResponse<ElfConfig>, HttpResponse<ElfConfig>>() {
                    @Override
                    public HttpResponse<ElfConfig> apply(HttpResponse<ElfConfig> response) throws Exception {
                        // A server reply with showConfig 0 has its whole data replaced by the
                        // default. If getData returns null, this line throws, and the error
                        // handler below supplies the default instead.
                        if(response.getData().getShowConfig()==0){
                            response.setData(getDefaultElfConfig());
                        }
                        return response;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends HttpResponse<ElfConfig>>>() {
                    @Override
                    public ObservableSource<? extends HttpResponse<ElfConfig>> apply(Throwable throwable) throws Exception {
                        // Any failure, whether from the request or from the map step above, is
                        // logged and turned into a new HttpResponse carrying only the default
                        // data. The observer therefore receives onNext rather than onError.
                        throwable.printStackTrace();
                        KlzzLogWriter.w("获取精灵之家配置错误,使用默认配置",throwable);
                        HttpResponse<ElfConfig> netHttpResponse = new HttpResponse<>();
                        netHttpResponse.setData(getDefaultElfConfig());
                        return Observable.just(netHttpResponse);
                    }
                }), rootObserver);
    }

    /**设置精灵之家配置**/
    public void setElfConfig(ElfConfig elfConfig, RootObserver<ElfConfig> rootObserver){
        // Passes false as the third subscribe argument, unlike the fetch methods in this class.
        subscribe(ApiService.getInstance().normalApi().setElfConfig(elfConfig), rootObserver, false);
    }

    /** 获取月-课程列表 **/
    public void getMonthCourseList(int year,int month, RootObserver<CourseCalendarBean> rootObserver){
        subscribe(ApiService.getInstance().normalApi()
                .getMonthCourseList(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()),year,month),
                rootObserver);
    }

    /** 获取课程提醒配置 **/
    public void getClassNotifyConfig(RootObserver<ClassNotifySettingBean> rootObserver){
        subscribe(ApiService.getInstance().normalApi()
                .getGoClassRemindConfig(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()))
                .doOnNext(httpResponse -> ClassNotifySettingBeanDoKV.newInstance().setClassNotifySettingBean(httpResponse.getData())),
                rootObserver);
    }

    /** 设置课程提醒配置 **/
    public void setClassNotifyConfig(int remindType, int remindTime, RootObserver<Response<Void>> rootObserver){
        // Uses subscribeT with a raw Response<Void> because this endpoint returns no body to
        // unwrap.
        subscribeT(ApiService.getInstance().normalApi()
                .setGoClassRemindConfig(NumberUtils.parserInt(RouterQuickAccess.loginService().getUid()),remindType,remindTime)
                .doOnNext(voidResponse -> {
                    // The event fires only for remindType 1, and only after a response is emitted.
                    // The label maps remindTime 5 to C and 15 to B, and any other value, such as
                    // 10, keeps A.
                    if(remindType==1){
                        String ab = "A";
                        switch (remindTime){
                            case 5:
                                ab = "C";
                                break;
                            case 15:
                                ab = "B";
                                break;
                        }
                        MTA2_4Event.event(32,"remindClass",ab);
                    }
                }), rootObserver, false);
    }
}
