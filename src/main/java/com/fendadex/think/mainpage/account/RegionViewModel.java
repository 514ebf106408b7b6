/*
 * Asks the second API whether the client is in China and publishes the answer through
 * regionDataLive, treating any error as true. getRegion writes the field directly, so
 * regionDataLive must be called first to create it.
 */
package com.fendadex.think.mainpage.account;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.IPRegionBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.uber.autodispose.AutoDispose;

public class RegionViewModel extends LoadingViewModel {

  private MutableLiveData<Boolean> mIsChina;

  public void getRegion() {
    ApiService.getInstance()
        .secondApi()
        .getIsChina()
        .compose(RxUtils.httpResponseTransformer())
        .as(AutoDispose.autoDisposable(this))
        .subscribe(new NextObserver<IPRegionBean>() {
          @Override
          public void onError(Throwable t) {
            // The base handler runs first, then the answer defaults to true.
            super.onError(t);
            mIsChina.setValue(true);
          }

          @Override
          public void onNext(IPRegionBean data) {
            mIsChina.setValue(data.isIsChina());
          }
        });
  }

  public MutableLiveData<Boolean> regionDataLive() {
    if (mIsChina == null) {
      mIsChina = new MutableLiveData<>();
    }
    return mIsChina;
  }
}
