/*
 * Turns an RxJava request into one success-or-failure callback, for subclasses that set up their
 * actions in initActions(). Both request methods pass the observable to RetrofitClient.execute, so
 * results reach the UrlObserver on the Android main thread. A JsonObject result reaches the
 * listener as onResult(true, data, null). An error is logged and reported as onResult(false, null,
 * message).
 */
package com.fendadex.http.action;

import android.util.Log;

import com.google.gson.JsonObject;
import com.fendadex.AppContext;

import io.reactivex.Observable;

public abstract class ApiControlAbstract {

    public abstract void initActions();

    public void request(Observable req, final ApiEventListener apiEventListener) {

        RetrofitClient.execute(req, new UrlObserver<JsonObject>(AppContext.getContext()) {
            @Override
            protected void onSuccees(JsonObject data) {
                // A null listener is allowed; the response is then received and dropped.
                if (apiEventListener != null) {
                    apiEventListener.onResult(true, data, null);
                }
            }


            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Log.d("failure", "" + e.toString());
                if (apiEventListener != null) {
                    // Throwable.getMessage() can return null, so a listener must not expect error
                    // text on every failure.
                    apiEventListener.onResult(false, null, e.getMessage());
                }
            }
        });
    }

    public void requestCdn(Observable req, final ApiEventListener apiEventListener) {

        RetrofitClient.execute(req, new UrlObserver<JsonObject>(AppContext.getContext()) {
            @Override
            protected void onSuccees(JsonObject data) {
                if (apiEventListener != null) {
                    apiEventListener.onResult(true, data, null);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) {
                Log.d("failure", "" + e.toString());
                if (apiEventListener != null) {
                    apiEventListener.onResult(false, null, e.getMessage());
                }
            }
        });
    }
}
