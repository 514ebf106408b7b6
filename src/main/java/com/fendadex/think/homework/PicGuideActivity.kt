/*
 * Runs a coach-mark walkthrough over a photo screen, showing three overlay stages in turn (frame,
 * capture button, album), each with its own voice clip. currentStep records the stage now on
 * screen. A tap on the full-screen guide view advances one stage, while taps on the highlighted
 * elements jump straight to the following stage. Hiding the album stage finishes the activity
 * without a transition. The last step then stores a flag through KlzzSpUtils keyed by the
 * logged-in user id.
 */
package com.fendadex.think.homework

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fendadex.think.homework.utils.scaleAnim
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.utils.KlzzSpUtils
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer

class PicGuideActivity : AppCompatActivity() {

    /**
     * Starts at 0 before the first stage; the show helpers set it to 1, 2 or 3 when their stage
     * appears.
     */
    private var currentStep = 0
    private var guideView: View? = null
    private var ivFrameGuide: View? = null
    private var ivFrameGuideGuide: View? = null
    private var ivCaptureGuide: View? = null
    private var ivCaptureGuideGuide: View? = null
    private var ivAlbumGuide: View? = null
    private var ivAlbumGuideGuide: View? = null
    private var viewCaptureThumb:View? = null
    private var viewAlbumThumb:View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_guide)
        showGuide()
    }


    private fun showGuide() {
        guideView = findViewById(R.id.guide_view)
        guideView?.setOnClickListener {
            // Dispatches on the stage already visible: at 1 (frame) it moves to capture, at 2 to
            // album, and at 3 it closes the guide.
            when (currentStep) {
                0 -> {
                    guideStep1()
                }
                1 -> {
                    guideStep2()
                }
                2 -> {
                    guideStep3()
                }
                3 -> {
                    guideStep4()
                }
            }
        }

        ivAlbumGuide = findViewById(R.id.iv_album_guide)
        ivAlbumGuide?.setOnClickListener {
            guideStep4()
        }
        ivAlbumGuideGuide = findViewById(R.id.iv_album_guide_guide)
        viewAlbumThumb = findViewById(R.id.view_album_thumb)
        // A View keeps one click listener, so this call replaces the identical one set above.
        ivAlbumGuide?.setOnClickListener {
            guideStep4()
        }
        ivFrameGuide = findViewById(R.id.iv_frame_guide)
        ivFrameGuideGuide = findViewById(R.id.iv_frame_guide_guide)
        ivFrameGuide?.setOnClickListener {
            guideStep2()
        }
        ivFrameGuideGuide?.setOnClickListener {
            guideStep2()
        }

        ivCaptureGuide = findViewById(R.id.iv_capture_guide)
        viewCaptureThumb = findViewById(R.id.view_capture_thumb)
        ivCaptureGuide?.setOnClickListener {
            guideStep3()
        }
        ivCaptureGuideGuide = findViewById(R.id.iv_capture_guide_guide)
        // Replaces the guideStep3 listener set above; this body makes the same two calls.
        ivCaptureGuide?.setOnClickListener {
            showGuideCapture(false)
            showGuideAlbum(true)
        }
        // Starts at the frame stage, which sets currentStep to 1 before any tap can arrive.
        guideStep1()
    }

    private fun guideStep1() {
        guideView?.visibility = View.VISIBLE
        showGuideFrame(true)
    }

    private fun guideStep2() {
        showGuideFrame(false)
        showGuideCapture(true)
    }


    private fun guideStep3() {
        showGuideCapture(false)
        showGuideAlbum(true)
    }

    private fun guideStep4() {
        showGuideAlbum(false)
        // showGuideAlbum(false) has already called finish, but this flag is still written, since
        // finish only schedules the close.
        KlzzSpUtils.setGuideLittleTeacherTakePic(RouterQuickAccess.loginService().uid)
    }

    private fun showGuideFrame(show: Boolean) {
        if (show) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_1, "", null)
            currentStep = 1
        }
        // The voice clip plays and the step is recorded only when showing; hiding just changes
        // visibility.
        ivFrameGuide?.visibility = if (show) View.VISIBLE else View.GONE
        ivFrameGuideGuide?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showGuideCapture(show: Boolean) {
        if (show) {
            currentStep = 2
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_2, "", null)
        }
        if (show) {
            viewCaptureThumb?.scaleAnim()
        } else {
            viewCaptureThumb?.clearAnimation()
        }
        viewCaptureThumb?.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE keeps the capture and album targets' layout space when hidden, unlike the GONE
        // used for the other overlays.
        ivCaptureGuide?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        ivCaptureGuideGuide?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showGuideAlbum(show: Boolean) {
        if (show) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_take_photo_guide_3, "", null)
            currentStep = 3
        } else {
            finish()
            // Passing 0 for both animations removes the closing transition.
            overridePendingTransition(0, 0)
        }
        ivAlbumGuide?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        ivAlbumGuideGuide?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            viewAlbumThumb?.scaleAnim()
        } else {
            viewAlbumThumb?.clearAnimation()
        }
        viewAlbumThumb?.visibility = if (show) View.VISIBLE else View.GONE
        guideView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * These setters let other code swap the views that the guide steps toggle; showGuide's
     * findViewById calls overwrite any set before it runs.
     */
    fun setGuideView(guideView: View?) {
        this.guideView = guideView
    }

    fun setIvAlbumGuide(ivAlbumGuide: View?) {
        this.ivAlbumGuide = ivAlbumGuide
    }

    fun setIvAlbumGuideGuide(ivAlbumGuideGuide: View?) {
        this.ivAlbumGuideGuide = ivAlbumGuideGuide
    }

    fun setIvCaptureGuide(ivCaptureGuide: View?) {
        this.ivCaptureGuide = ivCaptureGuide
    }

    fun setIvCaptureGuideGuide(ivCaptureGuideGuide: View?) {
        this.ivCaptureGuideGuide = ivCaptureGuideGuide
    }

    fun setIvFrameGuide(ivFrameGuide: View?) {
        this.ivFrameGuide = ivFrameGuide
    }

    fun setIvFrameGuideGuide(ivFrameGuideGuide: View?) {
        this.ivFrameGuideGuide = ivFrameGuideGuide
    }

    fun setViewAlbumThumb(viewAlbumThumb: View?) {
        this.viewAlbumThumb = viewAlbumThumb
    }

    fun setViewCaptureThumb(viewCaptureThumb: View?) {
        this.viewCaptureThumb = viewCaptureThumb
    }
}
