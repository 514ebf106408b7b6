/*
 * Converts between the app language held by MultiLanguages and the integer codes 1, 2 and 3, in
 * both directions. Simplified Chinese is the fallback for any unknown code or locale.
 */
package com.fendadex.obberen.pad.utils

import android.content.Context
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import com.fendadex.common.log.LoggerWriter
import java.util.Locale

fun changeLanguage(context: Context, locale: Locale?):Boolean{
    // Returns the library's answer on whether the change needs a restart, after logging it.
    val needRestart: Boolean = MultiLanguages.setAppLanguage(context, locale);
    LoggerWriter.i("changeLanguage", "needRestart:$needRestart")
    return needRestart
}

fun clearAppLanguage(context: Context):Int{
    MultiLanguages.clearAppLanguage(context);
    // Returns the code for whatever locale the library reports after clearing.
    return getLanguage(context)
}

/**
 * @return 1: 中文简体，2：中文繁体、3：英文
 */
fun getLanguage(context: Context):Int{
    val locale = MultiLanguages.getAppLanguage(context)
    return when(locale){
        LocaleContract.getChineseLocale() -> 1
        LocaleContract.getTraditionalChineseLocale() -> 2
        LocaleContract.getEnglishLocale() -> 3
        else -> {
            // Locales that match none of the three constants, such as one with another country,
            // fall back to language and script. Chinese with script Hant gives 2, English with any
            // region gives 3, and a null locale or any other language gives 1.
            if (locale?.language == LocaleContract.getChineseLocale().language && locale.script == "Hans") {
                1
            } else if (locale?.language == LocaleContract.getChineseLocale().language && locale.script == "Hant") {
                2
            } else if(locale?.language == LocaleContract.getEnglishLocale().language){
                3
            } else {
                1
            }
        }
    }

}

fun getLanguageName(checkedId:Int?):String{
    return when(checkedId){
        1 -> "中文简体"
        2 -> "中文繁体"
        3 -> "英文"
        else -> "中文简体"
    }
}

fun getLocale(checkedId:Int?): Locale{
    return when(checkedId){
        1 -> LocaleContract.getChineseLocale()
        2 -> LocaleContract.getTraditionalChineseLocale()
        3 -> LocaleContract.getEnglishLocale()
        else -> LocaleContract.getChineseLocale()
    }
}
