package com.fendadex.obberen.pad.ui.dialog2;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * Singleton RxJava Function. It closes the file's playback_student.json (see
 * UploadPlayBackDialog.Builder.closePlaybackJson) and returns it unchanged. Any
 * input that is not a File throws ClassCastException.
 */
public final class UploadClassFileFunction implements Function {
   public static final UploadClassFileFunction INSTANCE = new UploadClassFileFunction();

   private UploadClassFileFunction() {
   }

   @Override
   public final Object apply(Object input) throws Exception {
      File mediaFile = (File)input;
      UploadPlayBackDialog.Builder.closePlaybackJson(mediaFile);
      return mediaFile;
   }
}
