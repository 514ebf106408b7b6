/*
 * Holds the optional parameters and callback that a bridge event carries.
 */
package biz.torvivex.bridge

class BizBridge(
    val params: Map<String, Any>? = null,
    val callback: IBizBridge? = null,
)
