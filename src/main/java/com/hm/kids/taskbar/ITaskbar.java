/*
 * Defines a taskbar that can be shown, hidden and dismissed, builds its views lazily from an
 * activity, tracks a current node index, and exchanges messages: message beans go out and raw
 * strings come in.
 */
package com.hm.kids.taskbar;

import android.app.Activity;

import com.hm.kids.bean.HmBaseEgretMessage;

import java.util.HashMap;

public interface ITaskbar {

    void showTaskbar();

    void hiddenTaskbar();

    void showSwitch();

    void hiddenSwitch();

    //懒加载初始化
    void lazyInitView(Activity activity);

    //点击事件的触发
    void doActionClickSwitch();

    HashMap<Integer, String> getTaskbarMessMap();

    void sendMessageToEgret(HmBaseEgretMessage messageBean);

    void receiveEgretMessage(String message);

    //设置当前节点
    void setupCurrentNodeItem(int index);

    //taskbar 是否正在显示
    boolean isShowing();

    void dismiss();
}
