/*
 * Mapping step for an RxJava chain: it passes the stored pair and each HTTP response to
 * FillDataViewModel.handleSaveDataResponse, then emits that same pair downstream instead of the
 * response.
 */
package com.fendadex.think.mainpage.account;

import android.util.Pair;

import com.fendadex.common.http.HttpResponse;

import io.reactivex.functions.Function;

public final class SaveDataFunction implements Function {
    public final Pair pair;

    public SaveDataFunction(Pair pair) {
        this.pair = pair;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Pair pair = this.pair;
        FillDataViewModel.handleSaveDataResponse(pair, (HttpResponse) obj);
        return pair;
    }
}
