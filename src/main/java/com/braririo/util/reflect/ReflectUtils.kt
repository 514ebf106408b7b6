/*
 * Finds declared fields and methods by walking from an object's runtime class up its superclasses,
 * stopping before Object, and reads or writes fields through them. Lookup failures yield null, and
 * read or write failures are printed, not thrown.
 */
package com.braririo.util.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectUtils {

    /**
     * 从对象所在的类中查找字段，一直遍历到根基类Object，如果找不到，则返回null
     * 注意，这里只能获得属性，而不能获得父类中的方法。
     * 如果获取到了，设置为可访问。
     */
    fun getDeclaredField(obj: Any, fieldName: String, isAccessible: Boolean): Field? {
        var field: Field? = null

        // 处理继承
        var clazz : Class<*> = obj::class.java
        // Each class that lacks the field throws, and the catch moves to its superclass. Object's
        // own fields are never searched, and passing a plain Object returns null at once.
        while (clazz !== Any::class.java) {
            // 遍历所有父类字节码对象
            try {
                // 获取字节码对象的属性对象
                field = clazz.getDeclaredField(fieldName)
                // 设置访问权限
                field?.isAccessible = isAccessible
                // 返回
                return field
            } catch (e: Exception) {
                // 什么都不用做 这里的异常 直接去找父类即可 所以在这里 只能抓取异常
                clazz = clazz.superclass as Class<*>
            }
        }
        return field
    }

    /**
     * 从对象所在的类中查找方法，一直遍历到根基类Object，如果找不到，则返回null
     * 如果获取到了，设置访问权限。
     */
    fun getDeclaredMethod(obj: Any, methodName: String, isAccessible: Boolean, vararg parameterTypes: Class<*>?): Method? {
        var method: Method? = null
        var clazz : Class<*> = obj::class.java
        while (clazz !== Any::class.java) { // 遍历所有父类字节码对象
            try {
                // Parameter types must match exactly, so overloads with other signatures are not
                // found, and a subclass declaration wins over the superclass one.
                method = clazz.getDeclaredMethod(methodName, *parameterTypes) // 获得方法
                method?.let{
                    it.isAccessible = isAccessible // 修改访问权限
                }
                return method
            } catch (e: Exception) { // 找不到则去父类中查找
                clazz = clazz.superclass as Class<*>
            }
        }
        return method
    }

    /**
     * 直接读取对象的属性值, 忽略private/protected修饰符, 也不经过getter
     *
     */
    fun getFieldValue(obj: Any, fieldName: String, isAccessible: Boolean = true): Any? {
        var result: Any? = null
        val field = getDeclaredField(obj, fieldName, isAccessible)
        if (field != null) {
            try {
                // Returns null both when the field is missing and when it holds null; read
                // failures are printed and also give null.
                result = field.get(obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 直接设置对象属性值, 忽略private/protected修饰符, 也不经过setter
     *
     */
    fun setFieldValue(obj: Any, fieldName: String, value: Any?, isAccessible: Boolean = true) {
        val field = getDeclaredField(obj, fieldName, isAccessible)
        try {
            field?.isAccessible = isAccessible
            // A missing field makes this a no-op.
            field?.set(obj, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
