/*
 * Hosts the feedback screen as an activity that swaps three fragments inside one container: a main
 * form (page 0), a feedback list (page 1) and a feedback detail (page 2). Callers build the launch
 * intent with getCallingIntent. initData reads the bean from that intent and opens page 0 or page
 * 1, and from then on the fragments drive navigation through the shared mIFunctionListener.
 * switchPage caches one fragment per page, hides the previous fragment and caps its lifecycle,
 * then changeWidget redraws the header from mData. The close button, back and callFinish ask for
 * confirmation while an IEditable fragment is editing, and finish plays a scale-out animation
 * before the real finish.
 */
package com.fendadex.think.mainpage.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.DataSource;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.view.ServiceView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * The route path lets the router open this screen. getCallingIntent builds an explicit intent with
 * the extras that initData expects.
 */
@Route(path = "/mainpage/feedback")
public class FeedbackAndSuggestActivity extends CommonActivity implements View.OnClickListener {

    TextView mTvUserPhone;
    ImageView mIvClose;
    TextView mTvMsgCount;
    ServiceView mServiceViewLayout;
    FragmentContainerView mFlContainer;
    Group mGroupSuggest;
    ViewGroup mClFeekbackRoot;
    ImageView mIvSuggestList;
    TextView mTvSuggestList;
    /**
     * Stays -1 until the first switchPage. refreshMain reads it to redraw the header for whichever
     * page is current.
     */
    private int mCurPage = -1;
    private Fragment mCurFragment;
    /**
     * Maps a page number to its fragment. Entries are never removed, so returning to a page reuses
     * the same fragment and its state.
     */
    private SparseArray<Fragment> mFragmentArray = new SparseArray<>();
    private List<FeedbackAndSuggestBean.IssueTag> mTagList;
    private String mPageKey;
    /**
     * Comes from the intent, is replaced by refreshMain, and is saved and restored with the
     * instance state. changeWidget reads it, so it must be non-null before any page is shown.
     */
    private FeedbackAndSuggestBean mData;

    /**
     * Updates the header for the given page. Only page 0 can show the suggestion-list entry and
     * the message badge; every other page hides both.
     */
    private void changeWidget(int page) {
        int hasFeedback = mData.getHasFeedback();
        String title;
        switch (page) {
            case 0:
                if (hasFeedback == 1) {
                    mGroupSuggest.setVisibility(View.VISIBLE);
                } else {
                    mGroupSuggest.setVisibility(View.INVISIBLE);
                }

                // Worked examples: a count of 0 hides the badge, 5 shows "5", and 120 shows "..."
                // because counts above 99 are shortened.
                mTvMsgCount.setVisibility(mData.getCount() > 0 ? View.VISIBLE : View.GONE);
                mTvMsgCount.setText(mData.getCount() > 99 ? "..." : String.format("%d", mData.getCount()));
                title = getString(R.string.feedback_suggestion);
                break;
            case 1:
                title = getString(R.string.feedback_suggestion);
                mTvMsgCount.setVisibility(View.GONE);
                mGroupSuggest.setVisibility(View.INVISIBLE);
                break;
            case 2:
                title = getString(R.string.feedback_suggestion);
                mTvMsgCount.setVisibility(View.GONE);
                mGroupSuggest.setVisibility(View.INVISIBLE);
                break;
            default:
                title = getString(R.string.feedback_suggestion);
                mTvMsgCount.setVisibility(View.GONE);
                mGroupSuggest.setVisibility(View.INVISIBLE);
                break;
        }

        // Every page uses the same title string, and it is written into the view named
        // mTvUserPhone.
        mTvUserPhone.setText(title);
    }

