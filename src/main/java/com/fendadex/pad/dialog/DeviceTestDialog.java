/*
 * Runs a step-by-step device check inside a dialog: a start page, a network probe, a camera
 * preview, a microphone level meter, speaker playback, an in-app course page and a result page,
 * each held in its own view stub. onInflate wires a stub's buttons and one-time resources when
 * that stub is inflated, and onVisibilityChanged starts or stops the camera, volume monitor, media
 * player or game view as pages show and hide. Each answer is recorded both in the navigation view,
 * whose result array the result page reads back, and in a CheckDevice request that is posted when
 * the result page appears. Dismissing the dialog releases the engine, the monitor, the player and
 * the game objects.
 */
package com.fendadex.pad.dialog;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.library.base.BasicDialog;
import com.hjq.library.widget.CustomViewStub;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.audio.VolumeMonitor;
import com.fendadex.event.EventListener;
import com.fendadex.event.EventTracker;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.ActionKeys;
import com.fendadex.pad.api.common.CheckDevice;
import com.fendadex.pad.api.common.FeedbackState;
import com.fendadex.pad.api.common.FeedbackUpdate;
import com.fendadex.pad.constant.GameEvent;
import com.fendadex.pad.constant.LauncherAction;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.NumberNavigationView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;

import me.jessyan.autosize.DefaultAutoAdaptStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the Builder; all dialog state and behaviour live there.
 */
public final class DeviceTestDialog {

