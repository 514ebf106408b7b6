/*
 * Coordinates auth token refreshes so that only one runs at a time. A caller of
 * getTokenUntilRefresh either claims the doingRefresh flag and runs refreshTokenWithRetry itself,
 * or registers a listener and blocks on a latch. When the refresh finishes, the flag is cleared
 * and each registered listener fires once. Waiters then read the token through getToken rather
 * than using the dispatched value. needRefreshAuth checks a response body for the invalid-auth
 * code, and a refresh that ends empty is posted on RxBus under BUS_TAG; testMe forces both the
 * invalid-auth verdict and refresh failure.
 */
package com.hm.kids.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class HmTokenManager {

    private static final String TAG = "HmTokenManager>>>";

    /**
     * retry(2) resubscribes up to twice after an error, so refreshAuth is called at most three
     * times per refresh.
     */
    private final int MAX_RETRY_COUNT = 2;
    /**
     * Claimed under the mRefreshListeners lock in getTokenUntilRefresh; cleared by doFinally, by
     * the finally block in refreshTokenWithRetry and by destroy.
     */
    private volatile boolean doingRefresh = false;

    public static final String BUS_TAG = "HM_BUS_KEY_TOKEN_TAG";

    private Vector<RefreshListener> mRefreshListeners = new Vector<>();

    private static final int CODE_AUTH_INVALID = 1000014;
    private static HmTokenManager INSTANCE;

    public static synchronized HmTokenManager get() {
        if (INSTANCE == null) {
            INSTANCE = new HmTokenManager();
        }
        return INSTANCE;
    }

    private void addRefreshListener(RefreshListener listener) {
        if (listener != null) {
            mRefreshListeners.add(listener);
        }
    }

    /**
     * Holds the list lock for the whole pass, so a listener being added meanwhile waits instead of
     * being lost; each listener is called once and removed.
     */
    private void dispatchRefreshListener(String nextToken) {
        synchronized (mRefreshListeners) {
            Iterator<RefreshListener> iterator = mRefreshListeners.iterator();
            while (iterator.hasNext()) {
                RefreshListener next = iterator.next();
                next.complete(nextToken);
                iterator.remove();
            }
        }
    }

    /**
     * Waiters registered before this call lose their listener, so they stay blocked until their
     * 20-second timeout runs out.
     */
    public void destroy() {
        doingRefresh = false;
        synchronized (mRefreshListeners) {
            mRefreshListeners.clear();
        }
        testMe = false;
    }

    public String getToken() {
        return RouterQuickAccess.loginService().getAuth();
    }

    /**
     * If no refresh is running, this thread claims the flag and refreshes itself. Otherwise it
     * waits for the running refresh to dispatch its result.
     */
    public String getTokenUntilRefresh() {
        //同一时间，只允许一个token刷新，其他线程等待刷新结果(如果其他线程也去 刷新，刷新操作不一定能更新token，所以只有第一个线程发起刷新)
        final CountDownLatch lock = new CountDownLatch(1);
        // Check and claim happen under one lock, so of several callers arriving together only one
        // sees the flag clear.
        boolean refreshSelf;
        synchronized (mRefreshListeners) {
            refreshSelf = !doingRefresh;
            if (refreshSelf) {
                doingRefresh = true;
            } else {
                addRefreshListener(new RefreshListener() {
                    @Override
                    public void complete(String nextToken) {
                        lock.countDown();
                    }
                });
            }
        }
        if (refreshSelf) {
            return refreshTokenWithRetry();
        }
        try {
            //防止刷新线程死掉，锁等不到释放，一直阻塞
            lock.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            HmLog.e(TAG, "刷新token，发生线程中断");
        }
        // The await result is ignored: after a timeout or an interrupt the caller still returns
        // whatever getToken holds.
        return getToken();
    }

    /**
     * Returns true only when the body has a known positive length and its JSON code equals
     * CODE_AUTH_INVALID; a body of unknown length (-1), a missing code or unparsable JSON all give
     * false.
     */
    public boolean needRefreshAuth(Response originResponse) {
        //源码测试
        if (testMe) {
            return true;
        }
        try {
            ResponseBody body = originResponse.body();
            if (body.contentLength() > 0) {
                BufferedSource source = body.source();
                // The whole body is buffered and a clone of the buffer is read, so the response
                // body can still be consumed downstream.
                source.request(Long.MAX_VALUE);
                String result = source.getBuffer().clone().readString(Charset.forName("UTF-8"));
                JsonObject jsonObject = GsonUtils.fromJson(result, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                if (code == CODE_AUTH_INVALID) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            HmLog.e(TAG, e);
            return false;
        }
    }

    private static class TokenRefreshException extends Exception {
        public TokenRefreshException(String message) {
            super(message);
        }
    }

    /**
     * 缺点，一次刷新所有请求都要等待，变成了同步
     */
    public synchronized String refreshTokenWithRetry() {
        // The synchronized method makes direct callers run one refresh after another; setting the
        // flag here also covers callers that bypass getTokenUntilRefresh.
        doingRefresh = true;
        Observable<String> auth = Observable.create(new ObservableOnSubscribe<String>() {
            // This counter lives in the single subscribe object that retry resubscribes to, so the
            // log shows 1, 2, 3 across attempts.
            int count = 0;

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                count++;
                HmLog.e(TAG, "auth刷新 " + count);
                RouterQuickAccess.loginService().refreshAuth(new RouterService.ILogin.AuthCallback() {
                    @Override
                    public void onSuccess(String newAuth) {
                        // In test mode a successful refresh is turned into an error, so every
                        // attempt fails and the result is empty.
                        if (testMe) {
                            emitter.onError(new TokenRefreshException("test定义的Auth刷新失败"));
                        } else {
                            emitter.onNext(newAuth);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        TokenRefreshException tokenRefreshException = new TokenRefreshException("Auth刷新失败");
                        // Copies the login service's stack trace so the logged exception points at
                        // the original failure.
                        tokenRefreshException.setStackTrace(e.getStackTrace());
                        emitter.onError(tokenRefreshException);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    int count = 0;

                    @Override
                    public void accept(Throwable e) throws Exception {
                        count++;
                        if (e instanceof TokenRefreshException) {
                            HmLog.e(TAG, "Auth刷新失败+" + count);
                            HmSensorsEventSender.with("programming_serverToken")
                                    .putContent("result", "fail")
                                    .send();
                        } else {
                            HmLog.e(TAG + "Auth刷新Rx失败+" + count + "\n" + e);
                        }
                    }
                })
                .doOnNext(new Consumer<String>() {
                    int count = 0;

                    @Override
                    public void accept(String s) throws Exception {
                        count++;
                        HmLog.e(TAG + " Auth刷新成功+" + count);
                        HmSensorsEventSender.with("programming_serverToken")
                                .putContent("result", "success")
                                .send();
                    }
                })
                .retry(MAX_RETRY_COUNT)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        doingRefresh = false;
                    }
                });

        String nextToken = "";
        try {
            // blockingLast returns "" when nothing is emitted and throws once retries are
            // exhausted; the catch then leaves nextToken empty.
            nextToken = auth.blockingLast("");
        } catch (Exception e) {
            HmLog.e(TAG, e);
        } finally {
            // The flag is cleared before the listeners fire, so a caller arriving after dispatch
            // starts a new refresh instead of waiting.
            doingRefresh = false;
            dispatchRefreshListener(nextToken);
        }
        // An empty token is the failure signal; BUS_TAG subscribers receive that empty string.
        if (TextUtils.isEmpty(nextToken)) {
            // token 刷新失败
            RxBus.getDefault().post(nextToken, BUS_TAG);
        }
        return nextToken;
    }

    private boolean testMe = false;

    public void openTest() {
        testMe = true;
    }

    private interface RefreshListener {
        void complete(String nextToken);
    }
}
