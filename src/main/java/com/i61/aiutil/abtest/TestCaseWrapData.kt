/*
 * Gson-serialized pair that ABTestManager writes into each experiment's testCase.
 */
package com.i61.aiutil.abtest

import androidx.annotation.Keep

@Keep
class TestCaseWrapData {
    var testCase: String? = null
    var itemTitle: String? = null
}
