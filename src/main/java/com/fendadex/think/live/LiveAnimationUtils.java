/*
 * Plays live-room overlay animations by adding views directly to an activity's WindowManager as
 * translucent, non-focusable windows, and removing those windows when each effect ends. The invite
 * sequence cycles student avatars on a 200 ms handler tick, then shows a result grid and removes
 * itself. The card-collect and star-fly sequences zip an Rx interval with a list of views, so each
 * view starts one tick after the one before it. Star ImageViews are recycled through a static pool
 * and tracked in a static active list with a 5-second timeout per view; cleanupView returns each
 * finished star to the pool. The trophy award runs in three rounds whose windows are kept under
 * keys 1, 2 and 3 in a static map of weak references, so they can be removed one key at a time or
 * all at once in onDestroy.
 */
package com.fendadex.think.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.i61.module.log.LogUtil;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.image.GlideRoundTransform;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.bean.CardDetail;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean.LiveStudentListBean;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 直播间动画工具类
 */
public class LiveAnimationUtils {
  private static final String TAG = "LiveAnimationUtils";

  /**
   * Static pool of idle star ImageViews shared by every instance. transStar takes from its head,
   * and cleanupView and the batch creator add to it up to 30 entries. An activity change or
   * release empties it.
   */
  private static List<View> sStandbyImageViewArray = Collections.synchronizedList(new ArrayList<>()); // 星星预存列表
  /**
   * Star views whose flight has started and has not yet been cleaned up. cleanupView uses removal
   * from this list as its once-only guard, and transStar drops new calls while the list holds five
   * or more views.
   */
  private static final List<View> sActiveAnimations = Collections.synchronizedList(new ArrayList<>()); // 活跃动画列表
  /**
   * Maps each active star to the handler and runnable of its 5-second timeout, so that cleanupView
   * and forceCleanupAllAnimations can cancel the pending runnable.
   */
  private static final java.util.Map<View, TimeoutInfo> sTimeoutMap = Collections.synchronizedMap(new HashMap<>());
  /**
   * Held weakly so the static field does not keep a finished activity alive. transStar compares it
   * with the incoming activity to tell whether the pool and active stars belong to an earlier
   * screen.
   */
  private static WeakReference<Activity> sCachedActivity; // 缓存Activity引用，用于检测Activity变更

  /**
   * Built lazily by whichever of transFourBaseCard or transStar runs first on this instance, then
   * reused unchanged by both. Its size and flags therefore come from that first call until release
   * sets it back to null.
   */
  private WindowManager.LayoutParams mLayoutParams;
  /**
   * Main-looper handler that posts the 50 ms batches of star creation, so batched stars are
   * inflated on the UI thread.
   */
  private static Handler sMainHandler = new Handler(Looper.getMainLooper());
  private static final LinearInterpolator sLinearInterpolator = new LinearInterpolator();
  private static final AccelerateInterpolator sAccelerateInterpolator = new AccelerateInterpolator();
  /**
   * Static, so the 100 ms debounce in transStar applies across all instances rather than per
   * object.
   */
  private static long sLastCallTime = 0; // 防抖：记录上次调用时间

