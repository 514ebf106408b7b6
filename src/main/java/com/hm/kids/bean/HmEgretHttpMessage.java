/*
 * Describes an HTTP request for message 100128, in the JSON shape shown in the class comment. It
 * holds path, method, headers, content type, parameters and options such as caching, retries and
 * timeout, plus returnObject and errorCode slots. Field initialisers set the defaults: egret true,
 * timeout 5, tryCount 3 and errorCode "00". getMapHeader turns the header list of key/value maps
 * into one flat map.
 */
package com.hm.kids.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 100128:http请求概要类
 * <p>
 * * {
 * *     httpID
 * * 	egret: true,
 * * 	cache: false, 可选
 * * 	webSocket:true, 可选
 * * 	cacheId: 0, 可选
 * * 	httpDNS: false,
 * * 	requestType:"PATCH"/...,
 * * 	addTaskPool:false,
 * * 	path: "",
 * * 	header:[{"key": "key", "value": "value"},...],
 * * 	contentType:"application/json",
 * * 	param: {}/[],
 * * 	timeout:10, 可选
 * * 	tryCount:0  可选
 * * }
 */
public class HmEgretHttpMessage extends HmBaseEgretMessage<HmEgretHttpMessage.HttpMessage> {


    public static class HttpMessage {
        /**
         * 请求id
         */
        private int httpID;
        /**
         * Egret 请求进入Android 中的请求池，标识。
         */
        private boolean egret = true;
        private boolean cache;
        private boolean webSocket;
        private int cacheId;
        private boolean httpDNS;
        private String requestType;
        /**
         * 是否加入需要排队的任务池
         */
        private boolean addTaskPool;
        private String path;
        /**
         * 设置请求头
         */
        private List<Map<String, String>> header;
        private String contentType;
        /**
         * A JsonElement, so it can hold either an object or an array, matching param: {}/[] in the
         * protocol.
         */
        private JsonElement param;
        /**
         * 默认 5
         */
        private int timeout = 5;
        /**
         * 默认 3
         */
        private int tryCount = 3;
        /**
         * Null until set; errorCode below starts as "00".
         */
        private JsonObject returnObject;
        /**
         * 错误码
         */
        private String errorCode = "00";

        public int getCacheId() {
            return cacheId;
        }

        public String getContentType() {
            return contentType;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public List<Map<String, String>> getHeader() {
            return header;
        }

        public int getHttpID() {
            return httpID;
        }

        /**
         * Flattens {key, value} header entries into one map. Entries with a null or empty key are
         * skipped, a null value becomes "", and for a duplicate key the later entry wins. For
         * example [{key:a,value:1},{key:b},{key:a,value:2}] gives {a=2, b=""}. A null header list
         * gives an empty map, and each call returns a new HashMap.
         */
        public Map<String, String> getMapHeader() {
            Map<String, String> headMap = new HashMap<>();
            if (header != null) {
                for (Map<String,
                        String> map : header) {
                    String key = map.get("key");
                    String value = map.get("value");
                    if (!TextUtils.isEmpty(key)) {
                        if (value == null) {
                            value = "";
                        }
                        headMap.put(key,
                                value);
                    }
                }
            }
            return headMap;
        }

        public JsonElement getParam() {
            return param;
        }

        public String getPath() {
            return path;
        }

        public String getRequestType() {
            return requestType;
        }

        public JsonObject getReturnObject() {
            return returnObject;
        }

        public int getTimeout() {
            // Returns 5 unless setTimeout was called.
            return timeout;
        }

        /**
         * Returns 3 unless setTryCount was called.
         */
        public int getTryCount() {
            return tryCount;
        }

        public boolean isAddTaskPool() {
            return addTaskPool;
        }

        public boolean isCache() {
            return cache;
        }

        public boolean isEgret() {
            return egret;
        }

        public boolean isHttpDNS() {
            return httpDNS;
        }

        public boolean isWebSocket() {
            return webSocket;
        }

        public void setAddTaskPool(boolean addTaskPool) {
            this.addTaskPool = addTaskPool;
        }

        public void setCache(boolean cache) {
            this.cache = cache;
        }

        public void setCacheId(int cacheId) {
            this.cacheId = cacheId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setEgret(boolean egret) {
            this.egret = egret;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setHeader(List<Map<String, String>> header) {
            this.header = header;
        }

        public void setHttpDNS(boolean httpDNS) {
            this.httpDNS = httpDNS;
        }

        public void setHttpID(int httpID) {
            this.httpID = httpID;
        }

        public void setParam(JsonElement param) {
            this.param = param;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public void setReturnObject(JsonObject returnObject) {
            this.returnObject = returnObject;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setTryCount(int tryCount) {
            this.tryCount = tryCount;
        }

        public void setWebSocket(boolean webSocket) {
            this.webSocket = webSocket;
        }
    }
}
