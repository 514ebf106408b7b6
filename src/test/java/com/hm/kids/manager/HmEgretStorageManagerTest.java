package com.hm.kids.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game's key-value storage (protocol 100142): a value saved under a table and key is read back until removed. */
@RunWith(RobolectricTestRunner.class)
public class HmEgretStorageManagerTest {

    private final List<String> replies = new ArrayList<>();

    private void send(int operType, String key, String value) {
        String message = "{\"protocol\":100142,\"data\":{\"operType\":" + operType + ",\"uid\":7,\"jsonKey\":\"lesson\",\"key\":\""
                + key + "\",\"value\":" + (value == null ? "null" : "\"" + value + "\"") + "}}";
        HmEgretStorageManager.getInstance().handlerMessage(message, replies::add);
    }

    private String lastValue() {
        JsonObject data = JsonParser.parseString(replies.get(replies.size() - 1)).getAsJsonObject().getAsJsonObject("data");
        return data.get("value").toString();
    }

    @Test
    public void aSavedValueIsReadBackUntilItsKeyIsRemoved() {
        send(1, "level", "3");
        send(1, "stars", "12");
        assertTrue("writes send no reply", replies.isEmpty());

        send(4, "level", null);
        assertEquals("\"3\"", lastValue());

        send(5, "", null);
        assertEquals("{\"level\":\"3\",\"stars\":\"12\"}", lastValue());

        send(2, "level", null);
        send(4, "level", null);
        assertEquals("\"\"", lastValue());
    }

    @Test
    public void aKeySavedWithoutAValueReadsBackEmpty() {
        send(1, "nickname", null);
        send(4, "nickname", null);
        send(3, "", null);
        assertEquals("\"\"", lastValue());
    }
}
