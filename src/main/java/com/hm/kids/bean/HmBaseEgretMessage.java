/*
 * Generic envelope for messages exchanged with the Egret engine: an int protocol code picks the
 * message kind and a typed data object carries its payload. The MSG_ constants list the known
 * codes, each an int equal to the digits in its own name. A subclass such as HmAudioVolumeMess
 * passes one of them to setProtocol and fills data with its own payload class, so protocol and
 * data are set separately and must be kept in step by the caller.
 */
package com.hm.kids.bean;

/**
 * T is the payload type; it is unbounded, so any object, or null, can be stored as data.
 */
public class HmBaseEgretMessage<T> {

    /**
     * 用户进入舞台
     */
    public static final int MSG_100000 = 100000;
    /**
     * 用户离开舞台
     */
    public static final int MSG_100001 = 100001;
    /**
     * 进入游戏
     */
    public static final int MSG_100002 = 100002;

    /**
     * 分享页面不耗者任何虚拟币，直接调用分享函数
     */
    public static final int MSG_100106 = 100106;
    /**
     * 当一个关卡完成添加一个课件进度
     */
    public static final int MSG_100109 = 100109;
    /**
     * 返回引擎当前的版本号
     */
    public static final int MSG_100117 = 100117;
    /**
     * 该页面进入了左边栏，显示另外两个按钮
     */
    public static final int MSG_100121 = 100121;
    /**
     * OL通过语音获取到语音的音量
     */
    public static final int MSG_100122 = 100122;
    /**
     * 返回编辑模式切换的消息
     */
    public static final int MSG_100126 = 100126;
    /**
     * 定时更新
     */
    public static final int MSG_100127 = 100127;
    /**
     * isf加载完成
     */
    public static final int MSG_100128 = 100128;
    /**
     * 引擎发送告诉OL走Wi-Fi 的flag
     */
    public static final int MSG_100129 = 100129;
    /**
     * 资源加载的百分比
     */
    public static final int MSG_100130 = 100130;
    /**
     * "当前页面，能否马上截图"的消息
     */
    public static final int MSG_100131 = 100131;

    /**
     * 添加发表作品的回调
     */
    public static final int MSG_100132 = 100132;
    /**
     * 添加编程提交结果的回调
     */
    public static final int MSG_100133 = 100133;
    /**
     * 返回编程提交书籍
     */
    public static final int MSG_100134 = 100134;
    /**
     * 引擎向OL获取编程提交的数据
     */
    public static final int MSG_100135 = 100135;
    /**
     * 引擎告诉webview 编程作品页面数据完全发送完毕，可以进行再次点击
     */
    public static final int MSG_100136 = 100136;
    /**
     * OL告诉引擎更新失败
     */
    public static final int MSG_100138 = 100138;
    /**
     * OL告诉引擎关闭更新版本或者提示框
     */
    public static final int MSG_100139 = 100139;
    /**
     * 引擎向OL发送定时提示的开始/停止/重置信息
     */
    public static final int MSG_100140 = 100140;
    /**
     * 引擎向OL发送结项的语音合成信息
     */
    public static final int MSG_100141 = 100141;
    /**
     * OL向引擎发送清除该数据的回调
     */
    public static final int MSG_100142 = 100142;
    /**
     * OL向引擎发送花朵的数量给引擎
     */
    public static final int MSG_100143 = 100143;
    /**
     * 作品发表成功向OL发送该信息再向APP发送
     */
    public static final int MSG_100144 = 100144;
    /**
     * 设置引擎中播放声音的个数组合
     */
    public static final int MSG_100145 = 100145;
    /**
     * 设置清除语音使用次数的缓存
     */
    public static final int MSG_100146 = 100146;
    /**
     * 告诉App引擎无法加载，加载失败，需要ol进行处理
     */
    public static final int MSG_100148 = 100148;
    /**
     * 进入课件就消耗一朵果实的回调
     */
    public static final int MSG_100149 = 100149;
    /**
     * 支持左边栏喇叭砖块声音提前加载播放
     */
    public static final int MSG_100150 = 100150;
    /**
     * 设置当前课件正在加载
     */
    public static final int MSG_100151 = 100151;
    /**
     * 针对子云表格的显示与隐藏
     */
    public static final int MSG_100152 = 100152;
    /**
     * 隐藏精灵的圆形遮罩层
     */
    public static final int MSG_100153 = 100153;
    /**
     * 当前页面能否进行截图
     */
    public static final int MSG_100160 = 100160;
    /**
     * 同步用户的信息
     */
    public static final int MSG_100161 = 100161;
    /**
     * 返回选择扩展的类型
     */
    public static final int MSG_100162 = 100162;
    /**
     * 返回详情页需要扩展的积木块
     */
    public static final int MSG_100163 = 100163;
    /**
     * 引擎点击屏幕进入电影模式
     */
    public static final int MSG_100164 = 100164;

    /**
     * OL调用websocket登录成功后发送消息给引擎
     */
    public static final int MSG_100165 = 100165;
    /**
     * 显现主角战斗值增加的特效
     */
    public static final int MSG_100166 = 100166;
    /**
     * 同步OL的积税党百分比
     */
    public static final int MSG_100167 = 100167;
    /**
     * 课件详情界面
     */
    public static final int MSG_100168 = 100168;
    /**
     * 电影模式下回传播放暂停信息
     */
    public static final int MSG_100169 = 100169;
    /**
     * ol 点击返回传个引擎
     */
    public static final int MSG_100170 = 100170;

    /**
     * Both start unset: protocol is 0 and data is null until the setters run, and nothing here
     * checks that protocol matches one of the MSG_ codes.
     */
    private int protocol;
    private T data;

    /**
     * Returns the stored payload reference as it is.
     */
    public T getData() {
        return data;
    }

    public int getProtocol() {
        return protocol;
    }

    /**
     * Replaces only the payload; the protocol stays as it was, so callers set both.
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Any int is accepted; a value with no matching constant is stored as given.
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Builds text as {protocol=..., data=...} using data's own toString; with protocol 100122 and
     * no data set it gives {protocol=100122, data=null}.
     */
    @Override
    public String toString() {
        return "{" +
                "protocol=" + protocol +
                ", data=" + data +
                '}';
    }
}
