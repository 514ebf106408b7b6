/*
 * Supplies the loading indicator used by BaseViewModelProvider: each initLoading call builds a new
 * JettLoadingView for the given owner.
 */
package com.fendadex.obberen.pad.common;

import androidx.lifecycle.ViewModelStoreOwner;

import com.fendadex.common.viewmodel.BaseViewModelProvider;

public class JettLoadingProvider implements BaseViewModelProvider.LoadingProvider {
    @Override
    public BaseViewModelProvider.ILoadingView initLoading(ViewModelStoreOwner owner) {
        return new JettLoadingView(owner);
    }
}
