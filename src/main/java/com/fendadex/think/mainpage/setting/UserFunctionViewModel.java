/*
 * Backs a settings screen by keeping one mutable FunctionViewState and republishing it through a
 * LiveData whenever part of it changes. At construction, init starts separate loads: class
 * reminder and elf home config from ParentSettingConnection, frame rate from local storage, tip
 * video switch from a router service, and message setting from the gateway API. Each load writes
 * only its own fields before re-emitting. UI edits come back through the setters, which validate,
 * adopt the new values and submit them, reporting failures through the error LiveData. As an
 * IParentSetting route it can also report the reminder and elf config to analytics and H5 without
 * any screen.
 */
package com.fendadex.think.mainpage.setting;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.livedata.SingleEventLiveDate;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBean;
import com.fendadex.obberen.pad.bean.ClassNotifySettingBeanDoKV;
import com.fendadex.obberen.pad.bean.CourseCalendarBean;
import com.fendadex.obberen.pad.bean.ElfConfig;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.MessageSettingBean;
import com.fendadex.obberen.pad.bean.hm.CodeFrameRateSetting;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.ui.view.calendar.model.CalendarDate;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * Registered as a route so other modules can obtain it as an IParentSetting; init(Context) is
 * empty, so all loading is started by the no-arg constructor.
 */
@Route(path = "/mainpage/notifyconfig")
public class UserFunctionViewModel extends LoadingViewModel implements RouterService.IParentSetting {

    private final MutableLiveData<FunctionViewState> mStateLiveData = new MutableLiveData<>();
    /**
     * Holds user-facing error text from validation and failed requests; it is a
     * SingleEventLiveDate rather than a plain MutableLiveData.
     */
    private final MutableLiveData<String> mErrorLiveData = new SingleEventLiveDate<>();
    /**
     * Built with this view model, unlike the connection notifyConfig creates with the no-arg
     * constructor.
     */
    private final ParentSettingConnection mSource = new ParentSettingConnection(this);
    /**
     * Shared state that each loader writes only its own fields into, so loads can finish in any
     * order without erasing each other's results; setClassNotifyConfigState and setElfConfig
     * replace it wholesale.
     */
    private FunctionViewState mViewState;
    /**
     * Calendar data and the date key start as null until the first load or date change.
     */
    private final MutableLiveData<CourseCalendarBean> mCalendarData = new MutableLiveData<>(null);
    private final MutableLiveData<LiveDataKey> mDateKey = new MutableLiveData<>(null);
    public UserFunctionViewModel() {
        // Calling init again builds a fresh state, so any loads still pending will then write into
        // the new object.
        init();
    }

    private boolean checkConfirmEnable() {
        // Enabled only in timed mode with both days nonzero and both times non-empty, e.g. type 1,
        // week1 1, week2 5, time1 "08:00", time2 "" gives false; the result is also stored in the
        // state.
        mViewState.enableConfirmIcon = mViewState.elfHomeType == 1 && mViewState.week1 != 0
                && mViewState.week2 != 0 && !StringUtils.isEmpty(mViewState.time1)
                && !StringUtils.isEmpty(mViewState.time2);
        return mViewState.enableConfirmIcon;
    }

    /**
     * 确认精灵之家设置
     */
    private void confirmElfHomeConfig() {
        // 精灵之家时间配置
        ElfConfig.OpenConfigBean openConfig;

        // 上课打开，无需时间配置
        if (mViewState.elfHomeType == 0) {
            // Opening at class time needs no schedule, so the server receives a null open config.
            openConfig = null;
        }
        // 定时打开
        else {
            // 时间配置无效，直接回退
            if (!checkConfirmEnable() && mViewState.elfHomeSwitch) {
                // Stops only when the timed schedule is incomplete and the switch is on; with the
                // switch off an incomplete schedule is still sent, so turning the feature off is
                // not blocked.
                return;
            }

            openConfig = new ElfConfig.OpenConfigBean();

            ArrayList<Integer> weekList = new ArrayList<>();
            // Start day goes before end day; getElfHomeConfig reads them back from indexes 0 and 1
            // in the same order.
            weekList.add(mViewState.week1);
            weekList.add(mViewState.week2);
            openConfig.setWeek(weekList);

            ArrayList<String> timeList = new ArrayList<>();
            timeList.add(mViewState.time1);
            timeList.add(mViewState.time2);
            openConfig.setTime(timeList);
        }

        // Local type 0 is sent as server type 1 and local type 1 as server type 3.
        ElfConfig config = new ElfConfig();

        // 服务端：1上课打开，3定时打开
        config.setOpenType(mViewState.elfHomeType == 0 ? 1 : 3);
        config.setOpenConfig(openConfig);
        // 0精灵之家关闭, 1为打开
        config.setOpenSwitch(mViewState.elfHomeSwitch ? 1 : 0);

        // Only a successful save is forwarded to H5, and it forwards the config that was sent, not
        // the value the server returns.
        mSource.setElfConfig(config, new NextObserverE<ElfConfig>() {
            @Override
            public void onNext(ElfConfig value) {
                KlzzLogWriter.i("设置精灵之家成功");
                notifyElfConfig2H5(config);
            }
        });
    }

