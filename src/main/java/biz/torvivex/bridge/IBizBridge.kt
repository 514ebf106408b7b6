package biz.torvivex.bridge

/**
 * 业务桥
 *
 */
interface IBizBridge {

    /**
     * 连接
     * @param event 事件
     * @param bridge 桥
     */
    fun connect(event: String, bridge: BizBridge)
}
