/*
 * Measures the download speed of one test path on each host in a CDN list. Hosts are tested one
 * after another on an IO scheduler, and the results are kept in key-value storage under the
 * scheme-stripped base host, fastest first. startTest allows only one run at a time through an
 * atomic flag. executeSpeedTest downloads and times one host through a shared, lazily built OkHttp
 * client, and onEnd turns the bytes and elapsed time into KB/s. The running Call is held in a
 * field so that a 15-second timer or a dispose can cancel it mid-read, and static helpers read,
 * look up and clear stored results.
 */
package com.hm.kids.http.speed;

import androidx.annotation.Nullable;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.ssl.HttpsUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.http.tool.speed.TestConfig;
import com.fendadex.obberen.pad.http.tool.speed.TestResult;
import com.fendadex.obberen.pad.http.tool.speed.TestResultDao;
import com.fendadex.obberen.pad.http.tool.speed.TestResultDaoDoKV;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

/**
 * 描述:cdn测速核心
 */
public class HmSpeedTestCore {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static HmSpeedTestCore instance;
    /**
     * Subscription of the running test; disposing it triggers the doOnDispose handler in
     * startTest, which cancels the call and clears curStatus.
     */
    private Disposable mSubscribe;

    /**
     * Call that is currently downloading; both the timeout timer and the dispose handler cancel it
     * and set it to null.
     */
    private Call mCurCall;
    /**
     * True while a test run is in progress; startTest only starts a run when it can flip this from
     * false to true.
     */
    private AtomicBoolean curStatus = new AtomicBoolean(false);

    /**
     * Receives the TestResult only when at least one CDN finished without a recorded exception.
     */
    public interface CallBack {
        void onFinish(TestResult saveResult);
    }

    public static void clearAllSaveResult() {
        TestResultDaoDoKV.newInstance()
                .remove();
    }

    /**
     * Removes the stored result for one host, using the same scheme-stripped key that saveResult
     * writes, then writes the map back; does nothing when no map is stored.
     */
    public static void clearSaveResultArray(String baseHost) {
        TestResultDaoDoKV testResultDaoDoKV = TestResultDaoDoKV.newInstance();
        HashMap<String, TestResult> hmResult = testResultDaoDoKV.getHmResult();
        if (hmResult == null) {
            return;
        }
        hmResult.remove(HttpPathUtils.removeScheme(baseHost));
        testResultDaoDoKV.setHmResult(hmResult);
    }

    /**
     * Built once by createClient and reused for every host and every run.
     */
    private OkHttpClient mClient;

