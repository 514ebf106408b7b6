/*
 * Hosts a single fragment chosen by an integer intent extra, with resources density-adapted by
 * AutoSize to a 768dp screen height. getCallingIntent builds the intent for the web-page case.
 * onCreate asks getFragment for a fragment and adds it to the container, or finishes when none is
 * produced. Back presses close the whole activity.
 */
package com.belrotec.android.yosemite.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.ui.FragmentMainCourseInfo;
import com.belrotec.android.yosemite.ui.test.TestWebViewFragment;
import com.belrotec.android.yosemite.ui.webview.FragmentWebView;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

public class YoseShowFragmentActivity extends BaseActivity implements CustomAdapt {

    /**
     * Builds an intent for case 3 of getFragment, carrying the page URL, title and id as string
     * extras.
     */
    public static Intent getCallingIntent(String url, String title, String id) {
        Intent intent = new Intent(Utils.getApp(), YoseShowFragmentActivity.class);

        intent.putExtra("params_target_fragment", 3);
        intent.putExtra("key_web_url", url);
        intent.putExtra("key_web_title", title);
        intent.putExtra("key_web_id", id);
        return intent;
    }

    /**
     * Maps the target extra to a fragment: 1 gives course info, 2 a web view of the book URL from
     * HostManager, and 3 a test web view built from the URL, title and id extras. A missing extra
     * reads as 0 and, like any other unknown value, yields null.
     */
    private Fragment getFragment() {
        int targetFragment = getIntent().getIntExtra("params_target_fragment", 0);

        Fragment fragment = null;
        switch (targetFragment) {
            case 1:
                fragment = new FragmentMainCourseInfo();
                break;
            case 2:
                fragment = FragmentWebView.newInstance(HostManager.inst().getBookUrl(), "");
                break;
            case 3:
                String url = getIntent().getStringExtra("key_web_url");
                String title = getIntent().getStringExtra("key_web_title");
                // The id is put as a String by getCallingIntent; fall back to an int extra
                String id = getIntent().getStringExtra("key_web_id");
                // getStringExtra returns null when the extra is absent or stored under another
                // type; the int fallback then gives that number as text, or "-1" when no int is
                // stored either.
                if (id == null) {
                    id = String.valueOf(getIntent().getIntExtra("key_web_id", -1));
                }
                // An empty or missing URL shows an error toast and finishes. The case then returns
                // null, so onCreate calls finish again and adds nothing.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.show("数据异常！");
                    finish();
                } else {
                    // A null title is passed on as an empty string.
                    return TestWebViewFragment.newInstance(url, StringUtils.null2Length0(title), id);
                }
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Every resource lookup goes through adapterAutoSize, so the 768dp-height adaptation is
     * applied before resources are returned.
     */
    @Override
    public Resources getResources() {
        return adapterAutoSize();
    }

    public Resources adapterAutoSize() {
        Resources resources = super.getResources();
        if (resources != null) {
            // checkAndInit makes sure AutoSize is initialised before converting, because
            // getResources can be called early in the activity's life.
            AutoSize.checkAndInit(getApplication());
            // Scales the display metrics so the screen measures getSizeInDp() dp; false selects
            // height, which matches isBaseOnWidth.
            AutoSizeCompat.autoConvertDensity(resources, getSizeInDp(), false);
        }
        return resources;
    }

    /**
     * Finishes outright; the default handling would first pop the back-stack entry added in
     * onCreate and leave an empty container.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);
        // After recreation the fragment manager restores the fragment added before, so adding it
        // again would show a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = getFragment();
        if (fragment == null) {
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        // Does not throw if the state has already been saved, but then this transaction is lost on
        // a later restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public float getSizeInDp() {
        return 768f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