    /**
     * @param haveReply 为 true 时直接展示反馈列表
     */
    public static Intent getCallingIntent(
            FeedbackAndSuggestBean data,
            String pageKey,
            boolean haveReply) {
        // Uses the application context so the intent can be built without an activity. The three
        // extra keys must match the ones read in initData.
        Intent intent = new Intent(Utils.getApp(), FeedbackAndSuggestActivity.class);
        intent.putExtra("params_tag_list", data);
        intent.putExtra("params_page", pageKey);
        intent.putExtra("params_have_reply", haveReply);
        return intent;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Brings back the bean saved in onSaveInstanceState under the same key as the intent
        // extra.
        mData = savedInstanceState.getParcelable("params_tag_list");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("params_tag_list", mData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the system recreates the activity with saved state, the screen closes at once
        // through super.finish, skipping the animated finish override below.
        if (null != savedInstanceState) {
            super.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback_and_suggest_new;
    }

    @Override
    protected void initData() {
        mData = getIntent().getParcelableExtra("params_tag_list");
        mPageKey = getIntent().getStringExtra("params_page");
        boolean haveReply = getIntent().getBooleanExtra("params_have_reply", false);

        // Without the bean there is nothing for changeWidget to draw, so the screen closes instead
        // of opening a page.
        if (mData == null) {
            finish();
        } else {
            mTagList = mData.getTypes();

            // A true haveReply opens the feedback list directly; otherwise the main form opens.
            if (haveReply) {
                switchPage(1);
            } else {
                switchPage(0);
            }
        }
    }

    @Override
    protected void initView() {
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mIvClose = findViewById(R.id.iv_close);
        mTvMsgCount = findViewById(R.id.tv_msgCount);
        mServiceViewLayout = findViewById(R.id.serviceViewLayout);
        mFlContainer = findViewById(R.id.fl_fragmentContainer);
        mGroupSuggest = findViewById(R.id.group_suggest);
        mClFeekbackRoot = findViewById(R.id.cl_feekback_root);
        mIvSuggestList = findViewById(R.id.iv_suggestList);
        mTvSuggestList = findViewById(R.id.tv_suggestList);

        mIvClose.setOnClickListener(this);
        mIvSuggestList.setOnClickListener(this);
        mTvSuggestList.setOnClickListener(this);

        // Waits until the root has been laid out so the scale-in animation runs on a sized view.
        // The listener removes itself first, so the animation runs only once.
        mClFeekbackRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mClFeekbackRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Animation animation = AnimationUtils.loadAnimation(
                        FeedbackAndSuggestActivity.this,
                        R.anim.dialog_scale_in);
                mClFeekbackRoot.startAnimation(animation);
            }
        });

        AppConfigBean appConfigBean = MemoryFieldHolder.getAppConfigBean();
        if (appConfigBean != null) {
            // A config value of 0 hides the consult service view. When no config is held in
            // memory, the view stays visible.
            if (appConfigBean.getModule_config().getFeedback_consult_service().getValue() == 0) {
                mServiceViewLayout.setVisibility(View.GONE);
            }
        }

