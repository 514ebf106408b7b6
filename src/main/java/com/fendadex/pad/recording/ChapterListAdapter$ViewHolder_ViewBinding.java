/*
 * Looks up the fifteen child views that a ChapterListAdapter.ViewHolder needs inside one inflated
 * chapter item, stores them in the holder's fields, and nulls them all in unbind. Each lookup is
 * by resource ID. It throws at once if the ID is absent or, for typed fields, if the view has
 * another class, so a layout mismatch fails when the holder is built instead of at the first bind.
 * Only these bound fields are covered here; the holder's own constructor then finds its further
 * views inside them.
 */
package com.fendadex.pad.recording;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class ChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChapterListAdapter.ViewHolder holder;

  @UiThread
  public ChapterListAdapter$ViewHolder_ViewBinding(ChapterListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // layoutItem and layoutThumb are taken as plain Views, so no type check applies to them.
    holder.layoutItem = Utils.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    holder.layoutThumb = Utils.findRequiredView(source, R.id.layout_thumb, "field 'layoutThumb'");
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DesignText.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", DesignText.class);
    // The field named threeStarLayout comes from the iv_three_star ID and is cast to
    // KlzzConstraintLayout; the holder later searches inside it for an image.
    holder.threeStarLayout = Utils.findRequiredViewAsType(source, R.id.iv_three_star, "field 'threeStarLayout'", KlzzConstraintLayout.class);
    holder.ivMushroom = Utils.findRequiredViewAsType(source, R.id.iv_mushroom, "field 'ivMushroom'", ImageView.class);
    holder.ivItemPoint = Utils.findRequiredViewAsType(source, R.id.iv_item_point, "field 'ivItemPoint'", ImageView.class);
    holder.ivClassImg = Utils.findRequiredViewAsType(source, R.id.iv_class_img, "field 'ivClassImg'", KlzzConstraintLayout.class);
    holder.ivGlassImg = Utils.findRequiredViewAsType(source, R.id.iv_glass_img, "field 'ivGlassImg'", ImageView.class);
    holder.ivLockImg = Utils.findRequiredViewAsType(source, R.id.iv_lock_img, "field 'ivLockImg'", ImageView.class);
    holder.buttonItemsLayout = Utils.findRequiredViewAsType(source, R.id.button_items_layout, "field 'buttonItemsLayout'", FrameLayout.class);
    // Only the two button containers are bound here; the holder looks up the actual buttons inside
    // each of them.
    holder.buttonTwo_1 = Utils.findRequiredViewAsType(source, R.id.button_two_1, "field 'buttonTwo_1'", KlzzConstraintLayout.class);
    holder.buttonTwo_2 = Utils.findRequiredViewAsType(source, R.id.button_two_2, "field 'buttonTwo_2'", KlzzConstraintLayout.class);
    holder.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", KlzzConstraintLayout.class);
    holder.layoutItemMore = Utils.findRequiredViewAsType(source, R.id.layout_item_more, "field 'layoutItemMore'", KlzzConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListAdapter.ViewHolder holder = this.holder;
    // Throws on a second call, because the first call has already set the holder reference to
    // null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.layoutItem = null;
    holder.layoutThumb = null;
    holder.tvName = null;
    holder.tvStatus = null;
    holder.threeStarLayout = null;
    holder.ivMushroom = null;
    holder.ivItemPoint = null;
    holder.ivClassImg = null;
    holder.ivGlassImg = null;
    holder.ivLockImg = null;
    holder.buttonItemsLayout = null;
    holder.buttonTwo_1 = null;
    holder.buttonTwo_2 = null;
    holder.layoutAction = null;
    holder.layoutItemMore = null;
  }
}
