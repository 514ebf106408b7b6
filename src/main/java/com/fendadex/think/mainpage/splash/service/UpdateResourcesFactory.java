/*
 * Sums the byte sizes of a list of remote resources by sending one HEAD request per resource URL
 * and reading each response's Content-Length header. The result is an Observable that emits the
 * single total. A null or empty list gives an error instead.
 */
package com.fendadex.think.mainpage.splash.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.ApiService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.internal.http.HttpHeaders;

@Route(path = "/mainpage/updateresimpl")
public class UpdateResourcesFactory implements RouterService.IUpdateRes {

    @Override
    public Observable<Long> getTotalSize(List<AppConfigBean.ResList> resList) {
        if (resList == null || resList.size() == 0) {
            return Observable.error(new IllegalArgumentException("list == null || list.size() == 0"));
        }
        return Observable.fromIterable(resList)
                .flatMap(res -> ApiService.getInstance().downApi().getHead(res.getRes_url()))
                .map(response -> HttpHeaders.contentLength(response.raw()))
                .take(resList.size())
                .toList()
                .flatMapObservable(longs -> {
                    long totalSize = 0;
                    for (Long length : longs) {
                        // Lengths that are not above zero, such as the -1 given for an absent
                        // header, are skipped. So sizes 100, -1 and 50 give 150.
                        if (length > 0) {
                            totalSize += length;
                        }
                    }
                    return Observable.just(totalSize);
                });
    }

    @Override
    public void init(Context context) {

    }
}
