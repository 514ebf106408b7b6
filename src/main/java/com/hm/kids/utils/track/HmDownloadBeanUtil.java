/*
 * Builds compact JSON for download resource configs, keeping only the values of getUrl,
 * getTagetDir and getVersion under the one-letter keys u, t and v, for one bean or for a list.
 */
package com.hm.kids.utils.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.common.download.ResourceConfigBean;

import java.util.List;

public class HmDownloadBeanUtil {

    public static String cut2ShortJson(ResourceConfigBean bean) {
        JsonObject object = new JsonObject();
        object.addProperty("u", bean.getUrl());
        object.addProperty("t", bean.getTagetDir());
        object.addProperty("v", bean.getVersion());
        return object.toString();
    }

    public static String cut2ShortJson(List<ResourceConfigBean> bean) {
        JsonArray array = new JsonArray();
        // An empty list gives "[]", and a null list throws NullPointerException when the loop
        // starts.
        for (ResourceConfigBean item : bean) {
            JsonObject object = new JsonObject();
            object.addProperty("u", item.getUrl());
            object.addProperty("t", item.getTagetDir());
            object.addProperty("v", item.getVersion());
            array.add(object);
        }
        return array.toString();
    }
}
