package com.fendadex.think.mainpage.introduction;

import android.view.View;

/**
 * @describe 创建布局的方法
 */
public interface MultipleViewHandler<T> {

    /**
     * 创建布局
     */
    View initView();

    /**
     * 根据bean绑定数据
     */
    void onBindView(T bean);

}
