package com.i61.fgabtest

import com.i61.fgabtest.anno.ABTesterAnno
import com.i61.fgabtest.model.ABTestItem

/**
 * 实验对象: 用@ABTesterAnno标明实验名, 创建后自动登记; 实验配置(testCase中同名的字段)写入子类字段后回调onUpdateConfig
 */
abstract class BaseABTester {
    /** 当前命中的实验, 没有配置时为null */
    var testItem: ABTestItem? = null
        internal set

    val itemName: String?
        get() = javaClass.getAnnotation(ABTesterAnno::class.java)?.value

    init {
        ABTestConfig.get().register(this)
    }

    abstract fun onUpdateConfig()
}