    private OkHttpClient createClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // When this setting is on, the shared SSL socket factory and trust manager from
            // ApiCreator replace the defaults.
            if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
                HttpsUtils.SSLParams sslSocketFactory = ApiCreator.ParamsHolder.SSL_SOCKET_FACTORY;
                builder.sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager);
            }
            // A zero call timeout means OkHttp sets no whole-call limit, so the 15-second timer in
            // executeSpeedTest bounds the download instead; connect and each read still time out
            // after 15 seconds.
            builder
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .callTimeout(0L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(ApiCreator.ParamsHolder.getHeadersLogInterceptor());
            mClient = ServerHostInterceptor.addTo(builder).build();
        }
        return mClient;
    }

    /**
     * Downloads the whole body of path from one CDN and counts its bytes. Speed and duration are
     * set after a full read or any exception, but a null body returns before they are set.
     */
    private TestResult.CDNResult executeSpeedTest(String path, String cdn) {
        LoggerWriter.i("下载-测速管理", "测速连接" + ":" + cdn + path);
        TestResult.CDNResult cdnResult = new TestResult.CDNResult(cdn);
        // Running byte total, which both onEnd calls read, so a partial download still yields a
        // speed.
        final int[] dataLength = {0};
        Disposable disposable = null;
        InputStream is = null;
        long start = 0;
        try {
            String slashPath = HttpPathUtils.checkSlashPath(path);
            String schemeHost = HttpPathUtils.formatSchemeHost(cdn);

            Request.Builder builder = new Request.Builder()
                    .get()
                    .url(schemeHost + slashPath);

            // Stored in the field before execute so that a dispose or the timer can cancel it
            // while it blocks.
            mCurCall = createClient().newCall(builder.build());
            start = System.currentTimeMillis();
            Response response = mCurCall.execute();
            // Content length in KB by integer division; when the length is unknown OkHttp reports
            // -1, which divides to 0.
            cdnResult.setPackageLen(HttpHeaders.contentLength(response) / 1024);
            ResponseBody body = response.body();
            if (body == null) {
                return cdnResult;
            }
            is = body.byteStream();

            //设置超时
            disposable = Observable.timer(15000L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        // Fires 15 seconds after the body starts streaming, capping the read time;
                        // the cancel makes the blocked read throw, which ends in the catch block.
                        if (mCurCall != null && !mCurCall.isCanceled()) {
                            mCurCall.cancel();
                            mCurCall = null;
                        }
                    });
            byte[] b = new byte[2048];
            // read returns -1 at end of stream; each chunk of up to 2048 bytes adds its size to
            // the total.
            for (int index = 0; (index = is.read(b)) != -1; ) {
                dataLength[0] += index;
            }
            LoggerWriter.i("下载-测速管理", "测速连接结束" + ":" + cdn + path);
            onEnd(cdnResult, start, dataLength[0]);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            // A cancel by the timer or a dispose surfaces with this message and is not recorded as
            // a failure, so the bytes read so far count as a valid measurement; any other
            // exception marks the result failed.
            if (!"stream was reset: CANCEL".equals(e.getMessage())) {
                LoggerWriter.i("下载-测速管理", "超时打断" + ":" + cdn);
                cdnResult.setThrowable(e);
            }
            // Speed is still computed from the partial byte count, so a failed host usually gets a
            // low speed and sorts late.
            onEnd(cdnResult, start, dataLength[0]);
        } finally {
            // Stops the timer so it cannot cancel the next host's call, which would by then be
            // held in mCurCall.
            RxUtils.unSub(disposable);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ExceptionHandler.handle(e);
                }
            }
        }
        return cdnResult;
    }

    /**
     * Converts the stored result for flagHost into a HostHolder, or returns null when none is
     * stored.
     */
    @Nullable
    public static HostStorage.HostHolder getHostHolder(String flagHost) {
        TestResult result = getResult(flagHost);
        if (result != null) {
            return result.transform2HostHolder();
        }

        return null;
    }

    public static HmSpeedTestCore getInstance() {
        if (instance == null) {
            instance = new HmSpeedTestCore();
        }
        return instance;
    }

    /**
     * Keys are normalised with HttpPathUtils.removeScheme, matching saveResult and
     * clearSaveResultArray.
     */
    @Nullable
    public static TestResult getResult(String baseHost) {
        HashMap<String, TestResult> saveResultArray = getSaveResultArray();
        if (saveResultArray != null) {
            return saveResultArray.get(HttpPathUtils.removeScheme(baseHost));
        }

        return null;
    }

    @Nullable
    public static HashMap<String, TestResult> getSaveResultArray() {
        return TestResultDaoDoKV.newInstance()
                .getHmResult();
    }

    /**
     * Disposing runs the doOnDispose handler in startTest, which cancels the in-flight call and
     * clears the running flag.
     */
    public void interruptIfRunning() {
        RxUtils.unSub(mSubscribe);
    }

    public void startTest(TestConfig testConfig, String from, CallBack callBack) {
        List<String> cdnList = testConfig.getCdns();
        String testPath = testConfig.getTestPath();
        // A call made while a run is in progress is ignored, and its callback is never invoked.
        if (curStatus.compareAndSet(false, true)) {
            RxUtils.unSub(mSubscribe);
            LoggerWriter.i("下载-测速管理", "测速配置:" + testConfig.toString());
            // Hosts are tested one at a time in list order on the IO scheduler, and all results
            // are then collected into one sorted list.
            mSubscribe = Observable
                    .fromIterable(cdnList)
                    .compose(upstream -> upstream)
                    .map(cdn -> executeSpeedTest(testPath, cdn))
                    .toSortedList((o1, o2) -> {
                        // Sorts by descending speed, fastest first: speeds 120 and 80 give v = 40
                        // > 0, so the 120 result goes first. A NaN speed compares as equal to
                        // everything.
                        float v = o1.getSpeed() - o2.getSpeed();
                        if (v > 0) {
                            return -1;
                        } else if (v < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getIo())
                    .doOnDispose(() -> {
                        // Reset here because a disposed stream never reaches the subscribe
                        // callback.
                        curStatus.set(false);
                        if (mCurCall != null && !mCurCall.isCanceled()) {
                            mCurCall.cancel();
                            mCurCall = null;
                        }
                    })
                    .subscribe((cdnResults, throwable) -> {
                        // Cleared for every outcome, whether success, error or an empty list,
                        // before any early return.
                        curStatus.set(false);
                        mSubscribe = null;
                        if (throwable != null) {
                            ExceptionHandler.handle(throwable);
                            return;
                        }
                        if (cdnResults == null || cdnResults.isEmpty()) {
                            LoggerWriter.i("下载-测速管理", "测速结果为空");
                            return;
                        }

                        // The run succeeds when at least one host finished without a recorded
                        // exception; only then is the callback called and the result saved, so an
                        // all-failed run stores nothing.
                        boolean success = false;
                        for (TestResult.CDNResult result : cdnResults) {
                            if (result.getThrowable() == null) {
                                success = true;
                                break;
                            }
                        }
                        TestResult testResult = new TestResult(testConfig.getFlagHost(), testConfig, cdnResults, System.currentTimeMillis());
                        LoggerWriter.i("下载-测速管理", testResult.getPrintResult());
                        if (success) {
                            if (callBack != null) callBack.onFinish(testResult);
                            saveResult(testResult);
                        } else {
                            LoggerWriter.i("下载-测速管理", "测速结果全部失败");
                        }
                    });
        }
    }

    /**
     * Speed is in KB per second: 204800 bytes in 2000 ms gives 200 / 2 = 100. A zero duration
     * gives an infinite speed, or NaN when no bytes were read.
     */
    private void onEnd(TestResult.CDNResult result, long start, int length) {
        long dua = System.currentTimeMillis() - start;
        result.setSpeed(length * 1.0f / 1024 / (dua * 1.0f / 1000));
        result.setDuaMs(dua);
    }

    /**
     * Reads the stored DAO, creating the DAO and its map when absent, replaces the entry for the
     * scheme-stripped base host, and writes the whole DAO back.
     */
    private void saveResult(TestResult result) {
        TestResultDao testResultDao = TestResultDaoDoKV.newInstance()
                .getTestResultDao();
        if (null == testResultDao) {
            testResultDao = new TestResultDao();
        }
        HashMap<String, TestResult> hmResult = testResultDao.getHmResult();
        if (null == hmResult) {
            hmResult = new HashMap<>();
        }
        hmResult.put(HttpPathUtils.removeScheme(result.getBaseHost()), result);
        testResultDao.setHmResult(hmResult);
        TestResultDaoDoKV.newInstance()
                .setTestResultDao(testResultDao);
    }
}
