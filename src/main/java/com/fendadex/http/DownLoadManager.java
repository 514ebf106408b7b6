/*
 * Serves a single lazily created downloader whose constructor builds a Retrofit client with a
 * custom DNS resolver, a ProgressInterceptor and a 20-second connect timeout. load fetches an
 * absolute URL as a stream and hands the body to the callback to save on an IO thread. It then
 * delivers the outcome to a DownLoadSubscriber on the Android main thread.
 */
package com.fendadex.http;

import com.fendadex.util.NetworkUtils;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.download.DownLoadSubscriber;
import com.fendadex.http.download.ProgressCallBack;
import com.fendadex.http.interceptor.ProgressInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <p>描述：下载管理类，单例模式</p>
 */
public class DownLoadManager {

    /**
     * Shared by every load call; it is assigned only in buildNetWork, which the private
     * constructor runs, so it is set once getInstance has returned.
     */
    private static Retrofit retrofit;
    private static DownLoadManager downLoadManager;

    private DownLoadManager() {
        buildNetWork();
    }

    /**
     * The first call builds the instance; later calls return the same object and so reuse one
     * client.
     */
    public static DownLoadManager getInstance() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
        return downLoadManager;
    }

    /**
     * saveFile runs in doOnNext on an IO thread before the switch to the main thread, so the
     * subscriber is notified only after the write returns; an exception thrown by saveFile reaches
     * the subscriber as an error.
     */
    public void load(String url, final ProgressCallBack callBack) {
        retrofit.create(DownLoadManager.ApiService.class).download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        callBack.saveFile(responseBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownLoadSubscriber(callBack));
    }

    private interface ApiService {


        /**
         * 下载文件
         */
        @GET
        @Streaming
        Observable<ResponseBody> download(@Url String fileUrl);

    }


    /**
     * 创建返回的数据格式为返回原始ResponseBody的Retrofit
     */
    private void buildNetWork() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .dns(new  RetrofitClient.TencentDNS())
                .addInterceptor(new ProgressInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // With no converter factory, download can only yield the raw ResponseBody; baseUrl must
        // still be given to the builder even though every request passes a full URL.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetworkUtils.BASE_URL)
                .build();
    }

}
