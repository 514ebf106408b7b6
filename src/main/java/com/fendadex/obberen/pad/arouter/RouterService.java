package com.fendadex.obberen.pad.arouter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.LoginActiveBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.ui.IDisplayHolder;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.view_model.H5ViewModel;
import com.google.gson.JsonObject;
import com.uber.autodispose.ScopeProvider;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.Interceptor;

/**
 * The services that the modules offer one another through ARouter providers. Each module
 * registers its implementation under a path; callers look it up by that path (or through
 * {@link RouterQuickAccess}) and use only these interfaces.
 */
public interface RouterService {

    /**
     * Account, login state and authorization ("/mainpage/loginimpl").
     */
    interface ILogin extends IProvider {
        Interceptor getAuthRefreshInterceptor();

        Interceptor getAuthInterceptor();

        UserBean getAccount();

        String getStudentType();

        void sendLoginSensorsEvent();

        void addLoginSensorsEventBean(LoginActiveBean bean);

        void onLoginOut();

        LiveData<MyInfoBean> getInfo();

        void updateInfo(MyInfoBean myInfoBean);

        int getAttendClass();

        String getAttendClassName(int attendClass);

        String getAttendClassName();

        int getBelroTecUid();

        String getBelrotecToken();

        void loginOut();

        void refreshAuth(AuthCallback callback);

        String getUid();

        boolean isLogin();

        String getName();

        String getAvatar();

        boolean isPaidUser();

        void updateAccount(@Nullable UserBean userBean);

        void subscribeLoginChanged(Object tag, RxBus.Callback<UserInfoChangedEvent> callback);

        String getToken();

        String getAuth();

        void updateAuth(String auth);

        void notifyAuth2H5();

        /**
         * Result of an authorization refresh.
         */
        interface AuthCallback {
            void onSuccess(String newAuth);

            void onFailed(Throwable e);
        }

        /**
         * Posted on the RxBus whenever the login information changes.
         */
        class UserInfoChangedEvent {
        }
    }

    /**
     * The app module itself ("/app/mainImpl"): messages to the H5 page and app-wide events.
     */
    interface IApp extends IProvider {
        void sendH5Message(String json);

        void callH5Refresh();

        void registerCloseCloudEvent(Object tag, RxBus.Callback<Boolean> callback);

        void sendCloseCloudEvent(boolean isPlay);

        void setCurPageClassName(String className);

        void registerAppForground(Object tag, RxBus.Callback<Boolean> callback);

        /**
         * @param owner null observes until the process ends
         */
        void registerRemoteServerTimeOb(@Nullable LifecycleOwner owner, Observer<Long> observer);

        /**
         * @return the server time in seconds, or -1 when none is known
         */
        long getRemoteServerTime();
    }

    interface IVipCourse extends IProvider {
        void showCongratulateStar(BaseActivity activity, H5Fragment h5Fragment, H5ViewModel h5ViewModel,
                                  JsonObject reportBeanJsonObject, int position, String reportId);
    }

    interface ILive extends IProvider {
        void setUserFinishLiveChallenge(ScopeProvider scopeProvider, int liveId);
    }

    interface IUserInfo extends IProvider {
        void showUserInfo(FragmentActivity actvity, BaseFragment fragment);
    }

    interface IParentSetting extends IProvider {
        void notifyConfig();

        void showEyeShield(FragmentActivity activity);
    }

    interface IPush extends IProvider {
        boolean sendH5Notification();
    }

    interface IPushUtil extends IProvider {
        void _onLogin(String userId, String token);

        void _onLogout(String userId);

        void _pullTags(DebouncingHelper debouncingHelper);
    }

    interface IRegister extends IProvider {
        void autoShowProtocol(FragmentActivity c, LifecycleOwner lifecycleOwner, ViewModelProvider viewModelProvider,
                              String tag, boolean autoAgree);
    }

    interface IDevice extends IProvider {
        CommonDialog getPermissionDialog(FragmentManager mManager, AppCompatActivity mContext, String cancel, String confirm);

        void showCancelAccountDialog(FragmentActivity context, String text, int day);

        void showDeviceTest(FragmentActivity activity, String switchTab, int routeType, int isShowFunny);
    }

    interface IUpdateRes extends IProvider {
        Observable<Long> getTotalSize(List<AppConfigBean.ResList> resList);
    }

    interface IUploadUtil extends IProvider {
        Observable<List<Integer>> getUploadFileObservable(List<File> filelist, String path, RenameCall renameCall);

        Observable<String> getUploadLogObservable(Context context);

        /**
         * Gives the name a file is uploaded under.
         */
        interface RenameCall {
            String rename(String fileName, int index);
        }
    }

    interface IEvaluation extends IProvider {
        IDisplayHolder showChineseDialog(FragmentActivity activity, LifecycleOwner owner,
                                         MutableLiveData<Boolean> isShow, ReportTopicDataBean bean);
    }

    /**
     * The English-course tools ("/belrotec/tools").
     */
    interface Belrotec extends IProvider {
        void toolForHelp();

        void toolForAppointmentSettings();

        boolean shouldShowAIReminder();

        String getAIRemindDataAndClear();

        void bookingVerification(VerificationCallback callback);

        void setClassReminder(long currentTimes, long prepareTime, String classData, boolean isFirstShow);

        void pauseClassReminder();

        void resumeClassReminder();

        void cancelClassReminder();

        interface VerificationCallback {
            void succeed();
        }
    }

    interface IHmCodeCacheService extends IProvider {
        String[] getCodeCachePathList();

        void cleanDownloadRecord();
    }

    interface IHmCodeCommonService extends IProvider {
        String getProgramingVersion();

        Observable<Boolean> getTipVideoSwitchState();

        Observable<JsonObject> setTipVideoSwitch(boolean v);
    }

    interface IHmForwardService extends IProvider {
        void forwardLayaMessage(String message);
    }
}
