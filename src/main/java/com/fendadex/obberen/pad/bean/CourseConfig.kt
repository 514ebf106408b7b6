package com.fendadex.obberen.pad.bean

/**
 * Every field is non-null, so all of them, including pages, must be supplied on construction.
 */
data class CourseConfig(
    // 课件code
    val code: String,
    // 课件名字
    val name: String,
    // 课件地址
    val url: String,
    // 课件配置路径
    val config: String,
    // 课件配置地址
    val configUrl : String,
    // 课件资源是否进行校验
    val resChecked: Boolean,
    // 主文件地址
    val courseMainJsPath: String,
    // 课件语言
    val lang: String,
    // 客户端版本号
    val release:String,
    // 课件模式
    val mode : String,
    // 课件页面信息
    val pages :List<Page>
)
