package com.braririo.log.statistic;

import android.view.View;

import com.braririo.log.LogUtil;
import com.braririo.log.constants.StatisticEvent;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsManagerSA {
    /**
     * trackEvent serializes EventProperty with this instance, so its settings decide how unset
     * fields are written.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Long.class, new LongAdapter())
            .registerTypeAdapter(String.class, new StringAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanAdapter())
            .create();


    /**
     * The round trip through EventProperty keeps only keys matching a field and converts values to
     * the field type. For example, {"course_id":"42","x":"y"} sends course_id as 42 and drops x.
     * Any failure is caught and the event is not sent.
     */
    public static void trackEvent(String eventName, Map<String, String> params) {
        try {
            StatisticEvent.EventProperty property = GsonUtils.fromJson(GsonUtils.toJson(params), StatisticEvent.EventProperty.class);
            JSONObject json = new JSONObject(GsonUtils.toJson(gson, property));
            LogUtil.debug("trackEvent: eventName=" + eventName + GsonUtils.toJson(json));
            SensorsDataAPI.sharedInstance().track(eventName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackViewAppClick(View view, JSONObject properties){
        SensorsDataAPI.sharedInstance().trackViewAppClick(view, properties);
    }

    static class LongAdapter extends TypeAdapter<Long> {

        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            // An unreadable value yields -1. For example, "abc" reads as -1.
            long diy_value = -1;
            try {
                String value = in.nextString();
                diy_value = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return diy_value;

        }
    }


    static class StringAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // JSON null reads as "", so a field filled by this adapter is never null.
            String diy_value = "";
            try {
                if (in.peek() == JsonToken.NULL) {

                    in.nextNull();
                    diy_value = "";
                } else {
                    String value = in.nextString();
                    diy_value = value;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return diy_value;


        }
    }

    static class BooleanAdapter extends TypeAdapter<Boolean> {

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            // Only "true", in any letter case, gives true. "1" gives false, and so does any
            // failure.
            boolean diy_value = false;
            try {
                String value = in.nextString();
                diy_value = Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return diy_value;

        }
    }

}
