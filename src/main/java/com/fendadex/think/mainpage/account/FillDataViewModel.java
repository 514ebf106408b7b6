/*
 * Validates a profile form and saves it through the gateway API, first uploading a new avatar to
 * Tencent COS when an image path is set, and reports results to the UI through lazily created
 * LiveData holders. The saveData overloads all lead to the eight-argument version, which posts an
 * ErrorState and stops at the first failed check. With no image path it sends one edit request
 * carrying the current avatar. Otherwise it compresses the image, hashes it, gets upload
 * credentials from the server, uploads, confirms the upload, and then edits the profile with the
 * returned URL and record id. Both branches refresh user info afterwards and post a result to
 * fillDataLive, while smaller calls fetch a title string and an agreement file URL and fire skip
 * and account-switch requests.
 */
package com.fendadex.think.mainpage.account;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.LoadingObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.utils.MD5Utils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.bean.ChangeUserInfoBean;
import com.fendadex.obberen.pad.bean.InterestTagGroup;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssConfigBeanDoKV;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSignatureBean;
import com.fendadex.obberen.pad.bean.request.BusTypeBean;
import com.fendadex.obberen.pad.bean.request.ConfigNameBean;
import com.fendadex.obberen.pad.bean.request.FillDataTitleConfigBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.oss.CosServiceFactory;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.TransferPresenter;
import com.fendadex.obberen.pad.utils.ImageUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Registered under this router path so other modules can reach showUserInfo through
 * RouterService.IUserInfo.
 */
@Route(path = "/mainpage/filldataimpl")
public class FillDataViewModel extends LoadingViewModel implements RouterService.IUserInfo {

  /**
   * saveData writes this field directly instead of going through viewErrorStateLive, so
   * viewErrorStateLive must have been called before saveData runs.
   */
  private MutableLiveData<ErrorState> mErrStateLiveData;
  private MutableLiveData<Boolean> mFillDataLiveData;
  private MutableLiveData<String> mTitleLiveData;
  /**
   * Local path of a newly picked avatar; when it is non-empty, saveData takes the upload branch,
   * and a successful upload-and-save sets it back to null.
   */
  private String mImagePath;
  /**
   * Sent with every profile edit in both branches; it stays 0 until setPopId is called.
   */
  private int popId;

  /**
   * Config key sent to getFillDataConfig; getTitleConfig reads the response field of the same
   * name.
   */
  String TITLE_CONFIG = "perfect_info_title";
  private MutableLiveData<String> mQRCodeLiveData;

  /**
   * Created on first call; getQRCode posts through this getter, so observers and the request can
   * run in either order.
   */
  public MutableLiveData<String> QRCodeLiveData() {
    if (mQRCodeLiveData == null) {
      mQRCodeLiveData = new MutableLiveData<>();
    }
    return mQRCodeLiveData;
  }

  public MutableLiveData<Boolean> fillDataLive() {
    if (mFillDataLiveData == null) {
      mFillDataLiveData = new MutableLiveData<>();
    }
    return mFillDataLiveData;
  }

  public String getAvatarImagePath() {
    return mImagePath;
  }

  /**
   * Requests the agreement by the given title; the response transformer unwraps HttpResponse, so
   * onNext receives the AgreementBean, and its file URL goes to QRCodeLiveData.
   */
  public void getQRCode() {
    ApiService.getInstance()
        .normalApi()
        .getAgreement(null, "补课条款")
        .compose(RxUtils.httpResponseTransformer())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(new NextObserver<AgreementBean>() {
          @Override
          public void onNext(AgreementBean data) {
            QRCodeLiveData().setValue(data.getFileUrl());
          }
        });
  }

  /**
   * Unlike getQRCode, this chain skips the response transformer, so onNext gets the whole
   * HttpResponse and calls getData itself; the title is set on the UI thread.
   */
  public void getTitleConfig() {
    ApiService.getInstance()
        .normalApi()
        .getFillDataConfig(new ConfigNameBean(TITLE_CONFIG))
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(new NextObserver<HttpResponse<FillDataTitleConfigBean>>() {
          @Override
          public void onNext(HttpResponse<FillDataTitleConfigBean> data) {
            FillDataTitleConfigBean bean = data.getData();
            LoggerWriter.i("getTitleConfig", bean.getPerfect_info_title());
            getTitleLiveData().setValue(bean.getPerfect_info_title());
          }
        });
  }

