/*
 * Pages through a list of answer items passed in the launching Intent, with one AnswerViewFragment
 * per item, starting at a chosen index. newIntent packs the list and start index under two private
 * keys, and initData reads them back, numbers each item by its list position and installs the
 * adapter. A fragment asks for the next or previous page through onPageChange. Key presses go
 * first to the fragment the adapter last recorded as primary in setPrimaryItem.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.widget.NoScrollViewPager;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.ui.fragment.AnswerViewFragment;

import java.util.ArrayList;
import java.util.List;

public class AnswerViewActivity extends BaseActivity implements View.OnClickListener, AnswerViewFragment.PageNavigationListener {

    /**
     * initData reads these two extras back; position becomes the page shown first.
     */
    public static Intent newIntent(ArrayList<AnswerViewBean> answerList, int position) {
        Intent intent = new Intent(Utils.a(), AnswerViewActivity.class);
        intent.putExtra(AnswerViewActivity.LIST_KEY, answerList);
        intent.putExtra(AnswerViewActivity.INDEX_KEY, position);
        return intent;
    }


    /**
     * Both keys are private, so the extras are meant to be written only through newIntent.
     */
    private static final String LIST_KEY = "AnswerViewActivity.list_key";
    private static final String INDEX_KEY = "AnswerViewActivity.index_key";

    private NoScrollViewPager viewPager;
    private AnswerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_view;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_answer_view);
        findViewById(R.id.iv_finish_answer_view).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no index extra, the pager opens on the first page.
        int initIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        ArrayList<AnswerViewBean> items = getIntent().getParcelableArrayListExtra(LIST_KEY);
        // Keeps one page on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(1);
        adapter = new AnswerViewAdapter(getSupportFragmentManager(), items);
        // The adapter holds this same list, so each fragment built later in getItem receives a
        // bean that already knows its index; for example, the third item gets position 2.
        for (int i = 0; i < items.size(); i++)
            items.get(i).setPosition(i);
        viewPager.setAdapter(adapter);
        // This must follow setAdapter, because the pager has no pages to select before that.
        viewPager.setCurrentItem(initIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finish_answer_view) finish();
    }

    @Override
    public void onPageChange(boolean toNextPage, int currentPage) {
        // Moves by exactly one page from the page the fragment reports: from page 3, next goes to
        // 4 and previous goes to 2.
        viewPager.setCurrentItem(toNextPage ? currentPage + 1 : currentPage - 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the current fragment returns true, the key is consumed here; otherwise normal
        // activity handling runs.
        if (adapter.getCurrentFragment().handleKeyEvent(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    class AnswerViewAdapter extends FragmentStatePagerAdapter {

        private List<AnswerViewBean> items;
        /**
         * The fragment most recently passed to setPrimaryItem; it stays null until the pager first
         * sets a primary item.
         */
        private AnswerViewFragment currentFragment;

        AnswerViewAdapter(@NonNull FragmentManager fm, List<AnswerViewBean> items) {
            super(fm);
            this.items = items;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return AnswerViewFragment.newInstance(items.get(position));
        }

        @Override
        public int getCount() {
            // A missing list yields zero pages rather than an exception.
            return items == null ? 0 : items.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager calls this repeatedly for the same page, so the old fragment is told it
            // was deselected only when a different fragment becomes primary.
            AnswerViewFragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment != object) {
                currentFragment.onPageDeselected();
            }
            if (getCurrentFragment() != object) {
                this.currentFragment = (AnswerViewFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        public AnswerViewFragment getCurrentFragment() {
            return currentFragment;
        }
    }

}
