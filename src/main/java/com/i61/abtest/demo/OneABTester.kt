/*
 * Declares a BaseABTester subclass annotated "tourist_banner" whose update hook is empty.
 */
package com.i61.abtest.demo

import com.i61.fgabtest.BaseABTester
import com.i61.fgabtest.anno.ABTesterAnno

@ABTesterAnno("tourist_banner")
class OneABTester : BaseABTester() {

    val name: String? = null

    override fun onUpdateConfig() {

    }
}