  public MutableLiveData<String> getTitleLiveData() {
    if (mTitleLiveData == null) {
      mTitleLiveData = new MutableLiveData<>();
    }
    return mTitleLiveData;
  }

  /**
   * Shortest overload: launchCheckEnglishName and isDefault are both false, so every field is
   * validated.
   */
  public void saveData(String nickName, int sex, String busClassName, int classId) {
    saveData(nickName, sex, busClassName, classId, false, false);
  }

  /** The upload confirmation of {@link SaveDataFunction}: the response is discarded; the same id and URL pair passes on. */
  static void handleSaveDataResponse(Pair pair, HttpResponse response) {
  }

  public void setImagePath(String imagePath) {
    mImagePath = imagePath;
  }

  public void setPopId(int popId) {
    this.popId = popId;
  }

  /**
   * The dialog receives the fragment's ViewModel of this class rather than this routed instance.
   */
  @Override
  public void showUserInfo(FragmentActivity actvity, BaseFragment fragment) {
    UserInfoDialog.Builder builder = new UserInfoDialog.Builder(actvity,
        (FillDataViewModel) fragment.getViewModel(getClass()));
    UserInfoDialog userInfoDialog = builder.show();
    userInfoDialog.show();
  }

  /**
   * No observer handles the response or an error.
   */
  public void skip() {
    ApiService.getInstance()
        .gatewayApi()
        .skip(new BusTypeBean(1))
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe();
  }

  /**
   * The result reaches an empty onNext, so nothing is done with it.
   */
  public void switchAccount() {
    ApiService.getInstance()
        .normalApi()
        .switchAccount()
        .compose(RxUtils.httpResponseTransformer())
        .as(AutoDispose.autoDisposable(this)).subscribe(new NextObserver<Object>() {
      @Override
      public void onNext(Object o) {
      }
    });
  }

  /**
   * Empty: this routed service does no setup.
   */
  @Override
  public void init(Context context) {

  }

  /**
   * Each ErrorState posted by saveData has exactly one non-null field, naming the check that
   * failed; the other fields stay null.
   */
  public class ErrorState {

    public String mNameErr;
    public String mEnglishNameErr;
    public String mClassErr;
    public String mBirthDayErr;
  }

  public MutableLiveData<ErrorState> viewErrorStateLive() {
    if (mErrStateLiveData == null) {
      mErrStateLiveData = new MutableLiveData<>();
    }
    return mErrStateLiveData;
  }

  /**
   * Takes the English name from the cached user info, or an empty string when none is cached; with
   * isDefault false, an empty string fails the English-name check, because that pattern needs at
   * least one character.
   */
  public void saveData(String nickName, int sex, String busClassName, int classId, boolean launchCheckEnglishName, boolean isDefault) {
    saveData(nickName, UserInfoManager.getInfo() != null ? UserInfoManager.getInfo().getEnglishNickName() : "",
        sex, busClassName, classId, launchCheckEnglishName, isDefault);
  }

  public void saveData(String nickName, String englishName, int sex, String busClassName, int classId,
                       boolean launchCheckEnglishName, boolean isDefault) {
    saveData(nickName, englishName, sex, busClassName, classId, launchCheckEnglishName, isDefault, null);
  }

  /**
   * Checks run in the order nickname, English name, busClassName, classId, and the first failure
   * posts its state and returns without any request; with isDefault true, only the nickname is
   * checked.
   */
  public void saveData(String nickName, String englishName, int sex, String busClassName, int classId,
                       boolean launchCheckEnglishName, boolean isDefault, List<InterestTagGroup> chooseClassType) {

    // The nickname must be 1 to 12 characters from the CJK range u4e00 to u9fa5, ASCII letters,
    // digits or underscore: "Tom_12" passes, "Tom Lee" fails on the space, and a 13-character name
    // fails on length.
    if (!Pattern.matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]{1,12}$", nickName)) {
      ErrorState state = new ErrorState();
      state.mNameErr = "名字尚未填写或格式有误";
      mErrStateLiveData.postValue(state);
      return;
    }

