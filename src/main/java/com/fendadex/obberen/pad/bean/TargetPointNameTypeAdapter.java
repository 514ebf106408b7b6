package com.fendadex.obberen.pad.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a target point's name, which the report sends either as one name or as a list of names
 * (joined with "、").
 */
public class TargetPointNameTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BEGIN_ARRAY) {
            StringBuilder names = new StringBuilder();
            in.beginArray();
            while (in.hasNext()) {
                String name = read(in);
                if (name != null && !name.isEmpty()) {
                    names.append(names.length() > 0 ? "、" : "").append(name);
                }
            }
            in.endArray();
            return names.toString();
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        return in.nextString();
    }
}
