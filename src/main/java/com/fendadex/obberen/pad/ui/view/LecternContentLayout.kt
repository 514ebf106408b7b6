/*
 * Shows a list of image paths as a paged card with reset and submit actions, a full-screen preview
 * and a spinning submit indicator. The constructor inflates the tablet or phone layout and builds
 * the adapter once. updateUI then resizes the card, sets page padding and spacing, and hands the
 * adapter new data. Button clicks reach the host only through the OnContentListener passed to
 * setOnContentListener. A single animator field is shared by the submit animation, showSubmitTips
 * and detach.
 */
package com.fendadex.obberen.pad.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.R
import com.fendadex.obberen.pad.adapter.LecternViewPagerAdapter
import com.fendadex.obberen.pad.bean.ViewType
import com.luck.picture.lib.photoview.PhotoView

/**
 * 讲台内容布局
 */
class LecternContentLayout : ConstraintLayout {
    private lateinit var cdWorks: CardView
    private lateinit var viewPager: ViewPager2
    private lateinit var llFinish: LinearLayout
    private lateinit var tvReset: TextView
    private lateinit var tvSubmit: TextView
    private lateinit var llSubmitTips: LinearLayout
    private lateinit var ivSubmitTips: ImageView
    private lateinit var tvSubmitTips: TextView
    private lateinit var ivPreview: PhotoView
    private lateinit var ibExitFullscreen: ImageButton
    /**
     * Starts as an empty list given to the adapter at construction; updateUI replaces it, and the
     * page callback reads its size.
     */
    private var resources: List<String>? = arrayListOf()
    private var lecternViewPagerAdapter: LecternViewPagerAdapter? = null
    private var listener: OnContentListener? = null
    private var submitAnimator: ObjectAnimator? = null

    interface OnContentListener {
        fun onSubmit()
        fun onReset()
        fun onDel(index: Int)
        fun onExitFullscreen()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Chooses between two layouts by device type, so both must contain every id looked up
        // below or findViewById fails on the lateinit fields.
        val rootView = LayoutInflater.from(context).inflate(
            if (AndroidUtils.checkIsTable()) {
                R.layout.layout_lectern_content
            } else R.layout.layout_lectern_content_phone,
            this,
            true
        )
        cdWorks = rootView.findViewById(R.id.cd_works)
        viewPager = rootView.findViewById(R.id.vp_works)
        llFinish = rootView.findViewById(R.id.ll_finish)
        tvReset = rootView.findViewById(R.id.tv_reset)
        tvSubmit = rootView.findViewById(R.id.tv_submit)
        llSubmitTips = rootView.findViewById(R.id.ll_submit_tips)
        ivSubmitTips = rootView.findViewById(R.id.iv_submit_tips)
        tvSubmitTips = rootView.findViewById(R.id.tv_submit_tips)
        ivPreview = rootView.findViewById(R.id.iv_preview)
        ibExitFullscreen = rootView.findViewById(R.id.ib_exit_fullscreen)

        setupViewPagerAdapter()
    }

    /**
     * Until this is called, the reset, submit and preview controls have no click handlers; the
     * delete callback uses the stored field instead, so it is ignored while that is null.
     */
    fun setOnContentListener(listener: OnContentListener) {
        this.listener = listener

        tvReset.setOnClickListener {
            listener.onReset()
        }

        tvSubmit.setOnClickListener {
            listener.onSubmit()
        }

        ivPreview.setOnClickListener {
            listener.onExitFullscreen()
        }
        ibExitFullscreen.setOnClickListener {
            listener.onExitFullscreen()
        }
       }


    private fun setPreviewImage(imagePath: String?) {
        imagePath?.let {
            Glide.with(context).load(it).into(ivPreview)
        }
    }

    fun showPreview(show: Boolean) {
        ivPreview.visibility = if(show) View.VISIBLE else View.GONE
        ibExitFullscreen.visibility = if(show) View.VISIBLE else View.GONE
    }

    /**
     * Hiding also cancels and drops the rotation, so a later startSubmitAnimation begins from a
     * fresh animator.
     */
    fun showSubmitTips(show: Boolean) {
        llSubmitTips.visibility = if (show) View.VISIBLE else GONE
        if (!show) {
            submitAnimator?.cancel()
            submitAnimator = null
        }
    }