    // A null English name is never checked; "Tom2" passes, while "Tom-2" or an empty string posts
    // the English-name error.
    if (englishName != null && !isDefault) {
      if (!Pattern.matches("^[a-zA-Z0-9]{1,12}$", englishName)) {
        ErrorState state = new ErrorState();
        state.mEnglishNameErr = BaseApp.getContext().getString(R.string.settings_number_letters_must);
        mErrStateLiveData.postValue(state);
        return;
      }
    }


    // A sex of 0 is sent as 1 in both branches.
    if (sex == 0) {
      sex = 1;
    }


    // An empty busClassName is reported in the mBirthDayErr field.
    if (StringUtils.isEmpty(busClassName) && !isDefault) {
      ErrorState state = new ErrorState();
      state.mBirthDayErr = "生日未选择";
      mErrStateLiveData.postValue(state);
      return;
    }

    if (classId == 0 && !isDefault) {
      ErrorState state = new ErrorState();
      state.mClassErr = "年级未选择";
      mErrStateLiveData.postValue(state);
      return;
    }

    // sex is reassigned above, so the lambdas below cannot capture it; the upload branch uses this
    // effectively final copy.
    int fSex = sex;

    // No new image: one edit request carries the current avatar from UserInfoManager, then flatMap
    // switches to getInfoSource so the observer sees the refreshed user info; retry(0) allows no
    // retries.
    if (StringUtils.isEmpty(mImagePath)) {
      ApiService.getInstance()
          .gatewayApi()
          .editUserInfo(new ChangeUserInfoBean(nickName, englishName, sex, busClassName,
              UserInfoManager.getAvatar(), classId, chooseClassType, popId))
          .flatMap(response -> UserInfoManager.getInfoSource())
          .subscribeOn(RxSchedulers.getIo())
          .retry(0)
          .observeOn(RxSchedulers.getUi())
          .as(AutoDispose.autoDisposable(this))
          .subscribe(new LoadingObserver<HttpResponse>(this) {

            @Override
            public boolean onErrorFun(Throwable throwable) {
              // false is posted only when the error has a message and that message lacks the
              // marker phrase checked here; an error with no message, or one containing that
              // phrase, posts nothing.
              if (!StringUtils.isEmpty(throwable.getMessage())
                  && !throwable.getMessage().contains("涉及敏感信息")) {
                mFillDataLiveData.postValue(false);
              }
              return false;
            }

            @Override
            public void onNextFun(HttpResponse response) {
              // Stores the English name locally under a per-user key, for example user id 42 gives
              // localEnglishNickName_42; the id is read after the info refresh.
              SPUtils.getInstance().put(String.format("localEnglishNickName_%1$s",
                  UserInfoManager.getInfo().getId()), englishName);
              mFillDataLiveData.postValue(true);
            }
          });
      return;
    }

