/*
 * Exposes a ConstraintLayout root via ViewBinding's getRoot, with the return narrowed from View to
 * ConstraintLayout for callers.
 */
package com.fendadex.think.note.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NoteLayaBoxBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
