/*
 * Validates and saves the child's profile: nickname, gender, birthday, grade and an optional
 * avatar image. saveUserInfo checks the fields in order and stops at the first bad one. Without an
 * avatar, it updates the profile and then refetches the user. With an avatar, it gets an upload
 * signature, uploads the file and notifies the server, then changes the avatar and the profile
 * together before refetching. The avatar path set by setAvatarPath persists between calls and is
 * cleared only after the avatar branch succeeds.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.b.AppLog;
import com.fendadex.obberen.pad.bean.ChangeAvatarBean;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSigntureBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.e.UserManager;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.http.i.OssConfigManager;
import com.fendadex.obberen.pad.http.i.OssUploader;
import com.uber.autodispose.c_2;

import io.b.d.g;
import io.b.l;
import io.b.n;
import io.b.o;
import io.b.p;

import java.io.File;
import java.util.regex.Pattern;

/**
 * description 填补资料
 */
public class FillDataViewModel extends LoadingViewModel {
    /**
     * errorLiveData and saveResultLiveData are created lazily by their getters. saveUserInfo posts
     * to the fields directly, so the getters must be called first.
     */
    private MutableLiveData<FormErrors> errorLiveData;
    private MutableLiveData<Boolean> saveResultLiveData;
    /**
     * Selects which save branch runs, and is cleared after a successful avatar save.
     */
    private String avatarPath;

    public MutableLiveData<FormErrors> getErrorLiveData() {
        if (errorLiveData == null) {
            errorLiveData = new MutableLiveData<>();
        }
        return errorLiveData;
    }

    public MutableLiveData<Boolean> getSaveResultLiveData() {
        if (saveResultLiveData == null) {
            saveResultLiveData = new MutableLiveData<>();
        }
        return saveResultLiveData;
    }

    public void setAvatarPath(String path) {
        avatarPath = path;
    }

    public void saveUserInfo(String nickname, int gender, String birthday, int grade) {
        if (!Pattern.matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]{1,12}$", nickname)) {
            // Each failing check posts a fresh FormErrors with only its own field set and returns,
            // so only one error shows at a time.
            FormErrors formErrors = new FormErrors();
            formErrors.nameError = "1-12位中文、英文或数字";
            errorLiveData.postValue(formErrors);
            return;
        }
        // A gender of 0 is sent as 1 rather than rejected.
        if (gender == 0) {
            gender = 1;
        }
        if (r.a((CharSequence) birthday)) {
            FormErrors formErrors = new FormErrors();
            formErrors.birthdayError = "请选择宝贝的生日";
            errorLiveData.postValue(formErrors);
            return;
        }
        // A grade of 0 counts as not selected.
        if (grade == 0) {
            FormErrors formErrors = new FormErrors();
            formErrors.gradeError = "请选择宝贝的年级";
            errorLiveData.postValue(formErrors);
            return;
        }
        if (r.a((CharSequence) avatarPath)){
            // The avatar id is sent as null; the chain then refetches the current user and posts
            // true. This branch has no onFailure override, so it never posts false.
            ApiClient.getInstance().getService()
                    .updateUserInfo(nickname,gender,birthday,null,grade)
                    .a((g) ((g<RxHttpResponse, p>) rxHttpResponse -> {
                        return loadCurrentUser(rxHttpResponse);
                    }))
                    .b(io.b.i.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .a(c_2.a(this))
                    .a(new RxObserver(this){
                        @Override
                        public void onSuccess(Object o) {
                            handleSaveResult((RxHttpResponse) o);
                        }

                        public void handleSaveResult(RxHttpResponse rxHttpResponse) {
                            saveResultLiveData.postValue(true);
                        }
                    });
        }else {
            OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
            File uploadLogZipFile = new File(avatarPath);

            ossNotifySaveBean.setName(uploadLogZipFile.getName());
            // File.length gives 0 for a missing file. The name finally sent is avatar_ plus the
            // file name, in a per-user directory such as app/student/normal/42.
            ossNotifySaveBean.setSize(uploadLogZipFile.length());
            int userId = UserManager.getUser().getId();
            ossNotifySaveBean.setDir("app/student/normal/" + userId);
            String desName = "avatar_" + uploadLogZipFile.getName();
            ossNotifySaveBean.setName(desName);
            ossNotifySaveBean.setDriver("tencent_oss");

            // gender is reassigned above, so it is copied into a final variable that the lambda
            // can capture.
            final int genderValue = gender;
            ApiClient.getInstance().getService()
                    .getOssSignature(ossNotifySaveBean)
                    .a((g) ((g<RxHttpResponse, l>) rxHttpResponse -> {
                        return uploadAvatarFile(uploadLogZipFile, rxHttpResponse);
                    }))
                    .a((g) ((g<l, p>) upload -> {
                        return passThrough(upload);
                    }))
                    .a((g) ((g<Integer, p>) integer -> {
                        return submitUserInfo(nickname,genderValue,birthday,grade,integer);
                    }))
                    .a((g) ((g<Boolean, p>) ok -> {return refreshCurrentUser(ok);}))
                    .b(io.b.i.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .a(c_2.a(this))
                    .a(new RxObserver(this){
                        @Override
                        public void onSuccess(Object o) {
                            handleUserInfoSaved((RxHttpResponse) o);
                        }

                        // Clearing avatarPath after success means the next save without a new
                        // image takes the no-avatar branch instead of uploading the same file
                        // again.
                        public void handleUserInfoSaved(RxHttpResponse<MyInfoBean> myInfoBeanRxHttpResponse) {
                            //修改成功了
                            avatarPath = null;
                            saveResultLiveData.postValue(true);
                        }

                        @Override
                        public boolean onFailure(Throwable e) {
                            // Any failure in the avatar chain posts false.
                            saveResultLiveData.postValue(false);
                            return false;
                        }
                    });

        }

    }

    private static p loadCurrentUser(RxHttpResponse rxHttpResponse) throws Exception {
        return UserManager.fetchUserInfo();
    }

    /**
     * Wraps the upload in a stream whose emitter is passed through configureOssAndUpload to the
     * upload callback, so the stream's value comes from notifyAvatarUploaded.
     */
    private static l uploadAvatarFile(File uploadLogZipFile, RxHttpResponse rxHttpResponse) throws Exception {
        OssSigntureBean signatureBean = (OssSigntureBean) rxHttpResponse.getData();
        return l.a((o<Object>) emitter -> configureOssAndUpload(signatureBean, uploadLogZipFile, emitter));
    }

    /**
     * Same storage setup as in EvaluationAnswerViewModel: the signature's bucket, region, domain
     * and temporary credentials go into the shared OssConfigManager before the file is uploaded to
     * the path the server returned.
     */
    private static void configureOssAndUpload(OssSigntureBean signatureBean, File uploadLogZipFile, n upload) throws Exception {
        OssConfigBean ossConfigBean = new OssConfigBean();
        ossConfigBean.setBucketKey(signatureBean.getBucket());
        ossConfigBean.setRegionKey(signatureBean.getRegion());
        ossConfigBean.setDomainKey(signatureBean.getOssDomain());
        OssConfigManager.getInstance().setConfig(ossConfigBean);
        OssSigntureBean.OssToken ossToken = signatureBean.getOssToken();
        OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
        OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
        OssConfigManager.getInstance().setTmpSecretId(ossToken.getCredentials().getTmpSecretId());
        OssConfigManager.getInstance().setTmpSecretKey(ossToken.getCredentials().getTmpSecretKey());
        OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());

        OssUploader ossUploader = new OssUploader();
        String desName = signatureBean.getPath();
        ossUploader.upload(desName, uploadLogZipFile.getAbsolutePath(),
                (success, dataPutpath) ->
                        notifyAvatarUploaded(signatureBean, upload, success, dataPutpath));
    }

