/*
 * Uploads local files to object storage using short-lived credentials. Each upload first asks the
 * server for an STS token for a domain, stores the token in a shared map, then builds an
 * AliYunFileEngine with that token to move the file. The resumable path turns the upload's
 * Progress stream into IUploadCallback calls on the UI thread. The single-shot path returns the
 * engine's result string. The token map is read and written only while synchronized on the map
 * itself, and the one instance is reached through get().
 */
package com.i61.ailesson.uploader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.ailesson.uploader.bean.Progress;
import com.i61.ailesson.uploader.bean.StsToken;
import com.i61.ailesson.uploader.callback.IUploadCallback;
import com.i61.ailesson.uploader.http.UploadModel;
import com.i61.base.util.ActionCallback;
import com.i61.base.util.StringUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class OssTransportManager {

    /**
     * Tokens are keyed by domain on the resumable path and by bucket name in rxUpload.
     * getToken(domain) therefore finds only tokens stored by the resumable path.
     */
    private final HashMap<String, StsToken> mUploadTokens = new HashMap<>();
    private final UploadModel mModel = new UploadModel();

    private Flowable<Progress> doResumeAbleUpload(String displayName,
                                                  String localPath,
                                                  @NonNull String domain,
                                                  @NonNull String extension,
                                                  @NonNull ActionCallback<StsToken> callback) {
        // Bad input comes back as an error Flowable instead of a thrown exception, so the
        // subscriber's error handler receives it like any other failure.
        if (TextUtils.isEmpty(localPath)) return Flowable.error(new IllegalArgumentException("LocalPath empty!"));
        if (!FileUtils.isFileExists(localPath)) return Flowable.error(new IllegalArgumentException("File didn't exist!"));
        return mModel.getOssToken(domain)
                .doOnNext(response -> {
                    if (response.getSucceed()) {
                        StsToken token = response.getData();
                        synchronized (mUploadTokens) {
                            mUploadTokens.put(domain, token);
                        }
                        callback.onActionDone(token);
                    }
                })
                .concatMap(response -> {
                    if (response.getSucceed()) {
                        StsToken token = response.getData();
                        AliYunFileEngine engine = new AliYunFileEngine(ContextHolder.getContext(), token);
                        return engine.rxResumeAbleUpload(displayName, localPath, extension);
                    }
                    // A failed token response ends the stream with a bare Throwable that has no
                    // message.
                    return Flowable.error(new Throwable());
                });
    }

    /**
     * The holder idiom creates the instance when Holder is first loaded, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static OssTransportManager get() {
        return com.i61.ailesson.uploader.OssTransportManager.Holder.INSTANCE;
    }

    public Disposable rxResumeAbleUpload(String displayName,
                                         String localPath,
                                         String domain,
                                         IUploadCallback callback,
                                         String extension) {
        // A mutable holder is needed because lambdas can capture only effectively final locals. It
        // is set at subscription, so timeCost includes the token request as well as the transfer.
        AtomicLong startTime = new AtomicLong(0);
        return doResumeAbleUpload(displayName, localPath, domain, extension, token -> {
            if (callback != null) {
                ThreadUtils.runOnUiThread(() -> callback.onStart(displayName, token));
            }
        }).doOnSubscribe(subscription -> startTime.set(System.currentTimeMillis()))
                .sample(500, TimeUnit.MILLISECONDS, true)
                .subscribe(progress -> {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(() -> callback.onProgress(displayName, progress.getProgress()));
                    }
                }, e -> {
                    if (callback != null) {
                        // This is null when the failure came before a token was stored under this
                        // domain, such as an invalid path or a failed token response.
                        StsToken token = getToken(domain);
                        long timeCost = System.currentTimeMillis() - startTime.get();
                        ThreadUtils.runOnUiThread(() -> callback.onError(displayName, e, token, timeCost));
                    }
                }, () -> {
                    if (callback != null) {
                        StsToken token = getToken(domain);
                        // The extension must be non-null. For example, displayName "a" with "mp4"
                        // or ".mp4" both give "a.mp4", and the reported address is token.mServer +
                        // "/a.mp4".
                        String extensionString = displayName
                                + (extension.startsWith(".") ? extension : ("." + extension));
                        long timeCost = System.currentTimeMillis() - startTime.get();
                        ThreadUtils.runOnUiThread(() -> callback.onSuccess(displayName, token.mServer + "/" + extensionString, token, timeCost));
                    }
                });
    }

    public Flowable<String> rxUpload(String localPath, String domain) {
        if (StringUtils.isEmpty(localPath)) return Flowable.error(new IllegalArgumentException("LocalPath empty!"));
        if (!FileUtils.isFileExists(localPath)) return Flowable.error(new IllegalArgumentException("File didn't exist!"));
        // The domain goes through StringUtils.getOrDefault with "default" as the fallback value.
        String validDomain = StringUtils.getOrDefault(domain, "default");
        return mModel.getOssToken(validDomain).concatMap(response -> {
            if (response.getSucceed()) {
                StsToken token = response.getData();
                synchronized (mUploadTokens) {
                    // This is cached under the bucket, not the domain, so getToken(domain) on the
                    // resumable path does not see it.
                    mUploadTokens.put(token.mBucket, token);
                }
                AliYunFileEngine engine = new AliYunFileEngine(ContextHolder.getContext(), token);
                return engine.rxUpload(localPath);
            }
            // A failed token response gives an empty string, not an error, so callers must treat
            // "" as "no upload happened".
            return Flowable.just("");
        });
    }

    public Flowable<String> rxUploadImage(String localPath) {
        return rxUpload(localPath, "img");
    }

    private OssTransportManager() {
    }

    /**
     * Returns null when no token has been stored under this key.
     */
    private StsToken getToken(String key) {
        synchronized (mUploadTokens) {
            return mUploadTokens.get(key);
        }
    }

    private static class Holder {
        private static final com.i61.ailesson.uploader.OssTransportManager INSTANCE = new com.i61.ailesson.uploader.OssTransportManager();
    }
}
