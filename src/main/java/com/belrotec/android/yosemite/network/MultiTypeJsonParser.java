package com.belrotec.android.yosemite.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson for JSON whose objects of one base class (the target class) come in several subclasses,
 * picked by the value of a "type" element. That element sits either in the object itself or, with
 * {@link Builder#forceUseUpperTypeValue(boolean)}, in the enclosing object of the upper level
 * class, whose fields of the target class then get the subclass.
 */
public class MultiTypeJsonParser<T> {
    private final Builder<T> config;
    private final Gson parseGson;

    private MultiTypeJsonParser(Builder<T> builder) {
        this.config = builder;
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (builder.forceUseUpperTypeValue && builder.upperLevelClass != null) {
            gsonBuilder.registerTypeAdapter(builder.upperLevelClass, new UpperLevelDeserializer());
        } else {
            gsonBuilder.registerTypeAdapter(builder.targetClass, new TargetDeserializer());
        }
        this.parseGson = gsonBuilder.create();
    }

    public Gson getParseGson() {
        return parseGson;
    }

    private Class<? extends T> classFor(JsonElement typeElement) {
        String value = typeElement == null || typeElement.isJsonNull() ? null : typeElement.getAsString();
        Class<? extends T> type = config.typeClasses.get(value);
        if (type == null) {
            throw new JsonParseException("unknown " + config.typeElementName + ": " + value);
        }
        return type;
    }

    /** The object carries its own type element. */
    private class TargetDeserializer implements JsonDeserializer<T> {
        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Class<? extends T> type = classFor(json.getAsJsonObject().get(config.typeElementName));
            return new Gson().fromJson(json, type);
        }
    }

    /** The enclosing object carries the type element for its fields of the target class. */
    private class UpperLevelDeserializer implements JsonDeserializer<Object> {
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            Class<? extends T> type = classFor(object.get(config.typeElementName));
            JsonObject rest = object.deepCopy();
            Map<Field, JsonElement> targets = new HashMap<>();
            for (Field field : config.upperLevelClass.getDeclaredFields()) {
                if (config.targetClass.isAssignableFrom(field.getType()) && rest.has(field.getName())) {
                    targets.put(field, rest.remove(field.getName()));
                }
            }
            Gson gson = new Gson();
            Object upper = gson.fromJson(rest, config.upperLevelClass);
            try {
                for (Map.Entry<Field, JsonElement> entry : targets.entrySet()) {
                    entry.getKey().setAccessible(true);
                    entry.getKey().set(upper, gson.fromJson(entry.getValue(), type));
                }
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
            return upper;
        }
    }

    public static class Builder<T> {
        private boolean forceUseUpperTypeValue;
        private String typeElementName;
        private Class<T> targetClass;
        private Class<?> upperLevelClass;
        private final Map<String, Class<? extends T>> typeClasses = new HashMap<>();

        public Builder<T> forceUseUpperTypeValue(boolean force) {
            this.forceUseUpperTypeValue = force;
            return this;
        }

        public Builder<T> registerTypeElementName(String name) {
            this.typeElementName = name;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> registerTargetClass(Class<?> targetClass) {
            this.targetClass = (Class<T>) targetClass;
            return this;
        }

        public Builder<T> registerTargetUpperLevelClass(Class<?> upperLevelClass) {
            this.upperLevelClass = upperLevelClass;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> registerTypeElementValueWithClassType(String value, Class<?> type) {
            typeClasses.put(value, (Class<? extends T>) type);
            return this;
        }

        public MultiTypeJsonParser<T> build() {
            return new MultiTypeJsonParser<>(this);
        }
    }
}
