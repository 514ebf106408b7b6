/*
 * Shows one answered question in a paged answer review. The fragment reads an AnswerViewBean from
 * its arguments and fills the title, index, result icon and previous/next buttons. It renders the
 * HTML answer description with images fetched in the background, and loads the learner's image and
 * the answer image once the views are measured. Previous/next clicks go to the host activity
 * through PageNavigationListener, retry posts teardown events on RxBus before restarting the game,
 * and the video button toggles a popup. The subscriptions for description images sit in a field
 * that onDestroyView disposes.
 */
package com.fendadex.obberen.pad.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.e.h;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.b.j;
import com.hjq.b.c_2;
import com.hjq.b.g;
import com.fendadex.obberen.core.glide.RoundCornerTransform;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.navigation.Navigator;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.app.AppState;
import com.fendadex.obberen.pad.http.cache.FileCache;
import com.fendadex.obberen.pad.ui.activity.AnswerViewActivity;
import com.fendadex.obberen.pad.ui.dialog.ReportEvents;
import com.fendadex.obberen.pad.ui.popwin.VideoPopupWindow;
import com.fendadex.obberen.pad.utils.ImageLoader;

import io.b.b.a_2;
import io.b.l;

import java.io.File;

/**
 * Implements OnClickListener itself, so the single onClick switch serves the previous, next, retry
 * and video buttons registered in initViews.
 */
