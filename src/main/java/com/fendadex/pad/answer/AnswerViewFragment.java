/*
 * Shows one answer page: a title, a position label, a right-or-wrong mark, two images loaded by
 * URL, and previous and next buttons. newInstance stores an AnswerInfoBean in the arguments.
 * onCreateView inflates the layout, bindViews looks up views and attaches scroll and click
 * listeners, and bindData fills them from the bean. bindData waits for the first pre-draw before
 * loading images, so the views have real sizes. Previous and next clicks pass through the same 600
 * ms debounce state in SingleClickAspect as the close button, then go to the hosting activity's
 * switchPage with this page's index.
 */
package com.fendadex.pad.answer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.e.f;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.d.a.u;
import com.fendadex.aspect.SingleClickAspect;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnswerViewFragment extends Fragment implements View.OnClickListener {

    /**
     * Static part of the click join point, built once in the static initializer and reused by
     * every onClick call.
     */
    private static JoinPoint.StaticPart clickPointcut;

    /**
     * Set only when the hosting activity implements PageSwitchListener; otherwise it stays null
     * and previous or next clicks do nothing.
     */
    private PageSwitchListener listener;

    /**
     * Vertical window distance between titleView and showView, measured on the first scroll event
     * and kept while it is non-zero.
     */
    private float maxScrollOffset;

    private TextView titleView, indexView, previewView, nextView;
    private ImageView mineView, rightView, statusView, showView;
    private NestedScrollView scrollView;

    private int index;//index

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("AnswerViewFragment.java", AnswerViewFragment.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.pad.answer.AnswerViewFragment", "android.view.View", "v", "", "void"),
                211);
    }

    /**
     * The bean travels in the arguments bundle, so it comes back with the fragment when the system
     * recreates it.
     */
    public static AnswerViewFragment newInstance(AnswerInfoBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("AnswerViewFragment_AnswerInfoBean", bean);

        AnswerViewFragment fragment = new AnswerViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PageSwitchListener) {
            listener = (PageSwitchListener) activity;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resets the scroll to the top each time the page becomes visible. scrollView is null
        // until onCreateView has run, so earlier calls skip the reset.
        if (isVisibleToUser && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_view, container, false);
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }

        bindViews(view);
        bindData();

        return view;
    }

    private void bindViews(final View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title_answer_view);
        mineView = (ImageView) view.findViewById(R.id.iv_mine_answer);
        indexView = (TextView) view.findViewById(R.id.tv_index_answer);
        statusView = (ImageView) view.findViewById(R.id.iv_status_answer);
        rightView = (ImageView) view.findViewById(R.id.iv_right_answer);
        previewView = (TextView) view.findViewById(R.id.tv_preview_answer);
        nextView = (TextView) view.findViewById(R.id.tv_next_answer);
        showView = (ImageView) view.findViewById(R.id.iv_show_answer_view);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_answer);
        // One-shot listener: it removes itself, scrolls to the top and returns false, which
        // cancels that single draw pass.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                scrollView.scrollTo(0, 0);
                return false;
            }
        });

        previewView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                titleView.getLocationInWindow(location);
                // Measured lazily because window locations are only meaningful after layout. If
                // both views share the same top, the distance stays 0 and is measured again on the
                // next event.
                if (maxScrollOffset == 0) {
                    int[] location2 = new int[2];
                    showView.getLocationInWindow(location2);
                    maxScrollOffset = Math.abs(location[1] - location2[1]);
                }
                // Past maxScrollOffset the margin keeps its last value instead of growing further.
                if (scrollY <= maxScrollOffset) {
                    int showViewMaxOffset = showView.getWidth() * 2 / 3;
                    // maxScrollOffset is a float, so the ratio keeps its fraction. Example:
                    // showView 300 px wide gives 200; with maxScrollOffset 400 and scrollY 100,
                    // the offset is 200 * 0.25 = 50 and leftMargin becomes -50.
                    float currentOffset = showViewMaxOffset * (scrollY / maxScrollOffset);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) showView.getLayoutParams();

                    layoutParams.leftMargin = (int) (-currentOffset);
                    showView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void bindData() {
        // Without arguments or a bean, the views keep their layout defaults and both buttons stay
        // enabled.
        if (getArguments() == null) {
            return;
        }
        final AnswerInfoBean bean = getArguments().getParcelable("AnswerViewFragment_AnswerInfoBean");
        if (bean == null) {
            return;
        }

        index = bean.getIndex();
        if (!TextUtils.isEmpty(bean.getTitle())) {
            titleView.setText(bean.getTitle());
        }
        // The label is one-based: index 0 shows as 1.
        indexView.setText(getResources().getString(R.string.report_answer_index, index + 1));
        statusView.setImageResource(bean.isCorrect() ? R.mipmap.ic_gou : R.mipmap.ic_cha);
        // Example: with count 5, index 0 disables previous and index 4 disables next. A single
        // page (count 1) disables both.
        if (index == 0) {
            previewView.setBackgroundResource(R.drawable.bg_text_forbid_round);
            previewView.setEnabled(false);
        }
        if (index == bean.getCount() - 1) {
            nextView.setBackgroundResource(R.drawable.bg_text_forbid_round);
            nextView.setEnabled(false);
        }

        // Images wait for the first pre-draw of mineView. Before layout the widths and heights are
        // 0, and loadImage needs the real values.
        mineView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mineView.getViewTreeObserver().removeOnPreDrawListener(this);
                loadImage(mineView, bean.getMineUrl());
                loadImage(rightView, bean.getRightUrl());
                return false;
            }
        });
    }

    /**
     * Builds Glide options that include the image view's current width and height and a 25 dp
     * value converted to pixels, then loads url into imageView.
     */
    private void loadImage(ImageView imageView, String url) {
        f options = new f()
                .a(R.drawable.bg_placeholder_round)
                .b(true)
                .a(j.b)
                .a(imageView.getWidth(), imageView.getHeight());
        ((i) com.bumptech.glide.c_2.a(this).a(url)
                .a(options)
                .a(new u(DisplayUtils.dip2px(getActivity(), 25.0F))))
                .a(imageView);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aspectOnClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores a repeated click on the same view within 600 ms.
    private static final void aspectOnClick(AnswerViewFragment fragment, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        // Keeps the last View argument; with none, the click is ignored.
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - SingleClickAspect.getLastClickTime() < 600L && clickedView.getId() == SingleClickAspect.getLastClickViewId()) {
                return;
            }
            // Only accepted clicks update the shared time and id, which are the same values the
            // close button checks.
            SingleClickAspect.setLastClickTime(currentTime);
            SingleClickAspect.setLastClickViewId(clickedView.getId());
            LogUtils.e("SingleClickAspect currentTime:" + currentTime);
            handleClick(fragment, v, proceedingJoinPoint);
        }
    }

    /**
     * Acts only on the previous and next ids. isNext is true just for next, and the fragment's own
     * index is passed, so the activity moves exactly one page from it.
     */
    private static final void handleClick(AnswerViewFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_preview_answer:
            case R.id.tv_next_answer:
                if (fragment.listener == null) return;
                fragment.listener.switchPage(R.id.tv_next_answer == v.getId(), fragment.index);
                break;
        }
    }

    /**
     * Data for one answer page. index is zero-based and count is the total number of pages, which
     * bindData uses to disable previous or next at the ends.
     */
    public static class AnswerInfoBean implements Parcelable {

        private String title;
        private int index;//index
        private int count;//total

        private String mineUrl;
        private String rightUrl;

        private boolean correct;//正确


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMineUrl() {
            return mineUrl;
        }

        public void setMineUrl(String mineUrl) {
            this.mineUrl = mineUrl;
        }

        public String getRightUrl() {
            return rightUrl;
        }

        public void setRightUrl(String rightUrl) {
            this.rightUrl = rightUrl;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public AnswerInfoBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor exactly: index,
            // count, title, mineUrl, rightUrl, then correct as one byte.
            dest.writeInt(this.index);
            dest.writeInt(this.count);
            dest.writeString(this.title);
            dest.writeString(this.mineUrl);
            dest.writeString(this.rightUrl);
            dest.writeByte(this.correct ? (byte) 1 : (byte) 0);
        }

        AnswerInfoBean(Parcel in) {
            this.index = in.readInt();
            this.count = in.readInt();
            this.title = in.readString();
            this.mineUrl = in.readString();
            this.rightUrl = in.readString();
            // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
            this.correct = in.readByte() != 0;
        }

        /**
         * Lets Android rebuild beans from a Parcel, as getParcelable and
         * getParcelableArrayListExtra do in this document.
         */
        public static final Creator<AnswerInfoBean> CREATOR = new Creator() {
            @Override
            public AnswerInfoBean createFromParcel(Parcel source) {
                return createBean(source);
            }

            public AnswerInfoBean createBean(Parcel source) {
                return new AnswerInfoBean(source);
            }

            @Override
            public AnswerInfoBean[] newArray(int size) {
                return newBeanArray(size);
            }

            public AnswerInfoBean[] newBeanArray(int size) {
                return new AnswerInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            // The bean writes no file descriptors, so it reports no special contents.
            return 0;
        }
    }

}
