package com.i61.fgabtest.anno

/**
 * 标明一个实验对象对应的实验名(itemName)
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ABTesterAnno(val value: String)
