/*
 * Binds completed class cards as one item type of a provider-based multi-type adapter. Each card
 * shows the topic, status text, a formatted start time and a picture, plus three progress icons
 * with connecting bars. Its buttons show or hide according to flags on the bean. Taps write an
 * action code to AccountManager.CLICK_ORDER and then post the bean on the default EventBus.
 * Holders are YCViewHolder instances, so each keeps its own switch animator and pending start task
 * across rebinds.
 */
package com.belrotec.android.yosemite.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.labcv.demo.utils.CommonUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.MainCardListBean;
import com.belrotec.android.yosemite.utils.SwitchAnimatorHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class YCompliteAdapter extends BaseItemProvider<MainCardListBean> {
  @Override
  public int getLayoutId() {
    return R.layout.item_class_card_complite;
  }


  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Returning YCViewHolder is required because convert casts every holder to it; a plain
    // BaseViewHolder would throw ClassCastException.
    View view=
        LayoutInflater.from(context).inflate(R.layout.item_class_card_complite, parent, false);
    return new YCViewHolder(view);
  }

  /**
   * This is a single field on the provider shared by all rows, so it holds the choice for the most
   * recently bound card.
   */
  private int showTips=-1;
  //    0 = 评价
//    1 = 资格证书
//    -1 = 没有

  @Override
  public void convert(BaseViewHolder holder, final MainCardListBean childBean) {
    // When chineseTeacherAi is 3, both buttons show and the switch starts one second later. A task
    // pending from an earlier bind of this recycled holder is removed first, so only one start is
    // queued. Other values cancel the task and stop the switch.
    if (childBean.chineseTeacherAi==3) {
      holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
      holder.getView(R.id.btn_look_ai_course).setVisibility(View.VISIBLE);
      holder.getView(R.id.btn_right).removeCallbacks(((YCViewHolder)holder).startTask);
      ((YCViewHolder)holder).startTask=()->{
        ((YCViewHolder)holder).helper.startSwitch(holder.getView(R.id.btn_look_ai_course),holder.getView(R.id.btn_right));
      };
      holder.getView(R.id.btn_right).postDelayed(((YCViewHolder)holder).startTask,1000);
    }else {
      holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
      holder.getView(R.id.btn_look_ai_course).setVisibility(View.GONE);
      holder.getView(R.id.btn_right).removeCallbacks(((YCViewHolder)holder).startTask);
      ((YCViewHolder)holder).helper.stopSwitch(holder.getView(R.id.btn_look_ai_course),holder.getView(R.id.btn_right));
    }
    // Puts the date on one line and the Chinese weekday with the time on the next.
    // SimpleDateFormat.format accepts only a Date or a Number and throws IllegalArgumentException
    // otherwise.
    String time = new SimpleDateFormat("yyyy.MM.dd \n E HH:mm", Locale.SIMPLIFIED_CHINESE).format(childBean.startTime);
    ((TextView) holder.getView(R.id.tv_topic)).setText(childBean.topic);
    ((TextView) holder.getView(R.id.tv_class_statues)).setText(childBean.courseStatusDesc);
    ((TextView) holder.getView(R.id.item_class_time)).setText(time);
    // DiskCacheStrategy.NONE keeps the picture out of Glide's disk cache; the placeholder shows
    // until the picture loads.
    Glide.with(getContext()).load(childBean.picture).diskCacheStrategy(DiskCacheStrategy.NONE).
        placeholder(R.mipmap.icon_class_guide_bg)
        .into((ImageView) holder.getView(R.id.iv_img));
    if (childBean.previewAndReview) {
      holder.getView(R.id.btn_left).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.btn_left).setVisibility(View.GONE);
    }
    // This runs after the chineseTeacherAi branch, so a false courseware flag hides btn_right even
    // on cards that scheduled the switch.
    if (childBean.courseware) {
      holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.btn_right).setVisibility(View.GONE);
    }

    // Evaluation takes precedence: with evaluated false and certificate true, the bar offers
    // evaluation and showTips becomes 0. The bar and its corner images hide only when neither
    // applies.
    if (childBean.evaluated == false) {
      ((TextView) holder.getView(R.id.tv_right_bottom)).setText(R.string.evaluation);
      holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_jiao_top).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_jiao_bottom).setVisibility(View.VISIBLE);
      showTips=0;
    } else if (childBean.certificate == true) {
      ((TextView) holder.getView(R.id.tv_right_bottom)).setText(R.string.look_qualification);
      holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_jiao_top).setVisibility(View.VISIBLE);
      holder.getView(R.id.iv_jiao_bottom).setVisibility(View.VISIBLE);
      showTips=1;
    } else {
      holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
      holder.getView(R.id.iv_jiao_top).setVisibility(View.GONE);
      holder.getView(R.id.iv_jiao_bottom).setVisibility(View.GONE);
      showTips=-1;
    }

    holder.getView(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fast repeated taps are dropped. If neither flag matches, CLICK_ORDER keeps its previous
        // value, though the bar is hidden in that case.
        if (!CommonUtils.isFastClick()) {
          if (childBean.evaluated == false) {
            AccountManager.CLICK_ORDER = 0;
          } else if (childBean.certificate == true) {
            AccountManager.CLICK_ORDER = 1;
          }
          EventBus.getDefault().post(childBean);
        }
      }
    });
    holder.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AccountManager.CLICK_ORDER = 2;
        EventBus.getDefault().post(childBean);

      }
    });
    holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // chineseTeacherAi 1 writes code 3; every other value, including 3, writes code 6 before
        // posting.
        if (childBean.chineseTeacherAi ==1){
          AccountManager.CLICK_ORDER = 3;
          EventBus.getDefault().post(childBean);
        }else {
          AccountManager.CLICK_ORDER = 6;
          EventBus.getDefault().post(childBean);
        }

      }
    });
    if (childBean.preview) {
      ((ImageView) holder.getView(R.id.iv_icon_preview)).setImageResource(R.mipmap.icon_statue_complite);
    } else {
      ((ImageView) holder.getView(R.id.iv_icon_preview)).setImageResource(R.mipmap.icon_statue_no_complite);
    }
    if (childBean.review) {
      ((ImageView) holder.getView(R.id.iv_icon_mepreview)).setImageResource(R.mipmap.icon_statue_complite);
    } else {
      ((ImageView) holder.getView(R.id.iv_icon_mepreview)).setImageResource(R.mipmap.icon_statue_no_complite);
    }
    if (childBean.joinClass) {
      ((ImageView) holder.getView(R.id.iv_icon_class)).setImageResource(R.mipmap.icon_statue_complite);
    } else {
      ((ImageView) holder.getView(R.id.iv_icon_class)).setImageResource(R.mipmap.icon_statue_no_complite);
    }
    // Each connecting bar turns orange only when the steps on both of its sides are done. For
    // example, preview and class done without review give an orange left bar and a gray right bar.
    if (childBean.preview && childBean.joinClass) {
      holder.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color
          .color_courseinfo_orange));
    } else {
      holder.getView(R.id.view_left).setBackgroundColor(getContext().getResources().getColor(R.color
          .gray_e5e5e5));
    }
    if (childBean.joinClass && childBean.review) {
      holder.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color
          .color_courseinfo_orange));
    } else {
      holder.getView(R.id.view_right).setBackgroundColor(getContext().getResources().getColor(R.color
          .gray_e5e5e5));

    }
  }

  /**
   * This must equal the type the owning adapter assigns to these items for this provider to be
   * chosen.
   */
  @Override
  public int getItemViewType() {
    return 1;
  }

  /**
   * The runnable is the last task posted to start the switch; it stays null until the first card
   * with chineseTeacherAi 3 is bound.
   */
  public static class YCViewHolder extends BaseViewHolder{
    SwitchAnimatorHelper helper= new SwitchAnimatorHelper();
    Runnable startTask;

    public YCViewHolder(View view) {
      super(view);
    }
  }
}
