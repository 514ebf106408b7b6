package com.belrotec.android.yosemite.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrotec.android.yosemite.network.HttpConst;
import com.belrotec.android.yosemite.ui.test.TestWebViewActivity;

/**
 * The grading test: the test web page for the user's rank level, in the test page's web view
 * with its bridge.
 */
public class RatingTestActivity extends TestWebViewActivity {
    private static final String KEY_RANK_LEVEL = "rank_level";

    /**
     * @param rankLevel the level to test from, or the page's own address
     */
    public static Intent getCallingIntent(Context context, String rankLevel) {
        Intent intent = new Intent(context, RatingTestActivity.class);
        intent.putExtra(KEY_RANK_LEVEL, rankLevel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("key_web_url", pageUrl(getIntent().getStringExtra(KEY_RANK_LEVEL)));
        getIntent().putExtra("key_web_title", "定级测评");
        super.onCreate(savedInstanceState);
    }

    static String pageUrl(String rankLevel) {
        if (rankLevel != null && rankLevel.startsWith("http")) {
            return rankLevel;
        }
        String host = HttpConst.getEnvironment() == HttpConst.ENVIRONMENT_STAGING
                ? "https://staging.learning.example" : "https://mobile.learning.example";
        Uri.Builder builder = Uri.parse(host + "/h5/rating/test").buildUpon();
        if (rankLevel != null) {
            builder.appendQueryParameter("rankLevel", rankLevel);
        }
        return builder.build().toString();
    }
}
