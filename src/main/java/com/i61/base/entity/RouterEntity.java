/*
 * Describes an in-app jump target, filled from JSON or from a map of query parameters, and turns
 * http targets into a web-view route. parse builds an entity from a JSON string or from a string
 * map. toRouter fills defaults on the entity itself and, when to starts with http, builds a
 * RouterBean aimed at the common web-view activity, with an extra_url carrying channel and source.
 * checkAddChannel and getChannel add or read the channel query parameter of a url.
 */
package com.i61.base.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.i61.base.datastatistics.ConstantsStatistics;

import java.util.HashMap;
import java.util.Map;

public class RouterEntity {
    private int requestId;
    private String to;
    private String channel;
    private String couponConfigId;//优惠券设置Id
    private String courseId;
    private String sectionId;
    private String orderId;
    private String toInviteRecord;
    private String kingkongIndex;
    private int index;
    private String isGroupBuy;
    private String taskId;
    private String showTitle;
    private int tabId;
    private int tabNum;
    private String pagNum;
    private int subType;
    private String msg;
    private boolean closePage;

    private boolean needRequestUrl;
    /**
     * Defaults to the unknown-source constant, and the map-based parse overrides it with 4.
     */
    private int source = ConstantsStatistics.StatisticsCourseDetailSource.UNKNOWN_SOURCE;
    private Map<String, String> appendParams;

    private String rewardConfigId;


