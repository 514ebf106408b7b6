package com.belrotec.android.yosemite.ui.login;

import android.annotation.SuppressLint;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.bodys.EnglishLevelBody;
import com.belrotec.android.yosemite.network.ApiManager;

import io.reactivex.schedulers.Schedulers;

/**
 * The self-test answers of a registration (birth date and English level), sent to the server
 * once the new user has logged in.
 */
class RegisterInfo {
    private String birthDate;
    private int level;

    void set(String birthDate, int level) {
        this.birthDate = birthDate;
        this.level = level;
        AccountManager.inst().setLoginPath(true);
    }

    void clear() {
        birthDate = null;
        AccountManager.inst().setLoginPath(false);
    }

    @SuppressLint("CheckResult")
    void send() {
        if (birthDate == null) {
            return;
        }
        ApiManager.getCourseService().setEnglishLevelInfo(new EnglishLevelBody(birthDate, level))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> LoggerWriter.i("RegisterInfo", "grade info saved: " + response.isSuccessfull()),
                        e -> LoggerWriter.e("RegisterInfo", "grade info: " + e.getMessage()));
        birthDate = null;
    }
}
