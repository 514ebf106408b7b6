/*
 * Measures the download speed of each CDN host in a test config by fetching the same path from
 * each one in turn with one shared OkHttp client. It then ranks the hosts fastest first and stores
 * the ranking keyed by the flag host without its scheme. startTest builds an Rx chain on the IO
 * scheduler: each CDN goes through executeSpeedTest, which counts body bytes and gets its speed
 * from onEnd, then an analytics event is sent per CDN and the results are sorted by speed.
 * curStatus stops a second test from starting while one runs. mCurCall holds the request in flight
 * so the 15-second timer or a disposal can cancel it.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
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

/**
 * @desc: 测速
 */
class SpeedTestCore {

    /**
     * Disposable of the running test chain; disposing it through interruptIfRunning or startTest
     * fires the doOnDispose cleanup.
     */
    private Disposable mSubscribe;
    //记录当前是否正处于测速
    private AtomicBoolean curStatus = new AtomicBoolean(false);
    /**
     * Created on the first getInstance call and reused after that, so curStatus, mCurCall and
     * mClient are shared by every caller.
     */
    private static SpeedTestCore instance;
    /**
     * Written by executeSpeedTest on the IO thread and cancelled from the timer thread or from
     * doOnDispose.
     */
    private Call mCurCall;
    private OkHttpClient mClient;

    public static SpeedTestCore getInstance() {
        if (instance == null) {
            instance = new SpeedTestCore();
        }
        return instance;
    }