    /**
     * 异步从服务器刷新课前提醒
     */
    private void getClassNotifyConfig() {
        mSource.getClassNotifyConfig(new NextObserver<ClassNotifySettingBean>() {

            @Override
            public void onNext(ClassNotifySettingBean value) {
                // A server switch value of 1 means on; the reminder minutes are copied without
                // normalising.
                mViewState.classNotifySwitch = value.getSwitchX() == 1;
                mViewState.classNotifyType = value.getConfig();
                mStateLiveData.setValue(mViewState);
            }
        });
    }

    /**
     * 获取代码帧率设置
     */
    private void getCodeFrameRateConfig() {
        // Read from local storage synchronously, so this field is already set when init emits it.
        CodeFrameRateSetting frameRateSetting = CodeFrameRateSetting.newInstance();
        mViewState.codeFrameRate = frameRateSetting.getFrameRateSafely();
        mStateLiveData.setValue(mViewState);
    }

    /**
     * 获取精灵之家设置状态
     */
    private void getElfHomeConfig() {

        mSource.getElfConfig(new NextObserver<ElfConfig>() {

            @Override
            public void onNext(ElfConfig value) {
                // 是否展示开关
                mViewState.isElfHomeEnable = value.getShowConfig() == 1;

                if (mViewState.isElfHomeEnable) {
                    // 精灵之家总开关, 0关闭, 1打开
                    mViewState.elfHomeSwitch = value.getOpenSwitch() == 1;
                    // 服务端1为上课打开，其余视为定时打开
                    mViewState.elfHomeType = value.getOpenType() == 1 ? 0 : 1;

                    // 定时打开配置
                    ElfConfig.OpenConfigBean config = value.getOpenConfig();
                    if (config != null) {
                        List<Integer> weekList = config.getWeek();
                        if (weekList != null) {
                            // The first two entries are taken as start and end day, and the first
                            // two time strings as start and end time.
                            mViewState.week1 = weekList.get(0);
                            mViewState.week2 = weekList.get(1);
                        }
                        List<String> timeList = config.getTime();
                        if (timeList != null) {
                            mViewState.time1 = timeList.get(0);
                            mViewState.time2 = timeList.get(1);
                        }
                    }

                    // Recomputes the confirm flag from the loaded values so the button matches the
                    // server schedule.
                    checkConfirmEnable();
                }

                mStateLiveData.setValue(mViewState);
            }
        });
    }


