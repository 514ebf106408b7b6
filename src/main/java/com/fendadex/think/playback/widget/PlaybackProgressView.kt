/*
 * Builds and runs a playback control bar over a video area. createView inflates one of four
 * layouts, chosen by the speed-control setting and AndroidUtils.checkIsTable(). It places the
 * container over a target view or at configured coordinates, wires clicks, the play checkbox and
 * the seek bar to the listeners, and schedules the bar to slide away after 10 seconds. The owner
 * then pushes state in through setProgressMax, setProgress, setPlaying, setScheduleText and
 * updateTagUI. Tag markers are laid out in proportion to time over progressMax, so both
 * setProgressMax and updateTagUI redraw them. An open speed popup takes the container click and
 * holds off the bar's auto-hide.
 */
package com.fendadex.think.playback.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selvolin.dimens.DensityUtil
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.playback.bean.PlayBackTag
import com.fendadex.think.playback.bean.ProgressConfig
import com.fendadex.obberen.pad.utils.FixUtils
import com.vip.think.playback.R
import java.util.LinkedList

/**
 * 播放进度控制视图 - 支持播放速率调节
 * 提供进度拖拽、播放速率调节、状态显示和标签管理
 */
class PlaybackProgressView(
    private val context: Context,
    private val progressConfig: ProgressConfig
) {
    /**
     * Class simple name, used only as the log tag for LoggerWriter.
     */
    private val TAG: String = PlaybackProgressView::class.java.simpleName
    
    // UI组件
    private var mRootView: View? = null
    private var mSwitchView: CheckBox? = null
    private var mProgressView: SeekBar? = null
    private var mScheduleView: TextView? = null
    private var mRlPlaybackSpeed: RelativeLayout? = null
    private var mTvPlaybackSpeed: TextView? = null
    private var mLlSpeedOptions: LinearLayout? = null
    private var mLlControl: LinearLayout? = null
    private var ivJumpRest: ImageView? = null
    private var mTvSpeedNormal: TextView? = null
    private var mTvSpeed125x: TextView? = null
    private var mTvSpeed15x: TextView? = null
    private var mTvSpeed2x: TextView? = null
    /**
     * Parent for tag marker views; updateTagUiReal empties and refills it on every redraw.
     */
    private var mLlDotContainer: FrameLayout? = null
    
    // 状态管理
    private var mIsLlControlShowing = true
    /**
     * Becomes true as soon as the fade-in starts, but false only in the fade-out end action, so it
     * still reads true during the 150 ms fade-out.
     */
    private var isSpeedOptionsVisible = false
    /**
     * Starts at 1 so the time / progressMax ratios used for tag positions have a nonzero divisor
     * before setProgressMax is first called.
     */
    private var progressMax: Long = 1L
    /**
     * updateTagUI puts rest tags (type 4) at the front, and updateTagUiReal draws only the first
     * 32 entries, so rest tags win when the list is over the cap.
     */
    private val mTagList: LinkedList<PlayBackTag> = LinkedList()
    /**
     * Both runnables are created on first use and then reused, so removeCallbacks in
     * showSpeedOptions and destroy gets the same instance that was posted.
     */
    private var hideProgressBarRunnable: Runnable? = null
    private var hideOptionsRunnable: Runnable? = null
    
    // 监听器
    private var progressListener: ProgressListener? = null
    private var jumpRestListener: JumpRestListener? = null
    
    // 速率选项视图列表
    private val speedOptionViews: MutableList<TextView> = mutableListOf()
    
    // 播放速率相关
    private var currentSpeed: Float = progressConfig.defaultSpeed
    /**
     * These config values are copied once at construction; later changes to progressConfig are not
     * seen by this view.
     */
    private val isSpeedEnabled: Boolean = progressConfig.enableSpeedControl
    private val availableSpeeds: List<Float> = progressConfig.availableSpeeds
    private val autoHideOptions: Boolean = progressConfig.autoHideSpeedOptions
    private val hideDelay: Long = progressConfig.speedOptionsHideDelay
    private val autoHideProgressBar: Boolean = progressConfig.autoHideProgressBar

    /**
     * 隐藏速率选项 - 带动画
     */
    private fun hideSpeedOptions() {
        // Skips when speed control is off (the option views were never looked up) or when the
        // popup is already hidden.
        if (!isSpeedEnabled || !isSpeedOptionsVisible) return
        
        mLlSpeedOptions?.let { options ->
            options.animate()
                .alpha(0f)
                .setDuration(150)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    options.visibility = View.GONE
                    // The flag clears only after the 150 ms fade, so a second call during the fade
                    // passes the guard above and starts the fade again.
                    this.isSpeedOptionsVisible = false
                }
                .start()
        }
    }

    /**
     * 隐藏速率相关视图
     */
    private fun hideSpeedViews(rootView: View) {
        // Only the speed button container is hidden; the speed fields stay null, and every speed
        // method returns early on isSpeedEnabled.
        rootView.findViewById<RelativeLayout>(R.id.rl_playback_speed)?.visibility = View.GONE
        LoggerWriter.i(TAG, "Speed feature disabled - hiding speed views")
    }

    /**
     * 初始化播放速率相关视图和事件
     */
    private fun initSpeedViews(rootView: View) {
        // 初始化速率相关视图
        mRlPlaybackSpeed = rootView.findViewById(R.id.rl_playback_speed)
        // Looked up only when speed control is on, because only the v2 layouts are expected to
        // hold these ids.
        mTvPlaybackSpeed = rootView.findViewById(R.id.tv_playback_speed)
        mLlSpeedOptions = rootView.findViewById(R.id.ll_speed_options)
        mTvSpeedNormal = rootView.findViewById(R.id.tv_speed_normal)
        mTvSpeed125x = rootView.findViewById(R.id.tv_speed_1_25x)
        mTvSpeed15x = rootView.findViewById(R.id.tv_speed_1_5x)
        mTvSpeed2x = rootView.findViewById(R.id.tv_speed_2x)
        
        // 显示速度控制元素
        mRlPlaybackSpeed?.visibility = View.VISIBLE
        
        // 更新当前速度显示
        updateSpeedText(currentSpeed)
        // 更新当前速度选中状态
        updateSpeedSelection(currentSpeed)
        // 设置播放速度按钮点击事件
        setupSpeedListeners()
        
        // Logs the configured speed list and the starting speed once the speed views are set up.
        LoggerWriter.i(TAG, "Speed feature enabled - available speeds: $availableSpeeds, default: $currentSpeed")
    }

    /**
     * 设置播放速率
     */
    private fun setPlaybackSpeed(speed: Float, speedText: String) {
        // Only a direct call can reach here when speed control is off, since setupSpeedListeners
        // attaches no click handlers in that case.
        if (!isSpeedEnabled) {
            LoggerWriter.w(TAG, "Speed feature is disabled, cannot set playback speed")
            return
        }
        
        // Only configured speeds are accepted. For example, with availableSpeeds [1.0, 1.5],
        // tapping the 2.0X option logs a warning and leaves currentSpeed and the selection
        // unchanged, although that option is still shown.
        if (!availableSpeeds.contains(speed)) {
            LoggerWriter.w(TAG, "Speed $speed is not in available speeds: $availableSpeeds")
            return
        }
        
        // Stored first so that later calls, such as initSpeedViews, see the new speed.
        currentSpeed = speed
        updateSpeedText(speed)
        updateSpeedSelection(speed)
        // The listener is told after the local UI is updated, and before the popup starts fading
        // out.
        progressListener?.onSpeedChanged(speed)
        
        // Selecting a speed closes the popup; hideSpeedOptions returns at once if it is already
        // closed.
        hideSpeedOptions()
        LoggerWriter.i(TAG, "setPlaybackSpeed: $speed, text: $speedText")
    }

    /**
     * 设置容器位置和大小 - 基于目标视图
     */
    private fun setupContainerForTargetView(
        container: FrameLayout,
        targetView: android.view.View
    ) {
        // getLocationInWindow fills [x, y] with the target's top-left corner in window
        // coordinates.
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        
        // The container gets exactly the target's current width and height, so the target must
        // already be measured for these to be nonzero.
        val layoutParams = FrameLayout.LayoutParams(
            targetView.width,
            targetView.height
        )
        container.layoutParams = layoutParams
        
        // 计算位置偏移
        var x = location[0].toFloat()
        // When checkIsTable is false, the container moves up 8 px: a target at window y 300 puts
        // the container at y 292, against 300 otherwise.
        val y = if (AndroidUtils.checkIsTable()) {
            location[1].toFloat()
        } else {
            (location[1] - 8).toFloat()
        }
        
        // With an activity in the config, the value from FixUtils.fixLayaOffset is added to x;
        // without one, x stays the raw window x.
        progressConfig.activity?.let { activity ->
            x += FixUtils.fixLayaOffset(activity)
        }
        
        // setX and setY work through translation, so the final position is the layout position
        // plus the computed offset.
        container.x = x
        container.y = y
    }

    /**
     * 设置容器位置和大小 - 基于配置
     */
    private fun setupContainerWithSize(
        container: FrameLayout,
        width: Int,
        height: Int
    ) {
        // Fallback sizing uses the configured width and height as given, in pixels.
        val layoutParams = FrameLayout.LayoutParams(width, height)
        container.layoutParams = layoutParams
        
        // The position comes straight from the configured x and y, with no window-location or
        // offset adjustment.
        container.x = progressConfig.x
        container.y = progressConfig.y
    }

    /**
     * 设置事件监听器
     */
    private fun setupListeners(flContainer: FrameLayout) {
        // 容器点击事件
        flContainer.setOnClickListener {
            // An open popup takes the tap and only closes. Otherwise the owner is notified, and a
            // hidden bar slides back in.
            if (isSpeedEnabled && isSpeedOptionsVisible) {
                hideSpeedOptions()
            } else {
                progressListener?.onProgressClick()
                // Re-showing also schedules a new 5-second hide through showProgressBar.
                if (!mIsLlControlShowing) {
                    showProgressBar()
                }
            }
        }
        
        // 播放开关状态改变
        mSwitchView?.setOnCheckedChangeListener { _, isChecked ->
            progressListener?.onPlayStateChanged(isChecked)
        }
        
        // 进度改变监听
        mProgressView?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for programmatic changes too, such as setProgress, with fromUser false, so
            // owners can tell seeks from updates.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressListener?.onProgressChanged(progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        
        // 跳过课间事件
        ivJumpRest?.setOnClickListener {
            // Fires whenever the jump-rest icon is tapped; setJumpRestView only changes whether it
            // is shown.
            jumpRestListener?.onJumpRest()
        }
    }

    /**
     * 设置播放速度按钮点击事件
     */
    private fun setupSpeedListeners() {
        // The speed button and the four option views get handlers only when speed control is on.
        if (!isSpeedEnabled) return
        
        // 播放速度按钮点击
        mRlPlaybackSpeed?.setOnClickListener {
            toggleSpeedOptions()
        }
        
        // 正常速度
        mTvSpeedNormal?.setOnClickListener {
            // Each option passes a fixed speed; the text argument is used only in the log line in
            // setPlaybackSpeed.
            setPlaybackSpeed(1.0f, "正常")
        }
        
        // 1.25倍速
        mTvSpeed125x?.setOnClickListener {
            setPlaybackSpeed(1.25f, "1.25X")
        }
        
        // 1.5倍速
        mTvSpeed15x?.setOnClickListener {
            setPlaybackSpeed(1.5f, "1.5X")
        }
        
        // 2倍速
        mTvSpeed2x?.setOnClickListener {
            setPlaybackSpeed(2.0f, "2.0X")
        }
    }

    /**
     * 显示进度控制栏
     */
    private fun showProgressBar() {
        // Slides the bar up from 120 px below, through 60, to its resting place over 500 ms, then
        // sets up the next auto-hide.
        mLlControl?.clearAnimation()
        ObjectAnimator.ofFloat(
            mLlControl!!,
            "translationY",
            120f, 60f, 0f
        ).apply {
            duration = 500
            start()
        }
        mIsLlControlShowing = true
        // Each reveal schedules a hide 5 seconds later, through the same reused runnable.
        toHideProgressBar(5)
    }

    /**
     * 显示速率选项 - 带动画
     */
    private fun showSpeedOptions() {
        // No-op when speed control is off, since mLlSpeedOptions was never looked up.
        if (!isSpeedEnabled) return
        
        mLlSpeedOptions?.let { options ->
            options.visibility = View.VISIBLE
            // Set before the 200 ms fade-in ends, so a tap during the fade-in is read as popup
            // open.
            isSpeedOptionsVisible = true
            
            // 先设置初始状态
            options.alpha = 0f
            
            
            // Fades from the alpha 0 set above up to 1 over 200 ms, with a decelerating curve.
            options.animate()
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
        
        
        if (autoHideOptions) {
            // The auto-hide task checks the flag when it runs, so a popup the user has already
            // closed is left alone.
            val task = hideOptionsRunnable ?: Runnable {
                if (isSpeedOptionsVisible) {
                    hideSpeedOptions()
                }
            }.also { hideOptionsRunnable = it }
            // Removing before posting restarts the timer instead of adding a second one. With
            // hideDelay 3000, reopening 2 s after the first open hides the popup 3 s after the
            // reopen.
            mTvPlaybackSpeed?.removeCallbacks(task)
            mTvPlaybackSpeed?.postDelayed(task, hideDelay)
        }
    }

    /**
     * 延时隐藏进度条
     * @param timeSeconds 延时时间（秒）
     */
    private fun toHideProgressBar(timeSeconds: Long) {
        // With auto-hide off, the bar stays up; no hide task is ever posted.
        if (!autoHideProgressBar) return
        
        val task = hideProgressBarRunnable ?: Runnable {
            // While the popup is open, the hide is put off and checked again every 2 seconds until
            // the popup closes.
            if (isSpeedEnabled && isSpeedOptionsVisible) {
                // 如果速度选项正在显示，不隐藏进度条，延长隐藏时间
                toHideProgressBar(2) // 2秒后再检查
            } else {
                // Mirrors showProgressBar: the bar slides from 0 to 120 px down over 500 ms, then
                // is marked hidden.
                ObjectAnimator.ofFloat(
                    mLlControl!!,
                    "translationY",
                    0f, 60f, 120f
                ).apply {
                    duration = 500
                    start()
                }
                mIsLlControlShowing = false
            }
        }.also { hideProgressBarRunnable = it }
        // Posted through mScheduleView's handler; the delay is seconds times 1000, so 5 gives 5000
        // ms.
        mScheduleView?.postDelayed(task, timeSeconds * 1000)
    }

    /**
     * 切换速率选项显示/隐藏
     */
    private fun toggleSpeedOptions() {
        // Bound to the speed button, which only gets a click handler when speed control is on.
        if (!isSpeedEnabled) return
        
        if (isSpeedOptionsVisible) {
            hideSpeedOptions()
        } else {
            showSpeedOptions()
        }
    }

    private fun updateSpeedText(speed: Float) {

    }

    /**
     * 更新速度选中状态
     */
    private fun updateSpeedSelection(speed: Float) {
        // All four options are cleared first, so at most one ends up selected; a speed matching
        // none of them leaves all unselected.
        if (!isSpeedEnabled) return
        
        mTvSpeedNormal?.isSelected = false
        mTvSpeed125x?.isSelected = false
        mTvSpeed15x?.isSelected = false
        mTvSpeed2x?.isSelected = false
        
        // Exact float equality: only the literal values 1.0, 1.25, 1.5 and 2.0 select an option.
        when (speed) {
            1.0f -> mTvSpeedNormal?.isSelected = true
            1.25f -> mTvSpeed125x?.isSelected = true
            1.5f -> mTvSpeed15x?.isSelected = true
            2.0f -> mTvSpeed2x?.isSelected = true
        }
    }

    /**
     * 更新标签UI显示 - 实际绘制逻辑
     */
    private fun updateTagUiReal() {
        // A width of 0 means the container is not laid out yet, so drawing is posted until layout
        // gives it a width. With no tags, drawing goes ahead and just clears the container.
        mLlDotContainer?.let { view ->
            if (view.width == 0 && mTagList.isNotEmpty()) {
                view.post {
                    updateTagUiReal()
                }
                return
            }
            
            view.removeAllViews()
            
            // At most 32 entries are looked at, and skipped entries still count toward that limit.
            val dotCount = if (mTagList.size < 32) mTagList.size else 32
            LoggerWriter.d(TAG, "updateTagUI playbackTag removeAllViews() endIndex: $dotCount, progressMax: $progressMax")
            
            for (i in 0 until dotCount) {
                val time = mTagList[i].time
                var typeStr = ""
                
                // Tags with no time, or with a time past progressMax, are left out; for example,
                // time 4000 with progressMax 3600 draws nothing.
                if (time == null || time > progressMax) {
                    continue
                }
                
                // Each marker is a plain View, styled only by its background drawable.
                val imageView = View(view.context)
                val tagType = mTagList[i].type
                
                // 创建布局参数
                val params = LinearLayout.LayoutParams(22, 22)
                
                // 设置不同标签类型的宽度
                when (tagType) {
                    // A rest tag is as wide as its share of the bar. Width 1000 px, progressMax
                    // 3600000, start 600000 and end 1200000 give 1000 × 600000 / 3600000 ≈ 166 px.
                    // A missing endTime gives width 0.
                    4 -> { // 课间休息
                        val endTime = mTagList[i].endTime
                        val restTime = if (endTime != null) endTime - (mTagList[i].startTime ?: 0L) else 0L
                        val restTimeRatio = restTime.toFloat() / progressMax
                        val restTimeWidth = (view.width * restTimeRatio).toInt()
                        params.width = restTimeWidth
                    }
                }
                
                // 根据配置设置不同的尺寸
                if (progressConfig.enableSpeedControl) {
                    if (com.fendadex.common.utils.AndroidUtils.checkIsTable()) {
                        params.width = if (tagType == 4) params.width else DensityUtil.dp2px(9)
                        params.height = DensityUtil.dp2px(9)
                    } else {
                        params.width = if (tagType == 4) params.width else DensityUtil.dp2px(14)
                        params.height = DensityUtil.dp2px(14)
                    }
                } else {
                    if (com.fendadex.common.utils.AndroidUtils.checkIsTable()) {
                        params.width = if (tagType == 4) params.width else DensityUtil.dp2px(12)
                        params.height = DensityUtil.dp2px(12)
                    } else {
                        params.width = if (tagType == 4) params.width else DensityUtil.dp2px(18)
                        params.height = DensityUtil.dp2px(18)
                    }
                }
                
                // 设置居中对齐
                params.gravity = android.view.Gravity.CENTER_VERTICAL
                
                // 设置标签位置
                val ratio = time.toFloat() / progressMax
                // Left offset in proportion to time. Width 1000 px, time 900000 and progressMax
                // 3600000 put the marker's left edge at 250 px.
                val width = (view.width * ratio).toInt()
                params.setMarginStart(width)
                
                // 根据配置设置标签样式
                if (progressConfig.enableSpeedControl) {
                    when (tagType) {
                        1 -> {
                            imageView.setBackgroundResource(R.drawable.yellow_dot)
                            typeStr = "作答"
                        }
                        2 -> {
                            imageView.setBackgroundResource(R.drawable.yellow_dot)
                            typeStr = "上台"
                        }
                        3 -> {
                            imageView.setBackgroundResource(R.drawable.white_dot)
                            typeStr = "笔记"
                        }
                        4 -> {
                            imageView.setBackgroundResource(R.drawable.class_rest_dot)
                            typeStr = "休息"
                        }
                    }
                } else {
                    when (tagType) {
                        1 -> {
                            imageView.setBackgroundResource(R.drawable.gray_dot)
                            typeStr = "编辑/笔记"
                        }
                        2 -> {
                            imageView.setBackgroundResource(R.drawable.orange_dot)
                            typeStr = "上台/作答"
                        }
                        4 -> {
                            imageView.setBackgroundResource(R.drawable.class_rest_dot)
                            typeStr = "休息"
                        }
                    }
                }
                
                imageView.layoutParams = params
                view.addView(imageView)
                // typeStr is used only in this log line.
                LoggerWriter.i(TAG, "updateTagUI playbackTag index: $i, type: $tagType typeStr: $typeStr")
            }
        }
    }

    /**
     * 创建播放进度视图
     */
    fun createView(): View {
        val inflater = LayoutInflater.from(context)
        
        // 根据配置和设备类型选择不同的布局
        val layoutResId = if (progressConfig.enableSpeedControl) {
            // 支持播放速率的布局
            if (com.fendadex.common.utils.AndroidUtils.checkIsTable()) {
                // Four layouts: v2 (with the speed views) or plain, each in a pad or phone variant
                // picked by checkIsTable.
                R.layout.layout_seek_bar_v2_pad
            } else {
                R.layout.layout_seek_bar_v2_phone
            }
        } else {
            // 不支持播放速率的布局
            if (com.fendadex.common.utils.AndroidUtils.checkIsTable()) {
                R.layout.layout_seek_bar_pad
            } else {
                R.layout.layout_seek_bar_phone
            }
        }
        
        // Inflated with no parent, so the root's own layout params are not applied; the
        // container's size and position are set by hand below.
        val rootView = inflater.inflate(layoutResId, null)
        mRootView = rootView
        
        // 初始化容器
        val flContainer = rootView.findViewById<FrameLayout>(R.id.fl_container)
        // Stored for the show/hide slide animations.
        mLlControl = rootView.findViewById(R.id.fl_playback_control)
        mLlDotContainer = rootView.findViewById(R.id.ll_dot_container)
        
        // 设置容器位置和大小
        progressConfig.targetView?.let { targetView ->
            setupContainerForTargetView(flContainer, targetView)
        } ?: run {
            // Used only when no targetView is configured.
            setupContainerWithSize(flContainer, progressConfig.width, progressConfig.height)
        }
        
        // 初始化基础控件
        mSwitchView = rootView.findViewById(R.id.cb_playback_switch)
        mProgressView = rootView.findViewById(R.id.sb_playback_progress)
        mScheduleView = rootView.findViewById(R.id.tv_playback_schedule)
        ivJumpRest = rootView.findViewById(R.id.iv_jump_rest)
        
        // 根据配置初始化播放速度相关功能
        if (isSpeedEnabled) {
            // Speed views are set up before setupListeners; the auto-hide is started after the
            // listeners, once the container is placed.
            initSpeedViews(rootView)
        } else {
            hideSpeedViews(rootView)
        }
        
        // 设置事件监听
        setupListeners(flContainer)
        
        // 启动自动隐藏进度条
        toHideProgressBar(10)
        
        return rootView
    }

    /**
     * 销毁视图
     */
    fun destroy() {
        // Pending hide tasks are removed, so they cannot animate views after teardown.
        hideProgressBarRunnable?.let { mScheduleView?.removeCallbacks(it) }
        if (isSpeedEnabled) {
            // mTvPlaybackSpeed is only looked up when speed control is on, so the options runnable
            // can be pending only in that case.
            hideOptionsRunnable?.let { mTvPlaybackSpeed?.removeCallbacks(it) }
        }
        speedOptionViews.clear()
        // After this, click, seek and speed events no longer reach the owner.
        progressListener = null
    }

    /**
     * 获取根视图
     */
    fun getRootView(): View? = mRootView
    
    /**
     * 获取播放开关
     */
    fun getPlayView(): CheckBox? = mSwitchView
    
    /**
     * 获取进度条
     */
    fun getProgressView(): SeekBar? = mProgressView
    
    /**
     * 获取计划文本视图
     */
    fun getScheduleView(): TextView? = mScheduleView

    /**
     * 设置最大进度
     */
    fun setProgressMax(max: Long) {
        // The full Long is kept for tag ratios, while the SeekBar gets max.toInt() because its max
        // is an Int. The tags are then redrawn against the new max.
        progressMax = max
        mProgressView?.max = max.toInt()
        updateTagUiReal()
    }
    
    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        // Triggers onProgressChanged with fromUser false through the seek bar listener.
        mProgressView?.progress = progress
    }
    
    /**
     * 设置播放状态
     */
    fun setPlaying(isPlaying: Boolean) {
        // Changing the checked state this way also fires onPlayStateChanged through the checkbox
        // listener.
        mSwitchView?.isChecked = isPlaying
    }
    
    /**
     * 设置进度监听器
     */
    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }
    
    /**
     * 设置跳过课间监听器
     */
    fun setJumpRestListener(listener: JumpRestListener) {
        jumpRestListener = listener
    }
    
    /**
     * 设置跳过课间按钮显示状态
     */
    fun setJumpRestView(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in its parent.
        ivJumpRest?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    
    /**
     * 设置计划文本
     */
    fun setScheduleText(text: String) {
        mScheduleView?.text = text
    }
    
    /**
     * 更新标签UI显示
     */
    fun updateTagUI(list: ArrayList<PlayBackTag>) {
        // Rest tags are added to the front in reverse input order, and the others keep their
        // order: [A(1), R1(4), B(2), R2(4)] becomes [R2, R1, A, B].
        mTagList.clear()
        list.forEach { tag ->
            if (tag.type == 4) {
                mTagList.addFirst(tag)
            } else {
                mTagList.addLast(tag)
            }
        }
        updateTagUiReal()
    }

    /**
     * 进度视图监听接口
     */
    interface ProgressListener {
        /**
         * 进度改变回调
         */
        fun onProgressChanged(progress: Int, fromUser: Boolean)
        
        /**
         * 点击进度区域回调
         */
        fun onProgressClick()
        
        /**
         * 播放状态改变回调
         */
        fun onPlayStateChanged(isPlaying: Boolean)
        
        /**
         * 速率改变回调
         */
        fun onSpeedChanged(speed: Float)
    }
    
    /**
     * 跳过课间监听接口
     */
    interface JumpRestListener {
        /**
         * 跳过课间回调
         */
        fun onJumpRest()
    }
}
