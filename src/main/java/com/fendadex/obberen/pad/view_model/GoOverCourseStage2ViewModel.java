/*
 * ViewModel for stage two of a review lesson, bound to one subject id. Answers with value 2 go
 * straight to the server through skipAnswer. Other answers make tackScreenShotOnAnswer send a
 * captureScreen command through Native2LayaMate to a per-subject file and keep the answer in
 * mScreenshotArr by question index. uploadAnswer needs that earlier call for the same index: it
 * uploads the screenshot if the file exists, attaches the image id and posts the answer, or posts
 * it without an image when the file is missing. Indices posted this way go into mUploadArr, which
 * skipAnswer checks before sending.
 */
package com.fendadex.obberen.pad.view_model;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.common.viewmodel.SingleDataObserver;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.GoOverAnswerResultBean;
import com.fendadex.obberen.pad.bean.request.GoOverBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.command.receive.mate.Native2LayaMate;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 复习课第二阶段 VM
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class GoOverCourseStage2ViewModel extends LoadingViewModel {
    // Subject id; it is part of each screenshot path and of the finish request.
    private int mSubjectId;
    // Answers waiting for their screenshot upload, keyed by question index; a later capture for
    // the same index replaces the earlier entry.
    private SparseArray<GoOverBean> mScreenshotArr = new SparseArray<>();
    // Question indices already posted by uploadAnswer; a false result from add marks a repeat,
    // which is only logged.
    private HashSet<Integer> mUploadArr = new HashSet<>();

    // Passes the subject id into the constructor, which a no-argument factory cannot do; any other
    // class falls back to its no-argument constructor, and failures become RuntimeException.
    public static class ViewModeFactory implements ViewModelProvider.Factory {
        private int mSubjectId;

        public ViewModeFactory(int subjectId) {
            mSubjectId = subjectId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass == GoOverCourseStage2ViewModel.class) {
                // The equality check above makes T this class, so the cast matches.
                return (T) new GoOverCourseStage2ViewModel(mSubjectId);
            }
            try {
                return modelClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    public GoOverCourseStage2ViewModel(int subjectId) {
        mSubjectId = subjectId;
    }

    private String getScreenshotPath(int index) {
        // Example: subject 12 and index 3 give <record course path>/12/screenshot3.jpg.
        return KlzzFileUtils.getRecordCoursePath() + File.separator + mSubjectId + File.separator + "screenshot" + index + ".jpg";
    }

    private Observable<HttpResponse<GoOverAnswerResultBean>> setAnswer(GoOverBean goOverBean) {
        return ApiService.getInstance().secondApi().setAnswer(goOverBean);
    }

    public SingleDataObserver<GoOverAnswerResultBean> setCourseFinish() {
        // Reports the whole review for mSubjectId as finished; httpResponseTransformer unwraps the
        // response before it reaches the single-data observer.
        return ApiService.getInstance().secondApi()
                .setReviewFinish(mSubjectId)
                .compose(RxUtils.httpResponseTransformer())
                .as(toSingleDataObserver());
    }

    @Log
    public void skipAnswer(GoOverBean goOverBean) {
        // Sends only skip answers whose index is not in mUploadArr; this path never adds to
        // mUploadArr, and its result is handed to ImplObserver with the subscription bound to this
        // ViewModel.
        if (goOverBean.getAnswer() == 2 && !mUploadArr.contains(goOverBean.getQuestionIndex())) {
            setAnswer(goOverBean)
                    .compose(RxUtils.httpResponseTransformer())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(new ImplObserver<>());
        } else {
            KlzzLogWriter.i("非跳过操作或已提交过答案");
        }
    }

    public void tackScreenShotOnAnswer(GoOverBean answerBean) {
        // Skipped answers have no screenshot, so they are never stored in mScreenshotArr.
        if (answerBean.getAnswer() == 2) {
            skipAnswer(answerBean);
            return;
        }

        try {
            String path = getScreenshotPath(answerBean.getQuestionIndex());
            File file = new File(path);
            File parentFile = file.getParentFile();
            // The parent directory must exist before the capture can write the file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            // Only the capture command is sent here; the file itself is written outside this
            // method, and its path later comes back through uploadAnswer.
            Native2LayaMate.send("mate"
                    , new Native2LayaMate.Args("captureScreen")
                            .setMainType(2)
                            .setData(GsonObject.create()
                                    .addProperty("filePathName", path)
                                    .get()));
            // Stored only after the command was sent; if any earlier step throws, the error is
            // logged and the answer is not kept.
            mScreenshotArr.put(answerBean.getQuestionIndex(), answerBean);
        } catch (Throwable tr) {
            KlzzLogWriter.e("发送截图指令错误", tr);
        }
    }

    @Log
    public SingleDataObserver<UploadAnswerWrapper> uploadAnswer(String relationId, int index, String screenShotPath) {
        // Looks up the answer saved by tackScreenShotOnAnswer for this index.
        GoOverBean goOverBean = mScreenshotArr.get(index);

        // A null path becomes an empty string, which names no existing file, so it takes the
        // branch without an image.
        File file = new File(StringUtils.null2Length0(screenShotPath));
        if (!file.exists()) {
            KlzzLogWriter.e("截图数据不存在");
            return setAnswer(goOverBean)
                    .compose(RxUtils.httpResponseTransformer())
                    .map(t -> new UploadAnswerWrapper(t, goOverBean))
                    .doOnNext(t -> {
                        // Records the index only once the response has passed
                        // httpResponseTransformer.
                        if (!mUploadArr.add(index)) {
                            KlzzLogWriter.w("已记录过此题:" + index);
                        }
                    })
                    .as(toSingleDataObserver());
        }

        List<File> list = new ArrayList<>();
        list.add(file);
        // The upload helper is found by its ARouter path; the file goes under
        // app/student/goover/<uid>/ named relationId_fileName, e.g. relationId r1 and
        // screenshot3.jpg give r1_screenshot3.jpg.
        return ((RouterService.IUploadUtil) ARouter.getInstance()
                .build("/mainpage/upload_util")
                .navigation())
                .getUploadFileObservable(list, "app/student/goover/" + RouterQuickAccess.loginService().getUid() + "/", (integer, value) -> relationId + "_" + file.getName())
                .doOnNext(imgIds -> {
                    // A single file is uploaded, so the first returned id belongs to it; this
                    // changes the stored bean, so the wrapper later carries the id.
                    goOverBean.setAnswerImgId(imgIds.get(0));
                })
                .flatMap(integers -> setAnswer(goOverBean))
                .doOnNext(t -> {
                    // In this branch the index is recorded before httpResponseTransformer runs,
                    // unlike the branch without an image.
                    if (!mUploadArr.add(index)) {
                        KlzzLogWriter.w("已记录过此题:" + index);
                    }
                })
                .compose(RxUtils.httpResponseTransformer())
                .map(t -> new UploadAnswerWrapper(t, goOverBean))
                .as(toSingleDataObserver());
    }

    // Pairs the server result with the submitted answer so the observer knows which question it
    // belongs to.
    public static class UploadAnswerWrapper {
        public GoOverAnswerResultBean mGoOverAnswerResultBean;
        public GoOverBean mGoOverBean;

        public UploadAnswerWrapper(GoOverAnswerResultBean bean, GoOverBean answerBean) {
            mGoOverAnswerResultBean = bean;
            mGoOverBean = answerBean;
        }
    }

}
