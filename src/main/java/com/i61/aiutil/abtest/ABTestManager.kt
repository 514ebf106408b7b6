/*
 * Prepares experiments for ABTestConfig. Each entry's testCase is replaced by JSON that wraps its
 * old testCase and itemTitle. The list is then converted to ABTestItem through JSON and passed on
 * with the application context.
 */
package com.i61.aiutil.abtest

import android.app.Application
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.i61.fgabtest.ABTestConfig
import com.i61.fgabtest.model.ABTestItem

object ABTestManager {

    fun init(expList: List<ABTestExpData>?) {
        expList?.let {
            if (it.isNotEmpty()) {
                for (exp in it) {
                    val testCaseData = TestCaseWrapData()
                    testCaseData.itemTitle = exp.itemTitle
                    testCaseData.testCase = exp.testCase
                    // This changes the entry in the caller's list, so calling init twice on the
                    // same list wraps the JSON a second time.
                    exp.testCase = GsonUtils.toJson(testCaseData)
                }
            }
        }

        // Re-read the experiment list as ABTestItem via its JSON form
        val itemsData =
            GsonUtils.fromJson<List<ABTestItem>>(GsonUtils.toJson(expList), object : TypeToken<List<ABTestItem>>() {}.type)
        // The wrapping loop must run first, so that the ABTestItems carry the wrapped testCase.
        ABTestConfig.get().init(ContextHolder.getContext() as Application, itemsData)
    }
}
