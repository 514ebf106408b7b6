package com.belrotec.android.yosemite.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrotec.android.yosemite.base.YoseShowFragmentActivity;
import com.belrotec.android.yosemite.ui.aicourse.AIChooseActivity;
import com.belrotec.android.yosemite.ui.test.LandTestMainActivity;
import com.belrotec.android.yosemite.ui.test.TestWebViewFragment;
import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The host's English-course entries go through /belrotec/navigator to the module's screens. */
@RunWith(RobolectricTestRunner.class)
public class BelrotecNavigatorTest {

    private Activity host;

    @Before
    public void setUp() {
        // The app's start gives DoKV an MMKV holder; MMKV's native library is not on the JVM.
        DoKVInstance.init(new MapHolder());
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Activity open(Class<? extends Activity> screen) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void toEvaluationListOpensTheTestMainScreen() {
        KlzzNavigator.getInstance(host).toMagicEarsEvaluationList();
        open(LandTestMainActivity.class);
    }

    @Test
    public void toAIChooseOpensTheChoiceScreen() {
        KlzzNavigator.getInstance(host).toAIChoose("L1");

        open(AIChooseActivity.class);
    }

    @Test
    public void testByFragmentOpensTheTestPage() {
        KlzzNavigator.getInstance(host).toMagicEarsTestEvaluationByFragment("about:blank", "Stage 1", "1");

        FragmentActivity shown = (FragmentActivity) open(YoseShowFragmentActivity.class);
        assertTrue(shown.getSupportFragmentManager().getFragments().get(0) instanceof TestWebViewFragment);
    }

    /** Key-value holder for DoKV kept in memory. */
    private static class MapHolder implements IDoKVHolder {
        private final Map<String, String> values = new HashMap<>();
        private final Gson gson = new Gson();

        @Override
        public <T> T deserialize(String key, Class<T> classOfT) {
            String json = values.get(key);
            return json == null ? null : gson.fromJson(json, classOfT);
        }

        @Override
        public String serialize(String key, Object value) {
            String json = gson.toJson(value);
            values.put(key, json);
            return json;
        }

        @Override
        public void remove(String key) {
            values.remove(key);
        }
    }
}
