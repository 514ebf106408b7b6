/*
 * Sends the logging module's HTTP and object-storage requests and reports each outcome through an
 * optional ILogCallBack. One Retrofit LogService, built once in the constructor, carries every
 * call. Each public method builds a JSON, query or multipart body, enqueues the call, and maps the
 * reply to onSuccess or to onFailed with a local code such as 10001, 10002, 10003 or 10005.
 * Same-day logs go through a chain: getToken signs a request for storage credentials,
 * uploadFileToOss puts the zip into the bucket and sets fileUrl on the request, and uploadTodayLog
 * then reports that request. For both log uploads, markFailed and markSuccess keep notify record
 * ids in SharedPreferences keyed by the zip file's name, and a successful report also deletes the
 * zip.
 */
package com.i61.module.log.impl.network;

import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.i61.module.log.DLLog;
import com.i61.module.log.LogManager;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.LogProtocol;
import com.i61.module.log.impl.network.entity.BindUserReq;
import com.i61.module.log.impl.network.entity.CrashTagReq;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.GetTokenReq;
import com.i61.module.log.impl.network.entity.LogRecordReq;
import com.i61.module.log.impl.network.entity.NosenitiveReq;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;
import com.i61.module.log.impl.network.entity.OssStsAuthRsp;
import com.i61.module.log.impl.network.entity.UpdateLogNotifyReq;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.network.entity.UploadTodayLogReq;
import com.i61.module.log.impl.network.oss.AliOssService;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apaches.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogNetManager {
    /**
     * Used in seconds for both the connect and the read timeout of the shared OkHttp client.
     */
    private final int TIMEOUT = 60;
    /**
     * Created once in the constructor and used by every request method; all calls run
     * asynchronously through enqueue.
     */
    private LogService logService;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LogNetManager instance;

    public LogNetManager() {
        // The builder is passed through ServerHostInterceptor.addTo before build, so whatever it
        // adds applies to every LogService call.
        OkHttpClient client = ServerHostInterceptor.addTo(new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)).build();

        // Retrofit fixes the base URL at build time, so a later change to LogServer.getBaseUrl
        // does not change this instance's base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(LogServer.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        logService = retrofit.create(LogService.class);
    }

    public static LogNetManager getInstance() {
        // The first null check skips the lock once the instance exists. The second check, under
        // the lock, stops two threads that both saw null from each creating one. The constructor
        // is public, so other instances can still be made directly.
        if (instance == null) {
            synchronized (LogNetManager.class) {
                if (instance == null) {
                    instance = new LogNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传过去的日志
     */
    public void uploadLog(UploadLogReq req, String filePath, @Nullable ILogCallBack callBack) {
        // createBody returns null when req is null, filePath is empty, or the file does not exist.
        // All three cases report 10001 without any network call.
        MultipartBody body = createBody(req, filePath);
        if (body == null) {
            // 文件路径有问题
            if (callBack != null) {
                callBack.onFailed(10001, "multipartBody file no found");
            }
            return;
        }
        logService.uploadLogFile(body)
                .enqueue(new Callback<BaseResp<String>>() {
                    @Override
                    public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                        // Success needs both HTTP 200 and a body code of 200; any other
                        // combination lands in the else branch.
                        if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                            // Clears the ids stored under this file's name, then deletes the zip,
                            // so the stored mark and the file are removed together.
                            markSuccess(filePath);
                            ZipLogManager.getInstance().delete(filePath);
                            if (callBack != null) {
                                // The callers' callbacks take Void (LogManager.uploadLog): nothing is passed.
                                callBack.onSuccess(null);
                            }
                        } else {
                            // Stores the request's notify record ids under the zip's file name.
                            // markFailed writes only if the file still exists, and the zip is kept
                            // on this path.
                            markFailed(filePath, req.notifyRecordIdArray);
                            // With a body, the message carries both the HTTP code and message and
                            // the server's own code and msg. Without a body, it carries only the
                            // HTTP pair.
                            if (response.body() != null) {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), "responseCode:" + response.code()
                                            + ";" + "responseMsg:" + response.message() + ";" + "UploadLogRespCode:" + response.body().getCode()
                                            + ";" + "UploadLogRespMsg" + response.body().getMsg());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), response.message());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                        // A transport-level failure, with no HTTP response at all, stores the ids
                        // the same way as a server rejection and is reported as 10002.
                        markFailed(filePath, req.notifyRecordIdArray);
                        DLLog.e(LogManagerImp.TAG, "t:" + t);
                        if (callBack != null) {
                            callBack.onFailed(10002, "upload file failed");
                        }
                    }
                });
    }

    /**
     * 上报当天日志
     */
    public void uploadTodayLog(UploadTodayLogReq req, String filePath, @Nullable ILogCallBack callBack) {
        // Unlike uploadLog, the body is JSON describing the upload, not the file itself. filePath
        // is used only for the marks and the delete. When this runs from uploadFileToOss,
        // req.fileUrl has already been set.
        RequestBody body = createBody(req);
        logService.uploadTodayLogFile(body)
                .enqueue(new Callback<BaseResp<String>>() {
                    @Override
                    public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                        // Same success rule as uploadLog: HTTP 200 and body code 200.
                        if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                            markSuccess(filePath);
                            ZipLogManager.getInstance().delete(filePath);
                            if (callBack != null) {
                                // Passes the String data from the response body, where uploadLog
                                // passes null.
                                callBack.onSuccess(response.body().data);
                            }
                        } else {
                            // Stores notifyRecordIdArrayStr, the string form, as the mark, while
                            // the JSON body sends notifyRecordIdArray.
                            markFailed(filePath, req.notifyRecordIdArrayStr);
                            if (response.body() != null) {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), "responseCode:" + response.code()
                                            + ";" + "responseMsg:" + response.message() + ";" + "UploadLogRespCode:" + response.body().getCode()
                                            + ";" + "UploadLogRespMsg" + response.body().getMsg());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), response.message());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                        // Same handling as the transport failure in uploadLog: the ids are stored
                        // and 10002 is reported.
                        markFailed(filePath, req.notifyRecordIdArrayStr);
                        DLLog.e(LogManagerImp.TAG, "t:" + t);
                        if (callBack != null) {
                            callBack.onFailed(10002, "upload file failed");
                        }
                    }
                });
    }

    /**
     * 上报当天日志获取token
     */
    public void getToken(UploadTodayLogReq req, @Nullable String zipFilePath, @Nullable ILogCallBack callBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Only appCode goes into the signed parameters; sign adds the timestamp itself, not
        // through the map.
        paramsMap.put("appCode", LogManager.getInstance().getAppCode());

        // Read once so that the signed text and the timestamp field in the body carry the same
        // value.
        long timestamp = System.currentTimeMillis();
        GetTokenReq getTokenReq = new GetTokenReq();
        getTokenReq.setAppCode(LogManager.getInstance().getAppCode());
        // sign returns null if hashing throws. The request is then sent without a sign value,
        // since org.json's put with a null value leaves the key out.
        getTokenReq.setSign(sign(paramsMap, timestamp));
        getTokenReq.setTimestamp(timestamp);

        RequestBody body = createBody(getTokenReq);
        logService.getToken(body)
                .enqueue(new Callback<BaseResp<OssStsAuthRsp>>() {
                    @Override
                    public void onResponse(Call<BaseResp<OssStsAuthRsp>> call, Response<BaseResp<OssStsAuthRsp>> response) {
                        // This endpoint counts body code 0 as success, unlike the log uploads,
                        // which expect 200.
                        if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                            // Hands the storage credentials on; the rest of the chain, including
                            // the callback, runs from uploadFileToOss.
                            uploadFileToOss(zipFilePath, req, response.body().getData(), callBack);
                        } else {
                            if (callBack != null) {
                                callBack.onFailed(10002, "upload file failed");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResp<OssStsAuthRsp>> call, Throwable t) {
                        // On transport failure the ids are stored under the zip's name before
                        // 10002 is reported.
                        markFailed(zipFilePath, req.notifyRecordIdArrayStr);
                        DLLog.e(LogManagerImp.TAG, "t:" + t);
                        if (callBack != null) {
                            callBack.onFailed(10002, "upload file failed");
                        }
                    }
                });
    }

    /**
     * Builds the signature for the token request. Keys are sorted, entries whose value is null or
     * an empty String are skipped, and "timestamp=...&key=<signKey>" is always appended last. The
     * MD5 of that UTF-8 text is returned as hex, or null if anything throws. Example: {appCode=A},
     * timestamp 1000 gives MD5("appCode=A&timestamp=1000&key=" + signKey).
     */
    public String sign(Map<String, Object> paramsMap, Long timestamp) {

        try {
            Set<String> keySet = paramsMap.keySet();
            // Sorting the keys makes the signed text independent of the HashMap's iteration order.
            String[] keyArray = keySet.toArray(new String[keySet.size()]);
            Arrays.sort(keyArray);

            StringBuilder builder = new StringBuilder();
            for (String key : keyArray) {
                Object value = paramsMap.get(key);
                // "".equals matches only an empty String; other values that look empty are still
                // appended through their toString.
                if (value == null || "".equals(value)) {
                    continue;
                }
                builder.append(key).append("=").append(value).append("&");
            }
            // The trailing "&" left by the last parameter joins it to the timestamp. With no
            // usable parameters, the text starts directly with "timestamp=".
            builder.append("timestamp=").append(timestamp).append("&key=").append(LogManager.getInstance().getSignKey());

            // Hashing the UTF-8 bytes gives the same digest for non-ASCII values whatever the
            // device's default charset is.
            String md5Sign = DigestUtils.md5Hex(builder.toString().getBytes(StandardCharsets.UTF_8));
            return md5Sign;
        } catch (Exception e) {
            e.printStackTrace();
            DLLog.e(LogManagerImp.TAG, "sign error:" + e.getMessage());
        }
        return null;
    }


    /**
     * 获取 上传日志 结果
     */
    public void checkLogRecord(LogRecordReq req, @Nullable ILogCallBack callBack) {
        // Sent to checkLogRecord as a parameter map rather than as a JSON body.
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("appCode", req.appCode);
        paramsMap.put("deviceId", req.deviceId);
        paramsMap.put("userId", req.userId);
        logService.checkLogRecord(paramsMap)
                .enqueue(new Callback<BaseResp<List<LogProtocol>>>() {
                    @Override
                    public void onResponse(Call<BaseResp<List<LogProtocol>>> call, Response<BaseResp<List<LogProtocol>>> response) {
                        // Same success rule as the log uploads: HTTP 200 and body code 200.
                        if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                            if (callBack != null) {
                                // The callback gets the whole BaseResp, not only its data list, so
                                // the receiver must unwrap the List<LogProtocol> itself.
                                callBack.onSuccess(response.body());
                            }
                        } else {
                            if (response.body() != null) {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), "responseCode:" + response.code()
                                            + ";" + "responseMsg:" + response.message() + ";" + "UploadLogRespCode:" + response.body().getCode()
                                            + ";" + "UploadLogRespMsg" + response.body().getMsg());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailed(response.code(), response.message());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResp<List<LogProtocol>>> call, Throwable t) {
                        if (callBack != null) {
                            // Code 10003 is used only for a transport failure of this check.
                            callBack.onFailed(10003, "check log record error");
                        }
                    }
                });
    }

    /**
     * 绑定userId
     */
    public void bindUser(BindUserReq req) {
        // Fire-and-forget: there is no callback, and either outcome is only logged.
        RequestBody body = createBody(req);
        logService.bindUser(body).enqueue(new Callback<BaseResp<String>>() {
            @Override
            public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                DLLog.i(LogManagerImp.TAG, "onResponse->response:" + response);
            }

            @Override
            public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                DLLog.i(LogManagerImp.TAG, "onFailure->t");
                t.printStackTrace();
            }
        });
    }

    public void fetchCrashTag(@Nullable CrashTagReq req, @Nullable ILogCallBack callBack) {
        // A missing request, or one that fails checkParams, returns silently without invoking the
        // callback.
        if (req == null || !req.checkParams()) {
            return;
        }
        RequestBody body = createBody(req);
        logService.getCrashTag(body).enqueue(new Callback<BaseResp<CrashTagResp>>() {
            @Override
            public void onResponse(Call<BaseResp<CrashTagResp>> call, Response<BaseResp<CrashTagResp>> response) {
                // Success here is HTTP 200 with body code 200, and only the data field is handed
                // on.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body().data);
                    }
                } else if (response.body() != null) {
                    if (callBack != null) {
                        callBack.onFailed(response.code(), "responseCode:" + response.code()
                                + ";" + "responseMsg:" + response.message() + ";" + "CrashTagRespCode:" + response.body().getCode()
                                + ";" + "CrashTagRespMsg" + response.body().getMsg());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<CrashTagResp>> call, Throwable t) {
                if (callBack != null) {
                    // A transport failure reports 10005 before the log line is written.
                    callBack.onFailed(10005, "get crash tag");
                }
                DLLog.i(LogManagerImp.TAG, "onFailure->t:" + t);
                t.printStackTrace();
            }
        });
    }

    public void getNosensitiveConfig(@Nullable NosenitiveReq req, @Nullable ILogCallBack callBack) {
        // Returns silently in the same way as fetchCrashTag when req is missing or fails
        // checkParams.
        if (req == null || !req.checkParams()) {
            return;
        }
        RequestBody body = createBody(req);
        logService.getNosensitive(body).enqueue(new Callback<BaseResp<NosensitiveRsp>>() {
            @Override
            public void onResponse(Call<BaseResp<NosensitiveRsp>> call, Response<BaseResp<NosensitiveRsp>> response) {
                // Like getToken, this endpoint counts body code 0 as success.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    if (callBack != null) {
                        callBack.onSuccess(response.body().data);
                    }
                } else if (response.body() != null) {
                    if (callBack != null) {
                        // The message labels reuse the CrashTag wording, and the transport failure
                        // below shares code 10005 with fetchCrashTag.
                        callBack.onFailed(response.code(), "responseCode:" + response.code()
                                + ";" + "responseMsg:" + response.message() + ";" + "CrashTagRespCode:" + response.body().getCode()
                                + ";" + "CrashTagRespMsg" + response.body().getMsg());
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResp<NosensitiveRsp>> call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailed(10005, "get crash tag");
                }
                DLLog.i(LogManagerImp.TAG, "onFailure->t:" + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * 更新log notify信息
     *
     * @param notifyRecordIds log notify的id
     */
    public void updateLogNotify(int[] notifyRecordIds) {
        // A null or empty id array returns before any request is built.
        if (notifyRecordIds == null || notifyRecordIds.length == 0) {
            return;
        }
        UpdateLogNotifyReq req = new UpdateLogNotifyReq();
        req.notifyRecordIds = notifyRecordIds;
        RequestBody body = createBody(req);
        // Fire-and-forget like bindUser: the result is only logged.
        logService.updateLogNotify(body).enqueue(new Callback<BaseResp<String>>() {
            @Override
            public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
                DLLog.i(LogManagerImp.TAG, "response:" + response.toString());
            }

            @Override
            public void onFailure(Call<BaseResp<String>> call, Throwable t) {
                DLLog.e(LogManagerImp.TAG, "t:" + t);
            }
        });
    }

    public void uploadFileToOss(String zipFilePath, UploadTodayLogReq req, OssStsAuthRsp data, @Nullable ILogCallBack callBack) {
        // Declared outside the try, so a ClientException during SDK setup leaves it null and the
        // check below reports 10002.
        OSSClient ossClient = null;
        String bucketName = null;
        String keyPrefix = null;
        String endPoint = null;
        try {
            String accessKeyId = data.getAccessKeyId();
            String accessKeySecret = data.getAccessKeySecret();
            String securityToken = data.getSecurityToken();
            String expiration = data.getExpiration();
            // This endpoint configures the SDK client. The server address used for fileUrl comes
            // separately from the first resource entry below.
            String endpoint = data.getEndpoint();
            OSSFederationToken ossFederationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            ossClient = AliOssService.initOssSDK(ossFederationToken, endpoint);
        } catch (ClientException e) {
            e.printStackTrace();
            DLLog.e(LogManagerImp.TAG, "uploadFileToOss error:" + e.getMessage());
        }
        if (ossClient == null) {
            if (callBack != null) {
                callBack.onFailed(10002, "upload file failed");
            }
            return;
        }

        // Returns the text after the last "/", or an empty string when the path has no slash.
        String displayName = getDisplayName(zipFilePath);
        // Only the first resource entry is used; a null or empty list leaves all three values
        // null.
        if (data.getResourceRespDtos() != null && !data.getResourceRespDtos().isEmpty()) {
            bucketName = data.getResourceRespDtos().get(0).getBucket();
            keyPrefix = data.getResourceRespDtos().get(0).getPath();
            endPoint = data.getResourceRespDtos().get(0).getServer();
        }
        // Any missing value reports 10002 before the file itself is checked.
        if (bucketName == null || keyPrefix == null || endPoint == null) {
            if (callBack != null) {
                callBack.onFailed(10002, "upload file failed");
            }
            return;
        }
        // An empty name or a missing file shows a short toast and returns; neither check calls the
        // callback.
        if (TextUtils.isEmpty(displayName)) {
            ToastUtils.showShort("文件格式错误！");
            return;
        }
        File file = new File(zipFilePath);
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在！");
            return;
        }
        // The null check above lets empty strings through. With an empty prefix or server, the
        // object key stays the bare file name and fileUrl is not set.
        if (!TextUtils.isEmpty(keyPrefix) && !TextUtils.isEmpty(endPoint)) {
            // Worked example: displayName "a.zip", userId 7, prefix "p" and server "s". Index 1
            // gives "a_7.zip", the key becomes "p/android/a_7.zip", and fileUrl becomes
            // "s/p/android/a_7.zip".
            StringBuilder sb = new StringBuilder(displayName);
            int index = displayName.lastIndexOf(".");
            sb.insert(index, "_" + req.userId);
            displayName = keyPrefix + File.separator + "android" + File.separator + sb.toString();
            // Must be set before uploadTodayLog runs in onSuccess, because that JSON body reads
            // fileUrl from this same req.
            req.fileUrl = endPoint + File.separator + displayName;
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, displayName, file.getAbsolutePath());
        // Asks the SDK to check the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The report is sent only after the object is stored. markSuccess, the zip delete
                // and the caller's callback all happen inside uploadTodayLog.
                uploadTodayLog(req, zipFilePath, callBack);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String clientExceptionStr = "";
                if (clientException != null) {
                    clientException.printStackTrace();
                    clientExceptionStr = clientException.toString();
                }
                // falls back to the client error when there is no service error
                String serviceExceptionStr = clientExceptionStr;
                if (serviceException != null) {
                    serviceExceptionStr = serviceException.toString();
                }
                DLLog.e(LogManagerImp.TAG, "uploadFileToOss error:" + serviceExceptionStr);
                if (callBack != null) {
                    callBack.onFailed(10002, "upload file failed");
                }
            }
        });
    }

    public static String getDisplayName(@NonNull String path) {
        String displayName = "";
        // For example, "/logs/a.zip" gives "a.zip", while "a.zip" with no slash gives "", which
        // uploadFileToOss rejects. A trailing slash also gives "".
        int display = path.lastIndexOf("/");
        if (display != -1) {
            displayName = path.substring(display + 1);
        }
        return displayName;
    }

    /**
     * 标记上报失败
     */
    private void markFailed(String zipFilePath, String notifyRecordIdArray) {
        // An empty path returns with nothing stored, and so does a path whose file no longer
        // exists.
        if (TextUtils.isEmpty(zipFilePath)) {
            return;
        }
        File file = new File(zipFilePath);
        if (file.exists()) {
            // The key is the bare file name, so two zips with the same name in different folders
            // share one entry, and a later failure overwrites the earlier ids.
            SharedPreferencesUtil.getInstance().putString(file.getName(), notifyRecordIdArray);
        }
    }

    /**
     * 上传成功，清理标记
     */
    private void markSuccess(String zipFilePath) {
        if (TextUtils.isEmpty(zipFilePath)) {
            return;
        }
        File file = new File(zipFilePath);
        // Removes the entry by name without checking that the file exists, so it also works after
        // the zip has been deleted.
        SharedPreferencesUtil.getInstance().remove(file.getName());
    }

    private RequestBody createBody(BindUserReq req) {
        if (req == null) {
            return null;
        }
        // Each JSON overload returns null for a null request. An exception from put is printed,
        // and the partly filled object is still sent.
        MediaType type = MediaType.parse("application/json");
        // org.json's put with a null value leaves the key out, so null fields are simply absent
        // from the body.
        JSONObject json = new JSONObject();
        try {
            json.put("source", req.source);
            json.put("appCode", req.appCode);
            json.put("deviceId", req.deviceId);
            json.put("deviceType", req.deviceType);
            json.put("os", req.os);
            json.put("deviceToken", req.deviceToken);
            json.put("userId", req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, json.toString());
    }

    private RequestBody createBody(GetTokenReq req) {
        if (req == null) {
            return null;
        }
        MediaType type = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", req.appCode);
            json.put("sign", req.sign);
            json.put("timestamp", req.timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, json.toString());
    }

    private RequestBody createBody(UploadTodayLogReq req) {
        if (req == null) {
            return null;
        }
        MediaType type = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("accessToken", req.accessToken);
            json.put("appCode", req.appCode);
            json.put("appName", req.appName);
            json.put("appVersion", req.appVersion);
            json.put("definedUrlFlag", req.definedUrlFlag);
            json.put("deviceId", req.deviceId);
            json.put("deviceType", req.deviceType);
            json.put("leaveRoom", req.leaveRoom);
            json.put("fileUrl", req.fileUrl);
            json.put("logDateStart", req.logDateStart);
            json.put("logDateEnd", req.logDateEnd);
            // A null array omits the key. Otherwise the value is wrapped in a JSONArray so it is
            // written as a JSON list rather than a string.
            json.put("notifyRecordIdArray", req.notifyRecordIdArray == null ? null : new JSONArray(req.notifyRecordIdArray));
            json.put("os", req.os);
            json.put("source", req.source);
            json.put("uploadReason", req.uploadReason);
            json.put("userId", req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, json.toString());
    }

    private RequestBody createBody(UpdateLogNotifyReq req) {
        if (req == null) {
            return null;
        }
        MediaType type = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
            // The int[] becomes a JSON number list; for example, {1,2} gives
            // {"notifyRecordIds":[1,2]}.
            json.put("notifyRecordIds", new JSONArray(req.notifyRecordIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, json.toString());
    }

    private RequestBody createBody(CrashTagReq req) {
        if (req == null) {
            return null;
        }
        MediaType type = MediaType.parse("application/json");
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", req.appCode);
            json.put("appVersion", req.appVersion);
            json.put("deviceId", req.deviceId);
            json.put("source", req.source);
            json.put("userId", req.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, json.toString());
    }

    private RequestBody createBody(NosenitiveReq req) {
        if (req == null) {
            return null;
        }
        MediaType type = MediaType.parse("application/json");
        JSONObject parent = new JSONObject();
        // Device fields are nested under extInfo, with req.os sent as "osVersion" and a fixed
        // module value of "slsLog".
        JSONObject extInfo = new JSONObject();
        try {
            extInfo.put("deviceId", req.deviceId);
            extInfo.put("osVersion", req.os);
            extInfo.put("module", "slsLog");
            extInfo.put("appVersion", req.appVersion);
            extInfo.put("platform", req.platform);
            extInfo.put("bundleName", req.bundleName);

            parent.put("appCode", req.appCode);
            parent.put("extInfo", extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(type, parent.toString());
    }

    private MultipartBody createBody(@NonNull UploadLogReq req, @NonNull String filePath) {
        // The @NonNull annotations are not enforced at runtime, so a null req or an empty path is
        // still checked here and yields null.
        if (req == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // The file is read when the request is sent, not here.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file part uses the file's own name. source and userId are joined with "" to make
        // them text, so a numeric id 7 is sent as "7".
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .addFormDataPart("appName", req.appName)
                .addFormDataPart("appCode", req.appCode)
                .addFormDataPart("os", req.os)
                .addFormDataPart("deviceType", req.deviceType)
                .addFormDataPart("deviceId", req.deviceId)
                .addFormDataPart("source", req.source + "")
                .addFormDataPart("userId", req.userId + "")
                .addFormDataPart("logDateStart", req.logDateStart)
                .addFormDataPart("logDateEnd", req.logDateEnd)
                .addFormDataPart("uploadReason", req.uploadReason);
        // appVersion and notifyRecordIdArray are added only when non-empty, so the server sees
        // them as absent rather than blank.
        if (!TextUtils.isEmpty(req.appVersion)) {
            builder.addFormDataPart("appVersion", req.appVersion);
        }
        if (!TextUtils.isEmpty(req.notifyRecordIdArray)) {
            builder.addFormDataPart("notifyRecordIdArray", req.notifyRecordIdArray);
        }
        return builder.build();
    }
}