    /**
     * The builder listens to its own stubs, so every inflate and visibility change is routed
     * through onInflate and onVisibilityChanged, which tell stubs apart by identity.
     */
    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> implements CustomViewStub.OnViewStubListener {
        /**
         * Null until the camera stub inflates and engine creation succeeds, and null again after
         * release; each use checks it first.
         */
        @Nullable
        private RtcEngine rtcEngine;
        /**
         * Created together with the engine; the canvas renders into this surface, which is added
         * to and removed from the camera container as that stub shows and hides.
         */
        private SurfaceView surfaceView;
        private VideoCanvas videoCanvas;

        /**
         * Created when the speaker stub inflates, looped over a bundled asset, started and paused
         * with that stub's visibility, and released on dismiss.
         */
        @Nullable
        private MediaPlayer mediaPlayer;

        /**
         * Step indicator whose result array is what the result page reads; the steps call
         * setStepResult with indices 1 to 5.
         */
        @BindView(R.id.nv_device_test_navigation)
        NumberNavigationView mNavigationView;

        /**
         * Stubs 0 to 6 are the start, network, camera, microphone, speaker, course and result
         * pages, in the order the handlers move through them.
         */
        @BindView(R.id.vs_device_test_content_0)
        CustomViewStub mViewStub0;
        @BindView(R.id.vs_device_test_content_1)
        CustomViewStub mViewStub1;
        @BindView(R.id.vs_device_test_content_2)
        CustomViewStub mViewStub2;
        @BindView(R.id.vs_device_test_content_3)
        CustomViewStub mViewStub3;
        @BindView(R.id.vs_device_test_content_4)
        CustomViewStub mViewStub4;
        @BindView(R.id.vs_device_test_content_5)
        CustomViewStub mViewStub5;
        @BindView(R.id.vs_device_test_content_6)
        CustomViewStub mViewStub6;
        /**
         * Shown over the result page only when a check failed, the network-check config is 1 and
         * the feedback state request returns code 200.
         */
        @BindView(R.id.vs_device_test_content_feedback)
        CustomViewStub mFeedbackStub;

        /**
         * Collects answers as string codes: "1" for the enable button and "2" for the unable
         * button on camera, microphone and speaker, "1" or "3" for the network, and null or "5"
         * for the course. It is posted as-is when the result page shows.
         */
        private CheckDevice checkDevice;

        /**
         * Both are set only by initGame and cleared together; teardown runs only when both are
         * non-null.
         */
        private layaair.game.a.b_2 gameListener;
        private layaair.game.a.a_2 gameRunner;

        /**
         * setContentView comes first because the stub fields are used right after it and must
         * already be set. Listeners go on every stub before stub 0 is made visible, so that its
         * inflation reaches onInflate.
         */
        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_device_test);
            setTitle(R.string.device_test_title);
            mViewStub0.setOnViewStubListener(this);
            mViewStub1.setOnViewStubListener(this);
            mViewStub2.setOnViewStubListener(this);
            mViewStub3.setOnViewStubListener(this);
            mViewStub4.setOnViewStubListener(this);
            mViewStub5.setOnViewStubListener(this);
            mViewStub6.setOnViewStubListener(this);
            mFeedbackStub.setOnViewStubListener(this);
            // Showing the start page begins the flow; every other stub stays hidden until a
            // handler reveals it.
            mViewStub0.setVisibility(View.VISIBLE);
            // This listener handles hardware; the course stub later adds a second dismiss listener
            // for the game objects.
            addOnDismissListener((BasicDialog.OnDismissListener) dialog -> release(dialog));
            checkDevice = new CheckDevice();
        }

        /**
         * Tears down the engine, then the volume monitor, then the player. Each part is guarded,
         * so a step the user never reached is skipped, and nulling the fields makes a repeated
         * call harmless.
         */
        private void release(BasicDialog dialog) {
            if (rtcEngine != null) {
                rtcEngine.stopPreview();
                // The preview is stopped on the instance before the static destroy ends the
                // engine.
                RtcEngine.destroy();
                rtcEngine = null;
            }

            if (VolumeMonitor.isRunning()) {
                VolumeMonitor.stop();
            }
            // 释放播放器
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onInflate(CustomViewStub stub, View inflated) {
            if (stub == mViewStub0) {
                inflated.findViewById(R.id.btn_device_test_start)
                        .setOnClickListener(view -> onStartClick(view));
                return;
            }
            if (stub == mViewStub2) {
                inflated.findViewById(R.id.btn_device_test_enable)
                        .setOnClickListener(view -> onCameraEnable(view));
                inflated.findViewById(R.id.btn_device_test_unable)
                        .setOnClickListener(view -> onCameraDisable(view));
                try {
                    // Uses the GLES surface when the device supports it, otherwise a plain
                    // SurfaceView.
                    if (ViEAndroidGLES20.IsSupported(getContext())) {
                        surfaceView = new ViEAndroidGLES20(getContext());
                    } else {
                        surfaceView = new SurfaceView(getContext());
                    }
                    // The empty handler ignores all engine events; only the local preview is used.
                    rtcEngine = RtcEngine.create(getContext(), getString(R.string.private_app_id), new IRtcEngineEventHandler() {
                    });
                    // Hidden render mode fills the surface and crops whatever overflows.
                    videoCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
                } catch (Exception e) {

                }
                return;
            }
            if (stub == mViewStub3) {
                // The microphone and speaker stubs reuse the camera stub's enable/unable ids, so
                // each lookup must stay on its own inflated view.
                inflated.findViewById(R.id.btn_device_test_enable)
                        .setOnClickListener(view -> onMicEnable(view));
                inflated.findViewById(R.id.btn_device_test_unable)
                        .setOnClickListener(view -> onMicDisable(view));
                return;
            }
            if (stub == mViewStub4) {
                inflated.findViewById(R.id.btn_device_test_enable)
                        .setOnClickListener(view -> onSpeakerEnable(view));
                inflated.findViewById(R.id.btn_device_test_unable)
                        .setOnClickListener(view -> onSpeakerDisable(view));

                // Prepared synchronously at inflate time, so showing the stub only needs start.
                mediaPlayer = new MediaPlayer();
                try {
                    AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd("check_audio.mp3");
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    // MediaPlayer has already taken what it needs from the descriptor once
                    // setDataSource returns, so closing it here does not affect playback.
                    fileDescriptor.close();
                    mediaPlayer.setLooping(true); // 设置循环
                    mediaPlayer.prepare(); // 预加载音频
                } catch (IOException e) {

                }
                return;
            }
            if (stub == mViewStub5) {
                // Listens for game events: dismissLoadingView hides the progress overlay, and
                // noticeNative carries a JSON string whose args.act decides the course result.
                EventListener eventListener = new EventListener() {
                    @Override
                    public void onEvent(Enum what, final Object object) {
                        if (what == GameEvent.dismissLoadingView) {
                            Builder.this.findViewById(R.id.ll_device_test_progress).setVisibility(View.GONE);

                        } else if (what == GameEvent.noticeNative) {
                            // Parsing and button changes run 1000 ms later through postDelayed; a
                            // malformed payload only prints the JSONException.
                            Builder.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Expects text such as {"args":{"act":"complete"}}; a
                                        // missing args or act throws, and the next button stays
                                        // disabled.
                                        JSONObject jsonObject = new JSONObject(object.toString());
                                        JSONObject dataObject = jsonObject.getJSONObject("args");
                                        String act = dataObject.getString("act");
                                        // "start" changes nothing; "complete" passes the course
                                        // step; any other act enables next but records a failure.
                                        switch (act) {
                                            case "start":
                                                break;
                                            case "complete":
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(true);
                                                ((TextView) mViewStub5.findViewById(R.id.btn_device_test_hint)).setText(R.string.device_test_course_notes2);
                                                mViewStub5.findViewById(R.id.btn_device_test_next)
                                                        .setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Re-applies the AutoSize adaptation to the activity
                                                                // before leaving the course page, then marks step 5,
                                                                // hides the navigation and shows the result page.
                                                                new DefaultAutoAdaptStrategy().applyAdapt(Builder.this.getContext(), (Activity) Builder.this.getContext());
                                                                mNavigationView.setStepResult(5, true);
                                                                mNavigationView.setVisibility(View.GONE);
                                                                mViewStub5.setVisibility(View.GONE);
                                                                mViewStub6.setVisibility(View.VISIBLE);
                                                                // A pass clears any error type left from an earlier
                                                                // failed run.
                                                                checkDevice.setCourseErrorType(null);
                                                                // Runs the host through pause, stop, start and
                                                                // resume in that order; the failure branch below
                                                                // repeats the same sequence.
                                                                Builder.this.getHost().onPause();
                                                                Builder.this.getHost().onStop();
                                                                Builder.this.getHost().onStart();
                                                                Builder.this.getHost().onResume();
                                                            }
                                                        });
                                                break;
                                            default:
                                                mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(true);
                                                mViewStub5.findViewById(R.id.btn_device_test_next)
                                                        .setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                new DefaultAutoAdaptStrategy().applyAdapt(Builder.this.getContext(), (Activity) Builder.this.getContext());
                                                                mNavigationView.setStepResult(5, false);
                                                                mNavigationView.setVisibility(View.GONE);
                                                                mViewStub5.setVisibility(View.GONE);
                                                                mViewStub6.setVisibility(View.VISIBLE);
                                                                // A course failure is reported as error type "5".
                                                                checkDevice.setCourseErrorType("5");
                                                                Builder.this.getHost().onPause();
                                                                Builder.this.getHost().onStop();
                                                                Builder.this.getHost().onStart();
                                                                Builder.this.getHost().onResume();
                                                            }
                                                        });
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);

                        }
                    }
                };

                // Registered when the course stub inflates and unregistered by the dismiss
                // listener added just below.
                EventTracker.register(ActionKeys.GAME_EVENT, eventListener);
                addOnDismissListener((BasicDialog.OnDismissListener) dialog -> {
                    new DefaultAutoAdaptStrategy().applyAdapt(getContext(), (Activity) getContext());
                    EventTracker.unregister(ActionKeys.GAME_EVENT, eventListener);
                    // Same teardown as hiding stub 5; the null check makes it a no-op if hiding
                    // already ran.
                    if (gameRunner != null && gameListener != null) {
                        gameRunner.b();
                        gameRunner.d();
                        gameRunner.e();
                        gameRunner = null;
                        gameListener = null;
                    }
                });
                return;
            }
            if (stub == mViewStub6) {
                // The result page's restart button loops back to the network step, and its close
                // button dismisses the dialog.
                inflated.findViewById(R.id.btn_device_test_restart).setOnClickListener(
                        view -> onRestartClick(view));
                inflated.findViewById(R.id.btn_device_test_close).setOnClickListener(
                        view -> onCloseClick(view));
                return;
            }
            if (stub == mFeedbackStub) {
                return;
            }
        }

        /**
         * Sets the launcher action to DEVICE_TEST and then builds the game objects. It passes the
         * listener, two key-value strings, the course URL and the value 3 to the runner, and adds
         * the view returned by its no-argument a() to the course container. It runs 2000 ms after
         * stub 5 shows, so that container must exist by then.
         */
        private void initGame() {
            AppSession.getInstance().launcherAction = LauncherAction.DEVICE_TEST;
            gameRunner = new layaair.game.b.a_2(getActivity());
            gameListener = new layaair.game.a_2(getActivity());
            // Read from the session on each call, so a changed base URL applies to the next course
            // step.
            String gameUrl = AppSession.getInstance().getBaseUrl() + "/video/class/ios.html?course=lesson_test";
            gameRunner.a(gameListener);
            gameRunner.a("localize", "false");
            gameRunner.a("gameUrl", gameUrl);
            gameRunner.a(3);
            View view = gameRunner.a();
            ViewGroup innerContainer = (ViewGroup) findViewById(R.id.fl_device_test_laya);
            innerContainer.addView(view);
        }

        /**
         * Leaving stub 0 for stub 1 starts the network check through onVisibilityChanged.
         */
        private void onStartClick(View view) {
            mViewStub0.setVisibility(View.GONE);
            mViewStub1.setVisibility(View.VISIBLE);
        }

        /**
         * Each answer handler hides its page, shows the next one and records the result in both
         * the navigation view and checkDevice.
         */
        private void onCameraEnable(View view) {
            mViewStub2.setVisibility(View.GONE);
            mViewStub3.setVisibility(View.VISIBLE);
            mNavigationView.setStepResult(2, true);
            checkDevice.setUserCheckedCamera("1");
        }

        private void onCameraDisable(View view) {
            mViewStub2.setVisibility(View.GONE);
            mViewStub3.setVisibility(View.VISIBLE);
            mNavigationView.setStepResult(2, false);
            checkDevice.setUserCheckedCamera("2");
        }

        private void onMicEnable(View view) {
            mViewStub3.setVisibility(View.GONE);
            mViewStub4.setVisibility(View.VISIBLE);
            mNavigationView.setStepResult(3, true);
            checkDevice.setUserCheckedMic("1");
        }

        private void onMicDisable(View view) {
            mViewStub3.setVisibility(View.GONE);
            mViewStub4.setVisibility(View.VISIBLE);
            mNavigationView.setStepResult(3, false);
            checkDevice.setUserCheckedMic("2");
        }

        /**
         * Showing stub 5 next raises the progress overlay and schedules initGame.
         */
        private void onSpeakerEnable(View view) {
            mNavigationView.setStepResult(4, true);
            mViewStub4.setVisibility(View.GONE);
            mViewStub5.setVisibility(View.VISIBLE);
            checkDevice.setUserCheckedSpk("1");
        }

        private void onSpeakerDisable(View view) {
            mNavigationView.setStepResult(4, false);
            mViewStub4.setVisibility(View.GONE);
            mViewStub5.setVisibility(View.VISIBLE);
            checkDevice.setUserCheckedSpk("2");
        }

        /**
         * Returns to the network step. Showing stub 1 resets the navigation results, while
         * checkDevice keeps its old fields until each step overwrites them.
         */
        private void onRestartClick(View view) {
            mFeedbackStub.setVisibility(View.GONE);
            mViewStub6.setVisibility(View.GONE);
            mViewStub1.setVisibility(View.VISIBLE);
        }

        /**
         * Dismissing fires both release and the course stub's dismiss listener.
         */
        private void onCloseClick(View view) {
            dismiss();
        }

        @Override
        public void onVisibilityChanged(CustomViewStub stub, int visibility) {
            if (stub == mViewStub0) {
                return;
            }
            if (stub == mViewStub1) {
                // Each entry into the network step clears the previous results, then waits 1500 ms
                // or 2000 ms, chosen by the boolean check, before probing.
                if (visibility == View.VISIBLE) {
                    mNavigationView.setVisibility(View.VISIBLE);
                    mNavigationView.reset();
                    postDelayed(() -> startNetworkCheck(),
                            com.blankj.utilcode.util.d_2.a() ? 1500 : 2000);
                }
                return;
            }
            if (stub == mViewStub2) {
                // With no engine, the camera step shows no preview, but its buttons still work.
                if (rtcEngine == null) {
                    return;
                }
                if (visibility == View.VISIBLE) {
                    try {
                        ViewGroup container = (ViewGroup) findViewById(R.id.sl_device_test_camera);
                        // addView throws IllegalStateException if the surface already has a
                        // parent; the catch lets the preview start anyway.
                        container.addView(surfaceView);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    // The canvas is bound before video is enabled and the preview starts; the hide
                    // branch unbinds the canvas first and then stops.
                    rtcEngine.setupLocalVideo(videoCanvas);
                    rtcEngine.enableVideo();
                    rtcEngine.enableLocalVideo(true);
                    rtcEngine.startPreview();
                } else {
                    try {
                        ViewGroup container = (ViewGroup) findViewById(R.id.sl_device_test_camera);
                        container.removeView(surfaceView);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    rtcEngine.setupLocalVideo(null);
                    rtcEngine.stopPreview();
                    rtcEngine.disableVideo();
                    rtcEngine.enableLocalVideo(false);
                }
                return;
            }
            if (stub == mViewStub3) {
                if (visibility == View.VISIBLE) {
                    final ImageView imageView = (ImageView) findViewById(R.id.tv_device_test_microphone);
                    // updateSoundLevel posts each reported level before touching the image.
                    VolumeMonitor.start(level -> updateSoundLevel(imageView, level));

                } else {
                    VolumeMonitor.stop();
                }
                return;
            }
            if (stub == mViewStub4) {
                if (mediaPlayer == null) {
                    return;
                }
                if (visibility == View.VISIBLE) {
                    // Pausing rather than stopping keeps the player prepared, so start works again
                    // when the page reappears after a restart.
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
                return;
            }
            if (stub == mViewStub5) {
                if (visibility == View.VISIBLE) {
                    // Reset on every show: overlay visible, next disabled, first hint text. The
                    // game listener later hides the overlay and enables next.
                    findViewById(R.id.ll_device_test_progress).setVisibility(View.VISIBLE);
                    mViewStub5.findViewById(R.id.btn_device_test_next).setEnabled(false);
                    ((TextView) mViewStub5.findViewById(R.id.btn_device_test_hint)).setText(R.string.device_test_course_notes1);
                    postDelayed(() -> initGame(), 2000);
                } else {
                    // Leaving the course page re-applies AutoSize and tears the game down, so a
                    // restart builds fresh objects in initGame.
                    new DefaultAutoAdaptStrategy().applyAdapt(getContext(), (Activity) getContext());
                    if (gameRunner != null && gameListener != null) {
                        gameRunner.b();
                        gameRunner.d();
                        gameRunner.e();
                        gameRunner = null;
                        gameListener = null;
                    }
                }
                return;
            }
            if (stub == mViewStub6) {
                if (visibility == View.VISIBLE) {
                    mNavigationView.setVisibility(View.GONE);
                    // The result page looks up its rows through the stub rather than the dialog.
                    TextView hintView = (TextView) stub.findViewById(R.id.tv_device_test_hint);
                    TextView networkView = (TextView) stub.findViewById(R.id.tv_device_test_network);
                    TextView videoView = (TextView) stub.findViewById(R.id.tv_device_test_video);
                    TextView voiceView = (TextView) stub.findViewById(R.id.tv_device_test_sound);
                    TextView micView = (TextView) stub.findViewById(R.id.tv_device_test_listen);
                    TextView courseView = (TextView) stub.findViewById(R.id.tv_device_test_course);

                    // 默认设备检测成功，如果任一项失败就设置失败
                    hintView.setTextColor(0xFF5CC2B4);
                    hintView.setText(R.string.device_test_result_success);
                    // The loop stops at the first false entry, so at most one feedback request
                    // goes out per showing. Example: {true,false,true,true,true} switches the
                    // headline to error at index 1.
                    boolean[] results = mNavigationView.getResultArray();
                    // 任一项失败，即认为检测失败
                    for (int i = 0; i < results.length; i++) {
                        if (!results[i]) {
                            hintView.setTextColor(0xFFFB4040);
                            hintView.setText(R.string.device_test_result_error);
                            // The session config must hold module_config.check_network.value; only
                            // the value 1 enables the feedback request.
                            boolean networkCheck = AppSession.getInstance().config.get("module_config").getAsJsonObject().get("check_network").getAsJsonObject().get("value").getAsInt() == 1;
                            if (networkCheck) {
                                FeedbackState requester = new FeedbackState();
                                RetrofitClient.execute(requester.getApi().request(requester), new UrlObserver(AppContext.getContext()) {
                                    @Override
                                    protected void onSuccees(Object object) {
                                        handleResult((JsonObject) object);
                                    }

                                    protected void handleResult(JsonObject result) {
                                        // Any code other than 200 only toasts the server message
                                        // and leaves the feedback stub hidden.
                                        if (result.get("code").getAsInt() != 200) {
                                            Builder.this.toast(result.get("msg").getAsString());
                                            return;
                                        }
                                        mFeedbackStub.setVisibility(View.VISIBLE);
                                        Glide.with(Builder.this.getActivity())
                                                .load(result.get("data").getAsJsonObject().get("qrCodeImg").getAsString())
                                                .into((ImageView) mFeedbackStub.findViewById(R.id.iv_device_test_feedback_qr));
                                        JsonElement statusElement = result.get("data").getAsJsonObject().get("status");
                                        // A JSON null status or createType falls back to "0".
                                        String status = statusElement.isJsonNull() ? "0" : statusElement.getAsString();
                                        JsonElement typeElement = result.get("data").getAsJsonObject().get("createType");
                                        String type = typeElement.isJsonNull() ? "0" : typeElement.getAsString();
                                        // Example: createType "2" with a null status (so "0")
                                        // shows the submitted text and sets no click listener.
                                        // createType "1" shows the help text and wires the click.
                                        if ("2".equals(type) && ("0".equals(status) || "2".equals(status) || "3".equals(status) || "4".equals(status))) {
                                            ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help_success);
                                        } else {
                                            ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help);
                                            mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)
                                                    .setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The click branches on the button's current text:
                                                            // the submitted text opens the lesson host marked as
                                                            // submitted, and the help text sends a feedback
                                                            // update.
                                                            if (((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help))
                                                                    .getText().toString().equals(Builder.this.getString(R.string.device_test_feedback_help_success))) {
                                                                new LessonHost.Builder(Builder.this.getActivity()).markSubmitted().show();
                                                            } else if (((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help))
                                                                    .getText().toString().equals(Builder.this.getString(R.string.device_test_feedback_help))) {
                                                                FeedbackUpdate requester = new FeedbackUpdate();
                                                                RetrofitClient.execute(requester.getApi().request(requester), new UrlObserver(AppContext.getContext()) {
                                                                    @Override
                                                                    protected void onSuccees(Object object) {
                                                                        handleResult((JsonObject) object);
                                                                    }

                                                                    protected void handleResult(JsonObject result) {
                                                                        if (result.get("code").getAsInt() != 200) {
                                                                            Builder.this.toast(result.get("msg").getAsString());
                                                                            return;
                                                                        }
                                                                        ((TextView) mFeedbackStub.findViewById(R.id.btn_device_test_feedback_help)).setText(R.string.device_test_feedback_help_success);
                                                                        new LessonHost.Builder(Builder.this.getActivity()).show();
                                                                    }

                                                                    @Override
                                                                    protected void onFailure(Throwable e, boolean netWork) {
                                                                        Builder.this.toast(e.getMessage());
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean netWork) {
                                        Builder.this.toast(e.getMessage());
                                    }
                                });

                            }
                            break;
                        }
                    }

                    Drawable successDrawable = getDrawable(R.drawable.check_device_success);
                    // setCompoundDrawables uses the drawables' own bounds, so each is sized here
                    // to 25 dp square, for example 50 px at density 2.
                    successDrawable.setBounds(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
                    Drawable errorDrawable = getDrawable(R.drawable.check_device_error);
                    errorDrawable.setBounds(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));

                    // Indices 0 to 4 drive the network, video, sound, listen and course rows. A
                    // true entry shows normal text with the success icon and hides the row hint; a
                    // false entry shows abnormal text with the error icon and shows the hint.
                    if (results[0]) {
                        networkView.setText(getString(R.string.common_normal) + "　");
                        networkView.setTextColor(0xFF5CC2B4);
                        networkView.setCompoundDrawables(successDrawable, null, null, null);
                        // INVISIBLE keeps the hint's space, so rows do not shift between outcomes.
                        stub.findViewById(R.id.tv_device_test_network_hint).setVisibility(View.INVISIBLE);
                    } else {
                        networkView.setText(R.string.common_abnormal);
                        networkView.setTextColor(0xFFFB4040);
                        networkView.setCompoundDrawables(errorDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_network_hint).setVisibility(View.VISIBLE);
                    }
                    if (results[1]) {
                        videoView.setText(getString(R.string.common_normal) + "　");
                        videoView.setTextColor(0xFF5CC2B4);
                        videoView.setCompoundDrawables(successDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_video_hint).setVisibility(View.INVISIBLE);
                    } else {
                        videoView.setText(R.string.common_abnormal);
                        videoView.setTextColor(0xFFFB4040);
                        videoView.setCompoundDrawables(errorDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_video_hint).setVisibility(View.VISIBLE);
                    }
                    if (results[2]) {
                        voiceView.setText(getString(R.string.common_normal) + "　");
                        voiceView.setTextColor(0xFF5CC2B4);
                        voiceView.setCompoundDrawables(successDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_sound_hint).setVisibility(View.INVISIBLE);
                    } else {
                        voiceView.setText(R.string.common_abnormal);
                        voiceView.setTextColor(0xFFFB4040);
                        voiceView.setCompoundDrawables(errorDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_sound_hint).setVisibility(View.VISIBLE);
                    }
                    if (results[3]) {
                        micView.setText(getString(R.string.common_normal) + "　");
                        micView.setTextColor(0xFF5CC2B4);
                        micView.setCompoundDrawables(successDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_listen_hint).setVisibility(View.INVISIBLE);
                    } else {
                        micView.setText(R.string.common_abnormal);
                        micView.setTextColor(0xFFFB4040);
                        micView.setCompoundDrawables(errorDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_listen_hint).setVisibility(View.VISIBLE);
                    }
                    if (results[4]) {
                        courseView.setText(getString(R.string.common_normal) + "　");
                        courseView.setTextColor(0xFF5CC2B4);
                        courseView.setCompoundDrawables(successDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_course_hint).setVisibility(View.INVISIBLE);
                    } else {
                        courseView.setText(R.string.common_abnormal);
                        courseView.setTextColor(0xFFFB4040);
                        courseView.setCompoundDrawables(errorDrawable, null, null, null);
                        stub.findViewById(R.id.tv_device_test_course_hint).setVisibility(View.VISIBLE);
                    }
                }
                // Each time the result page shows, the collected answers are posted whether the
                // checks passed or failed; only a non-200 code or a failure produces a toast.
                if (visibility == View.VISIBLE && checkDevice != null) {
                    RetrofitClient.execute(checkDevice.getApi().request(checkDevice), new UrlObserver(AppContext.getContext()) {
                        @Override
                        protected void onSuccees(Object object) {
                            handleResult((JsonObject) object);
                        }

                        protected void handleResult(JsonObject result) {
                            if (result.get("code").getAsInt() != 200) {
                                Builder.this.toast(result.get("msg").getAsString());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean netWork) {
                            Builder.this.toast(e.getMessage());
                        }
                    });
                }
            }
        }

        /**
         * 开始网络检测
         */
        private void startNetworkCheck() {
            // The probe's Boolean result arrives in onNetworkChecked.
            com.blankj.utilcode.util.d_2.a(connected -> onNetworkChecked(connected));
        }

        /**
         * 开始网络检测回调
         */
        private void onNetworkChecked(Boolean connected) {
            // Both outcomes move on to the camera step; only the recorded result differs: "1" when
            // connected, "3" otherwise.
            if (connected) {
                mViewStub1.setVisibility(View.GONE);
                mViewStub2.setVisibility(View.VISIBLE);
                mNavigationView.setStepResult(1, true);
                checkDevice.setNetworkStatus("1");
            } else {
                mViewStub1.setVisibility(View.GONE);
                mViewStub2.setVisibility(View.VISIBLE);
                mNavigationView.setStepResult(1, false);
                checkDevice.setNetworkStatus("3");
            }
        }

        /**
         * Picks one of four images by thresholds above 70, 60, 50 and 40. For example, 65 shows
         * sound_2, while 40 or less leaves the current image unchanged.
         */
        private void updateSoundLevel(ImageView imageView, final double level) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (level > 70) {
                        imageView.setImageResource(R.drawable.check_device_sound_3);
                    } else if (level > 60) {
                        imageView.setImageResource(R.drawable.check_device_sound_2);
                    } else if (level > 50) {
                        imageView.setImageResource(R.drawable.check_device_sound_1);
                    } else if (level > 40) {
                        imageView.setImageResource(R.drawable.check_device_sound_empty);
                    }
                }
            });
        }
    }
}
