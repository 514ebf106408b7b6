package com.fendadex.obberen.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A page runs its hooks in order, shows its root fragment, and gets a started fragment's or activity's result. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private static final int CONTAINER = 0x7f0f0001;

    public static class PageActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initActivity() {
            calls.add("initActivity");
            super.initActivity();
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
            calls.add("initView");
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
            loadRootFragment(CONTAINER, new PageFragment());
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    public static class PageFragment extends BaseFragment<PageActivity> {
        int requestCode;
        int resultCode;
        Bundle data;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            ((TextView) findViewById(android.R.id.text1)).setText("page " + getBindingActivity().calls.size());
        }

        @Override
        protected void initData() {
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createRunsHooksInOrderAndShowsRootFragment() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        idle();

        assertEquals(Arrays.asList("initActivity", "initView", "initData"), activity.calls);
        PageFragment root = (PageFragment) activity.getTopFragment();
        assertSame(activity, root.getBindingActivity());
        assertEquals("page 3", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void fragmentStartedForResultHandsItBackWhenItFinishes() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        idle();
        PageFragment root = (PageFragment) activity.getTopFragment();

        PageFragment next = new PageFragment();
        activity.startForResult(next, 7);
        idle();
        assertSame(next, activity.getTopFragment());
        assertSame(root, next.getPreFragment());

        Bundle data = new Bundle();
        data.putString("answer", "42");
        next.setFragmentResult(Activity.RESULT_OK, data);
        next.finish();
        idle();

        assertSame(root, activity.getTopFragment());
        assertEquals(7, root.requestCode);
        assertEquals(Activity.RESULT_OK, root.resultCode);
        assertEquals("42", root.data.getString("answer"));
    }

    @Test
    public void activityResultGoesToItsCallback() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        Intent[] got = new Intent[1];
        int[] code = {0};
        activity.startActivityForResult(pick, (resultCode, data) -> {
            code[0] = resultCode;
            got[0] = data;
        });

        Intent answer = new Intent().putExtra("file", "a.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, answer);

        assertEquals(Activity.RESULT_OK, code[0]);
        assertEquals("a.png", got[0].getStringExtra("file"));
    }
}
