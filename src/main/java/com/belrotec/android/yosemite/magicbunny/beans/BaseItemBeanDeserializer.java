/*
 * Routes each course-list row by its integer type code, 0 to 4 plus a fallback for any other
 * value. deserialize turns one JSON object into the matching BaseItemBean subclass, and the two
 * static methods send view holder creation and binding to the same subclass for the same code. All
 * three switches must map each code to the same class, because every bind method casts the holder
 * to its own private holder class and throws ClassCastException on a mismatch.
 */
package com.belrotec.android.yosemite.magicbunny.beans;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BaseItemBeanDeserializer implements JsonDeserializer<BaseItemBean> {

    @Override
    public BaseItemBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The object must carry a numeric "type" member; if it is absent, get returns null and
        // getAsInt throws NullPointerException. Gson also writes this value into BaseItemBean.type
        // when it fills the subclass, and onBindViewHolder later switches on that field.
        int type = json.getAsJsonObject().get("type").getAsInt();
        switch (type) {
            case 0:
                // Each case uses a fresh plain Gson rather than context, so custom adapters
                // registered on the calling Gson do not apply to the subclass or its nested
                // fields.
                return new Gson().fromJson(json, ItemGetDemoClassBean.class);
            case 1:
                return new Gson().fromJson(json, ItemAiCourseInfoBean.class);
            case 2:
                return new Gson().fromJson(json, ItemLockDemoClassBean.class);
            case 3:
                return new Gson().fromJson(json, ItemWechatBean.class);
            case 4:
                return new Gson().fromJson(json, ItemPromoteBean.class);
            // Any code outside 0 to 4, such as 7 or -1, becomes an ItemUnKnowBean instead of
            // failing.
            default:
                return new Gson().fromJson(json, ItemUnKnowBean.class);
        }
    }

    /**
     * viewType selects the layout and holder class by the same code table as deserialize.
     */
    public static BaseItemBean.BaseItemViewHolder onCreateViewHolder(int viewType, @NonNull ViewGroup parent, BaseItemBean.BaseItemInterface baseItemInterface) {
        switch (viewType) {
            case 0:
                return ItemGetDemoClassBean.onCreateViewHolder(parent, baseItemInterface);
            case 1:
                return ItemAiCourseInfoBean.onCreateViewHolder(parent, baseItemInterface);
            case 2:
                return ItemLockDemoClassBean.onCreateViewHolder(parent, baseItemInterface);
            case 3:
                return ItemWechatBean.onCreateViewHolder(parent, baseItemInterface);
            case 4:
                return ItemPromoteBean.onCreateViewHolder(parent, baseItemInterface);
            default:
                return ItemUnKnowBean.onCreateViewHolder(parent, baseItemInterface);
        }
    }

    /**
     * Dispatches on the item's own type field; the holder passed in must have been made by
     * onCreateViewHolder with the same code.
     */
    public static void onBindViewHolder(@NonNull BaseItemBean itemData, @NonNull BaseItemBean.BaseItemViewHolder holder, @NonNull Context context, int position,int cornerRadius) {
        int type = itemData.getType();
        switch (type) {
            case 0:
                ItemGetDemoClassBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
                break;
            case 1:
                ItemAiCourseInfoBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
                break;
            case 2:
                ItemLockDemoClassBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
                break;
            case 3:
                ItemWechatBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
                break;
            case 4:
                ItemPromoteBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
                break;
            default:
                ItemUnKnowBean.onBindViewHolder(itemData, holder, context, position,cornerRadius);
        }
    }
}