    /**
     * Cancels the infinite rotation so it does not keep running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        submitAnimator?.cancel()
        submitAnimator = null
        super.onDetachedFromWindow()
    }

    fun startSubmitAnimation() {
        // One turn per second, repeated until the tips are hidden or the view is detached.
        submitAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(ivSubmitTips, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
        // Kept so that showSubmitTips(false) and onDetachedFromWindow can stop it.
        submitAnimator = animator
        animator.start()
    }


    /**
     * The button is disabled once the count reaches the limit, for example 3 of 3 gives "(3/3)"
     * and disabled.
     */
    fun updateResetButtonText(current: Int, max: Int) {
        tvReset?.isEnabled = current < max
        tvReset.text = "再拍一张($current/$max)"
    }

    /**
     * The layout changes are applied at once, but the new data reaches the adapter in a posted
     * task. The padding here is computed from the recycler's measured height before any re-layout
     * that these changes cause.
     */
    fun updateUI(resSize: Int, maxTakePhotoCount: Int, resources: List<String>?=null) {
        visibility = View.VISIBLE
        updateWorkLayoutParams(resSize)
        val currentPosition = viewPager?.currentItem ?: 0
        updateRecyclerViewPadding(resSize, currentPosition)
        setViewPagerTransformer()
        updateResetButtonText(resSize, maxTakePhotoCount)

        this.resources = resources
        post {
            lecternViewPagerAdapter?.setData(resources)
            lecternViewPagerAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupViewPagerAdapter() {
        // The first callback opens the full-screen preview with the path at that position in the
        // current list. The second forwards the position to the listener's onDel.
        lecternViewPagerAdapter = LecternViewPagerAdapter(context, ViewType.LECTERN, resources,
            { position ->
                showPreview(true)
                setPreviewImage(resources?.get(position))
            },
            { position ->
                listener?.onDel(position)
            })
        setupViewPager(lecternViewPagerAdapter!!)
    }

    /**
     * @param adapter 设置ViewPager的adapter
     * 这里的offscreenPageLimit是预加载的页数，这里设置为1
     */
    private fun setupViewPager(adapter: RecyclerView.Adapter<*>) {
        viewPager?.adapter = adapter
        viewPager?.offscreenPageLimit = 1
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Re-runs the padding rule on each page change, so the end that gets the padding
                // follows the selected page.
                updateRecyclerViewPadding(resources?.size?:0, position)
            }
        })
    }


    /**
     * 设置 RecyclerView 的 padding，用于实现分页视觉间距
     */
    private fun updateRecyclerViewPadding(resSize: Int, currentPosition: Int) {
        // ViewPager2's first child is its internal RecyclerView; nothing is done if it is missing.
        val recyclerView = viewPager?.getChildAt(0) as? RecyclerView ?: return

        val isLast = currentPosition == resSize - 1
        // Integer division, for example a measured height of 300 gives 300 / 3 * 2 = 200 px.
        val paddingPx = recyclerView.measuredHeight / 3 * 2

        // With several pages, the last page gets left padding and every other page gets right
        // padding. A single page or an empty list gets none.
        recyclerView.setPadding(
            if (resSize > 1) if (isLast) paddingPx else 0 else 0,
            0,
            if (resSize > 1) if (!isLast) paddingPx else 0 else 0,
            0
        )
        // Turning clipping off when there are several pages lets the neighbouring pages draw
        // inside the padding.
        recyclerView.clipToPadding = resSize <= 1
    }

    /**
     * 根据照片数量调整作品卡片的宽高比和边距
     */
    private fun updateWorkLayoutParams(resSize: Int) {
        val lp = cdWorks?.layoutParams as? ConstraintLayout.LayoutParams ?: return

        // With zero photos the existing ratio is kept unchanged.
        lp.dimensionRatio = when {
            resSize > 1 -> "2.157:1"
            resSize == 1 -> "1.38:1"
            else -> lp.dimensionRatio
        }

        // Only the phone layout adjusts the margins: 15/60 dp for several photos and 10/50 dp
        // otherwise.
        if (!AndroidUtils.checkIsTable()) {
            lp.topMargin = SizeUtils.dp2px(if (resSize > 1) 15f else 10f)
            lp.bottomMargin = SizeUtils.dp2px(if (resSize > 1) 60f else 50f)
        }

        cdWorks?.layoutParams = lp
    }

    /**
     * 设置间距
     */
    private fun setViewPagerTransformer() {
        val margin = 4f
        // The gap between pages is 4 dp on phones and 6 dp on tablets.
        val offset = SizeUtils.dp2px(if(!AndroidUtils.checkIsTable()) margin else 6f)
        viewPager?.setPageTransformer(MarginPageTransformer(offset))
    }
}
