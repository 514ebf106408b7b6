/*
 * Reads the abtest.json asset when the app starts, parses it with Gson into a list of ABTestItem,
 * and hands that list and the application to ABTestConfig's init.
 */
package com.i61.abtest.demo

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.i61.abtest.util.GetJsonDataUtil
import com.i61.fgabtest.ABTestConfig
import com.i61.fgabtest.model.ABTestItem

class DemoApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        GetJsonDataUtil.getJson(this, "abtest.json").let {
            // The TypeToken subclass keeps the generic element type, which a plain class literal
            // would lose, so Gson builds ABTestItem objects.
            val type = object : TypeToken<MutableList<ABTestItem>>() {}.type
            val itemList: MutableList<ABTestItem> = Gson().fromJson(it, type)

            ABTestConfig.get().init(this, itemList)
        }
    }
}