    /**
     * Never throws: any failure is caught and stored in the result, so one bad CDN does not end
     * the chain for the others.
     */
    private TestResult.CDNResult executeSpeedTest(String path, String cdn) {
        InputStream is = null;
        TestResult.CDNResult cdnResult = new TestResult.CDNResult(cdn);
        // The byte count lives in an array so the catch block can still report the bytes read
        // before an error or a cancel.
        int[] len = new int[1];
        long dua = 0L;
        Disposable subscribe = null;
        try {

            LoggerWriter.i("下载-测速管理", "测速连接" + ":" + cdn + path);

            Request request = new Request.Builder().get().url(HttpPathUtils.formatSchemeHost(cdn) + HttpPathUtils.checkSlashPath(path)).build();

            mCurCall = createClient().newCall(request);

            // The clock starts before execute, so the measured time includes connecting and
            // headers. If an earlier step throws, dua stays 0 and onEnd measures from the epoch,
            // which gives a speed near zero.
            dua = System.currentTimeMillis();
            Response response = mCurCall.execute();

            // Converted to KB by integer division, so 3,000,000 bytes gives 2929. An unknown
            // length (-1) gives 0.
            cdnResult.setPackageLen(HttpHeaders.contentLength(response) / 1024);

            ResponseBody body = response.body();
            if (null != body) {
                is = body.byteStream();
            } else {
                // Returns without onEnd, so speed and duration keep whatever CDNResult starts
                // with.
                return cdnResult;
            }

            // 下载最长15秒 超时打断 算最低速度
            subscribe = Observable.timer(15000, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                // Runs on the timer's thread; cancelling makes the blocked read below throw, and
                // the catch then scores the bytes read so far.
                cancelCallOnTimeout(aLong);
            });

            byte[] buffer = new byte[2048];
            int bytesRead = 0;

            // Only the byte count matters; the buffer contents are discarded.
            while (-1 != (bytesRead = is.read(buffer))) {
                len[0] += bytesRead;
            }

            LoggerWriter.i("下载-测速管理", "测速连接结束" + ":" + cdn + path);

            onEnd(cdnResult, dua, len[0]);

        } catch (Exception e) {
            // A "stream was reset: CANCEL" message leaves the throwable unset, so that CDN counts
            // as successful with its partial speed. Any other exception marks it as failed.
            ExceptionHandler.handle(e);
            //主动断开连接时不记录异常
            if (!"stream was reset: CANCEL".equals(e.getMessage())) {
                LoggerWriter.i("下载-测速管理", "超时打断" + ":" + cdn);
                cdnResult.setThrowable(e);
            }
            // Both paths call onEnd, so a CDN that fails mid-download still gets a speed and a
            // duration.
            onEnd(cdnResult, dua, len[0]);
        } finally {

            // Disposing the timer here keeps it from firing later and cancelling the next CDN's
            // call through mCurCall.
            RxUtils.unSub(subscribe);

            if (null != is) {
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
     * 延迟15秒，打断请求 算最低速度
     *
     * @param aLong
     * @throws Exception
     */
    private void cancelCallOnTimeout(Long aLong) throws Exception {
        Call curCall = mCurCall;
        if (curCall != null && !curCall.isCanceled()) {
            mCurCall.cancel();
            mCurCall = null;
        }
    }

    /**
     * Built once and cached, so SSL and interceptor settings are fixed by the state at the first
     * test.
     */
    private OkHttpClient createClient() {
        if (mClient == null) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // 是否开启自定义SSL
            if (KlzzSpUtils.getIsOpenSslSocketFactory()) {
                okHttpClient.sslSocketFactory(ApiCreator.ParamsHolder.SSL_SOCKET_FACTORY.sSLSocketFactory
                        , ApiCreator.ParamsHolder.SSL_SOCKET_FACTORY.trustManager);
            }
            okHttpClient.connectTimeout(15, TimeUnit.SECONDS);
            // callTimeout is disabled so that only the body timer ends a slow download; connect
            // and read timeouts still bound each step.
            okHttpClient.callTimeout(0, TimeUnit.SECONDS);
            // A stall of more than 15 seconds between reads throws, and that CDN is recorded as
            // failed.
            okHttpClient.readTimeout(15, TimeUnit.SECONDS);
            okHttpClient.addInterceptor(ApiCreator.ParamsHolder.getHeadersLogInterceptor());
            mClient = ServerHostInterceptor.addTo(okHttpClient).build();
        }
        return mClient;
    }

    /**
     * 测速结束去计算平均速度
     *
     * @param cdnResult
     * @param dua
     * @param len
     */
    private void onEnd(TestResult.CDNResult cdnResult, long dua, int len) {
        // Speed in KB/s: for example, 1,048,576 bytes in 2000 ms gives 1024 KB / 2 s = 512. A
        // spend of 0 gives Infinity, or NaN when len is also 0, because float division does not
        // throw.
        long spend = System.currentTimeMillis() - dua;

        //计算速度 KB/S
        float speed = len * 1f / 1024 / (spend * 1f / 1000);

        cdnResult.setSpeed(speed);
        cdnResult.setDuaMs(spend);
    }

    /**
     * onFinish is called only when at least one CDN finished without a recorded throwable.
     */
    interface CallBack {

        public void onFinish(TestResult cdnResults);

    }

    private TestResult.CDNResult executeCdnTest(String path, String cdn) throws Exception {
        return executeSpeedTest(path, cdn);
    }

    static void clearAllSaveResult() {
        TestResultDaoDoKV.newInstance().remove();
    }

    static void clearSaveResultArray(String host) {
        TestResultDaoDoKV kv = TestResultDaoDoKV.newInstance();
        HashMap<String, TestResult> result = kv.getResult();
        if (result == null) {
            return;
        }
        result.remove(HttpPathUtils.removeScheme(host));
        kv.setResult(result);
    }

    @Nullable
    static HashMap<String, TestResult> getSaveResultArray() {
        return TestResultDaoDoKV.newInstance().getResult();
    }

    /**
     * Returns null when nothing has been stored or this host has no entry.
     */
    @Nullable
    public static TestResult getResult(String host) {
        HashMap<String, TestResult> saveResultArray = getSaveResultArray();
        if (saveResultArray != null) {
            return saveResultArray.get(HttpPathUtils.removeScheme(host));
        }
        return null;
    }

    @Nullable
    public static HostStorage.HostHolder getHostHolder(String host) {
        TestResult result = getResult(host);
        if (result != null) {
            return result.transform2HostHolder();
        }
        return null;
    }

    /**
     * 存储测速结果
     *
     * @param result
     */
    private void saveResult(TestResult result) {
        // Merges into the stored map so results for other flag hosts survive; the DAO and the map
        // are created when absent.
        TestResultDao testResultDao = TestResultDaoDoKV.newInstance().getTestResultDao();
        if (testResultDao == null) {
            testResultDao = new TestResultDao();
        }
        HashMap<String, TestResult> resultMap = testResultDao.getResult();
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        // A new test for the same flag host replaces the earlier result.
        resultMap.put(HttpPathUtils.removeScheme(result.getBaseHost()), result);
        testResultDao.setResult(resultMap);
        TestResultDaoDoKV.newInstance().setTestResultDao(testResultDao);
    }

    /**
     * Disposal runs doOnDispose, which clears curStatus, cancels the current call and reports a
     * failed test.
     */
    public void interruptIfRunning() {
        RxUtils.unSub(mSubscribe);
    }

    /**
     * Null strings are sent as empty strings so every event carries all its fields.
     */
    private void sendTotalSensorMsg(String useCdn, String opportunity, long timestamp, boolean isSuccess) {
        SensorsDataEvent.event(90, "select_first_cdn", StringUtils.null2Length0(useCdn), "judge_time",
                StringUtils.null2Length0(opportunity),
                "judge_cloud_timestamp", timestamp, "Isitsuccessful", isSuccess ? "成功" : "失败");
    }

    /**
     * 执行整个测速过程
     *
     * @param testConfig
     * @param opportunity:埋点：测试时机统计
     * @param callBack
     */
    /** The step {@link SpeedTestStartTransformer} puts before the CDN tests: the CDNs pass as they are. */
    static <T> Observable<T> composeStartTest(Observable<T> upstream) {
        // Returns the stream unchanged.
        return upstream;
    }

    public void startTest(TestConfig testConfig, String opportunity, CallBack callBack) {

        List<String> cdns = testConfig.getCdns();

        final List<String> tempList = cdns;

        String findTestPath = testConfig.getTestPath();

        // Only one test runs at a time. A call made while a test runs returns at once, without
        // starting a test or calling callBack.
        if (curStatus.compareAndSet(false, true)) {//测速正在进行  就不能再执行了

            RxUtils.unSub(mSubscribe);

            LoggerWriter.i("下载-测速管理", "测速配置:" + testConfig.toString());
            final long thisTestTime = System.currentTimeMillis();

            // map blocks on each download, so CDNs are tested one after another and the total time
            // is the sum of their times.
            mSubscribe = Observable.fromIterable(cdns).compose(upstream -> upstream)
                    .map(cdn -> executeCdnTest(findTestPath, cdn)).doOnNext(new Consumer<TestResult.CDNResult>() {
                @Override
                public void accept(TestResult.CDNResult cdnResult) throws Exception {
                    // The scheme-formatted host is the key for the CDN name lookup and for the
                    // reported URL.
                    String cdnUrl = HttpPathUtils.formatSchemeHost(cdnResult.getHost());

                    // cloud_id is the CDN's 1-based position in the config list; a host missing
                    // from the list gives 0.
                    SensorsDataEvent.event(89, "Isitsuccessful", cdnResult.getThrowable() == null ? "成功" : "失败",
                            "cloud_type", testConfig.getCdnNamesMap().get(cdnUrl), "cloud_download_speed", cdnResult.getSpeed(),
                            "cloud_download_size", cdnResult.getPackageLen(), "cloud_download_time_ms", cdnResult.getDuaMs(),
                            "cloud_url", cdnUrl,
                            "cloud_reason", cdnResult.getThrowable() != null ? cdnResult.getThrowable().getMessage() : "成功",
                            "cloud_id", tempList.indexOf(cdnResult.getHost()) + 1, "judge_cloud_timestamp", thisTestTime);

                }
            }).toSortedList(new Comparator<TestResult.CDNResult>() {
                //按速度排序
                @Override
                public int compare(TestResult.CDNResult o1, TestResult.CDNResult o2) {
                    // Sorts fastest first: for speeds 300 and 500, 300 - 500 < 0 returns 1, so 500
                    // comes first. NaN matches neither check and counts as equal.
                    float result = o1.getSpeed() - o2.getSpeed();
                    if (result > 0) {
                        return -1;
                    }

                    if (result < 0) {
                        return 1;
                    }
                    return 0;
                }
            }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getIo()).doOnDispose(new Action() {
                @Override
                public void run() throws Exception {
                    // This runs only on disposal, not on normal completion; resetting the flag
                    // lets a new test start.
                    curStatus.set(false);

                    if (mCurCall != null && !mCurCall.isCanceled()) {
                        mCurCall.cancel();
                        mCurCall = null;
                    }
                    //埋点：测试结果统计
                    sendTotalSensorMsg("", opportunity, thisTestTime, false);
                }
            }).subscribe(new BiConsumer<List<TestResult.CDNResult>, Throwable>() {
                @Override
                public void accept(List<TestResult.CDNResult> cdnResults, Throwable throwable) throws Exception {

                    // Cleared on both error and success so the next startTest is accepted.
                    curStatus.set(false);
                    mSubscribe = null;

                    if (null != throwable) {
                        ExceptionHandler.handle(throwable);
                        //埋点：测试结果统计
                        sendTotalSensorMsg("", opportunity, thisTestTime, false);
                        return;
                    }

                    if (null == cdnResults || cdnResults.isEmpty()) {
                        LoggerWriter.i("下载-测速管理", "测速结果为空");
                        //埋点：测试结果统计
                        sendTotalSensorMsg("", opportunity, thisTestTime, false);
                        return;
                    }

                    // The sorted list still contains failed CDNs, so at least one result without a
                    // throwable is needed to treat the test as a success.
                    boolean isHaveAvid = false;
                    for (TestResult.CDNResult cdnResult : cdnResults) {
                        if (cdnResult.getThrowable() == null) {
                            isHaveAvid = true;
                            break;
                        }
                    }

                    // Built from the speed-sorted list, which includes failed entries.
                    TestResult result = new TestResult(testConfig.getFlagHost(), testConfig, cdnResults, System.currentTimeMillis());

                    LoggerWriter.i("下载-测速管理", result.getPrintResult());

                    // When every CDN failed, nothing is saved and callBack is not called, so any
                    // earlier stored result stays.
                    if (isHaveAvid) {
                        //埋点：测试结果统计
                        sendTotalSensorMsg(result.getFastHost(), opportunity, thisTestTime, true);
                        if (null != callBack) {
                            callBack.onFinish(result);
                        }
                        //存储测速结果
                        saveResult(result);
                    } else {
                        LoggerWriter.i("下载-测速管理", "测速结果全部失败");
                        //埋点：测试结果统计
                        sendTotalSensorMsg("", opportunity, thisTestTime, false);
                    }
                }
            });
        }
    }

}
