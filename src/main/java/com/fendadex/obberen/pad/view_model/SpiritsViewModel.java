/*
 * Fetches the spirits JSON for a course resource and passes the result to the caller's callback,
 * with null as the first argument. On success the callback gets the JSON object. On any error it
 * gets null, and the error is marked handled, so a null second argument tells the caller the
 * request failed.
 */
package com.fendadex.obberen.pad.view_model;

import com.google.gson.JsonObject;
import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.pad.enums.ActionCallback;
import com.fendadex.obberen.pad.http.ApiClient;
import com.uber.autodispose.c_2;

public class SpiritsViewModel extends LoadingViewModel {
  public void loadSpirits(int studentCourseResourceId, ActionCallback callback) {
    ApiClient.getInstance().getPrimaryApi().getSpirits(studentCourseResourceId, 1)
        .b(io.b.i.a_2.b())
        .a(io.b.a.b.a_2.a())
        .a(c_2.a(this))
        .a(new RxObserver<JsonObject>(this) {
          @Override
          public void onSuccess(JsonObject bean) {
            handleSpirits(bean);
          }
          
          private void handleSpirits(JsonObject json) {
            if(callback!=null) {
              callback.onAction(null, json);
            }
          }
          
          @Override
          public boolean handleError(Throwable ex) {
            // Reports failure through the same callback with both arguments null. No other error
            // signal is shown here.
            if(callback!=null) {
              callback.onAction(null, null);
            }
            return true;
          }
        });
  }
}