    /**
     * Adds channel to a url unless its query already has a channel key with a non-empty value, so
     * "channel=" alone does not count. For example, a?x=1 with c gives a?x=1&channel=c, and a with
     * c gives a?channel=c. Any exception or error, such as from a null url, returns the url as
     * given.
     */
    public static String checkAddChannel(String url, String channel){
        try {
            if (url.contains("?")) {
                // Only the text between the first and second '?' is scanned. A url ending in '?'
                // has no such part, so the index throws and the url comes back unchanged.
                String[] paramsArray = url.split("\\?")[1].split("&");
                Map<String, String> getMap = new HashMap<>();
                for (String it: paramsArray) {
                    String[] array = it.split("=");
                    // Only the keys are checked later, so the stored value being cut at a second
                    // '=' has no effect.
                    if (array.length >= 2) {
                        getMap.put(array[0], array[1]);
                    }
                }
                if (getMap.keySet().contains("channel")) {
                    return url;
                } else {
                    return url + "&channel=" + channel;
                }
            } else {
                return url + "?channel=" + channel;
            }

        } catch (Exception | Error e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Any parse exception yields a blank entity with default fields instead of propagating.
     */
    public static RouterEntity parse(String jsonString) {
        try {
            return JSON.parseObject(jsonString,RouterEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new RouterEntity();
        }
    }
    /**
     * Builds a RouterBean for http targets only; a null entity or a non-http to yields a bean with
     * no target and null params. It changes the entity as well: a null to becomes empty, and null
     * course and section ids become "0", even when the result is not a web route.
     */
    public static RouterBean toRouter(RouterEntity entity) {
        RouterBean rsp = new RouterBean();
        if (entity == null) {
            return rsp;
        }
        if (entity.to == null) {
            entity.to = "";
        }
        if (entity.getCourseId() == null) {
            entity.setCourseId("0");
        }
        if (entity.getSectionId() == null) {
            entity.setSectionId("0");
        }
        HashMap<String, String> params = new HashMap<>();
        // Any to starting with http, including https, takes this branch.
        if (entity.to.startsWith("http") || entity.to.startsWith("https")) {
            // The channel is added only when it is non-null, and an empty channel still appends
            // channel= with no value.
            String to = entity.getChannel() == null ? entity.to : checkAddChannel(entity.to, entity.getChannel());
            // source is appended with '&', or with '?' when the url still has no query.
            // checkAddChannel leaves a '?' in place except when it fails. For example, a query
            // of a=1 with channel c and source 4 ends as a=1&channel=c&source=4.
            to = to + (to.contains("?") ? "&" : "?") + "source" + "="
                    + entity.getSource();
            // The target is a fixed class-name string, and the final url goes in under extra_url,
            // the only parameter set.
            rsp.setTargetActivity("com.i61.ailesson.ui.activity.CommonWebViewActivity");
            params.put("extra_url", to);
            rsp.setParams(params);
            return rsp;
        }
        return rsp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getChannel() {
        return channel;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getTo() {
        return to;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToInviteRecord() {
        return toInviteRecord;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setToInviteRecord(String toInviteRecord) {
        this.toInviteRecord = toInviteRecord;
    }

    public String getKingkongIndex() {
        return kingkongIndex;
    }

    public void setKingkongIndex(String kingkongIndex) {
        this.kingkongIndex = kingkongIndex;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isNeedRequestUrl() {
        return needRequestUrl;
    }

    public void setNeedRequestUrl(boolean needRequestUrl) {
        this.needRequestUrl = needRequestUrl;
    }

    public String getIsGroupBuy() {
        return isGroupBuy;
    }

    public void setIsGroupBuy(String isGroupBuy) {
        this.isGroupBuy = isGroupBuy;
    }

    public String getCouponConfigId() {
        return couponConfigId;
    }

    public void setCouponConfigId(String couponConfigId) {
        this.couponConfigId = couponConfigId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getPagNum() {
        return pagNum;
    }

    public void setPagNum(String pagNum) {
        this.pagNum = pagNum;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * A second accessor pair over isGroupBuy, so both names read and write the same field.
     */
    public String getIsGroupBy() {
        return isGroupBuy;
    }

    public void setIsGroupBy(String isGroupBy) {
        this.isGroupBuy = isGroupBy;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isClosePage() {
        return closePage;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getTabNum() {
        return tabNum;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    public String getRewardConfigId() {
        return rewardConfigId;
    }

    public void setRewardConfigId(String rewardConfigId) {
        this.rewardConfigId = rewardConfigId;
    }

    public Map<String, String> getAppendParams() {
        return appendParams;
    }

    public void setAppendParams(Map<String, String> appendParams) {
        this.appendParams = appendParams;
    }

    /**
     * Extracts the channel query value from a url, returning an empty string when the input is
     * null or empty, has no '?', has no channel pair with a value, or throws. For example,
     * p?a=1&channel=c yields c. A value containing '=' is cut there, so channel=a=b yields a.
     */
    public static String getChannel(String channel) {
        try {
            if (!TextUtils.isEmpty(channel) && channel.contains("?")) {
                String[] paramsArray = channel.split("\\?")[1].split("&");
                Map<String, String> getMap = new HashMap<>();
                for (String it: paramsArray) {
                    String[] array = it.split("=");
                    if (array.length >= 2) {
                        getMap.put(array[0], array[1]);
                    }
                }
                if (getMap.containsKey("channel")) {
                    return getMap.get("channel");
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds an entity from a string map, copying only the keys checked below, and missing keys
     * keep the field defaults.
     */
    public static RouterEntity parse(HashMap<String, String> paramsArray) {
        RouterEntity entity = new RouterEntity();
        if (paramsArray.containsKey("to")) {
            entity.setTo(paramsArray.get("to"));
        }
        if (paramsArray.containsKey("courseId")) {
            entity.setCourseId(paramsArray.get("courseId"));
        }
        if (paramsArray.containsKey("sectionId")) {
            entity.setSectionId(paramsArray.get("sectionId"));
        }
        if (paramsArray.containsKey("orderId")) {
            entity.setOrderId(paramsArray.get("orderId"));
        }
        if (paramsArray.containsKey("toInviteRecord")) {
            entity.setToInviteRecord(paramsArray.get("toInviteRecord"));
        }
        if (paramsArray.containsKey("index")) {
            String index = paramsArray.get("index");
            try {
                entity.setIndex(Integer.parseInt(index));
            } catch (Exception e) {
                //强转失败 默认设置0
                entity.setIndex(0);
            }
        }
        if (paramsArray.containsKey("taskId")) {
            entity.setTaskId(paramsArray.get("taskId"));
        }
        if (paramsArray.containsKey("channel")) {
            entity.setChannel(paramsArray.get("channel"));
        }
        // This is set apart from the key checks, so every map-built entity carries source 4
        // whatever the map holds.
        entity.setSource(4);
        if (paramsArray.containsKey("couponConfigId")) {
            entity.setCouponConfigId(paramsArray.get("couponConfigId"));
        }
        if (paramsArray.containsKey("showTitle")) {
            entity.setShowTitle(paramsArray.get("showTitle"));
        }
        if (paramsArray.containsKey("needRequestUrl")) {
            // Boolean.valueOf gives true only for "true" in any letter case, and anything else,
            // including null, gives false.
            entity.setNeedRequestUrl(Boolean.valueOf(paramsArray.get("needRequestUrl")));
        }
        if (paramsArray.containsKey("tabNum")) {
            // Unlike index, tabNum and requestId are parsed with no catch, so a non-numeric or
            // null value throws NumberFormatException out of parse.
            entity.setTabNum(Integer.valueOf(paramsArray.get("tabNum")));
        }
        if (paramsArray.containsKey("requestId")) {
            entity.setRequestId(Integer.valueOf(paramsArray.get("requestId")));
        }
        return entity;
    }
}