    /**
     * Reports the outcome to the server as 1 or 0 even when the upload failed, then passes the
     * notify request's stream to upload.
     */
    private static void notifyAvatarUploaded(OssSigntureBean signatureBean, n upload, boolean success, String dataPutpath) {
        // Captured as final for the lambda; it becomes the image id that submitUserInfo receives.
        final int iId = signatureBean.getId();
        if (!success) {
            AppLog.warn("上传头像失败");
        }
        upload.a(ApiClient.getInstance().getService().notifyOssUpload(iId, success ? 1 : 0)
                .b((g<RxHttpResponse, Integer>) rxHttpResponse -> {
                    // After a successful upload the emitted value is the signature id, whatever
                    // the notify response holds; a failed upload ends the chain with an error.
                    if (!success) {
                        throw new Exception("上传头像失败");
                    }
                    return iId;
                })
                .b(io.b.i.a_2.b()));
        upload.a();
    }


    /**
     * The image id goes to changeAvatar as a string (42 becomes "42") and to updateUserInfo as an
     * Integer.
     */
    private static p submitUserInfo(String nickname, int gender, String birthday, int grade,Integer imageId) throws Exception {
        //同时更新头像和其他信息，两者都完成后返回 true
        return l.a(ApiClient.getInstance().getService()
                .changeAvatar(new ChangeAvatarBean("" + imageId)),
                ApiClient.getInstance().getService()
                .updateUserInfo(nickname, gender, birthday, imageId, grade)
                , (rxHttpResponse, rxHttpResponse1) -> {return true;});
    }

    private static p refreshCurrentUser(Boolean ok) throws Exception {
        return UserManager.fetchUserInfo();
    }



    /**
     * Returns the stream it receives unchanged.
     */
    private static p passThrough(l upload) throws Exception {
        return upload;
    }

    /**
     * Each instance posted by saveUserInfo sets one field and leaves the others null.
     */
    public class FormErrors {
        public String nameError;
        public String birthdayError;
        public String gradeError;
    }
}
