package com.selmenix.android.modules.movie

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.customview.widget.ViewDragHelper
import com.selmenix.android.R
import com.selmenix.android.databinding.MergeViewSlideyBinding
import com.squareup.picasso.Picasso
import kotlin.math.max
import kotlin.math.min

/**
 * View for handling an pair of images which can be slid left or right.
 *
 * The preferred size is defined as the height of the higher of the two images when scaled to the width
 * dictated by this view's host.
 */
class SlideyImageView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Current half-width, in pixels, of the draggable 'handle'.
     */
    private var mHandleSize: Int = 0

    /**
     * Calculated width, in pixels, for the expanded 'handle'.
     */
    private var mLargeHandle: Int = 0

    /**
     * Calculated width, in pixels, for the contracted 'handle'.
     */
    private var mSmallHandle: Int = 0

    /**
     * Paint used to fill the 'handle' graphic.
     */
    private val mHandlePaint: Paint

    /**
     * Ratio of the width that the slide handle is positioned on the view.
     */
    private var mSlideRatio = 0.5

    /**
     * Height, in pixels, of the 'handle'.
     */
    private val mHandleHeight: Int

    /**
     * Calculated text to display on the slide 'handle'.
     */
    private var mSlideMe: StaticLayout? = null

    /**
     * Paint used to draw text on the 'handle'.
     */
    private val mTextPaint: TextPaint
    /**
     * Current expanded state of the 'handle'.
     */
    private var mExpanded = true

    /**
     * Current expanded state of the 'handle' if it was changed by a user click.
     */
    private var mUserExpanded = true

    /**
     * Animator for expanding and contracting the 'handle'.
     */
    private var animator: ValueAnimator? = null
    /**
     * Whether the view is currently animating the 'handle'.
     */
    private var mAnimatingHandle: Boolean = false

    private var mArrowLeft: StaticLayout? = null
    private var mArrowRight: StaticLayout? = null

    private val binding = MergeViewSlideyBinding.inflate(LayoutInflater.from(context), this)

    private val mGestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap left of the slider position reports the left image, otherwise the right;
            // nothing is reported when that side has no image.
            if (e.x < measuredWidth * mSlideRatio) {
                mImageLeft?.let { mImageAction?.invoke(it) }
            } else {
                mImageRight?.let { mImageAction?.invoke(it) }
            }
            return true
        }
    })


    /**
     * Callback for the drag helper.
     */
    private val mDragCallback = object : ViewDragHelper.Callback() {

        /**
         * State of the current drag.
         */
        var mDragState: Int = 0

        /**
         * Determines whether the 'handle' should be allowed to capture the touch event.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            var capture = false
            // The handle is only draggable when comparing two images; with one image the touch is
            // left to the tap detector.
            if (mImageLeft != null && mImageRight != null) {
                // We only capture touches if this is being used to compare two images
                mAnimatingHandle = false
                capture = child === binding.handle
                // Stops the parent, such as a scrolling list, from stealing the horizontal drag
                // once the handle is captured.
                requestDisallowInterceptTouchEvent(capture)
            }
            return capture
        }

        /**
         * Position has changed - force re-draw.
         */
        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)

            if (mExpanded) {
                // Contract the 'handle' while it is being dragged.
                animateHandle(false)
            }
            // Redraw after changing position.
            mSlideRatio = (changedView.left + changedView.measuredWidth / 2.0) / measuredWidth
            postInvalidateOnAnimation()
        }

        /**
         * Limit user to moving the handle within the view bounds.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val halfWidth = child.measuredWidth / 2
            // Lets the handle's centre reach both edges, e.g. a 200 px handle in a 1080 px view
            // keeps left within -100..980, so the ratio spans 0.0 to 1.0.
            return min(max(left, -halfWidth), measuredWidth - halfWidth)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Vertical allowed drag is zero.
            return child.top
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            // Horizontal allowed drag is the whole view (self inclusive).
            return measuredWidth
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)

            // Animating the handle will just get in the way.
            mAnimatingHandle = false
            // Expand if the user wanted to change.
            if (mUserExpanded) {
                animateHandle(true)
            }
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)

            mDragState = state
        }

        override fun getViewVerticalDragRange(child: View): Int {
            // Vertical drag not allowed.
            return 0
        }
    }

    /**
     * Instance of the drag helper.
     */
    private val mDragHelper: ViewDragHelper

    /**
     * Half-width, in pixels, of the gap between the two images at the slider.
     */
    private val mEdgeSize: Int

    init {
        // Enable drawing so the 'handle' can be painted over the children.
        setWillNotDraw(false)

        // Initialise the drag helper with the callback defined above.
        mDragHelper = ViewDragHelper.create(this, mDragCallback)

        // Initialise the colour of the handle with the accent colour define by the theme.
        mHandlePaint = Paint()
        mHandlePaint.setAntiAlias(true)
        mHandlePaint.setColor(resources.getColor(R.color.colorAccent))

        // Initialise the handle text painter with the size in the resources.
        mTextPaint = TextPaint()
        mTextPaint.setTypeface(Typeface.SANS_SERIF)
        mTextPaint.setColor(Color.WHITE)
        mTextPaint.textSize =
            resources.getDimensionPixelSize(R.dimen.font_size_medium).toFloat()

        // Initialise other sizes.
        mHandleHeight = resources.getDimensionPixelSize(R.dimen.grid_10)
        mEdgeSize = resources.getDimensionPixelSize(R.dimen.grid_1) / 2
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        bindViews()
    }

    /**
     * Reset the 'handle' to its starting position.
     * When only one image is present the slider is moved so that image fills the view.
     */
    fun reset() {
        // With one image the slider moves to the edge so that image fills the view; two images
        // centre it.
        if (mImageLeft == null) {
            mSlideRatio = 0.0
        } else if (mImageRight == null) {
            mSlideRatio = 1.0
        } else if (mSlideRatio != 0.5) {
            mSlideRatio = 0.5
        }
        postInvalidateOnAnimation()
    }

    /**
     * Sets listener for the handle click.
     */
    private fun bindViews() {
        binding.handle.setOnClickListener { view -> toggleHandle(view) }
    }

    /**
     * Toggles the current expanded state of the 'handle'.
     */
    private fun toggleHandle(view: View) {
        mAnimatingHandle = false
        // The user's choice is kept so a released drag expands the handle again only if the user
        // last left it expanded.
        mUserExpanded = !mExpanded
        animateHandle(mUserExpanded)
    }

    /**
     * Save current instance state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val state = Bundle()

        // Store children's state.
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState())

        // Store the internal state we need to re-create the exactly same view.
        state.putDouble(STATE_RATIO, mSlideRatio)

        return state
    }

    /**
     * Restore previous state.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        // Check correct data has been supplied.
        if (state is Bundle) {

            // Restore children state.
            super.onRestoreInstanceState(state.getParcelable(STATE_SUPER))

            // Restore internal state.
            mSlideRatio = state.getDouble(STATE_RATIO, 0.5)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = View.MeasureSpec.getMode(widthMeasureSpec)
        // Width is taken from the supplied specification whatever its mode.
        val measuredWidth: Int = View.MeasureSpec.getSize(widthMeasureSpec)


        // Assume preferred height is that of the larger image when displayed at the measured size.
        val drawable1 = binding.imageLeft.drawable
        // Aspect ratio is height divided by width, so a 1920x1080 landscape drawable gives 0.5625;
        // a missing drawable counts as 0 and never wins the max below.
        val ratio1 = drawable1?.getAspectRatio() ?: 0F
        val drawable2 = binding.imageRight.drawable
        val ratio2 = drawable2?.getAspectRatio() ?: 0F

        val aspectRatio = Math.max(ratio1, ratio2)
        // With neither drawable loaded the height falls back to half the width, e.g. 1080 px wide
        // gives 540 px tall; otherwise the taller ratio wins, so 1080 wide with ratios 0.5 and
        // 0.75 gives 810.
        val measuredHeight = ((if (aspectRatio == 0F) 0.5F else aspectRatio) * measuredWidth).toInt()

        // Exact height and width for children.
        val measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        val measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)

        // Measure children
        measureChild(binding.handle, widthMeasureSpec, heightMeasureSpec)
        measureChild(binding.imageLeft, measuredWidthSpec, measuredHeightSpec)
        measureChild(binding.imageRight, measuredWidthSpec, measuredHeightSpec)

        // Calculate view size based on children size,
        // which is based on provided specification.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Adjust handle left to where we want it to be.
        binding.handle.offsetLeftAndRight(((mSlideRatio - 0.5) * measuredWidth).toInt())

        // Text layouts and handle widths are built once, on the first layout, and reused; later
        // text size changes are not picked up.
        if (mSlideMe == null) {
            // If we haven't created the layout for the 'handle' then do it now for the first dimensions defined.
            val slideMe = context.getString(R.string.slide_me)
            val slideMeWidth = mTextPaint.measureText(slideMe).toInt()
            mSlideMe = StaticLayout(slideMe, mTextPaint, slideMeWidth, Layout.Alignment.ALIGN_CENTER, 0f, 0f, false)

            val arrowLeftWidth = mTextPaint.measureText(ARROW_LEFT).toInt()
            mArrowLeft = StaticLayout(ARROW_LEFT, mTextPaint, arrowLeftWidth, Layout.Alignment.ALIGN_CENTER, 0f, 0f, false)

            val arrowRightWidth = mTextPaint.measureText(ARROW_RIGHT).toInt()
            mArrowRight = StaticLayout(ARROW_RIGHT, mTextPaint, arrowRightWidth, Layout.Alignment.ALIGN_CENTER, 0f, 0f, false)

            // Calculate the expanded version of the handle based on the text size plus plenty of margin.
            mLargeHandle = mSlideMe!!.width + 2 * mArrowLeft!!.width + 2 * mArrowRight!!.width

            // Calculate the contracted version of the handle based on the text size plus a small margin.
            mSmallHandle = (mArrowLeft!!.width * 1.5f + mArrowRight!!.width * 1.5f).toInt()

            // Initialise to the expanded handle size.
            mHandleSize = mLargeHandle / 2
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Detect the handle touches.
        return mDragHelper.shouldInterceptTouchEvent(event) || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Process the touch event for the handle view.
        mDragHelper.processTouchEvent(event)
        // If possible then process the touch event for the main view.
        mGestureDetector.onTouchEvent(event)
        // Always consumes the event so the drag helper and tap detector keep receiving the rest of
        // the gesture.
        return true
    }

    fun setImages(left: String?, right: String?) {
        mImageLeft = left
        mImageRight = right
        loadImages()
        reset()
    }

    private fun loadImages() {
        loadImage(mImageLeft, binding.imageLeft)
        loadImage(mImageRight, binding.imageRight)
    }

    private fun loadImage(image: String?, imageView: ImageView) {
        // A null image clears the view and any earlier load into it, since views are reused.
        if (image == null) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
            return
        }

        Picasso.get()
            .load(image.replace("-miniature", ""))
            .into(imageView)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Below API 23 onDrawForeground is not called by the framework, so the handle is drawn
        // here instead; from API 23 on it is drawn only in onDrawForeground.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            drawHandle(canvas)
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        drawHandle(canvas)
    }

    private fun drawHandle(canvas: Canvas) {
        // Both images must be set for the handle to appear; the !! reads below also rely on
        // onLayout having run first.
        if (mImageLeft == null || mImageRight == null) {
            // This is being used for a single image; no handle.
            return
        }

        // Where we going to draw the handle?
        val x = (canvas.width * mSlideRatio).toInt()
        val y = canvas.height / 2

        // Draw the handle.
        canvas.drawRect(
            (x - mHandleSize).toFloat(),
            (y - mHandleHeight / 2).toFloat(),
            (x + mHandleSize).toFloat(),
            (y + mHandleHeight / 2).toFloat(),
            mHandlePaint
        )

        // Save previous canvas state.
        var state = canvas.save()

        // Move canvas to the handle location and clip as may want to avoid full text being displayed.
        canvas.clipRect(
            x - mHandleSize + 2 * mArrowLeft!!.width, y - mHandleHeight / 2,
            x + mHandleSize - 2 * mArrowLeft!!.width, y + mHandleHeight / 2
        )
        canvas.translate(
            (x - mSlideMe!!.width / 2).toFloat(),
            (y - mSlideMe!!.height / 2).toFloat()
        )

        // Draw the handle text.
        mSlideMe!!.draw(canvas)

        // Restore canvas.
        canvas.restoreToCount(state)


        state = canvas.save()

        // The left arrow sits half an arrow width in from the handle's left edge.
        canvas.translate((x - mHandleSize + (mArrowLeft!!.width / 2)).toFloat(), (y - mArrowLeft!!.height / 2).toFloat())
        mArrowLeft!!.draw(canvas)

        // Relative to the left arrow this moves to half an arrow width in from the right edge,
        // since the arrows share one width here.
        canvas.translate(
            (mHandleSize * 2 - mArrowRight!!.width * 2).toFloat(),
            0F
        )
        mArrowRight!!.draw(canvas)

        // Restore canvas.
        canvas.restoreToCount(state)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Based on the current slider ratio we limit the amount to draw for each child; the left child is clipped
        // to the left of the ratio and the right child is cliped to the right of the ratio.

        // Save the current canvas state.
        val state = canvas.save()

        // Get slider location and adjust for 'blank space'.
        val x = (canvas.width * mSlideRatio).toInt()

        // Clip bounds for child depending on which it is.
        if (child === binding.imageLeft) {
            // mEdgeSize trims each side so a gap of about one grid unit shows between the images
            // at the slider.
            canvas.clipRect(0, 0, x - mEdgeSize, canvas.height)
        } else if (child === binding.imageRight) {
            canvas.clipRect(x + mEdgeSize, 0, canvas.width, canvas.height)
        }

        // Draw the child and store whether a re-draw is required.
        val more = super.drawChild(canvas, child, drawingTime)

        // Restore canvas state.
        canvas.restoreToCount(state)

        return more
    }

    /**
     * Animate the transition between the small and large handle versions.
     */
    private fun animateHandle(expand: Boolean) {
        // Only one animation runs at a time; callers reset mAnimatingHandle to false to let a new
        // one start, and the flag is never cleared when an animation ends.
        if (mAnimatingHandle) {
            return
        }

        mAnimatingHandle = true
        if (animator != null) {
            animator!!.cancel()
        }
        // The target state is recorded at once, so a drag that starts mid-animation sees the new
        // state rather than the old one.
        mExpanded = expand
        val from: Int
        val to: Int
        if (expand) {
            from = mSmallHandle / 2
            to = mLargeHandle / 2
        } else {
            from = mLargeHandle / 2
            to = mSmallHandle / 2
        }
        animator = ValueAnimator.ofInt(from, to)
        animator!!.addUpdateListener {
            mHandleSize = it.animatedValue as Int
            postInvalidateOnAnimation()
        }
        animator!!.start()
    }

    /**
     * Set the colour of the drag 'handle'.
     */
    fun setHandleColor(colour: Int) {
        mHandlePaint.color = colour
    }

    fun getCurrentImage(): String? {
        // Returns the left image once the slider is past the middle, that is, when the left image
        // shows more; exactly 0.5 returns the right image.
        return if (mSlideRatio > 0.5) {
            mImageLeft
        } else {
            mImageRight
        }
    }

    /**
     * Set the action invoked with the tapped image.
     */
    fun setImageAction(action: (String) -> Unit) {
        mImageAction = action
    }

    private var mImageAction: ((String) -> Unit)? = null
    private var mImageLeft: String? = null
    private var mImageRight: String? = null

    companion object {

        /**
         * Constant for the saved state of the children.
         */
        private val STATE_SUPER = SlideyImageView::class.java.canonicalName + ".state_super"

        /**
         * Constant for the saved state of the internal state.
         */
        private val STATE_RATIO = SlideyImageView::class.java.canonicalName + ".state_ratio"

        private const val ARROW_LEFT = "<"
        private const val ARROW_RIGHT = ">"
    }
}

/**
 * Get a value representing the height to width ratio of the image given to it.
 */
fun Drawable.getAspectRatio() = intrinsicHeight.toFloat() / intrinsicWidth
