package com.fendadex.common.rx.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Events reach subscribers of the same tag and type; unregister ends delivery. */
public class RxBusTest {

    @Test
    public void deliversByTagAndTypeUntilUnregistered() {
        Object subscriber = new Object();
        List<String> got = new ArrayList<>();
        RxBus.getDefault().subscribe(subscriber, "laya_js_call_key", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                got.add(s);
            }
        });

        RxBus.getDefault().post("first", "laya_js_call_key");
        RxBus.getDefault().post("other tag", "reload_laya_call_key");
        RxBus.getDefault().post(42, "laya_js_call_key");
        RxBus.getDefault().post("untagged");
        assertEquals(List.of("first"), got);

        RxBus.getDefault().unregister(subscriber);
        RxBus.getDefault().post("after unregister", "laya_js_call_key");
        assertEquals(List.of("first"), got);
    }
}
