/*
 * Binding class that fills NumberLayout's view fields by looking up views in the inflated layout,
 * and clears them again on unbind. It uses the matching R ids for the R2 ids in the annotations.
 */
package com.i61.aiutil.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i61.aiutil.R;

public class NumberLayout_ViewBinding implements Unbinder {
  private NumberLayout target;

  @UiThread
  public NumberLayout_ViewBinding(NumberLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.container_number = Utils.findRequiredViewAsType(source, R.id.container_number, "field 'container_number'", LinearLayout.class);
    // The three looked-up views are gathered into one array in slot order, with nulls filtered
    // out.
    target.imgPoints = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_point1, "field 'imgPoints'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_point2, "field 'imgPoints'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_point3, "field 'imgPoints'", ImageView.class));
    target.tvNumbers = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_number1, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_number2, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_number3, "field 'tvNumbers'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberLayout target = this.target;
    // Unbinding clears target first, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_number = null;
    target.imgPoints = null;
    target.tvNumbers = null;
  }
}
