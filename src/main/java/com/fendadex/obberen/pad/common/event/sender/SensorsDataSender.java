/*
 * Bridges the event framework to SensorsDataHelper. registerEvent tells the base EventSender which
 * event classes this sender handles. beginEvent and endEvent pass the event key to the helper's
 * start and end calls, and sendToServer reports the event value with a JSON object. Parameters
 * arrive as alternating key/value varargs and buildParams turns them into a JSONObject, while
 * buildJsonParams parses JSON strings.
 */
package com.fendadex.obberen.pad.common.event.sender;

import androidx.annotation.Nullable;

import com.fendadex.common.event.EventCore;
import com.fendadex.common.event.EventSender;
import com.fendadex.obberen.pad.common.event.EnterCourseFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataGoOverEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataSender extends EventSender<JSONObject> {
    @Override
    public void beginEvent(EventCore eventCore, @Nullable Object... params) {
        SensorsDataHelper.startEvent(eventCore.eventKey);
    }

    @Override
    public void endEvent(EventCore eventCore, Object... params) {

        // Uses the same eventKey as beginEvent, so the helper's start and end calls share one key;
        // params go through buildParams first.
        SensorsDataHelper.endEvent(eventCore.eventKey, buildParams(eventCore, params));

    }

    @Override
    protected List<Class<?>> registerEvent() {
        // Only events of these classes are routed to this sender.
        List<Class<?>> classes = new ArrayList<>();
        classes.add(SensorsDataEvent.class);
        classes.add(SensorsDataNegativeEvent.class);
        classes.add(SensorsDataFlowEvent.class);
        classes.add(SensorsDataGoOverEvent.class);
        classes.add(SensorsDataYoseEvent.class);
        classes.add(SensorsDataSecondEvent.class);
        classes.add(EnterCourseFlowEvent.class);
        return classes;
    }

    @Override
    protected void sendToServer(EventCore eventCore, @Nullable Integer mid, JSONObject jsonObject) {

    }

    @Override
    protected JSONObject buildJsonParams(EventCore eventCore, @Nullable String jsonStr) {
        // Null input and unparsable input both yield an empty object; the parse error is printed
        // only in debug builds.
        if (jsonStr == null)
            return new JSONObject();
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            if (KLConfigs.isDebug())
                e.printStackTrace();
        }
        return new JSONObject();
    }

    @Override
    public JSONObject buildParams(EventCore eventCore, @Nullable Object... params) {
        JSONObject jsonObject = new JSONObject();

        // params are key/value pairs; a trailing unpaired key is ignored
        if(params != null){
            int index = 0;
            try {
                // Walks pairs while both slots exist: with 5 params, pairs 0-1 and 2-3 are put,
                // and index 4 stops the loop because 6 exceeds 5.
                while (index + 2 <= params.length) {
                    // A JSONException ends the loop but keeps the pairs already put; a repeated
                    // key overwrites the earlier value.
                    jsonObject.put(params[index].toString(), params[index + 1]);
                    index += 2;
                }
            } catch (JSONException e) {
                if (KLConfigs.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    @Override
    protected void sendToServer(EventCore eventCore, JSONObject jsonObject) {
        // Reports under eventValue, not eventKey.
        SensorsDataHelper.event(eventCore.eventValue, jsonObject);
    }
}
