/*
 * Adds an RxJava 3 call adapter and a default accept header to the framework builder, and holds
 * the Retrofit instance that subclasses cache.
 */
package com.i61.base.network;

import com.i61.base.network.base.retrofit_bulid.FrameRetrofitBuilder;
import com.i61.base.network.base.retrofit_bulid.Header;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public abstract class RxRetrofitBuilder extends FrameRetrofitBuilder {
    /**
     * Static, so one cached instance is shared by every subclass of this class.
     */
    protected static Retrofit retrofit;

    @Override
    protected List<Header> getHeaders() {
        // The base list is a new ArrayList on each call, so appending here does not pile up
        // duplicates across builds.
        List<Header> headers = super.getHeaders();
        headers.add(new Header("accept", "*/*"));
        return headers;
    }

    @Override
    protected Retrofit.Builder getRetrofitBuilder() {
        Retrofit.Builder builder = super.getRetrofitBuilder();
        // Lets service methods return RxJava 3 types; the timeout variant below adds the same
        // adapter.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }

    @Override
    protected Retrofit.Builder getRetrofitBuilder(long mms) {
        Retrofit.Builder builder = super.getRetrofitBuilder(mms);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }
}
