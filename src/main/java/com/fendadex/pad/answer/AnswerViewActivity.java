/*
 * Shows a list of answers as swipeable pages, opened at a chosen position. newIntent packs the
 * list and start index into extras. onCreate inflates the layout, wires the close button to the
 * debounced listener and builds the pager from those extras. switchPage lets a page move the pager
 * one step either way.
 */
package com.fendadex.pad.answer;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.KlzzApplication;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.SlideViewPager;

import java.util.ArrayList;

public class AnswerViewActivity extends AppCompatActivity implements PageSwitchListener {

    private SlideViewPager viewPager;

    public static Intent newIntent(ArrayList<AnswerViewFragment.AnswerInfoBean> list, int initIndex) {
        Intent intent = new Intent(KlzzApplication.getInstance(), AnswerViewActivity.class);
        // These key strings must match the ones setupPager reads back.
        intent.putExtra("AnswerViewActivity.list_key", list);
        intent.putExtra("AnswerViewActivity.index_key", initIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_view);
        bindViews();
        setupPager();
    }

    private void bindViews() {
        viewPager = (SlideViewPager) findViewById(R.id.iv_answer_view);

        findViewById(R.id.iv_finish_answer_view).setOnClickListener(new AnswerViewActivity$1(this));
    }

    private void setupPager() {
        ArrayList<AnswerViewFragment.AnswerInfoBean> list = getIntent().getParcelableArrayListExtra("AnswerViewActivity.list_key");
        // Falls back to page 0 when the intent carries no index extra.
        int index = getIntent().getIntExtra("AnswerViewActivity.index_key", 0);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new ChartItem(getSupportFragmentManager(), list));
        viewPager.setCurrentItem(index);
    }

    @Override
    public void switchPage(boolean isNext, int currentIndex) {
        // Example: isNext true with currentIndex 2 shows page 3, and false shows page 1. The ends
        // are handled by the fragment, which disables previous on index 0 and next on the last
        // index.
        viewPager.setCurrentItem(isNext ? currentIndex + 1 : currentIndex - 1);
    }
}
