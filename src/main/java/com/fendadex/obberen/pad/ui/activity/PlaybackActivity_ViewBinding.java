/*
 * Connects PlaybackActivity's annotated fields and back-button click to views found by id in a
 * source view, and clears them again on unbind. The constructor does every lookup at once, and
 * unbind may be called only once per instance.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.obberen.pad.R;

public final class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;
  
  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View backButton;
  
  @UiThread public PlaybackActivity_ViewBinding( final PlaybackActivity target, final View source) {
    this.target= target;
    // Each lookup fails with the quoted field name if the id is absent or has the wrong type, so a
    // layout mismatch surfaces as soon as binding runs.
    target. mStudentView= Utils.findRequiredViewAsType( source, R.id.vv_playback_student, "field 'mStudentView'" , BaseVideoView  .class );
    target. mTeacherView= Utils.findRequiredViewAsType( source, R.id.vv_playback_teacher, "field 'mTeacherView'" , BaseVideoView  .class );
    target. mTeacherPlaceholder= Utils.findRequiredView( source, R.id.v_playback_teacher_placeholder, "field 'mTeacherPlaceholder'" );
    target. mStudentPlaceholder= Utils.findRequiredView( source, R.id.v_playback_student_placeholder, "field 'mStudentPlaceholder'" );
    target. mContentLayout= Utils.findRequiredViewAsType( source, R.id.fl_playback_content, "field 'mContentLayout'" , FrameLayout  .class );
    target. mControlLayout= Utils.findRequiredViewAsType( source, R.id.fl_playback_control, "field 'mControlLayout'" , ViewGroup  .class );
    target. mSwitchView= Utils.findRequiredViewAsType( source, R.id.cb_playback_switch, "field 'mSwitchView'" , CheckBox  .class );
    target. mProgressView= Utils.findRequiredViewAsType( source, R.id.sb_playback_progress, "field 'mProgressView'" , SeekBar  .class );
    target. mScheduleView= Utils.findRequiredViewAsType( source, R.id.tv_playback_schedule, "field 'mScheduleView'" , TextView  .class );
    View view= Utils. findRequiredView( source, R.id.iv_playback_back, "method 'onClick'" );
    this.backButton= view;
    // The debouncing listener forwards clicks to onClick, which also applies its own two-second
    // same-id check.
    view.setOnClickListener( new DebouncingOnClickListener(){

      @Override
      public  void doClick(  View clicked){
        target.onClick( clicked );
      }
    });
  }
  
  @Override public void unbind(){
    PlaybackActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if ( target != null) {
      this.target= null;
      target. mStudentView= null;
      target. mTeacherView= null;
      target. mTeacherPlaceholder= null;
      target. mStudentPlaceholder= null;
      target. mContentLayout= null;
      target. mControlLayout= null;
      target. mSwitchView= null;
      target. mProgressView= null;
      target. mScheduleView= null;
      // Detaches the back button's listener so the view no longer holds this binding and its
      // target.
      this.backButton.setOnClickListener( null  );
      this.backButton= null;
    } else {
      throw new IllegalStateException( "Bindings already cleared." );
    }
  }
}
