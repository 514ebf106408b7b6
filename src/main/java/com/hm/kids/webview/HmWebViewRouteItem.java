/*
 * Carries the settings for opening a web page: the URL and tag, Scratch parameters, taskbar
 * display data and a configuration JSON string. It is Serializable, so it can travel in an Intent
 * or Bundle. Values are stored through plain getters and setters without any checks.
 */
package com.hm.kids.webview;

import com.hm.kids.bean.HmScratchLinkBean;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("all")
public class HmWebViewRouteItem implements Serializable {

    private boolean needShowTaskbar;// 任务页面是否显示任务栏信息
    private String url;
    private String tag;
    private String param;// scratch 参数
    private String position;
    private HashMap<Integer,String> taskbarMessMap; // 任务栏的参数
    private String configDataJson;
    /**
     * Package-private, so classes in this package can set it directly as well as through the
     * setter.
     */
    HmScratchLinkBean scratchLinkBean;

    public static final String STATUS_0001 = "0001";
    public static final String STATUS_0002 = "0002";

    public String getConfigDataJson() {
        return configDataJson;
    }

    public String getParam() {
        return param;
    }

    public String getPosition() {
        return position;
    }

    public HmScratchLinkBean getScratchLinkBean() {
        return scratchLinkBean;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<Integer, String> getTaskbarMessMap() {
        return taskbarMessMap;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedShowTaskbar() {
        return needShowTaskbar;
    }

    public void setConfigDataJson(String configDataJson) {
        this.configDataJson = configDataJson;
    }

    public void setNeedShowTaskbar(boolean needShowTaskbar) {
        this.needShowTaskbar = needShowTaskbar;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScratchLinkBean(HmScratchLinkBean scratchLinkBean) {
        this.scratchLinkBean = scratchLinkBean;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTaskbarMessMap(HashMap<Integer, String> taskbarMessMap) {
        this.taskbarMessMap = taskbarMessMap;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Only url and tag are printed; other fields, such as the config JSON and the taskbar map,
        // are left out.
        return "HmWebViewRouteItem{" +
                "url='" + url + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

}
