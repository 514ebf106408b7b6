package com.fendadex.common.base;

import androidx.lifecycle.ViewModelProvider;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.core.base.BaseFragment;

/**
 * CommonActivity 中的 Fragment 基类: ViewModel 带加载状态, 销毁时取消 RxBus 订阅
 */
public abstract class CommonFragment<T extends CommonActivity> extends BaseFragment<T> {

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
