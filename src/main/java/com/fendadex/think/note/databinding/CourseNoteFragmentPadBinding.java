/*
 * Exposes a FrameLayout root via ViewBinding's getRoot, narrowed from View to FrameLayout so
 * callers need no cast.
 */
package com.fendadex.think.note.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseNoteFragmentPadBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