        mServiceViewLayout.setShowTag(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();

        // The list icon and its text both open page 1.
        if (id == R.id.iv_suggestList || id == R.id.tv_suggestList) {
            switchPage(1);
        } else if (v.getId() == R.id.iv_close) {
            // While the current fragment reports unsaved edits, closing waits for confirmation in
            // the exit dialog.
            if (mCurFragment != null
                    && mCurFragment instanceof IEditable
                    && ((IEditable) mCurFragment).isInEdit()) {
                showExitDialog(() -> {
                    finish();
                });
            } else {
                finish();
            }
        }
        // The click is recorded for analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Used for pages that need no DataSource; page 2 goes through goDetail instead.
     */
    private void switchPage(int page) {
        switchPage(page, null);
    }

    /**
     * Shows the fragment for a page inside one transaction: hide the old fragment, reuse or create
     * the new one, resume it, commit, then redraw the header. The data argument is only used for
     * page 2, either when creating the detail fragment or when refreshing it.
     */
    private void switchPage(int page, DataSource data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = mFragmentArray.get(page);

        if (mCurFragment != null) {
            // Asking for the page that is already current returns before commit, so the
            // transaction is dropped and nothing changes.
            if (fragment != null && fragment == mCurFragment) {
                return;
            }
            // The outgoing fragment is kept but capped at CREATED and hidden, so it leaves the
            // resumed state while its instance and state stay in the manager.
            transaction.setMaxLifecycle(mCurFragment, Lifecycle.State.CREATED);
            transaction.hide(mCurFragment);
        }

        if (fragment == null) {
            // Fragments are tagged with their page number, for example "2". This lookup reuses a
            // fragment the manager still holds before a new one is created.
            fragment = fragmentManager.findFragmentByTag(page + "");

            if (fragment == null) {
                // 1 为反馈列表，2 为反馈详情，其余为反馈主页
                if (page == 1) {
                    fragment = FeedBackListFragment.getInstance(mIFunctionListener);
                } else if (page == 2) {
                    fragment = FeedBackDetailFragment.getInstance(data, mIFunctionListener);
                } else {
                    fragment = FeedBackMainFragment.getInstance(mTagList, mPageKey, mIFunctionListener);
                }
                transaction.add(R.id.fl_fragmentContainer, fragment, page + "");
            }

            // Caches the fragment whether it was found by tag or newly created, so the next switch
            // to this page takes the show branch.
            mFragmentArray.put(page, fragment);
        } else {
            transaction.show(fragment);
            // A reused page with new data, such as the detail page opened for another item,
            // receives refresh(data). The list is refreshed with null every time it is shown
            // again.
            if (data != null && fragment instanceof IRefresh) {
                ((IRefresh) fragment).refresh(data);
            } else if (fragment instanceof FeedBackListFragment) {
                ((IRefresh) fragment).refresh(null);
            }
        }

        // Only the incoming fragment is allowed to reach RESUMED, matching the cap placed on the
        // outgoing one.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);

        mCurFragment = fragment;
        mCurPage = page;

        // commitNow applies the changes synchronously, so the fragment is in place before
        // changeWidget updates the header for the new page.
        transaction.commitNow();

        changeWidget(page);
    }

    /**
     * The single callback object handed to every page fragment, letting a fragment reload the
     * header data, navigate to another page, or close the screen.
     */
    private final IFunctionListener mIFunctionListener = new IFunctionListener() {
        @Override
        public void refreshMain() {
            // Reloads the feedback bean for mPageKey on the IO scheduler and delivers one result
            // on the UI thread. The subscription is tied to this activity through autoDispose.
            ApiService.getInstance().normalApi()
                    .getFeedbackTags(mPageKey).take(1)
                    .map(HttpResponse::getData)
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .take(1)
                    .as(autoDispose())
                    .subscribe(new NextObserver<FeedbackAndSuggestBean>() {
                        @Override
                        public void onNext(FeedbackAndSuggestBean data) {
                            // Only mData and the header are refreshed. mTagList keeps the tags
                            // read at start.
                            mData = data;
                            changeWidget(mCurPage);
                        }
                    });
        }

        @Override
        public void back(Fragment fragment, int page) {
            // Leaving a fragment that is still editing goes through the exit dialog; after
            // confirmation it switches to the requested page.
            if (fragment instanceof IEditable && ((IEditable) fragment).isInEdit()) {
                showExitDialog(() -> {
                    switchPage(page);
                });
            } else {
                switchPage(page);
            }
        }

        @Override
        public void callFinish(Fragment fragment) {
            if (fragment instanceof IEditable
                    && ((IEditable) fragment).isInEdit()) {
                showExitDialog(() -> {
                    finish();
                });
            } else {
                finish();
            }
        }

        @Override
        public void goDetail(DataSource data) {
            // Page 2 is the detail page, so the selected item travels along as data.
            switchPage(2, data);
        }
    };

    /**
     * Shows a confirm and cancel dialog about leaving unsaved edits. Only confirm runs the runner;
     * cancel leaves the screen as it is.
     */
    private void showExitDialog(onConfirmRunner runner) {
        new MessageDialog.Builder(this)
                .setTitle(R.string.warm_reminder).setMessage(getString(R.string.feedback_edit_quit))
                .setCancel(getString(R.string.common_cancel)).setConfirm(getString(R.string.common_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        runner.onConfirm();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressedSupport() {

    }

    @Override
    public void finish() {

        try {
            // The real finish is deferred until the scale-out animation on the root ends, so the
            // screen shrinks away before closing.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_scale_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the superclass finish, because calling this class's finish would start
                    // the animation again.
                    FeedbackAndSuggestActivity.super.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mClFeekbackRoot.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }

    /**
     * The callbacks that page fragments receive through getInstance to reach this activity.
     */
    public interface IFunctionListener {
        void refreshMain();

        void back(Fragment fragment, int page);

        void callFinish(Fragment fragment);

        void goDetail(DataSource data);
    }

    /**
     * Implemented by fragments that can hold unsaved input. A true result makes closing or
     * navigating ask for confirmation first.
     */
    public interface IEditable {
        boolean isInEdit();
    }

    /**
     * Lets a cached fragment reload when it is shown again, with a DataSource or with null.
     */
    public interface IRefresh {
        void refresh(DataSource data);
    }

    /**
     * The action that showExitDialog runs once the user confirms.
     */
    public interface onConfirmRunner {
        void onConfirm();
    }
}