    // A one-element array lets the lambdas below share the compressed file: the first map sets it,
    // and later stages read its size, name and absolute path.
    File[] newfile = {null};
    Observable.just(mImagePath)
        .map(imgPath -> {
          // Compresses the picked image into the cache directory; the MD5, size and upload all use
          // this compressed copy.
          newfile[0] = new File(ImageUtils.compressAndSave(mImagePath, KlzzFileUtils.getCachePath()));
          return newfile[0];
        })
        .map(file -> {
          return MD5Utils.calculateMD5(file);
        })
        .flatMap(md5 -> {
          OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
          ossNotifySaveBean.setSize(newfile[0].length());
          // The path is built from the login uid and the compressed file name, for example uid 123
          // and file abc.jpg give app/student/normal/123/avatar_abc.jpg.
          String path = "app/student/normal/" + RouterQuickAccess.loginService().getUid() + "/avatar_" + newfile[0].getName();
          ossNotifySaveBean.setPath(path);
          ossNotifySaveBean.setName("avatar_" + newfile[0].getName());
          ossNotifySaveBean.setDriver("tencent_oss");
          ossNotifySaveBean.setMd5(md5);
          // The response carries the bucket, region, domain, upload path, record id and temporary
          // credentials used by the next step.
          return ApiService.getInstance().normalApi().getTencentCos(ossNotifySaveBean);
        })
        .flatMap(response -> {
          OssSignatureBean ossSignatureBean = response.getData();
          // The upload callback emits one pair and completes on success, or fails the chain on
          // upload failure.
          ObservableSource<Pair<Integer, String>> observableSource = Observable.create(emitter -> {
            // The cached COS service is cleared before the new config and temporary credentials
            // are stored in OssConfigManager.
            CosServiceFactory.clearServiceCache();
            OssConfigBean ossConfigBean = new OssConfigBean();
            // An empty bucket or region in the response falls back to the value kept in
            // OssConfigBeanDoKV.
            ossConfigBean.setBucketKey(StringUtils.isEmpty(ossSignatureBean.getBucket()) ? OssConfigBeanDoKV.newInstance().getBucketKey() :
                ossSignatureBean.getBucket());
            ossConfigBean.setRegionKey(StringUtils.isEmpty(ossSignatureBean.getRegion()) ? OssConfigBeanDoKV.newInstance().getRegionKey() :
                ossSignatureBean.getRegion());
            ossConfigBean.setDomainKey(ossSignatureBean.getOssDomain());
            OssConfigManager.getInstance().setOssConfig(ossConfigBean);
            OssSignatureBean.OssTokenBean ossTokenBean = ossSignatureBean.getOssToken();
            OssConfigManager.getInstance().setExpiredTime(ossTokenBean.getExpiredTime());
            OssConfigManager.getInstance().setStartTime(ossTokenBean.getStartTime());
            OssConfigManager.getInstance().setTmpSecretId(ossTokenBean.getCredentials().getTmpSecretId());
            OssConfigManager.getInstance().setTmpSecretKey(ossTokenBean.getCredentials().getTmpSecretKey());
            OssConfigManager.getInstance().setSessionToken(ossTokenBean.getCredentials().getSessionToken());
            // Uploads to the path returned by the server, not the one built before signing; the
            // callback's status flag decides between failing the chain and emitting the record id
            // paired with the uploaded URL.
            new TransferPresenter().uploadFile(ossSignatureBean.getPath(), newfile[0].getAbsolutePath(), (status, url) -> {
              int id = ossSignatureBean.getId();
              if (!status) {
                KlzzLogWriter.w("上传头像失败");
                emitter.onError(new Exception("上传头像失败"));
              } else {
                KlzzLogWriter.i("上传头像成功");
                Pair<Integer, String> href = new Pair<>(id, url);
                emitter.onNext(href);
                emitter.onComplete();
              }
            });
          });
          return observableSource;
        })
        .flatMap(pair -> {
          int id = pair.first;
          String url = pair.second;
          return ApiService.getInstance()
              .normalApi()
              .upTencentOss(id, 1)
              .map((Function<HttpResponse, Pair<Integer, String>>) new SaveDataFunction(pair));
        })
        .flatMap(pair -> {
          int id = pair.first;
          String url = pair.second;
          return ApiService.getInstance()
              .gatewayApi()
              .editUserInfo(
                  new ChangeUserInfoBean(nickName, englishName, fSex, busClassName, url,
                      id, classId, chooseClassType, popId));
        })
        .flatMap(response -> UserInfoManager.getInfoSource())
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(new LoadingObserver<HttpResponse<MyInfoBean>>(this) {
          // Handles a failure from any stage of the upload chain, including an upload failure
          // raised in the callback, with the same rule for posting false as the no-image branch.
          @Override
          public boolean onErrorFun(Throwable throwable) {
            if (!StringUtils.isEmpty(throwable.getMessage())
                && !throwable.getMessage().contains("涉及敏感信息")) {
              mFillDataLiveData.postValue(false);
            }
            return false;
          }

          @Override
          public void onNextFun(HttpResponse<MyInfoBean> data) {
            SPUtils.getInstance().put(String.format("localEnglishNickName_%1$s",
                UserInfoManager.getInfo().getId()), englishName);
            // Clearing the path makes the next saveData without a new pick take the no-upload
            // branch.
            mImagePath = null;
            mFillDataLiveData.postValue(true);
            if (launchCheckEnglishName && isDefault) {
              MTAEvent.event(17);
            }
          }
        });
  }

}
