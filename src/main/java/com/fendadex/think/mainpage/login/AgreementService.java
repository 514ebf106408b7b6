/*
 * Registered under an ARouter path as a RouterService.IRegister implementation. autoShowProtocol
 * ignores the lifecycle owner and view-model provider, and passes only the tag and autoAgree flag
 * to KlzzNavigator's agreement page. init does nothing.
 */
package com.fendadex.think.mainpage.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.KlzzNavigator;

@Route(path = "/mainpage/registerimpl")
public class AgreementService implements RouterService.IRegister {
    @Override
    public void autoShowProtocol(final FragmentActivity c, final LifecycleOwner lifecycleOwner, ViewModelProvider viewModelProvider, final String tag, final boolean autoAgree) {
        KlzzNavigator.getInstance(c).toAgreement(tag, autoAgree);
    }

    @Override
    public void init(Context context) {
    }
}
