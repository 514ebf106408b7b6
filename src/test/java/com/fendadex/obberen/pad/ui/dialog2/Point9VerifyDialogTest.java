package com.fendadex.obberen.pad.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.setting.ParentSettingsActivity;
import com.fendadex.think.mainpage.splash.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import layaair.game.browser.ExportJavaFunction;

/**
 * The page's open_parent_verify shows the parent gate; tapping the asked numbers answers the page with result 1.
 * Its system_setting opens the parent settings past the same gate.
 */
@RunWith(RobolectricTestRunner.class)
public class Point9VerifyDialogTest extends WithServer {
    @Test
    public void tappingTheAskedNumbersPassesTheGate() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI(); // the page's script creates the bridge object it is answered on
        RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"open_parent_verify\",\"param\":{\"moduleName\":\"setting\"}}}"), "laya_js_subject_call_key");
        passGate(host);
        host.runUntil(() -> answer() != null);

        assertTrue(String.valueOf(answer()), answer() != null && answer().contains("\"result\":1"));
    }

    /** The home page's parent settings lie behind the same gate. */
    @Test
    public void systemSettingOpensTheParentSettingsPastTheGate() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"system_setting\",\"param\":{}}}"));
        passGate(host);
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(ParentSettingsActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** Taps the numbers the gate asks for. */
    private static void passGate(ContainerHost host) throws Exception {
        host.runUntil(() -> gate() != null);
        assertNotNull("no parent gate shown", gate());
        View root = gate();
        String topic = ((TextView) root.findViewById(R.id.tv_topic)).getText().toString();
        RecyclerView grid = root.findViewById(R.id.rv_index);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900); // the dialog's window gets no layout pass in the test

        for (String numeral : topic.substring(topic.indexOf(' ')).trim().split(" ")) {
            for (int i = 1; i <= 9; i++) {
                if (Point9VerifyDialog.getChinese(i).equals(numeral)) {
                    grid.findViewHolderForAdapterPosition(i - 1).itemView.performClick();
                }
            }
        }
    }

    private static View gate() {
        return ShadowDialog.getShownDialogs().stream().map(d -> d.getWindow().getDecorView())
                .filter(v -> v.findViewById(R.id.tv_topic) != null).findFirst().orElse(null);
    }

    private static String answer() {
        return ExportJavaFunction.calls.stream().filter(c -> c.startsWith("nativeCallJSB64("))
                .map(c -> new String(Base64.decode(c.substring(16, c.length() - 1), Base64.NO_WRAP), StandardCharsets.UTF_8))
                .filter(j -> j.contains("resp_verify_result")).findFirst().orElse(null);
    }
}