  /**
   * 释放资源
   */
  public void release() {
    // 清理所有活跃动画，确保所有动画都停止并释放资源
    forceCleanupAllAnimations(null);
    
    // 清理所有缓存的 View，释放动画资源和引用，防止内存泄漏
    if (sStandbyImageViewArray != null) {
      // release first runs forceCleanupAllAnimations with a null activity, which stops the
      // animators and timeouts of active stars without removing their windows. This loop then
      // strips each pooled view of its animator tag, hardware layer, parent and transforms before
      // the pool is emptied.
      for (View view : sStandbyImageViewArray) {
        try {
          // 取消 View 上可能存在的动画
          Object tag = view.getTag();
          // Listeners are removed before cancel, so cancelling does not call back into the star's
          // animation listeners.
          if (tag instanceof AnimatorSet) {
            AnimatorSet animatorSet = (AnimatorSet) tag;
            view.setTag(null);
            animatorSet.removeAllListeners();
            if (animatorSet.isRunning()) {
              animatorSet.cancel();
            }
          } else {
            // 清理其他可能的 tag
            view.setTag(null);
          }
          // 释放硬件加速层（如果使用了）
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
          }
          // 移除 View
          View parent = (View) view.getParent();
          // For a pooled star the parent is its small container layout, not a window, so this only
          // detaches the star from that container.
          if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
          }
          // 重置 View 状态，释放可能持有的资源
          view.setTranslationX(0);
          view.setTranslationY(0);
          view.setScaleX(1f);
          view.setScaleY(1f);
          view.setRotation(0);
        } catch (Exception e) {
          com.i61.module.log.LogUtil.w(TAG, "释放星星View失败: " + e.getMessage());
        }
      }
      sStandbyImageViewArray.clear();
    }
    
    // 清理其他引用
    if (mLayoutParams != null) {
      // Cleared so the next transFourBaseCard or transStar call builds fresh window parameters.
      mLayoutParams = null;
    }
    // 清理Activity缓存
    sCachedActivity = null;
  }

  // 随机邀请动画 - 结果展示
  java.util.List<GoClassBean.LiveStudentListBean> studens;

  /**
   * Shows a centred, touch-through window that cycles through the students' avatars and names
   * every 200 ms for 2.5 s. It then swaps to a grid of the students for 3 s, removes the window
   * and calls the listener. The student list is kept in a field because updateNotice reads it on
   * every tick; jsonArray only bounds how many grid cells are drawn.
   */
  public View showWebPadParam(WindowManager mManager, Activity activity, JsonArray jsonArray, List<LiveStudentListBean> studens, final AnimailListener animailListener) {
    this.studens = studens;
    // For a null or empty list nothing is inflated or scheduled, the caller gets null, and the
    // listener is never called.
    if (studens == null || studens.size() == 0) {
      return null;
    }
    final View view_result = LayoutInflater.from(activity).inflate(R.layout.widget_layout_webpad, null);
    view_result.findViewById(R.id.rootLayout);
    // Window size in pixels; the x and y below centre it. For example, a 742 px wide window on a
    // 1920 px screen gets x = (1920 - 742) / 2 = 589.
    int vWidth = SizeUtils.dp2px(371);
    int vHeight = SizeUtils.dp2px(305);
    int screenWidth = ScreenUtils.getScreenWidth();
    int screenHeight = ScreenUtils.getScreenHeight();
    //布局参数
    final WindowManager.LayoutParams view_result_params = new WindowManager.LayoutParams();
    view_result_params.gravity = Gravity.LEFT | Gravity.TOP;
    view_result_params.x = (screenWidth - vWidth) / 2;
    view_result_params.y = (screenHeight - vHeight) / 2;
    //设置图片格式，效果为背景透明
    view_result_params.format = PixelFormat.TRANSLUCENT;
    view_result_params.alpha = 1.0f;// 窗口整体透明度
    //设置悬浮窗FLAG ,不拦截任何事件
    view_result_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    //宽 高 确定
    view_result_params.width = vWidth;
    view_result_params.height = vHeight;

    final View chooseLayout = view_result.findViewById(R.id.choose_layout);
    ImageView layoutHead = view_result.findViewById(R.id.iv_user);
    TextView layoutName = view_result.findViewById(R.id.tv_user_name);
    LinearLayout resultLayout = view_result.findViewById(R.id.list_result);
    LinearLayout lineLayout = null;
    // Builds the result grid. With jsonArray size 10 and 7 students, rows start at i = 0, 3 and 6
    // and hold 3, 3 and 1 items.
    for (int i = 0; i < jsonArray.size(); i++) {
      // Stops once i is past the student list. Before that, each
      // jsonArray index reads the student at the same index.
      if (studens.size() <= i) {//超出学生数量时结束
        break;
      }
      // i starts at 0, so a row always exists before the first item is added to lineLayout.
      if (i % 3 == 0) {//每3条数据一行
        lineLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.widget_layout_webpad_result_line, null);
        resultLayout.addView(lineLayout, new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        ));
      }
      //动态生成一条数据
      View view = LayoutInflater.from(activity).inflate(R.layout.widget_layout_webpad_result_item, null);
      ImageView head = view.findViewById(R.id.iv_user_item);
      TextView name = view.findViewById(R.id.tv_user_name_item);
      LiveStudentListBean liveStudentListBean = studens.get(i);
      String username = liveStudentListBean.getName();
      String avedge = liveStudentListBean.getHeaderImg();
      Glide.with(head.getContext())
        .load(avedge)
        .transform(new CircleTransformation())
        .into(head);
      name.setText(username);
      lineLayout.addView(view);
    }
    // With a null window manager the view is never shown, yet the timers below still run and the
    // listener still fires after 5.5 s.
    if (mManager != null) {
      mManager.addView(view_result, view_result_params);
    }
    // The rolling picker shows first; the grid stays hidden until the 2.5 s switch.
    chooseLayout.setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.GONE);
    //滚动逻辑
    index = 0;
    // The no-argument Handler binds to the calling thread's looper, so this method must run on a
    // thread that has one, such as the UI thread. isStop filters out messages that were already
    // queued when stopWebPadParam ran.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        if (isStop) {
          return;
        }
        //更新页面显示
        updateNotice(layoutHead, layoutName);
      }
    };
    // Reset before the first update so a stop left over from an earlier run does not block this
    // one; resetting index above makes each run begin with the first student.
    isStop = false;
    updateNotice(layoutHead, layoutName);
    // Schedules the first 200 ms tick; updateStatusTimer then keeps rescheduling itself.
    postDelayedMillis();
    // Timeline: the picker ticks from 0 to 2.5 s, then it is stopped and the grid shown. Three
    // seconds later, 5.5 s overall, the window is removed and the listener called.
    ViewUtils.runOnUiThreadDelayed(new Runnable() {
      @Override
      public void run() {
        stopWebPadParam();//2.5s结束
        chooseLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        //再过3s移除
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              // Removal is skipped when the view is not attached, for example when no window
              // manager was given. A failure here is only logged.
              if (mManager != null && view_result.getParent() != null) {
                mManager.removeView(view_result);
              }
            } catch (Exception e) {
              // 视图已被移除或窗口已销毁
              com.i61.module.log.LogUtil.w(TAG, "移除随机邀请动画View失败: " + e.getMessage());
            }
            // Runs after the removal attempt, whether or not that attempt succeeded.
            if (animailListener != null) {
              animailListener.finish();
            }
          }
        }, 3000);
      }
    }, 2500);
    return view_result;
  }

  /**
   * Tick counter read by updateNotice; reset to 0 at the start of each showWebPadParam run.
   */
  int index = 0;
  /**
   * Replaced on each showWebPadParam call; stopWebPadParam removes pending timers only from the
   * current handler.
   */
  private Handler handler;
  /**
   * Stop flag shared by the picker: set by stopWebPadParam and cleared when a new run starts.
   */
  boolean isStop = false;
  /**
   * Posts itself again before sending the message that triggers updateNotice, so it repeats every
   * 200 ms until removeCallbacks drops the pending copy.
   */
  private Runnable updateStatusTimer = new Runnable() {
    @Override
    public void run() {
      if (handler != null) {
        postDelayedMillis();
        //重复给handler发空消息，用handler来调用更新主界面
        handler.sendEmptyMessage(0);
      }
    }
  };

  //Handler做动画无限循环
  private void postDelayedMillis() {
    // Needs handler to be set; it is called only after showWebPadParam has assigned it.
    handler.postDelayed(updateStatusTimer, 200);
  }

  /**
   * 更新页面-选中的随机用户
   */
  private void updateNotice(ImageView avatar, TextView name) {
    // index only grows. The modulo below wraps it, so the shown student cycles through the list
    // on every tick.
    int rand = index++;
    if (studens == null || studens.size() == 0) {
      return;
    }
    // With 4 students, index values 0, 1, 2, 3, 4, 5 select students 0, 1, 2, 3, 0, 1.
    rand = rand % studens.size();
    LiveStudentListBean liveStudentListBean = studens.get(rand);
    // A null entry leaves the previous avatar and name on screen for this tick.
    if (liveStudentListBean == null) {
      return;
    }
    String avedge = liveStudentListBean.getHeaderImg();
    Glide.with(avatar.getContext())
      .load(avedge)
      .transform(new CircleTransformation())
      .into(avatar);
    name.setText(liveStudentListBean.getName());
  }

  /**
   * 结束随机邀请用户动画
   */
  public void stopWebPadParam() {
    // The guard makes repeated calls harmless; the 2.5 s runnable calls this even if the caller
    // has already stopped the picker.
    if (isStop) {
      return;
    }
    isStop = true;
    if (handler != null) {
      // Drops the next scheduled tick. A message already queued still arrives, but handleMessage
      // ignores it because isStop is now set.
      handler.removeCallbacks(updateStatusTimer);
    }
  }

  /**
   * 获取屏幕逻辑尺寸(像素)
   */
  public static int[] getLogicalScreenSize(Context context) {
    // Reads pixel dimensions from the context's resources. transStar uses them to place stars at
    // bottom centre and to derive their flight offsets.
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return new int[]{dm.widthPixels, dm.heightPixels};
  }

  /**
   * 收集基础卡片动画
   */
  public void transFourBaseCard(BaseActivity activity, int[] cardSize,
                                float[] bottomSizeRatio, List<CardDetail> cardDetailList,
                                float scalRatio, int leftRightGroupWidth,
                                final AnimailListener listener) {
    //用于存储view的集合，每个view相差指定的时间依次显示
    final List<View> viewLitList = new ArrayList<View>();
    //mask集合
    final Map<View, View> viewMaskMap = new HashMap<View, View>();
    //布局参数
    if (mLayoutParams == null) {
      // Built only when absent. If transStar ran first on this instance, the card windows reuse
      // its MATCH_PARENT params and flags instead of these.
      mLayoutParams = new WindowManager.LayoutParams();
      mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
      mLayoutParams.x = 0;
      mLayoutParams.y = 0;
      //设置图片格式，效果为背景透明
      mLayoutParams.format = PixelFormat.TRANSLUCENT;
      mLayoutParams.alpha = 1.0f;// 窗口整体透明度
      //设置悬浮窗FLAG
      mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
      mLayoutParams.width = ScreenUtils.getScreenWidth();
      mLayoutParams.height = ScreenUtils.getScreenHeight();
    }

    //卡片块间的中间距离
    int cardPanelMiddleTopSpace = ScreenUtils.getScreenWidth() - leftRightGroupWidth;
    //中心点Y --- 屏幕Y的高度：原点在左上角
    int centerY = ScreenUtils.getScreenHeight();
    // One layout is inflated per CardDetail, but none is added to a window here; onNext adds each
    // card's root when its tick arrives.
    for (int i = 0; i < cardDetailList.size(); i++) {
      CardDetail cardDetail = cardDetailList.get(i);
      ViewGroup view;
      // Picks one of three layouts: below LIVE_LAYOUT_16_9, from LIVE_LAYOUT_16_9 up to
      // LIVE_LAYOUT_19_9, or at or above LIVE_LAYOUT_19_9.
      if (scalRatio < Constants.LIVE_LAYOUT_16_9) {
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.widget_layout_four_base_card_pad, null);
      } else if (scalRatio >= Constants.LIVE_LAYOUT_16_9 && scalRatio < Constants.LIVE_LAYOUT_19_9) {
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.widget_layout_four_base_card_16_9, null);
      } else {
        view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.widget_layout_four_base_card_19_9, null);
      }
      LinearLayout llItem = view.findViewById(R.id.ll_item);
      ImageView ivTitle = view.findViewById(R.id.iv_title);
      TextView tvTitle = view.findViewById(R.id.tv_desc);
      ImageView ivCard = view.findViewById(R.id.iv_card);
      RelativeLayout rlMask = view.findViewById(R.id.rl_mask);
      //根据卡片类型设置不同的背景
      Drawable backDrawable = null;
      int titleColor = 0;
      // Types 1 to 5 each set a title colour and background. Any other type keeps the layout's
      // background and leaves titleColor at 0, which as an ARGB value is fully transparent.
      switch (cardDetail.getCardType()) {
        case 1://素材
          titleColor = activity.getResources().getColor(com.fendadex.obberen.pad.R.color.color_B56A00);
          backDrawable = activity.getDrawable(R.drawable.bg_sucai_big);
          break;
        case 2://策略
          titleColor = activity.getResources().getColor(com.fendadex.obberen.pad.R.color.color_99513A);
          backDrawable = activity.getDrawable(R.drawable.bg_celue_big);
          break;
        case 3://案例
          titleColor = activity.getResources().getColor(com.fendadex.obberen.pad.R.color.color_45597A);
          backDrawable = activity.getDrawable(R.drawable.bg_anli_big);
          break;
        case 4://知识点
          titleColor = activity.getResources().getColor(com.fendadex.obberen.pad.R.color.color_604975);
          backDrawable = activity.getDrawable(R.drawable.bg_zhishi_big);
          break;
        case 5://工具
          titleColor = activity.getResources().getColor(com.fendadex.obberen.pad.R.color.color_385F61);
          backDrawable = activity.getDrawable(R.drawable.bg_gongju_big);
          break;
      }
      if (backDrawable != null) {
        llItem.setBackground(backDrawable);
      }
      tvTitle.setTextColor(titleColor);
      tvTitle.setText(cardDetail.getCardName());
      Glide.with(activity).load(cardDetail.getBaseNameUrl()).into(ivTitle);
      // Cover corners use radius 4 only in the 16:9 range when AndroidUtils.checkIsTable() is
      // false; every other case uses 8.
      Glide.with(activity).load(cardDetail.getCoverUrl())
        .transform(new GlideRoundTransform(
          scalRatio >= Constants.LIVE_LAYOUT_16_9 && scalRatio < Constants.LIVE_LAYOUT_19_9 && !AndroidUtils.checkIsTable() ? 4 : 8))
        .placeholder(R.drawable.bg_collect_default)
        .into(ivCard);
      // The cast requires the item's parent in all three layouts to be a FrameLayout. A topMargin
      // equal to the screen height places the card's top edge at the bottom of the screen before
      // it rises.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llItem.getLayoutParams();
      lp.leftMargin = cardPanelMiddleTopSpace / 2 - lp.width / 2;
      lp.topMargin = centerY;
      llItem.setLayoutParams(lp);//设置初始位置
      view.setLayoutParams(mLayoutParams);
      // The list holds the inner item, not the inflated root; onNext adds the item's parent as the
      // window. The zip and take below depend on this list's order and size.
      viewLitList.add(llItem);
      // Only the first card gets a mask, which fades in when that card starts.
      if (i == 0) {
        viewMaskMap.put(llItem, rlMask);
      }
    }
    final WindowManager mManager = activity.getWindowManager();
    //观察的内容
    Observable<Long> observableBean = Observable.interval(620L, TimeUnit.MILLISECONDS);
    //被观察的内容
    Observable<View> observableView = Observable.fromIterable(viewLitList);
    // interval emits its first value after one period, so cards start at 620, 1240, 1860 ms and so
    // on. zip pairs the nth tick with the nth view, take ends the stream after the last card, and
    // autoDispose ties the subscription to the activity.
    Observable.zip(observableBean, observableView,
      (BiFunction<Long, View, View>) new StarAnimationFunction(this, centerY, cardPanelMiddleTopSpace, bottomSizeRatio, cardSize, viewLitList, activity, listener))
      .observeOn(RxSchedulers.getUi())
      .take(cardDetailList.size())
      .as(activity.autoDispose())
      .subscribe(new NextObserver<View>() {
        @Override
        public void onError(Throwable e) {
          // 异常时仅记录日志，不中断调用
          com.i61.module.log.LogUtil.w(TAG, "卡片收集动画播放失败: " + e.getMessage());
        }

        @Override
        public void onNext(View view) {
          // The zip function must leave an AnimatorSet in the item's tag. Without one, the card is
          // never shown and only a warning is logged.
          if (view.getTag() != null) {
            // Every card window shares the same mLayoutParams instance.
            mManager.addView((View) view.getParent(), mLayoutParams);
            ((AnimatorSet) view.getTag()).start();
            // The mask's alpha starts at 0 and rises to 0.5 over 520 ms. setListener(null) clears
            // any listener left on the view's property animator from earlier use.
            View maskView = viewMaskMap.get(view);
            if (maskView != null) {
              maskView.setAlpha(0f);
              maskView.setVisibility(View.VISIBLE);
              maskView.animate()
                .alpha(0.5f)
                .setDuration(520)
                .setListener(null);
            }
          } else {
            com.i61.module.log.LogUtil.w(TAG, "播放卡片收集动画失败 view.getTag() == null!");
          }
        }
      });
  }

  /**
   * 同步创建单个星星View
   *
   * @param activity 父容器Activity
   * @param finalSize 最终尺寸 [width, height]
   * @param screenWidth 屏幕逻辑宽度
   * @param screenHeight 屏幕逻辑高度
   * @return 创建的ImageView，失败返回null
   */
  private ImageView createStarViewSync(BaseActivity activity, int[] finalSize, int screenWidth, int screenHeight) {
    // Inflates one star layout and returns its inner ImageView, still attached to the inflated
    // container, which is not added to any window here. The star is sized to finalSize and placed
    // at bottom centre: width 100 on a 1920 px screen gives leftMargin 910, and height 100 on a
    // 1080 px screen gives topMargin 980.
    try {
      View view = LayoutInflater.from(activity).inflate(R.layout.widget_layout_trans, null);
      ViewGroup viewGroup = (ViewGroup) view;
      ImageView LitImage = viewGroup.findViewById(R.id.trans_image);
      FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) LitImage.getLayoutParams();
      if (lpImage == null) {
        // 如果没有LayoutParams，创建新的
        lpImage = new FrameLayout.LayoutParams(finalSize[0], finalSize[1]);
        LitImage.setLayoutParams(lpImage);
      } else {
        lpImage.width = finalSize[0];
        lpImage.height = finalSize[1];
      }
      lpImage.leftMargin = screenWidth / 2 - finalSize[0] / 2;
      lpImage.topMargin = screenHeight - finalSize[1];
      LitImage.setLayoutParams(lpImage);
      // 硬件加速
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // The layer is set only at creation. cleanupView, release and forceCleanupAllAnimations
        // reset it to none, and a recycled star is not given a new one.
        LitImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
      // 减少日志输出
      if (sStandbyImageViewArray == null || sStandbyImageViewArray.size() < 10) {
        com.i61.module.log.LogUtil.i(TAG, "创建星星");
      }
      return LitImage;
    } catch (StackOverflowError e) {
      // 栈溢出错误：清空缓存池
      com.i61.module.log.LogUtil.e(TAG, "创建星星View时发生栈溢出: " + e.getMessage());
      // On StackOverflowError the whole pool is dropped and null is returned; callers skip a null
      // star.
      if (sStandbyImageViewArray != null) {
        sStandbyImageViewArray.clear();
      }
      return null;
    } catch (Exception e) {
      com.i61.module.log.LogUtil.w(TAG, "创建星星View失败: " + e.getMessage());
    }
    return null;
  }

  /**
   * 分批异步创建多个星星View（避免在动画执行前一次性创建导致卡顿）
   * 分批处理，每批创建5个，每批延迟50ms
   *
   * @param activity 父容器Activity
   * @param finalSize 最终尺寸 [width, height]
   * @param screenWidth 屏幕逻辑宽度
   * @param screenHeight 屏幕逻辑高度
   * @param count 需要补充的数量
   */
  private void createStarViewsAsync(BaseActivity activity, int[] finalSize, int screenWidth, int screenHeight, int count) {
    // Refills the pool in the background. A count of zero or less, a null activity or a finishing
    // activity does nothing.
    if (count <= 0 || activity == null || activity.isFinishing()) {
      return;
    }
    // 计算实际需要创建的数量，不能超过缓存最大容量
    int currentSize = sStandbyImageViewArray != null ? sStandbyImageViewArray.size() : 0;
    // Keeps the pool at most 30: with 27 pooled and a request for 10, only 3 are created.
    int maxToCreate = 30 - currentSize;
    int actualCount = Math.min(count, maxToCreate);
    if (actualCount <= 0) {
      return;
    }
    final int BATCH_SIZE = 5; // 每批创建5个，减少单次创建数量避免卡顿
    
    // 递归分批创建
    createBatch(activity, finalSize, screenWidth, screenHeight, actualCount, 0, BATCH_SIZE);
  }

  /**
   * 分批创建一批星星View（递归调用）
   *
   * @param activity 父容器Activity
   * @param finalSize 最终尺寸 [width, height]
   * @param screenWidth 屏幕逻辑宽度
   * @param screenHeight 屏幕逻辑高度
   * @param totalCount 总共需要创建的数量
   * @param currentIndex 当前已创建的数量
   * @param batchSize 每批创建的数量
   */
  private void createBatch(BaseActivity activity, int[] finalSize, int screenWidth, int screenHeight, int totalCount, int currentIndex, int batchSize) {
    // Each call only posts one batch 50 ms later, and that batch posts the next, so every call
    // returns before the following batch runs. For example, 13 views are made as 5, 5 and 3 at
    // about 50, 100 and 150 ms.
    if (currentIndex >= totalCount || activity == null || activity.isFinishing()) {
      return;
    }
    sMainHandler.postDelayed(() -> {
      try {
        // Checked again inside the delayed task, because the activity may finish or be destroyed
        // during the 50 ms wait.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          return;
        }
        // 计算本批次实际需要创建的数量（不超过剩余数量）
        int batchCount = Math.min(batchSize, totalCount - currentIndex);
        // 创建本批次的View
        for (int i = 0; i < batchCount; i++) {
          ImageView starView = createStarViewSync(activity, finalSize, screenWidth, screenHeight);
          if (starView != null) {
            // The cap of 30 is checked again per view because other paths may have filled the pool
            // in the meantime. A star created while the pool is full is not kept.
            if (sStandbyImageViewArray != null && sStandbyImageViewArray.size() < 30) { // 最大预分配数量
              sStandbyImageViewArray.add(starView);
            }
          }
        }
        // 递归创建下一批
        createBatch(activity, finalSize, screenWidth, screenHeight, totalCount, currentIndex + batchCount, batchSize);
      } catch (Exception e) {
        com.i61.module.log.LogUtil.w(TAG, "异步创建星星View失败: " + e.getMessage());
      }
    }, 50); // 每批之间延迟50ms，让UI线程有时间处理其他任务
  }


  /**
   * 确保缓存中有足够的星星View，不足时分批异步创建补充
   *
   * @param activity 父容器Activity
   * @param finalSize 最终尺寸 [width, height]
   * @param screenWidth 屏幕逻辑宽度
   * @param screenHeight 屏幕逻辑高度
   */
  private void ensureCacheSize(BaseActivity activity, int[] finalSize, int screenWidth, int screenHeight) {
    // Tops the pool up to 10 using async batches only, so the shortfall counted here is filled no
    // sooner than the first 50 ms batch.
    if (sStandbyImageViewArray == null) {
      sStandbyImageViewArray = Collections.synchronizedList(new ArrayList<>());
    }
    final int MIN_CACHE_SIZE = 10; // 最小缓存数量
    // 如果缓存不足，异步创建其他星星（分批处理，每批5个）
    if (sStandbyImageViewArray.size() < MIN_CACHE_SIZE) {
      // For example, 4 pooled views lead to a request for 6 more.
      int needAsync = MIN_CACHE_SIZE - sStandbyImageViewArray.size();
      createStarViewsAsync(activity, finalSize, screenWidth, screenHeight, needAsync);
    }
  }

  /**
   * 强制清理所有动画和资源，释放内存
   * @param activity BaseActivity
   */
  public static void forceCleanupAllAnimations(BaseActivity activity) {
    try {
      // Works on a copy and empties the active list first, so any later cleanupView for these
      // views finds them absent and returns early.
      List<View> activeViews = new ArrayList<>(sActiveAnimations);
      sActiveAnimations.clear();
      for (View view : activeViews) {
        try {
          // Cancels each active star's 5-second timeout before its animator is stopped.
          TimeoutInfo timeoutInfo = sTimeoutMap.remove(view);
          if (timeoutInfo != null && timeoutInfo.handler != null && timeoutInfo.runnable != null) {
            timeoutInfo.handler.removeCallbacks(timeoutInfo.runnable);
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
              view.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Exception e) {
              com.i61.module.log.LogUtil.w(TAG, "强制清理：释放硬件加速层失败: " + e.getMessage());
            }
          }
          Object tag = view.getTag();
          // The tag and listeners are cleared before cancel, so cancelling does not reach the
          // star's listeners.
          if (tag instanceof AnimatorSet) {
            AnimatorSet animatorSet = (AnimatorSet) tag;
            view.setTag(null);
            animatorSet.removeAllListeners();
            if (animatorSet.isRunning()) {
              animatorSet.cancel();
            }
          }
          // With a null activity, as when called from release, the star's container window stays
          // attached. None of these views goes back to the pool.
          if (activity != null) {
            View parent = (View) view.getParent();
            if (parent != null) {
              try {
                activity.getWindowManager().removeView(parent);
              } catch (Exception e) {
                com.i61.module.log.LogUtil.w(TAG, "强制清理：从WindowManager移除失败: " + e.getMessage());
              }
            }
          }
        } catch (Exception e) {
          com.i61.module.log.LogUtil.w(TAG, "强制清理动画失败: " + e.getMessage());
        }
      }
      // Empties the timeout map, including entries whose views were not in the active list.
      sTimeoutMap.clear();
      com.i61.module.log.LogUtil.i(TAG, "强制清理完成，清理了 " + activeViews.size() + " 个活跃动画");
    } catch (Exception e) {
      com.i61.module.log.LogUtil.e(TAG, "强制清理所有动画异常: " + e.getMessage());
    }
  }

  /**
   * 星星飞行动画
   */
  /** Pairing step of the star stream (StarTransitionFunction): each tick launches its view as it is; onNext places it. */
  static void applyTransStar(Long tick, View view) {
  }

  /**
   * Flies centerCount star ImageViews, one every 300 ms, from bottom centre to topCenterLoc. Each
   * star shrinks from lastSize to startSize while spinning once, then pulses and returns to the
   * pool. Calls within 100 ms of the last accepted one, or while five stars are active, are
   * dropped. A different activity than last time first clears the old stars and the pool.
   */
  public void transStar(BaseActivity activity, int[] lastSize, int[] startSize, float[] topCenterLoc, int centerCount) {
    // 防抖：避免短时间内频繁调用（100ms内不重复处理）
    long currentTime = System.currentTimeMillis();
    // A call 60 ms after the last accepted call is ignored and does not update sLastCallTime, so a
    // call at 110 ms is accepted.
    if (currentTime - sLastCallTime < 100) {
      com.i61.module.log.LogUtil.w(TAG, "调用过于频繁，忽略本次调用。距离上次调用: " + (currentTime - sLastCallTime) + "ms");
      return;
    }
    sLastCallTime = currentTime;
    // 动画并发控制：限制最大同时进行的动画数量
    final int MAX_CONCURRENT_ANIMATIONS = 5;
    // Counts stars already flying. This call's stars are added one at a time later, and onNext
    // evicts the oldest if the count reaches five again.
    if (sActiveAnimations.size() >= MAX_CONCURRENT_ANIMATIONS) {
      com.i61.module.log.LogUtil.w(TAG, "达到最大并发动画数(" + MAX_CONCURRENT_ANIMATIONS + ")，拒绝新请求");
      return;
    }
    // 确保缓存池已初始化
    if (sStandbyImageViewArray == null) {
      sStandbyImageViewArray = Collections.synchronizedList(new ArrayList<>());
    }
    
    // Activity缓存检测：如果Activity变更，清空旧缓存
    Activity cachedActivity = sCachedActivity != null ? sCachedActivity.get() : null;
    // On a different or collected activity, the stars of a still-alive previous activity are
    // force-cleaned together with their windows. The pool is emptied because its views were
    // inflated for the old activity, and the new activity is remembered.
    if (cachedActivity != activity) {
      if (cachedActivity != null) {
        // Activity变更，清理旧Activity的动画
        forceCleanupAllAnimations((BaseActivity) cachedActivity);
      }
      if (!sStandbyImageViewArray.isEmpty()) {
        com.i61.module.log.LogUtil.i(TAG, "Activity 变更，清空旧缓存池: " + sStandbyImageViewArray.size() + " 个");
        sStandbyImageViewArray.clear();
      }
      sCachedActivity = new WeakReference<>(activity);
    }
    // 布局参数（复用）
    if (mLayoutParams == null) {
      // Full-screen, touch-through params built once per instance. If transFourBaseCard built
      // mLayoutParams first, stars reuse its screen-sized params instead.
      mLayoutParams = new WindowManager.LayoutParams();
      mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
      //设置图片格式，效果为背景透明
      mLayoutParams.format = PixelFormat.TRANSLUCENT;
      mLayoutParams.alpha = 1.0f;// 窗口整体透明度
      //设置悬浮窗FLAG
      mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
      mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      // 不延伸到刘海屏区域
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
      }
      mLayoutParams.packageName = activity.getPackageName();
    }
    // 屏幕逻辑尺寸
    int[] logicalScreenSize = getLogicalScreenSize(activity);
    int screenWidth = logicalScreenSize[0];
    int screenHeight = logicalScreenSize[1];
    // 计算位移与缩放参数（只计算一次）
    float moveX = -(screenWidth / 2 - lastSize[0] / 2 - topCenterLoc[0]) - (lastSize[0] - startSize[0]) / 2;
    // Same for Y, starting from topMargin screenHeight - lastSize[1]. With height 1080, sizes 100
    // and 40 and y 50: -(1080 - 100 - 50) - 30 = -960, so the top moves from 980 to 20 and the
    // centre lands at 70.
    float moveY = -(screenHeight - lastSize[1] - topCenterLoc[1]) - (lastSize[1] - startSize[1]) / 2;
    // Float division; 40 over 100 gives 0.4.
    float scaleXTo = 1f * startSize[0] / lastSize[0];
    float scaleYTo = 1f * startSize[1] / lastSize[1];
    final LinearInterpolator linearInterpolator = sLinearInterpolator;
    final AccelerateInterpolator accelerateInterpolator = sAccelerateInterpolator;
    // 确保缓存中有足够的View：
    // 1. 同步创建至少1个View（确保当前动画可以立即执行）
    // 2. 其余通过异步方式分批创建（每批5个，避免主线程阻塞）
    if (centerCount > sStandbyImageViewArray.size()) {
      // With centerCount 8 and 3 pooled, one star is created now and 4 are left to async batches,
      // which arrive only after this method has returned.
      int neededCount = centerCount - sStandbyImageViewArray.size();
      // 至少同步创建1个，确保当前动画可以立即执行
      int syncCount = Math.min(neededCount, 1);
      int asyncCount = neededCount - syncCount;
      if (syncCount > 0) {
        ImageView starView = createStarViewSync(activity, lastSize, screenWidth, screenHeight);
        if (starView != null && sStandbyImageViewArray != null) {
          sStandbyImageViewArray.add(starView);
        }
      }
      // 其余异步创建（会自动分批处理，每批5个）
      if (asyncCount > 0) {
        createStarViewsAsync(activity, lastSize, screenWidth, screenHeight, asyncCount);
      }
    }
    // 确保缓存至少有足够的数量（如果缓存不足，通过分批异步创建补充）
    ensureCacheSize(activity, lastSize, screenWidth, screenHeight);
    // 缓存为空时同步创建，否则从缓存中取
    List<View> animViews = new ArrayList<>();
    // Takes pooled stars first, then creates the rest synchronously once the pool is empty. A
    // failed creation adds no entry, so animViews can hold fewer than centerCount views.
    for (int i = 0; i < centerCount; i++) {
      ImageView starView;
      if (sStandbyImageViewArray.isEmpty()
        && (starView = createStarViewSync(activity, lastSize, screenWidth, screenHeight)) != null) {
        animViews.add(starView);
      } else if (!sStandbyImageViewArray.isEmpty()) {
        // Takes from the head, so the star pooled longest is used first.
        View view = sStandbyImageViewArray.remove(0);

        // View没有parent时，放入新的容器并重新设置布局参数
        if ((View) view.getParent() == null) {
          View containerView = LayoutInflater.from(activity).inflate(R.layout.widget_layout_trans, null);
          ViewGroup viewGroup = (ViewGroup) containerView;
          ImageView innerView = viewGroup.findViewById(R.id.trans_image);
          viewGroup.removeView(innerView);
          // 重新添加ImageView
          viewGroup.addView(view);
          FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) view.getLayoutParams();
          if (lpImage == null) {
            // 如果没有LayoutParams，创建新的
            lpImage = new FrameLayout.LayoutParams(lastSize[0], lastSize[1]);
            view.setLayoutParams(lpImage);
          } else {
            // 重新设置布局参数（可能已被其他动画修改）
            lpImage.width = lastSize[0];
            lpImage.height = lastSize[1];
          }
          lpImage.leftMargin = screenWidth / 2 - lastSize[0] / 2;
          lpImage.topMargin = screenHeight - lastSize[1];
          view.setLayoutParams(lpImage);
        }
        animViews.add(view);
      }
    }
    WindowManager windowManager = activity.getWindowManager();
    // Ticks on the UI scheduler every 300 ms, the first after 300 ms. zip pairs ticks with views
    // in list order, and take stops after the last view.
    Observable<Long> observableBean = Observable.interval(300L, TimeUnit.MILLISECONDS, RxSchedulers.getUi());
    Observable<View> observableView = Observable.fromIterable(animViews);
    Observable.zip(
      observableBean,
      observableView,
      (BiFunction<Long, View, View>) StarTransitionFunction.instance
    ).observeOn(RxSchedulers.getUi())
      .take(animViews.size())
      .as(activity.autoDispose())
      .subscribe(new NextObserver<View>() {
        // On StackOverflowError all active stars are force-cleaned and the pool is dropped; any
        // other error is only logged.
        @Override
        public void onError(Throwable e) {
          // 栈溢出错误需要特殊处理：清理缓存池
          if (e instanceof StackOverflowError) {
            com.i61.module.log.LogUtil.e(TAG, "播放星星失败: 栈溢出错误 - " + e.getMessage());
            // 清理所有动画
            forceCleanupAllAnimations(activity);
            // 清空缓存池
            if (sStandbyImageViewArray != null) {
              sStandbyImageViewArray.clear();
            }
          } else {
            com.i61.module.log.LogUtil.w(TAG, "播放星星失败: " + e.getMessage());
          }
        }

        // Runs on the UI thread for each star. It resets transforms left by an earlier flight,
        // builds the flight set, registers the star as active with a timeout, and adds its
        // container window before starting.
        @Override
        public void onNext(View view) {
          // 重置 View 状态
          view.setTranslationX(0);
          view.setTranslationY(0);
          view.setScaleX(1f);
          view.setScaleY(1f);
          view.setRotation(0);
          // Only a star still sitting in a container gets its size and margins reset here; a
          // parentless star gets them when it is wrapped below.
          if (view.getParent() != null) {
            FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (lpImage != null) {
              lpImage.width = lastSize[0];
              lpImage.height = lastSize[1];
              lpImage.leftMargin = screenWidth / 2 - lastSize[0] / 2;
              lpImage.topMargin = screenHeight - lastSize[1];
              view.setLayoutParams(lpImage);
            }
          }
          ObjectAnimator containerAnimator, containerAnimator1;
          // All flight parts last 1200 ms and run together; linear X combined with accelerating Y
          // gives a curved path.
          containerAnimator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, moveX);
          containerAnimator.setDuration(1200);
          containerAnimator.setInterpolator(linearInterpolator);

          containerAnimator1 = ObjectAnimator.ofFloat(view, "translationY", 0.0f, moveY);
          containerAnimator1.setDuration(1200);
          containerAnimator1.setInterpolator(accelerateInterpolator);

          ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleXTo);
          animator2.setDuration(1200);

          ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleYTo);
          animator3.setDuration(1200);

          Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
              cleanupView(activity, view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              cleanupView(activity, view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
          };
          // When the 1200 ms scale ends, a 500 ms pulse scales the star to 1.5 times its target
          // and back. The pulse's end is what cleans up the star, because the flight set's own end
          // does nothing.
          animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleX", scaleXTo, scaleXTo * 1.5f, scaleXTo).setDuration(500);
              ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "scaleY", scaleYTo, scaleYTo * 1.5f, scaleYTo).setDuration(500);
              animator5.addListener(animatorListener);
              AnimatorSet set = new AnimatorSet();
              set.play(animator4).with(animator5);
              // The pulse replaces the flight set in the tag, so cleanupView cancels the pulse
              // rather than the finished flight.
              view.setTag(set);
              set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              cleanupView(activity, view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
          });
          ObjectAnimator animator6 = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360f).setDuration(1200);
          AnimatorSet set = new AnimatorSet();
          set.play(animator2).with(animator3)//放大缩小
            .with(containerAnimator).with(containerAnimator1)//移动
            .with(animator6);//放大缩小的同时旋转
          // Only a cancelled flight triggers cleanup here; a normal end goes through the pulse.
          set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              cleanupView(activity, view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}
          });
          
          // Stored before eviction and before the window is added, so cleanupView on any path
          // finds the running set.
          view.setTag(set);
          // 动画并发控制：如果达到最大并发数，先清理最旧的动画
          if (sActiveAnimations.size() >= MAX_CONCURRENT_ANIMATIONS) {
            View oldestView = sActiveAnimations.get(0);
            if (oldestView != null && oldestView.getParent() != null) {
              com.i61.module.log.LogUtil.d(TAG, "达到最大并发数，清理最旧动画: " + oldestView);
              cleanupView(activity, oldestView);
            } else {
              sActiveAnimations.remove(0);
            }
          }
          
          // View没有parent时，先放入容器
          View containerView = (View) view.getParent();
          ViewGroup viewGroup;
          
          // A parentless star is wrapped in a fresh container, as in the pooling loop, with its
          // size and margins set.
          if (containerView == null) {
            View containerView2 = LayoutInflater.from(activity).inflate(R.layout.widget_layout_trans, null);
            viewGroup = (ViewGroup) containerView2;
            ImageView starImageView = viewGroup.findViewById(R.id.trans_image);
            viewGroup.removeView(starImageView);
            viewGroup.addView(view);
            FrameLayout.LayoutParams lpImage2 = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (lpImage2 == null) {
              lpImage2 = new FrameLayout.LayoutParams(lastSize[0], lastSize[1]);
            } else {
              lpImage2.width = lastSize[0];
              lpImage2.height = lastSize[1];
            }
            lpImage2.leftMargin = screenWidth / 2 - lastSize[0] / 2;
            lpImage2.topMargin = screenHeight - lastSize[1];
            view.setLayoutParams(lpImage2);
            containerView = viewGroup;
          }
          
          // 先添加到WindowManager
          try {
            // If addView throws IllegalStateException, the container is removed and added again. A
            // failure of the second add is not caught here.
            windowManager.addView(containerView, mLayoutParams);
          } catch (IllegalStateException e) {
            // 如果已经添加过，先移除再重新添加
            try {
              windowManager.removeView(containerView);
            } catch (Exception ex) {
              // 忽略移除错误
            }
            windowManager.addView(containerView, mLayoutParams);
          }

          // The star is registered and its timeout armed before start, so the end, cancel and
          // timeout callbacks all find it in the active list.
          sActiveAnimations.add(view);
          // 动画超时保护：如果动画异常导致View未释放，5秒后强制清理资源
          setupTimeout(activity, view);
          
          // 启动动画
          set.start();
        }
      });
  }

  /**
   * 通过WindowManager添加的动画视图，key为动画标识
   */
  private static final HashMap<Integer, WeakReference<View>> viewHashMap = new HashMap<>();

  /**
   * 单个动画移除视图, id确定唯一标示哪个动画
   * 1 颁奖奖杯第一轮动画
   * 2 颁奖奖杯第二轮动画
   * 3 颁奖奖杯第三轮动画
   */
  private static void onRemoveView(WindowManager manager, int id) {
    // Removes the window stored under id 1, 2 or 3 with removeViewImmediate. An absent id does
    // nothing, an entry whose view was collected stays in the map, and errors such as an
    // already-removed view are logged.
    try {
      if (viewHashMap.containsKey(id)) {
        WeakReference<View> viewRef = viewHashMap.get(id);
        if (viewRef == null || viewRef.get() == null) {
          return;
        }
        manager.removeViewImmediate(viewRef.get());
        viewHashMap.remove(id);
      }
    } catch (Exception e) {
      com.i61.module.log.LogUtil.e(TAG, "直播 单个动画移除视图报错: " + e.getMessage());
    }
  }

  /**
   * 所有动画移除视图
   */
  public static void onDestroy(BaseActivity activity) {
    // Removes every still-referenced trophy window through the given activity's window manager,
    // then empties the map. A null activity does nothing.
    if (activity == null) {
      return;
    }
    try {
      if (viewHashMap.size() > 0) {
        WindowManager manager = activity.getWindowManager();
        Collection<WeakReference<View>> values = viewHashMap.values();
        Iterator<WeakReference<View>> iterator = values.iterator();
        while (iterator.hasNext()) {
          WeakReference<View> next = iterator.next();
          if (next == null || next.get() == null) {
            continue;
          }
          manager.removeViewImmediate(next.get());
        }
        viewHashMap.clear();
      }
    } catch (Exception e) {
      com.i61.module.log.LogUtil.e(TAG, "直播 全部动画移除视图报错: " + e.getMessage());
    }
  }

  /**
   * 颁奖奖杯：动画 1
   */
  public static void rewardTrophy(BaseActivity activity, String rewardLogo, String rewardDescribe, AudioPlayer audioPlayer, float scalRatio) {
    // Round 1 adds a full-screen window under key 1, loads rewardLogo, decodes the SVGA effect,
    // then scales the medal in and bobs it for about 3.8 s before starting round 2. If the image
    // load or the SVGA decode fails, the key-1 window is removed and round 2 never starts.
    LogUtil.i(TAG, "颁奖奖杯第一轮动画");
    //布局参数
    final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    mLayoutParams.gravity = Gravity.CENTER;
    mLayoutParams.x = 0;
    mLayoutParams.y = 0;
    mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    //设置图片格式，效果为背景透明
    mLayoutParams.format = PixelFormat.TRANSLUCENT;
    //设置悬浮窗FLAG
    mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
      | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
    mLayoutParams.packageName = activity.getPackageName();//  指定 弹窗属于哪个包名 为当前包名
    mLayoutParams.gravity = Gravity.CENTER;//居中显示
    final WindowManager mManager = activity.getWindowManager();
    final View view = LayoutInflater.from(activity).inflate(R.layout.layout_as_function, null);
    ConstraintLayout fl_content = (ConstraintLayout) view.findViewById(R.id.fl_content);
    SVGAImageView iv_lottie = (SVGAImageView) view.findViewById(R.id.iv_lottie);//勋章
    ImageView iv_lottie_image = (ImageView) view.findViewById(R.id.iv_lottie_image);
    // The window is added under key 1 before the image and effect load, and is removed when round
    // 2 ends or when either load fails.
    mManager.addView(view, mLayoutParams);//添加画布部件并设置参数
    viewHashMap.put(1, new WeakReference<>(view));//1代表第一轮动画
    //勋章图片
    Glide.with(activity).asBitmap()
      .load(rewardLogo)
      .into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          LogUtil.i(TAG, "颁奖奖杯第一轮动画 - 网络图片加载成功");
          //勋章闪光背景
          SVGAParser svgaParser = new SVGAParser(activity);
          // The round-1 animation and effect play only after both the bitmap and the SVGA asset
          // are ready; onError removes the round-1 window.
          svgaParser.decodeFromAssets("svga/upgrade_dynamic_effect.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
              LogUtil.i(TAG, "颁奖奖杯第一轮动画 - 本地SVGA加载成功");
              // The bitmap is set only once the SVGA has also loaded, so the medal image and its
              // effect appear together.
              iv_lottie_image.setImageBitmap(resource);
              // Posting to the view delays the animation until the window has been laid out.
              view.post(() -> {
                // Because of subscribeOn below, this flatMap, and so the building of the
                // AnimatorSet, runs on the io scheduler; onNext starts the set on the UI thread.
                Observable observable = Observable.just(1).flatMap((Function<Integer, ObservableSource<AnimatorSet>>) tick -> {
                  AnimatorSet set = new AnimatorSet();
                  //勋章icon变换
                  ObjectAnimator tag1 = ObjectAnimator.ofFloat(iv_lottie_image, "scaleY", 2f, 0.8f);
                  ObjectAnimator tag2 = ObjectAnimator.ofFloat(iv_lottie_image, "scaleX", 2f, 0.8f);
                  tag1.setDuration(400);
                  tag2.setDuration(400);
                  ObjectAnimator tag3 = ObjectAnimator.ofFloat(iv_lottie_image, "scaleY", 0.8f, 1f, 0.9f, 1f);
                  ObjectAnimator tag4 = ObjectAnimator.ofFloat(iv_lottie_image, "scaleX", 0.8f, 1f, 0.9f, 1f);
                  tag3.setDuration(200);
                  tag4.setDuration(200);
                  ObjectAnimator tag5 = ObjectAnimator.ofFloat(iv_lottie_image,
                    "translationY", 0.0f, -10f, 0.0f, -10f, 0.0f, -10f, 0.0f, 0.0f);
                  tag5.setDuration(3200);
                  // Order: tag1 and tag2 shrink the medal from 2x to 0.8x over 400 ms, tag3 and
                  // tag4 bounce it to 1x over 200 ms, then tag5 bobs it over 3200 ms. The listener
                  // fires after about 3800 ms.
                  set.play(tag3).with(tag4).before(tag5).after(tag1).after(tag2);
                  set.addListener(new AsAnimListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                      // Clearing the background leaves only the medal visible while round 2 flies
                      // it.
                      fl_content.setBackgroundColor(Color.TRANSPARENT);
                      //播放 laya进入背包动画
                      transTrophyToLaya(activity, iv_lottie_image, resource, rewardDescribe, new AsAnimListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                          super.onAnimationEnd(animation);
                          // Round 1's window is removed when round 2's fly-out ends.
                          onRemoveView(mManager, 1);
                          LogUtil.i(TAG, "颁奖奖杯第二轮动画结束");
                        }
                      }, scalRatio);
                    }
                  });
                  return Observable.just(set);
                });
                observable.subscribeOn(RxSchedulers.getIo())
                  .observeOn(RxSchedulers.getUi())
                  .subscribe(new NextObserver<AnimatorSet>() {
                    @Override
                    public void onNext(@NonNull AnimatorSet set) {
                      set.start();
                      // The sound and SVGA play only when both the view and audioPlayer exist; the
                      // medal animation plays either way.
                      if (iv_lottie != null && audioPlayer != null) {
                        //勋章闪光 svga播放
                        audioPlayer.loadPlaySoundEffects(R.raw.live_upgrade_trophy_sound);
                        iv_lottie.setVideoItem(videoItem);
                        // Jumps to frame 0 and starts playing the loaded effect from there.
                        iv_lottie.stepToFrame(0, true);
                        LogUtil.i(TAG, "颁奖奖杯第一轮动画 - 动画开始播放");
                      }
                    }
                  });
              });
            }

            @Override
            public void onError() {
              // If the SVGA decode fails, the round-1 window is removed and the medal never
              // animates.
              onRemoveView(mManager, 1);
            }
          });
        }
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          // If the image fails to load, the round-1 window is removed and no later round starts.
          onRemoveView(mManager, 1);
        }
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
      });
  }

  /**
   * 奖杯第二轮动画
   */
  private static void transTrophyToLaya(BaseActivity activity, ImageView startIv, Bitmap startBp, String rewardDescribe, AsAnimListener listener, float scalRatio) {
    // Round 2 adds a window under key 2, inset 200 px in height and 400 px in width, with the
    // trophy box layout for the aspect ratio. It flies the round-1 medal into the box while
    // shrinking and fading it, then pops the box in 400 ms later. The caller's listener fires when
    // the fly-out ends; the key-2 window stays until round 3 removes it.
    LogUtil.i(TAG, "颁奖奖杯第二轮动画");
    //布局参数
    final WindowManager.LayoutParams mLayoutparams = new WindowManager.LayoutParams();
    mLayoutparams.gravity = Gravity.CENTER;
    //宽 高 确定
    mLayoutparams.height = ScreenUtils.getScreenHeight() - 200;
    mLayoutparams.width = ScreenUtils.getScreenWidth() - 400;
    //设置图片格式，效果为背景透明
    mLayoutparams.format = PixelFormat.TRANSLUCENT;
    //设置悬浮窗FLAG
    mLayoutparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN
      | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mLayoutparams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
    mLayoutparams.packageName = activity.getPackageName();//  指定 弹窗属于哪个包名 为当前包名
    final WindowManager mManager = activity.getWindowManager();
    View view = null;
    if (scalRatio < Constants.LIVE_LAYOUT_16_9) {
      view = LayoutInflater.from(activity).inflate(R.layout.layout_as_function_trophy, null);
    } else if (scalRatio >= Constants.LIVE_LAYOUT_16_9 && scalRatio < Constants.LIVE_LAYOUT_19_9) {
      view = LayoutInflater.from(activity).inflate(R.layout.layout_as_function_trophy_16_9, null);
    } else {
      view = LayoutInflater.from(activity).inflate(R.layout.layout_as_function_trophy_19_9, null);
    }
    ConstraintLayout llConstraintAs = (ConstraintLayout) view.findViewById(R.id.ll_constraint_as);
    ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
    TextView tvText = (TextView) view.findViewById(R.id.tv_text);
    mManager.addView(view, mLayoutparams);
    viewHashMap.put(2, new WeakReference<>(view));//2代表第二轮动画

    // The medal bitmap goes into both the flying round-1 view and the box image.
    startIv.setImageBitmap(startBp);
    ivImg.setImageBitmap(startBp);
    tvText.setText(rewardDescribe);
    // Posted so that both views have screen positions when the offset is measured.
    view.post(() -> {
      Observable.just(1)
        .flatMap((Function<Integer, ObservableSource<AnimatorSet>>) tick -> {
          int[] location = new int[2];
          startIv.getLocationOnScreen(location);
          int[] swipeLocation = new int[2];
          llConstraintAs.getLocationOnScreen(swipeLocation);
          // Offset between the two views' top-left corners in screen pixels: a medal at (900, 400)
          // and a box at (600, 300) give moveX -300 and moveY -100.
          float moveX = swipeLocation[0] - location[0];
          float moveY = swipeLocation[1] - location[1];
          //曲线运动
          ObjectAnimator tag1 = ObjectAnimator.ofFloat(startIv, "translationX", 0f, moveX);
          tag1.setDuration(500);
          tag1.setInterpolator(new LinearInterpolator());
          ObjectAnimator tag2 = ObjectAnimator.ofFloat(startIv, "translationY", 0f, moveY);
          tag2.setDuration(500);
          tag2.setInterpolator(new AccelerateInterpolator());
          //大小变换
          ObjectAnimator tag3 = ObjectAnimator.ofFloat(startIv, "scaleX", 1f, 0f);
          tag3.setDuration(500);
          ObjectAnimator tag4 = ObjectAnimator.ofFloat(startIv, "scaleY", 1f, 0f);
          tag4.setDuration(500);
          //透明度变换
          ObjectAnimator tag5 = ObjectAnimator.ofFloat(startIv, "alpha", 1f, 0f);
          tag5.setDuration(500);
          AnimatorSet set = new AnimatorSet();
          // All five parts run together for 500 ms and end with the medal at zero scale and fully
          // transparent.
          set.play(tag3).with(tag4).with(tag1).with(tag2).with(tag5);
          if (listener != null) {
            set.addListener(listener);
          }
          return Observable.just(set);
        })
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .subscribe(new NextObserver<AnimatorSet>() {
          @Override
          public void onNext(@NonNull AnimatorSet set) {
            // The box pop is scheduled from here, so it begins 400 ms into the 500 ms fly-out.
            set.start();
            LogUtil.i(TAG, "颁奖奖杯第二轮动画 - 动画开始播放");
            //显示奖杯框
            showTrophyAs(llConstraintAs);
          }
        });
    });
  }

  /**
   * 奖杯框
   */
  private static void showTrophyAs(View llConstraintAs) {
    LogUtil.i(TAG, "颁奖奖杯第二轮动画 - 显示奖杯框");
    // timer emits once after 400 ms on Rx's computation scheduler. The AnimatorSet is built there
    // and started on the UI thread.
    Observable observable = Observable.timer(400L, TimeUnit.MILLISECONDS);
    observable.flatMap((Function<Long, ObservableSource<AnimatorSet>>) tick -> {
      // The box scales from 0 to 1.1 and settles at 1 over 500 ms; it becomes visible just before
      // the animation starts.
      ObjectAnimator zoomInX = ObjectAnimator.ofFloat(llConstraintAs, "scaleX", 0.0f, 1.1f, 1f);
      zoomInX.setDuration(500);
      ObjectAnimator zoomInY = ObjectAnimator.ofFloat(llConstraintAs, "scaleY", 0.0f, 1.1f, 1f);
      zoomInY.setDuration(500);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(zoomInX).with(zoomInY);
      return Observable.just(animatorSet);
    })
      .observeOn(RxSchedulers.getUi())
      .subscribe(new NextObserver<AnimatorSet>() {
        @Override
        public void onNext(@NonNull AnimatorSet animatorSet) {
          llConstraintAs.setVisibility(View.VISIBLE);
          animatorSet.start();
          LogUtil.i(TAG, "颁奖奖杯第二轮动画 - 显示奖杯框动画播放");
        }
      });
  }

  /**
   * 纯图标 laya移动到我的区域
   */
  public static void transTrophyToMySelf(BaseActivity activity, String url, float[] topEndLoc, Animator.AnimatorListener listener) {
    // Round 3 adds a key-3 window holding an icon loaded from url and moves the icon toward
    // topEndLoc while it shrinks and fades. It then calls the caller's listener and removes the
    // windows under keys 2 and 3.
    LogUtil.i(TAG, "颁奖奖杯第三轮动画");
    //布局参数
    final WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    mLayoutParams.gravity = Gravity.CENTER;
    //宽 高 确定
    mLayoutParams.height = ScreenUtils.getScreenHeight() - 200;
    mLayoutParams.width = ScreenUtils.getScreenWidth() - 400;
    //设置图片格式，效果为背景透明
    mLayoutParams.format = PixelFormat.TRANSLUCENT;
    //设置悬浮窗FLAG
    mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
    mLayoutParams.packageName = activity.getPackageName();//  指定 弹窗属于哪个包名 为当前包名
    final WindowManager mManager = activity.getWindowManager();
    final View view = LayoutInflater.from(activity).inflate(R.layout.layout_as_function_trophy_icon, null);
    ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
    mManager.addView(view, mLayoutParams);
    viewHashMap.put(3, new WeakReference<>(view));//3代表第三轮动画
    Glide.with(activity)
      .asBitmap()
      .load(url)
      .into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          ivImg.setImageBitmap(resource);
          // Posted so the image has been laid out and its screen position is known.
          ivImg.post(() -> {
            int[] location = new int[2];
            ivImg.getLocationOnScreen(location);
            //View 曲线运动
            float moveX = topEndLoc[0] - location[0];
            float moveY = topEndLoc[1] - location[1];
            ObjectAnimator tag1 = ObjectAnimator.ofFloat(ivImg, "translationX", 0f, moveX);
            tag1.setDuration(1300);
            tag1.setInterpolator(new LinearInterpolator());
            ObjectAnimator tag2 = ObjectAnimator.ofFloat(ivImg, "translationY", 0f, moveY);
            tag2.setDuration(1300);
            tag2.setInterpolator(new AccelerateInterpolator());
            //大小变化
            ObjectAnimator tag3 = ObjectAnimator.ofFloat(ivImg, "scaleX", 1f, 0f);
            tag3.setDuration(1300);
            ObjectAnimator tag4 = ObjectAnimator.ofFloat(ivImg, "scaleY", 1f, 0f);
            tag4.setDuration(1300);
            //透明度
            ObjectAnimator tag5 = ObjectAnimator.ofFloat(ivImg, "alpha", 1f, 0.4f);
            tag5.setDuration(1200);
            ObjectAnimator tag6 = ObjectAnimator.ofFloat(ivImg, "alpha", 0.4f, 0f);
            tag6.setDuration(100);
            AnimatorSet set = new AnimatorSet();
            // Movement and shrink run for 1300 ms while the first fade reaches 0.4 in 1200 ms.
            // tag6 then fades from 0.4 to 0 over the next 100 ms, so the listener fires after
            // about 1400 ms.
            set.play(tag3).with(tag4).with(tag1).with(tag2).with(tag5).before(tag6);
            set.addListener(new AsAnimListener() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // The caller's end callback runs before the round-2 and round-3 windows are
                // removed.
                if (listener != null) {
                  listener.onAnimationEnd(animation);
                }
                onRemoveView(mManager, 2);
                onRemoveView(mManager, 3);
                LogUtil.i(TAG, "颁奖奖杯第三轮动画结束 - 移除LAYA区域奖杯界面");
              }
            });
            set.start();
          });
        }
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
      });
  }

  /**
   * No-op adapter, so callers override only the callbacks they need, as the trophy rounds do with
   * onAnimationEnd.
   */
  public static class AsAnimListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
  }

  /**
   * Single callback fired when a whole sequence has ended: after the invite window's removal
   * attempt, or when the last card finishes.
   */
  public interface AnimailListener {
    public void finish();
  }

  /**
   * 卡片动画
   *
   * @param logicalScreenHeight 屏幕高度
   * @param screenWidth         卡片区域宽度
   * @param positionInfo        卡片收集区域的坐标
   * @param cardSize            预期width，height[w,h]
   * @param cardViewList        存放卡片的集合
   * @param activity            activity
   * @param animailListener     全部动画结束回调
   * @param tick                观察内容
   * @param view                被观察内容
   */
  public View runCardAnimation(int logicalScreenHeight, int screenWidth, float[] positionInfo, int[] cardSize, List<View> cardViewList, BaseActivity activity, AnimailListener animailListener, Long tick, View view) {
    // Builds one card's AnimatorSet without starting it and stores it in the view's tag for the
    // caller to start. Stages: rise and shrink for 520 ms, a scale bounce from 520 to 840 ms, a
    // pause, then a flight to positionInfo from 1040 to 1880 ms while shrinking to 0.1. The last
    // card's end removes the remaining card windows and calls the listener.
    final ObjectAnimator animator;
    ObjectAnimator translationXAnimator, translationYAnimator;
    ObjectAnimator xAnimator, yAnimator;
    ObjectAnimator xAnimator2, yAnimator2;
    ObjectAnimator xAnimator3, yAnimator3;
    // Rises by 60% of the screen height, for example -600 px on a 1000 px screen; the later Y
    // stage starts from this same value.
    float[] value0 = new float[]{0.0f, -(6.0f * logicalScreenHeight / 10.0f)};
    animator = ObjectAnimator.ofFloat(view, "translationY", value0);
    animator.setDuration(520);
    //使用一个实现 Interpolator 接口的类的实例 来改变动画样式的方法setInterpolator
    animator.setInterpolator(new AccelerateInterpolator());

    float value1Scale = 0.8f;
    float value2Scale = 1.5f;
    float value3Scale = 1.4f;
    // When AndroidUtils.checkIsTable() is true, the scales are 0.4, 1.04 and 1 instead of 0.8, 1.5
    // and 1.4.
    if (AndroidUtils.checkIsTable()) {
      value1Scale = 0.4f;
      value2Scale = 1.04f;
      value3Scale = 1f;
    }
    // A single-value ObjectAnimator starts from the view's current scale, so the first stage goes
    // from that scale to value1Scale.
    float[] value1 = new float[]{value1Scale};
    xAnimator = ObjectAnimator.ofFloat(view, "scaleX", value1);
    xAnimator.setDuration(520);
    yAnimator = ObjectAnimator.ofFloat(view, "scaleY", value1);
    yAnimator.setDuration(520);

    //放大缩小X 从A点变化到B点再到C点
    float[] value2 = new float[]{value1Scale, value2Scale, value3Scale};
    xAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", value2);
    xAnimator2.setDuration(320);
    yAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", value2);
    yAnimator2.setDuration(320);

    // X offset that, for a card whose leftMargin is screenWidth / 2 - width / 2, lands its centre
    // at positionInfo[0] + cardSize[0] / 2. For example, screenWidth 2000, width 400,
    // positionInfo[0] 100 and cardSize[0] 100 give -(1000 - 200 - 100) - 150 = -850.
    float[] value3 = new float[]{0.0f, -(screenWidth / 2.0f - view.getLayoutParams().width / 2.0f - positionInfo[0]) - (view.getLayoutParams().width - cardSize[0]) / 2.0f};
    translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", value3);
    translationXAnimator.setDuration(840);
    translationXAnimator.setInterpolator(new LinearInterpolator());

    // Y goes from the 60% rise to the point where, for a card whose top starts at
    // logicalScreenHeight, its centre lands at positionInfo[1] + cardSize[1] / 2. For example,
    // height 1000, positionInfo[1] 80, card height 300 and cardSize[1] 100 give -(1000 - 80) - 100
    // = -1020.
    float[] value4 = new float[]{-(6.0f * logicalScreenHeight / 10.0f), -(logicalScreenHeight - positionInfo[1]) - (view.getLayoutParams().height - cardSize[1]) / 2.0f};
    translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", value4);
    translationYAnimator.setDuration(840);
    translationYAnimator.setInterpolator(new AccelerateInterpolator());


    // Final shrink from value3Scale to 0.1, running alongside the flight.
    float[] value5 = new float[]{value3Scale, 0.1f};
    xAnimator3 = ObjectAnimator.ofFloat(view, "scaleX", value5);
    xAnimator3.setDuration(840);

    yAnimator3 = ObjectAnimator.ofFloat(view, "scaleY", value5);
    yAnimator3.setDuration(840);
    yAnimator3.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        try {
          // Hidden first, so the card vanishes even where its window stays open.
          view.setVisibility(View.INVISIBLE);
          // The first and last cards keep their windows here; every other card's window is removed
          // when its own flight ends.
          if (view.equals(cardViewList.get(0)) || view.equals(cardViewList.get(cardViewList.size() - 1))) {//第一个或最后一个，此处不移除
          } else {
            activity.getWindowManager().removeView((View) view.getParent());
          }
          // When the last card ends, its window and the first card's window are removed (only once
          // when there is a single card) and the listener fires. Any exception on this path is
          // ignored.
          if (view.equals(cardViewList.get(cardViewList.size() - 1))) {
            activity.getWindowManager().removeView((View) view.getParent());
            if (!view.equals(cardViewList.get(0))) {
              activity.getWindowManager().removeView((View) cardViewList.get(0).getParent());
            }
            if (animailListener != null) {
              animailListener.finish();
            }
          }
        } catch (Exception e) {
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    AnimatorSet animatorSet = new AnimatorSet();
    //上移与缩小同时执行
    animatorSet.play(animator).with(xAnimator).with(yAnimator);
    //520ms后执行X，Y缩放
    animatorSet.play(xAnimator2).with(yAnimator2).after(520);
    // after(delay) offsets start times: the bounce starts at 520 ms and the flight group at 1040
    // ms, 200 ms after the bounce ends.
    animatorSet.play(xAnimator3).with(yAnimator3).with(translationXAnimator).with(translationYAnimator).after(520 * 2);
    view.setTag(animatorSet);
    return view;
  }
  
  /**
   * 设置动画超时保护
   * 如果动画在5秒内未完成，强制释放资源，避免View泄漏
   * @param activity 父容器Activity
   * @param view 动画View
   */
  private void setupTimeout(BaseActivity activity, View view) {
    // Each star gets its own main-looper handler. After 5000 ms the runnable cleans up a star that
    // is still in a container, and cleanupView's guard turns the call into a no-op if the star was
    // already handled.
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable timeoutRunnable = () -> {
      if (view.getParent() != null) {
        com.i61.module.log.LogUtil.w(TAG, "动画超时，强制清理资源: " + view);
        cleanupView(activity, view);
      }
    };
    handler.postDelayed(timeoutRunnable, 5000);
    // 保存超时信息，以便取消
    sTimeoutMap.put(view, new TimeoutInfo(handler, timeoutRunnable));
  }
  
  /**
   * 超时信息（静态类）
   */
  private static class TimeoutInfo {
    /**
     * Handler and runnable are kept together because removeCallbacks needs both.
     */
    Handler handler;
    Runnable runnable;
    
    TimeoutInfo(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }
  }
  
  /**
   * 取消超时任务
   * @param view 动画View
   */
  private void cancelTimeout(View view) {
    // Removes the map entry and cancels its pending runnable; a view with no entry is ignored.
    TimeoutInfo timeoutInfo = sTimeoutMap.remove(view);
    if (timeoutInfo != null && timeoutInfo.handler != null && timeoutInfo.runnable != null) {
      timeoutInfo.handler.removeCallbacks(timeoutInfo.runnable);
    }
  }
  
  /**
   * 清理单个View资源
   * 释放 View、硬件加速层、Animator 和 Tag 引用，防止内存泄漏
   * @param activity 父容器Activity
   * @param view 需要清理的View
   */
  private void cleanupView(BaseActivity activity, View view) {
    // 不在活跃列表中，说明已经清理过，直接返回
    if (!sActiveAnimations.remove(view)) {
      // Removal from the active list is the once-only guard. End, cancel, timeout and eviction can
      // all reach this for the same star, and only the first call proceeds.
      return;
    }
    // 1. 释放硬件加速层（仅 Android 3.0+）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      try {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
      } catch (Exception e) {
        com.i61.module.log.LogUtil.w(TAG, "释放硬件加速层失败: " + e.getMessage());
      }
    }
    // 2. 取消超时任务
    cancelTimeout(view);
    try {
      // 3. 取消动画并释放 Tag 中的 AnimatorSet 引用
      Object tag = view.getTag();
      // The listeners of the set and of its children are removed before cancel. Cancelling
      // therefore neither re-enters cleanup nor starts the pulse from the flight's scale listener.
      if (tag instanceof AnimatorSet) {
        AnimatorSet animatorSet = (AnimatorSet) tag;
        // 清空 Tag，释放引用，防止内存泄漏
        view.setTag(null);
        animatorSet.removeAllListeners();
        // 移除所有子动画的监听器，避免回调持有引用导致泄漏
        for (Animator animator : animatorSet.getChildAnimations()) {
          animator.removeAllListeners();
        }
        if (animatorSet.isRunning()) {
          animatorSet.cancel();
        }
      }
      // 4. 从WindowManager移除并从parent移除，释放View引用
      View parent = (View) view.getParent();
      if (parent != null) {
        try {
          // The parent is the container that was added as a window, so this closes that window.
          // The star is then detached from the container so it can be wrapped again on reuse.
          activity.getWindowManager().removeView(parent);
        } catch (Exception e) {
          // View可能已被移除
          com.i61.module.log.LogUtil.w(TAG, "从WindowManager移除parent失败: " + e.getMessage());
        }
        // 从parent中移除View，释放引用
        if (parent instanceof ViewGroup) {
          try {
            ((ViewGroup) parent).removeView(view);
          } catch (Exception e) {
            com.i61.module.log.LogUtil.w(TAG, "从parent移除ImageView失败: " + e.getMessage());
          }
        }
      }
      // 5. 重置 View 状态，释放可能持有的资源
      view.setTranslationX(0);
      view.setTranslationY(0);
      view.setScaleX(1f);
      view.setScaleY(1f);
      view.setRotation(0);
      // 6. 回收到缓存池
      if (sStandbyImageViewArray.size() < 30) { // 最大预分配数量30
        // Returned to the pool while it holds fewer than 30 views; transStar wraps the star in a
        // new container because it now has no parent.
        sStandbyImageViewArray.add(view);
      } else {
        // 缓存池已满，不回收View，避免内存占用过大
        com.i61.module.log.LogUtil.d(TAG, "缓存池已满，不回收View: " + view);
      }
    } catch (Exception e) {
      // 清理过程中的异常不影响后续操作
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // After an exception partway through, the hardware layer is still released, and the star
        // is not pooled.
        try {
          view.setLayerType(View.LAYER_TYPE_NONE, null);
        } catch (Exception e2) {
          // 忽略
        }
      }
      // 记录清理失败的异常
      com.i61.module.log.LogUtil.w(TAG, "星星回收失败: " + e.getMessage());
    }
  }
}