    /**
     * Parses "HH:mm" into milliseconds for that time on the epoch day in the default zone; only
     * comparisons use it, so the zone offset cancels out, and an empty string gives 0.
     */
    private long getLong(String time) throws ParseException {
        if (StringUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.parse(time).getTime();
    }

    /**
     * 通过H5事件，通知到H5精灵之家配置
     *
     * @param config 配置
     */
    public static void notifyElfConfig2H5(ElfConfig config) {

        // 0精灵之家关闭, 1为打开
        int openSwitch = config.getOpenSwitch();
        // H5 uses its own codes: switch off gives 2 whatever the type; otherwise server type 1
        // gives 1 and anything else gives 3, e.g. switch 1 with type 3 gives 3.
        int openType;
        if(openSwitch == 0){//如果关闭
            openType = 2;
        } else {
            openType = config.getOpenType() == 1 ? 1 : 3;
        }

        // The open config is passed as is, so it is null when the schedule was not set.
        H5Message.create()
                .setAction("event_sprite_home_state_setting")
                .addDataProperty("openType", openType)
                .addDataProperty("openConfig", config.getOpenConfig())
                .send();
    }

    public LiveData<String> errorLiveData() {
        return mErrorLiveData;
    }

    /**
     * 获取代码提示视频的开关状态
     */
    public void getCodeTipVideoState() {
        // The subscription is tied to this view model through AutoDispose; only success changes
        // the state, and errors go to NextObserverE.
        RouterQuickAccess.codeCommonService()
                .getTipVideoSwitchState()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserverE<Boolean>() {

                    @Override
                    public void onNext(Boolean value) {
                        mViewState.codeTipVideoSwitchState = value;
                        mStateLiveData.setValue(mViewState);
                    }
                });
    }
    public void getMessageSetting() {
        ApiService.getInstance().gatewayApi().getMessageSetting()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // State changes only on code 200 with data present; any other response
                        // leaves the default and logs nothing.
                        if(response != null && response.getCode() == 200 && response.getData() != null){
                            LoggerWriter.i("getMessageSetting","getMessageSetting success");
                            // The data is cast to MessageSettingBean, and learningReminder 1 means
                            // on.
                            mViewState.studyNotifySwitch = ((MessageSettingBean) response.getData()).getLearningReminder() == 1;
                            mStateLiveData.setValue(mViewState);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, so the switch stays at its default of true.
                        LoggerWriter.e("getMessageSetting", "getMessageSetting error:" + throwable.getMessage());
                    }
                });
    }

    public void getSelectDateChange(String time, String date, Date dateTime) {
        // The just("") source only carries the conversion onto the io scheduler.
        Observable.just("").flatMap(new Function<String, Observable<LiveDataKey>>() {
            @Override
            public Observable<LiveDataKey> apply(String s) throws Exception {
                LiveDataKey keyData = new LiveDataKey();
                // Every "-" in the time text becomes "/".
                keyData.setData(time.replaceAll("-","/"));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateTime);

                // Calendar.MONTH is zero-based, so 1 is added, e.g. March gives 2 and becomes 3.
                keyData.setValue(new CalendarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE)));
                return Observable.just(keyData);
            }
        }).subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<LiveDataKey>() {
                    @Override
                    public void accept(LiveDataKey liveDataKey) throws Exception {
                        // The key reaches observers 450 ms after the result arrives on the UI
                        // thread.
                        ViewUtils.runOnUiThreadDelayed(() -> {
                            mDateKey.setValue(liveDataKey);
                        }, 450);

                    }
                });
    }

    public void getUserCourseCalendarData(int year, int month) {
        mSource.getMonthCourseList(year, month, new NextObserver<CourseCalendarBean>() {
            @Override
            public void onError(Throwable e) {
                // The message is published for the screen before the base observer's own error
                // handling runs.
                mErrorLiveData.setValue(e.getMessage());
                super.onError(e);
            }

            @Override
            public void onNext(CourseCalendarBean value) {
                mCalendarData.setValue(value);
            }
        });
    }

    public FunctionViewState getViewState(){
        try {
            // A shallow copy: primitive fields are independent and the String fields are
            // immutable, so callers can edit the copy and pass it to the setters while equalsElf
            // still compares against the untouched original.
            return (FunctionViewState) mViewState.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // On failure the live instance itself is returned, so edits to it change mViewState
            // directly.
            return mViewState;
        }
    }

    public void init() {

        // Fresh defaults first, because every loader below writes into this object.
        mViewState = new FunctionViewState();

        // The loads run independently and may complete in any order.
        getClassNotifyConfig();
        getElfHomeConfig();
        getCodeFrameRateConfig();
        getCodeTipVideoState();
        getMessageSetting();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void notifyConfig() {
        // A separate connection is used so this reporting path does not touch the screen state.
        ParentSettingConnection source = new ParentSettingConnection();
        source.getClassNotifyConfig(new NextObserverE<ClassNotifySettingBean>() {

            @Override
            public void onNext(ClassNotifySettingBean value) {
                // Only reported when reminders are on; 5 minutes maps to "C", 15 to "B", and
                // anything else such as 30 to "A".
                if(value.getSwitchX() ==1){
                    String type;
                    switch (value.getConfig()){
                        case 5:
                            type="C";
                            break;
                        case 15: type="B";
                            break;
                        default:
                            type="A";
                    }
                    MTA2_4Event.event(32, "remindClass",type);
                }
            }
        });

        source.getElfConfig(new NextObserverE<ElfConfig>() {

            @Override
            public void onNext(ElfConfig value) {
                // Server config goes straight to H5, mapped by notifyElfConfig2H5.
                notifyElfConfig2H5(value);
            }
        });
    }

    public LiveData<FunctionViewState> viewState() {
        return mStateLiveData;
    }


    public void setClassNotifyConfigState(FunctionViewState viewState) {
        // The caller's object becomes the state and is shown before the server call, so the screen
        // updates at once.
        mViewState = viewState;
        mStateLiveData.setValue(viewState);

        final int config;

        // Normalises the minutes to 5, 15 or 30; any other value, e.g. 10, is sent as 30.
        switch (mViewState.classNotifyType) {
            case 5:
                config = 5;
                break;
            case 15:
                config = 15;
                break;
            default:
                config = 30;
                break;
        }

        // The switch is sent as 1 or 0; the local cache is updated only on success, so a failed
        // request leaves the cache unchanged while the screen already shows the new value.
        mSource.setClassNotifyConfig(mViewState.classNotifySwitch ? 1 : 0, config,
                new NextObserver<Response<Void>>() {

                    @Override
                    public void onNext(Response<Void> value) {
                        // Reads the cached bean, changes its two fields and writes it back to
                        // local storage.
                        ClassNotifySettingBeanDoKV dataKV = ClassNotifySettingBeanDoKV.newInstance();
                        ClassNotifySettingBean bean = dataKV.getClassNotifySettingBean();
                        bean.setConfig(config);
                        bean.setSwitchX(mViewState.classNotifySwitch ? 1 : 0);
                        dataKV.setClassNotifySettingBean(bean);

                        KlzzLogWriter.i("设置课程提醒成功");
                    }
                });
    }

    public void setCodeFrameRateConfig(int rate) {
        // Frame rate is kept only locally: the state is updated and emitted, then stored, with no
        // server call.
        mViewState.codeFrameRate = rate;
        mStateLiveData.setValue(mViewState);

        CodeFrameRateSetting frameRateSetting = CodeFrameRateSetting.newInstance();
        frameRateSetting.getSettingDoKV().setFrameRate(mViewState.codeFrameRate);
    }

    /**
     * 设置代码提示视频的开关状态
     *
     * @param enable 是否打开
     */
    public void setCodeTipVideoState(boolean enable) {
        // 过滤不必要的重复提交
        if (mViewState.codeTipVideoSwitchState == enable) {
            return;
        }

        RouterQuickAccess.codeCommonService()
                .setTipVideoSwitch(enable)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<JsonObject>() {

                    @Override
                    public void onError(Throwable e) {
                        // Since an unchanged value was filtered out above, !enable is the value
                        // before the attempt, so the switch snaps back.
                        mViewState.codeTipVideoSwitchState = !enable;
                        mStateLiveData.setValue(mViewState);
                        mErrorLiveData.setValue("网络异常，更改失败");
                    }

                    @Override
                    public void onNext(JsonObject value) {
                        // The state changes only after the server confirms.
                        mViewState.codeTipVideoSwitchState = enable;
                        mStateLiveData.setValue(mViewState);
                    }
                });
    }


    public void setElfConfig(FunctionViewState viewState) {

        // 定时打开，需要进行校验
        if (viewState.elfHomeSwitch && viewState.elfHomeType == 1) {
            // 判断开始与截至日期是否有效
            if (viewState.week1 != 0 && viewState.week2 != 0
                    && viewState.week1 > viewState.week2) {
                mErrorLiveData.setValue("选择的日期顺序有误");
                // Re-emits the unchanged current state so the screen drops the rejected values.
                mStateLiveData.setValue(mViewState);
                return;
            }

            try {
                if (!StringUtils.isEmpty(viewState.time1)
                        && !StringUtils.isEmpty(viewState.time2)) {
                    // E.g. "18:00" against "09:00" gives a start 32,400,000 ms after the end, so
                    // it is rejected.
                    if (getLong(viewState.time1) > getLong(viewState.time2)) {
                        mErrorLiveData.setValue("结束时间要在开始时间之前哦！");
                        mStateLiveData.setValue(mViewState);
                        return;
                    } else if (getLong(viewState.time1) == getLong(viewState.time2)) {
                        mErrorLiveData.setValue("开始时间不可以等同于结束时间！请重新修改试一试");
                        mStateLiveData.setValue(mViewState);
                        return;
                    }
                }
            } catch (ParseException e) {
                mErrorLiveData.setValue("选择的时间有误");
                KlzzLogWriter.e("设置精灵之家时间出错", e);
                mStateLiveData.setValue(mViewState);
                return;
            }
        }

        // 如果没有发生过变化，则不继续执行后续动作
        if (mViewState.equalsElf(viewState)) {
            return;
        }

        mViewState = viewState;

        // Sets the confirm flag on the new state before it is posted and before
        // confirmElfHomeConfig tests it.
        checkConfirmEnable();

        // postValue delivers later, unlike the setValue calls elsewhere, so the save below starts
        // before observers see the new state.
        mStateLiveData.postValue(mViewState);

        confirmElfHomeConfig();
    }

    @Override
    public void showEyeShield(FragmentActivity activity) {
        new EyeshieldDialog.Builder(activity).show();
    }

    public void updateMessageNotifySetting(boolean learningReminder) {
        // The analytics event is sent before the request, whatever its result.
        SensorsDataEvent.event(105,
                "module_name","功能设置",
                "$element_name",learningReminder ? "消息提醒-开" : "消息提醒-关");

        // The local state is not changed here; only the request's result is logged.
        ApiService.getInstance().gatewayApi()
                .updateMessageSetting(new MessageSettingBean.Builder()
                        .learningReminder(learningReminder ? 1 : 0)
                        .build())
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if(response != null && response.getCode() == 200){
                            LoggerWriter.i("updateMessageSetting", "updateMessageSetting success");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoggerWriter.e("updateMessageSetting", "updateMessageSetting error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Exposes the mutable type, so callers can also set values.
     */
    public MutableLiveData<CourseCalendarBean> viewCalendarState() {
        return mCalendarData;
    }

    /**
     * Receives the converted date key from getSelectDateChange after its delay.
     */
    public MutableLiveData<LiveDataKey> viewDateState() {
        return mDateKey;
    }

    /**
     * Cloneable so getViewState can hand out copies; all fields are public and written directly by
     * the view model.
     */
    public static class FunctionViewState implements Cloneable{
        /**
         * 是否开启防蓝光
         */
        public boolean eyeshieldSwitch = false;//是否打开
        /**
         * 色温等级
         */
        public int colorTemperature = 0;

        // 精灵之家部分
        /**
         * 精灵之家是否开启
         */
        public boolean isElfHomeEnable = false;
        /**
         * 精灵之家开启开关
         */
        public boolean elfHomeSwitch = false;
        /**
         * 精灵之家开启方式，0为上课打开，1为定时打开
         */
        public int elfHomeType = 0;
        /**
         * 定时打开，开始日期
         */
        public int week1 = 0;
        /**
         * 定时打开，结束日期
         */
        public int week2 = 0;
        /**
         * 定时打开，开始时间，C端字符串
         */
        public String time1 = "";
        /**
         * 定时打开，结束时间，C端字符串
         */
        public String time2 = "";
        /**
         * 定时打开，确认设置的按钮
         */
        public boolean enableConfirmIcon = false;

        /**
         * 上课提醒开关
         */
        public boolean classNotifySwitch = true;
        /**
         * 上课提醒时间，5分钟，15分钟，30分钟
         */
        public int classNotifyType = 30;

        /**
         * 是否开启视频帮助
         */
        public boolean codeTipVideoSwitchState = true;
        /**
         * 帧率配置选项
         */
        public int codeFrameRate;
        /**
         * 消息通知设置
         */
        public boolean studyNotifySwitch = true;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Object.clone copies the fields one by one, without deep copies.
            return super.clone();
        }

        public boolean equalsElf(FunctionViewState elf) {
            // Ignores isElfHomeEnable and enableConfirmIcon; both time strings are compared with
            // equals on this object's values, which start as empty strings.
            if (elfHomeSwitch == elf.elfHomeSwitch && elfHomeType == elf.elfHomeType
                    && week1 == elf.week1 && week2 == elf.week2 && time1.equals(elf.time1)
                    && time2.equals(elf.time2)) {
                return true;
            }
            return false;
        }
    }
}
