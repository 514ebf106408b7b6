/*
 * Binds the server dialog builder's radio group and sends clicks on the commit button to its
 * onClick through a debouncing listener. Unbind undoes both.
 */
package com.fendadex.pad.dialog;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendadex.obberen.pad.R;

public final class ServerDialog$Builder_ViewBinding implements Unbinder {
  private ServerDialog.Builder target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View view;

  @UiThread
  public ServerDialog$Builder_ViewBinding(final ServerDialog.Builder target, View source) {
    this.target = target;

    View view;
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rb_server_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_service_commit, "method 'onClick'");
    this.view = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;

    // Removing the listener stops the button from holding a reference to the builder.
    view.setOnClickListener(null);
    view = null;
  }
}
