package com.belrotec.android.yosemite.base;

/**
 * 不能被混淆的类实现该接口
 */
public interface IKeep {
}
