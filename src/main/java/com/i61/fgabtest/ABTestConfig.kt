package com.i61.fgabtest

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.i61.fgabtest.model.ABTestItem
import com.i61.fgabtest.util.ObjWeakRef
import java.lang.reflect.Modifier

/**
 * A/B实验配置: 保存服务端下发的实验, 并把配置分发给登记的实验对象(弱引用, 不阻止回收)
 */
class ABTestConfig private constructor() {
    private val items = HashMap<String, ABTestItem>()
    private val testers = HashSet<ObjWeakRef<BaseABTester>>()
    private val gson = Gson()

    @Synchronized
    fun init(application: Application, itemList: List<ABTestItem>?) {
        items.clear()
        itemList?.forEach { item -> item.itemName?.let { items[it] = item } }
        testers.removeAll { it.get() == null }
        testers.mapNotNull { it.get() }.forEach { apply(it) }
    }

    @Synchronized
    internal fun register(tester: BaseABTester) {
        testers.add(ObjWeakRef(tester))
        apply(tester)
    }

    private fun apply(tester: BaseABTester) {
        val item = tester.itemName?.let { items[it] } ?: return
        tester.testItem = item
        val config = parse(item.testCase)
        if (config != null) {
            var cls: Class<*>? = tester.javaClass
            while (cls != null && cls != BaseABTester::class.java) {
                for (field in cls.declaredFields) {
                    if (Modifier.isStatic(field.modifiers) || !config.has(field.name)) continue
                    field.isAccessible = true
                    field.set(tester, gson.fromJson(config.get(field.name), field.genericType))
                }
                cls = cls.superclass
            }
        }
        tester.onUpdateConfig()
    }

    private fun parse(testCase: String?): JsonObject? = try {
        testCase?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    companion object {
        private val instance by lazy { ABTestConfig() }

        @JvmStatic
        fun get(): ABTestConfig = instance
    }
}
