/*
 * Exposes a LinearLayout root via ViewBinding's getRoot, narrowed from View to LinearLayout so
 * callers need no cast.
 */
package com.fendadex.think.note.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNoteEmptyPadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
