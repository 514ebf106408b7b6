/*
 * Hosts one test fragment chosen by an integer intent extra and sets dark status bar icons for a
 * light background. onCreate inflates the container layout. On a fresh start, initView asks
 * getFragment for the fragment and adds it, finishing the activity when none can be built.
 * initData runs on every create and tries, in order, the isMiUiV6OrAbove path, the
 * isFlymeV4OrAbove path and the standard light status bar flag. Back always finishes the activity
 * rather than popping the fragment.
 */
package com.belrotec.android.yosemite.ui.test;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.ToastUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt is the AutoSize library's marker interface, which excludes this activity from its
 * screen adaptation.
 */
public class YoseStageTestFragmentActivity extends BaseActivity implements CancelAdapt {

    /**
     * These are the accepted values of the "params_target_fragment" extra; any other value,
     * including the default 0, makes getFragment return null, and initView then finishes the
     * activity.
     */
    private static final int TEST_LIST_FM = 1;
    private static final int URL_FM = 2;

    private Fragment getFragment() {
        Fragment fragment = null;
        int id = getIntent().getIntExtra("params_target_fragment", 0);
        switch (id) {
            case TEST_LIST_FM:
                fragment = StageTestListFragment.getInstance();
                break;
            case URL_FM:
                String url = getIntent().getStringExtra("params_target_url");
                String title = getIntent().getStringExtra("params_target_title");
                String id_url = getIntent().getStringExtra("params_target_id");
                // With a null or empty url a toast is shown, the activity finishes and null is
                // returned, so initView calls finish as well. A null title becomes an empty string
                // through null2Length0, while the id extra is passed on as it is.
                if (!TextUtils.isEmpty(url)) {
                    fragment = TestWebViewFragment.newInstance(url, StringUtils.null2Length0(title),id_url);
                }else{
                    ToastUtils.show("数据异常！");
                    finish();
                }
                break;
        }
        return fragment;
    }

    private static boolean isFlymeV4OrAbove() {
        String displayId = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
            String[] displayIdArray = displayId.split(" ");
            for (String temp : displayIdArray) {
                if (temp.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isMiUiV6OrAbove() {
        try {
            final Properties properties = new Properties();
            // Reads build.prop under the system root directory. An unreadable file or a
            // non-numeric value is caught and gives false, and a missing key gives false through
            // the else branch.
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            final String uiCode = properties.getProperty("ro.miui.ui.version.code", null);
            if (uiCode != null) {
                // The lookup is the same as in isMiUiV7OrAbove, but the threshold here is 4
                // instead of 5, so a code of 4 passes this check and fails that one.
                return Integer.parseInt(uiCode) >= 4;
            } else {
                return false;
            }
        } catch (final Exception e) {
            return false;
        }
    }

    private boolean isMiUiV7OrAbove() {
        try {
            final Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }
            final String uiCode = properties.getProperty("ro.miui.ui.version.code", null);
            if (uiCode != null) {
                return Integer.parseInt(uiCode) >= 5;
            } else {
                return false;
            }
        } catch (final Exception e) {
            return false;
        }
    }

    private boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                // Reads a static bit from one hidden LayoutParams field and sets or clears it in a
                // per-instance field, then calls setAttributes so the window applies the change.
                // Returns false for a null activity or when either field cannot be found or read.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt((Object) null);
                int value = meizuFlags.getInt(attributes);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }

                meizuFlags.setInt(attributes, value);
                activity.getWindow().setAttributes(attributes);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    public boolean MiUiSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();

            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = ((Integer) layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").get(layoutParamsClass)).intValue();
                Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                if (dark) {
                    // setExtraFlags takes a value and a mask. For dark it writes the flag bit into
                    // the masked bits, for light it writes 0 into them, and other extra flags are
                    // left untouched.
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
                } else {
                    extraFlagField.invoke(window, new Object[]{Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
                }

                result = true;

                // Failures in this extra step are swallowed, so result stays true once
                // setExtraFlags has succeeded. On API 23 and above, with a version code of 5 or
                // more, the standard light status bar flag is applied as well.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (this.isMiUiV7OrAbove()) {
                            View decorView = window.getDecorView();
                            if (dark) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }


    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Uses the same add as initView. commitAllowingStateLoss does not throw after state is
        // saved, but then the transaction can be lost on restore.
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void initData() {
        // Dark icons are always requested. Below API 23, on a device that fails both vendor
        // checks, nothing is changed.
        if (isMiUiV6OrAbove()) {
            MiUiSetStatusBarLightMode(this, true);
        } else if (isFlymeV4OrAbove()) {
            setFlymeLightStatusBar(this, true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    protected void initView() {
        Fragment fragment = getFragment();
        if (fragment == null) {
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);
        // On recreation the FragmentManager restores the fragment that was already added, so
        // adding it only on a fresh start avoids a duplicate in the container.
        if (savedInstanceState == null) {
            initView();
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