public class AnswerViewFragment extends BaseFragment<AnswerViewActivity> implements View
		.OnClickListener {

	/**
	 * onAttach picks this up only when the activity implements it; otherwise navigation clicks are
	 * ignored. isNext is true for the next button, and position is this page's zero-based index,
	 * not the target page.
	 */
	public interface PageNavigationListener {
		void onPageChange(boolean isNext, int position);
	}

	private PageNavigationListener listener;
	private TextView titleView;
	private ImageView mineView;
	private ImageView repeatView, previewView, nextView, showAnswerView, arrowView, showVideoView;
	private TextView indexView;
	private ImageView statusView;
	private ImageView rightView;

	private NestedScrollView scrollView;

	private TextView descView;
	private TextView descTipsView;
	private TextView specialistView;

	/**
	 * Vertical window distance in pixels between the title and the show-answer button; 0 means it
	 * has not been measured yet.
	 */
	private float scrollThreshold;
	/**
	 * Zero-based question index from the bean; it is shown as position + 1 and passed to
	 * navigation and restart.
	 */
	private int position;
	private int workId;
	private String title;
	private String gameUrl;
	private String guideVideoPath;
	/**
	 * Reused across clicks, the back key and dismissVideoPopup; a new VideoPopupWindow is built
	 * only when this is null or its d() check fails.
	 */
	private g videoPopup;
	/**
	 * Taken from the description's AnswerImageGetter so onDestroyView can dispose pending image
	 * fetches; it stays null when there is no description.
	 */
	private a_2 disposables;

	/**
	 * Stores the bean under the key that initData reads back; a fragment created any other way has
	 * no arguments, and initData returns early.
	 */
	public static AnswerViewFragment newInstance(AnswerViewBean bean) {
		Bundle args = new Bundle();
		args.putParcelable("AnswerViewFragment_AnswerViewBean", bean);
		AnswerViewFragment answerViewFragment = new AnswerViewFragment();
		answerViewFragment.setArguments(args);
		return answerViewFragment;
	}

	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PageNavigationListener) {
			this.listener = (PageNavigationListener) activity;
		}
	}

	/**
	 * Each time the fragment is marked visible, scrolling resets to the top so a revisited
	 * question starts at its title; scrollView is still null before initViews.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_answer_view;
	}

	@Override
	protected void initViews() {
		titleView = getView().findViewById(R.id.tv_title_answer_view);
		mineView = getView().findViewById(R.id.iv_mine_answer);
		repeatView = getView().findViewById(R.id.iv_repeat_answer);
		indexView = getView().findViewById(R.id.tv_index_answer);
		statusView = getView().findViewById(R.id.iv_status_answer);
		rightView = getView().findViewById(R.id.iv_right_answer);

		previewView = getView().findViewById(R.id.iv_preview_answer);
		nextView = getView().findViewById(R.id.iv_next_answer);
		showAnswerView = getView().findViewById(R.id.iv_show_answer_view);
		arrowView = getView().findViewById(R.id.iv_arrow_answer_view);
		showVideoView = getView().findViewById(R.id.iv_show_answer_video);

		scrollView = getView().findViewById(R.id.scroll_answer);
		descTipsView = getView().findViewById(R.id.tv_desc_tips_answer);
		descView = getView().findViewById(R.id.tv_desc_answer);

		specialistView = getView().findViewById(R.id.tv_specialist);

		// One-shot listener: it removes itself, scrolls to the top before the first draw, and
		// returns false to cancel that frame.
		scrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
				.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
				scrollView.scrollTo(0, 0);
				return false;
			}
		});
		previewView.setOnClickListener(this);
		showVideoView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		repeatView.setOnClickListener(this);
		scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
		});

		// RGB_565 uses two bytes per pixel instead of four, which lowers memory for the long
		// background image.
		ImageLoader.loadResource(getView().findViewById(R.id.bg_longPage),
				R.drawable.bg_long_page,
				DecodeFormat.PREFER_RGB_565, true);
	}

	/**
	 * The offset is two thirds of the button width (integer division), scaled by scrollY /
	 * scrollThreshold. Example: width 90 and threshold 300 give 60; scrollY 100 gives -20, which
	 * stays visible, and scrollY 160 gives -32, which hides the button and arrow. Past the
	 * threshold, visibility keeps its last value.
	 */
	private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
								 int oldScrollY) {
		int[] titleLocation = new int[2];
		titleView.getLocationInWindow(titleLocation);
		// Measured lazily on the first scroll event, when both views have been laid out.
		if (scrollThreshold == 0) {
			int[] showAnswerLocation = new int[2];
			showAnswerView.getLocationInWindow(showAnswerLocation);
			scrollThreshold = Math.abs(titleLocation[1] - showAnswerLocation[1]);
		}
		// Hide the answer button and arrow once the scroll offset would shift them past 30px
		if (scrollY <= scrollThreshold) {
			float translationX = -(showAnswerView.getWidth() * 2 / 3) * (scrollY * 1.0F /
					scrollThreshold);
			showAnswerView.setVisibility(Math.abs(translationX) > 30 ? View.INVISIBLE :
					View.VISIBLE);
			arrowView.setVisibility(showAnswerView.getVisibility());
		}
	}

	/**
	 * Posting defers the animation until the arrow view has gone through its pending layout.
	 */
	private void scheduleArrowAnimation() {
		arrowView.post(() -> startArrowAnimation());
	}

	/**
	 * Repeats the downward translation forever, restarting from the beginning of each cycle.
	 */
	private void startArrowAnimation() {
		final Animation translateAnim = AnimationUtils.loadAnimation(Utils.a(), R.anim
				.translate_down_animation);
		translateAnim.setRepeatCount(Animation.INFINITE);
		translateAnim.setRepeatMode(Animation.RESTART);
		arrowView.setAnimation(translateAnim);
		translateAnim.start();
	}


	@Override
	protected void initData() {
		// Without arguments nothing is shown or animated; when arguments exist the arrow animates
		// even if the bean is missing.
		if (getArguments() == null) {
			return;
		}
		scheduleArrowAnimation();
		AnswerViewBean bean = (AnswerViewBean) getArguments().getParcelable("AnswerViewFragment_AnswerViewBean");
		if (bean == null) {
			return;
		}

		// INVISIBLE rather than GONE, so retry keeps its space in the layout.
		repeatView.setVisibility(bean.getShowRetry() ? View.VISIBLE : View.INVISIBLE);
		position = bean.getPosition();
		workId = bean.getOnlineWorkId();
		gameUrl = bean.getGameUrl();
		title = bean.getTitle();
		indexView.setText(getResources().getString(R.string.report_answer_index, position + 1));
		statusView.setImageResource(bean.getAnswerResult() ? R.drawable.ic_gou : R.drawable.ic_cha);
		// The first and last questions disable their navigation button; with a total of 1, both
		// buttons are disabled. Example: with total 5, position 4 is the last.
		if (position == 0) {
			previewView.setBackgroundResource(R.drawable.icon_preview_question_unselect);
			previewView.setEnabled(false);
		}
		if (position == bean.getTotal() - 1) {
			nextView.setBackgroundResource(R.drawable.icon_next_question_unselect);
			nextView.setEnabled(false);
		}

		// An empty description hides the whole description block and leaves disposables null.
		if (TextUtils.isEmpty(bean.getAnswerDesc())) {
			descTipsView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
			specialistView.setVisibility(View.GONE);
		} else {
			// Html.fromHtml calls the getter once per img tag while parsing, and each call starts
			// its own background fetch.
			AnswerImageGetter answerImageGetter = new AnswerImageGetter(descView);
			disposables = answerImageGetter.getDisposables();
			descView.setText(Html.fromHtml(bean.getAnswerDesc(), answerImageGetter, null));
		}

		// Loading waits for the first pre-draw so that mineView and rightView have the measured
		// sizes that loadImage passes on as the request size.
		mineView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
				.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mineView.getViewTreeObserver().removeOnPreDrawListener(this);
				if (!TextUtils.isEmpty(bean.getMineUrl())) {
					loadImage(mineView, bean.getMineUrl());
				} else {
					// With no URL, the learner's image comes from the file cache, keyed by string
					// concatenation of user id, work id and one-based question number. Example:
					// user "u7", work 12 and position 2 give "u7123".
					String userId = UserBeanDoKV.newInstance().getData().getId();
					int onlineWorkId = bean.getOnlineWorkId();
					int questionId = position + 1;
					String key = userId + onlineWorkId + questionId;
					String path = FileCache.getInstance().getPath(key);
					File file = new File(path);
					Uri uri = Uri.fromFile(file);
					loadImage(mineView, uri);
				}
				loadImage(rightView, bean.getAnswerUrl());
				return false;
			}
		});

		guideVideoPath = bean.getGuideVideoPath();
		if (guideVideoPath == null || "".equals(guideVideoPath)) {
			showVideoView.setVisibility(View.GONE);
		} else {
			showVideoView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both overloads build identical options; the view's current width and height are used, so
	 * they must run after layout. Corners are rounded by 6dp.
	 */
	private void loadImage(ImageView iv, String key) {
		h options = new h().b(true)
				.a(j.b)
				.c(iv.getWidth(), iv.getHeight());

		e_2.a(this)
				.a(key)
				.a(options)
				.a(new RoundCornerTransform(dp2px(6)))
				.a(iv);
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. Example: 6dp at density 2.75 gives
	 * 16.5 + 0.5, which truncates to 17.
	 */
	private int dp2px(float dpVal) {
		float scale = Utils.a().getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}

	/**
	 * Overload for the local cache file, reached through Uri.fromFile.
	 */
	private void loadImage(ImageView iv, Uri uri) {
		h options = new h().b(true)
				.a(j.b)
				.c(iv.getWidth(), iv.getHeight());

		e_2.a(this)
				.a(uri)
				.a(options)
				.a(new RoundCornerTransform(dp2px(6)))
				.a(iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_next_answer:
			case R.id.iv_preview_answer:
				if (listener != null) {
					// Both arrows share one branch; the listener receives the direction and the
					// current position and picks the target page itself.
					listener.onPageChange(R.id.iv_next_answer == v.getId(), position);
				}
				break;
			case R.id.iv_repeat_answer:
				// Teardown events go out before the restart: the H5 event only when that mode is
				// enabled, the laya event and DestroyEvent always. The restart gets this
				// question's position, work id, title and game URL.
				if (AppState.isH5Enabled()) {
					RxBus.getDefault().post("", "destroy_h5_call_key");
				}
				RxBus.getDefault().post("", "destroy_laya_call_key");
				RxBus.getDefault().post(new ReportEvents.DestroyEvent());

				Navigator.with(com.blankj.utilcode.util.a_2.b()).restartGame(position, workId, title, gameUrl);
				break;
			case R.id.iv_show_answer_video:
				// Acts as a toggle: an existing popup passing d() gets b(); otherwise a popup is
				// built for the guide video, whose callbacks hide the video button and later show
				// it again.
				if (videoPopup != null && videoPopup.d()) {
					videoPopup.b();
				} else {
					videoPopup = new VideoPopupWindow(getActivity(), guideVideoPath)
							.a(new c_2() {
								@Override
								public void a(g popupWindow) {
									showVideoView.setVisibility(View.INVISIBLE);
								}

								@Override
								public void b(g popupWindow) {
									showVideoView.setVisibility(View.VISIBLE);
								}
							})
							.a();
				}
				break;
		}
	}

	/**
	 * Disposing stops description fetches that would otherwise call applyBitmap on the TextView
	 * after its view is destroyed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (disposables != null) {
			disposables.dispose();
		}
	}

	/**
	 * ImageGetter must return a Drawable synchronously, so each call returns an empty placeholder
	 * that is filled once the file arrives.
	 */
	public static class AnswerImageGetter implements Html.ImageGetter {
		private final TextView textView;
		private final a_2 disposables;

		AnswerImageGetter(TextView textView) {
			this.textView = textView;
			this.disposables = new a_2();
		}

		@Override
		public Drawable getDrawable(String url) {
			BitmapHolderDrawable holder = new BitmapHolderDrawable();
			// Fetches on the io scheduler and delivers on the main thread; errors are swallowed,
			// which leaves the placeholder empty with zero bounds.
			disposables.a(l.b(url)
					.b((io.b.d.g<String, File>) s -> fetchImageFile(url, s))
					.b(RxSchedulers.io())
					.a(RxSchedulers.mainThread())
					.d(file -> applyBitmap(holder, file), throwable -> {
					}));
			return holder;
		}

		/**
		 * Blocks the calling thread until the file is ready, so it relies on the io scheduler set
		 * in getDrawable.
		 */
		private static File fetchImageFile(String url, String s) throws Exception {
			return e_2
					.b(Utils.a())
					.a(url)
					.b(Integer.MIN_VALUE, Integer.MIN_VALUE)
					.get();
		}

		/**
		 * A file that fails to decode leaves the placeholder untouched. Bounds take the bitmap's
		 * raw pixel size, and setting the same text again makes the TextView lay out the image
		 * spans with those bounds.
		 */
		private void applyBitmap(BitmapHolderDrawable holder, File file) throws Exception {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap == null) {
				return;
			}
			holder.bitmap = bitmap;
			holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

			textView.invalidate();
			textView.setText(textView.getText());// this is the trick ( crazy )
		}

		public a_2 getDisposables() {
			return disposables;
		}

		/**
		 * draw paints the late-assigned field at the top-left of the bounds instead of the
		 * drawable's own bitmap, and draws nothing until that field is set.
		 */
		public class BitmapHolderDrawable extends BitmapDrawable {
			protected Bitmap bitmap;

			@Override
			public void draw(Canvas canvas) {
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, 0, 0, getPaint());
				}
			}
		}
	}

	/**
	 * The host passes key events here; a back-key press is consumed only when it closes an open
	 * video popup, and every other event returns false so the host handles it.
	 */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (videoPopup != null && videoPopup.d()) {
				videoPopup.b();
				return true;
			}
		}
		return false;
	}

	/**
	 * Closes the popup under the same check as the back key, for callers outside this fragment.
	 */
	public void dismissVideoPopup() {
		if (videoPopup != null && videoPopup.d()) {
			videoPopup.b();
		}
	}
}
