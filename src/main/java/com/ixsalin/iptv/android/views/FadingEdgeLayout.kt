/*
 * Draws the children of a FrameLayout and then fades chosen edges to transparent by masking them
 * with gradient rectangles. Edge switches and lengths come from layout attributes in
 * initAttributes or from setEdgeEnabled and setEdgeLengths, and these paths, along with size and
 * padding changes, only set bits in dirtyFlags. dispatchDraw rebuilds the gradient of each dirty
 * edge once the view has a size, draws the children into an offscreen layer, and paints each
 * enabled edge rectangle over them with DST_IN. Paints and rects are created in initAttributes,
 * which each constructor calls, and the drawing code relies on them being non-null.
 */
package com.ixsalin.iptv.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import io.nn.lpop.ResourceIds2

import kotlin.math.min

/**
 * Layout with edges that fade out to transparent.
 * This layout extends a FrameLayout which means children will be stacked.
 */
class FadingEdgeLayout : FrameLayout {
    /**
     * Only the alpha of these colors matters, because DST_IN keeps destination pixels scaled by
     * the source alpha: black keeps the child pixel and transparent erases it.
     */
    companion object {
        /**
         * Gradient colors going from transparent to opaque.
         */
        val fadeInColors: IntArray = intArrayOf(
            Color.TRANSPARENT, Color.BLACK
        )

        /**
         * Gradient colors going from opaque to transparent.
         */
        val fadeOutColors: IntArray = intArrayOf(
            Color.BLACK, Color.TRANSPARENT
        )

        /**
         * The edge bits can be combined; initAttributes reads the same values 0x1, 0x2, 0x4 and
         * 0x8 from one integer attribute, so 0x5 enables top and left.
         */
        const val TOP_EDGE: Int = 0x1

        const val BOTTOM_EDGE: Int = 0x2

        const val LEFT_EDGE: Int = 0x4

        const val RIGHT_EDGE: Int = 0x8

        /**
         * Each dirty bit equals its edge bit, so one bit per edge marks that its rect and shader
         * must be rebuilt before the next draw.
         */
        const val DIRTY_TOP: Int = TOP_EDGE

        const val DIRTY_BOTTOM: Int = BOTTOM_EDGE

        const val DIRTY_LEFT: Int = LEFT_EDGE

        const val DIRTY_RIGHT: Int = RIGHT_EDGE

        /**
         * This value is in dp and is converted to pixels in initAttributes, for example 160 px at
         * a density of 2.
         */
        const val DEFAULT_EDGE_LENGTH: Int = 80
    }

    /**
     * Lengths are in pixels and are clamped to the padded inner size only when the gradient is
     * rebuilt, so a stored length may exceed the view.
     */
    var topLength: Int = 0
    var leftLength: Int = 0
    var bottomLength: Int = 0
    var rightLength: Int = 0
    var topEnabled: Boolean = false
    var leftEnabled: Boolean = false
    var bottomEnabled: Boolean = false
    var rightEnabled: Boolean = false
    var topPaint: Paint? = null
    var leftPaint: Paint? = null
    var bottomPaint: Paint? = null
    var rightPaint: Paint? = null
    var topRect: Rect? = null
    var leftRect: Rect? = null
    var bottomRect: Rect? = null
    var rightRect: Rect? = null

    /**
     * A bit set here is cleared only by dispatchDraw, which then rebuilds that edge, so changes
     * made before layout wait until the view has a size.
     */
    private var dirtyFlags: Int = 0

    /**
     * The !! on context throws a NullPointerException when null is passed.
     */
    constructor(context: Context?) : super(context!!) {
        initAttributes(null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initAttributes(attrs, defStyleAttr)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        val needsFade = topEnabled || bottomEnabled || leftEnabled || rightEnabled

        // With nothing to fade, or no area to draw on, children are drawn directly and pending
        // dirty bits stay set for a later draw.
        if (visibility == GONE || width == 0 || height == 0 || !needsFade) {
            super.dispatchDraw(canvas)
            return
        }

        // Gradients are rebuilt here and not in the setters because width, height and padding are
        // only final at draw time; each bit is cleared before its update.
        if ((dirtyFlags and DIRTY_TOP) == DIRTY_TOP) {
            dirtyFlags = dirtyFlags and DIRTY_TOP.inv()
            updateTopGradient()
        }
        if ((dirtyFlags and DIRTY_LEFT) == DIRTY_LEFT) {
            dirtyFlags = dirtyFlags and DIRTY_LEFT.inv()
            updateLeftGradient()
        }
        if ((dirtyFlags and DIRTY_BOTTOM) == DIRTY_BOTTOM) {
            dirtyFlags = dirtyFlags and DIRTY_BOTTOM.inv()
            updateBottomGradient()
        }
        if ((dirtyFlags and DIRTY_RIGHT) == DIRTY_RIGHT) {
            dirtyFlags = dirtyFlags and DIRTY_RIGHT.inv()
            updateRightGradient()
        }

        // The offscreen layer makes DST_IN erase only the children drawn into it, not what lies
        // beneath this view.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)

        // Masks are drawn after the children so they act on the pixels already drawn; a length of
        // 0 skips the edge, and a disabled edge leaves its children untouched.
        if (topEnabled && topLength > 0) {
            canvas.drawRect(topRect!!, topPaint!!)
        }
        if (bottomEnabled && bottomLength > 0) {
            canvas.drawRect(bottomRect!!, bottomPaint!!)
        }
        if (leftEnabled && leftLength > 0) {
            canvas.drawRect(leftRect!!, leftPaint!!)
        }
        if (rightEnabled && rightLength > 0) {
            canvas.drawRect(rightRect!!, rightPaint!!)
        }

        // Restoring composites the masked layer back onto the parent canvas.
        canvas.restoreToCount(saved)
    }

    /**
     * A change in width affects the left and right gradients, and a change in height affects the
     * top and bottom ones; the first layout, coming from 0, marks all four.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            dirtyFlags = dirtyFlags or (DIRTY_LEFT or DIRTY_RIGHT)
        }
        if (h != oldh) {
            dirtyFlags = dirtyFlags or (DIRTY_TOP or DIRTY_BOTTOM)
        }
    }

    /**
     * Only edges whose padding changes are marked, since each gradient starts or ends at the
     * padding on its own side.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (paddingLeft != left) {
            dirtyFlags = dirtyFlags or DIRTY_LEFT
        }
        if (paddingTop != top) {
            dirtyFlags = dirtyFlags or DIRTY_TOP
        }
        if (paddingRight != right) {
            dirtyFlags = dirtyFlags or DIRTY_RIGHT
        }
        if (paddingBottom != bottom) {
            dirtyFlags = dirtyFlags or DIRTY_BOTTOM
        }
        super.setPadding(left, top, right, bottom)
    }

    /**
     * The top mask runs from the top padding down by the clamped length and goes from transparent
     * to black. For example, with height 500, padding 10 and 10, and topLength 80, the rect spans
     * 10 to 90.
     */
    fun updateTopGradient() {
        val height = this.height - this.paddingTop - this.paddingBottom
        val length = min(topLength, height)
        val left = this.paddingLeft
        val top = this.paddingTop
        val right = this.width - this.paddingRight
        val bottom = top + length
        topRect!!.set(left, top, right, bottom)
        val shader = LinearGradient(
            left.toFloat(), top.toFloat(),
            left.toFloat(), bottom.toFloat(),
            fadeInColors,
            null,
            Shader.TileMode.CLAMP
        )
        topPaint!!.shader = shader
    }

    /**
     * The left mask runs from the left padding rightward by the length, clamped to the inner
     * width, and goes from transparent to black horizontally.
     */
    fun updateLeftGradient() {
        val width = this.width - this.paddingLeft - this.paddingRight
        val length = min(leftLength, width)
        val left = this.paddingLeft
        val top = this.paddingTop
        val right = left + length
        val bottom = this.height - this.paddingBottom
        leftRect!!.set(left, top, right, bottom)
        val shader = LinearGradient(
            left.toFloat(), top.toFloat(),
            right.toFloat(), top.toFloat(),
            fadeInColors,
            null,
            Shader.TileMode.CLAMP
        )
        leftPaint!!.shader = shader
    }

    /**
     * The bottom mask ends at the bottom padding. With height 500, padding 10 and 10, and
     * bottomLength 80, the inner height is 480, so top = 10 + 480 - 80 = 410 and bottom = 490,
     * fading from black to transparent.
     */
    fun updateBottomGradient() {
        val height = this.height - this.paddingTop - this.paddingBottom
        val length = min(bottomLength, height)
        val left = this.paddingLeft
        val top = (this.paddingTop + height) - length
        val right = this.width - this.paddingRight
        val bottom = top + length
        bottomRect!!.set(left, top, right, bottom)
        val shader = LinearGradient(
            left.toFloat(), top.toFloat(),
            left.toFloat(), bottom.toFloat(),
            fadeOutColors,
            null,
            Shader.TileMode.CLAMP
        )
        bottomPaint!!.shader = shader
    }

    /**
     * The right mask ends at the right padding, goes from black to transparent horizontally, and
     * its length is clamped to the inner width.
     */
    fun updateRightGradient() {
        val width = this.width - this.paddingLeft - this.paddingRight
        val length = min(rightLength, width)
        val left = (this.paddingLeft + width) - length
        val top = this.paddingTop
        val right = left + length
        val bottom = this.height - this.paddingBottom
        rightRect!!.set(left, top, right, bottom)
        val shader = LinearGradient(
            left.toFloat(), top.toFloat(),
            right.toFloat(), top.toFloat(),
            fadeOutColors,
            null,
            Shader.TileMode.CLAMP
        )
        rightPaint!!.shader = shader
    }

    /**
     * Runs once from each constructor, before any draw, so the paints and rects used with !!
     * elsewhere always exist.
     */
    fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        val defaultLength = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            DEFAULT_EDGE_LENGTH.toFloat(),
            resources.displayMetrics
        ).toInt()

        if (attrs != null) {
            val typedArray = this.context.obtainStyledAttributes(
                attrs, ResourceIds2.styleable.FadingEdgeLayout, defStyle, 0
            )

            // A missing edge attribute yields 0, leaving all edges disabled.
            val edges = typedArray.getInt(0, 0)
            topEnabled = edges and 0x1 == 0x1
            bottomEnabled = edges and 0x2 == 0x2
            leftEnabled = edges and 0x4 == 0x4
            rightEnabled = edges and 0x8 == 0x8
            // A missing length attribute falls back to the 80 dp default in pixels.
            topLength = typedArray.getDimensionPixelSize(4, defaultLength)
            bottomLength = typedArray.getDimensionPixelSize(1, defaultLength)
            leftLength = typedArray.getDimensionPixelSize(2, defaultLength)
            rightLength = typedArray.getDimensionPixelSize(3, defaultLength)

            // Only edges that will actually draw are marked for a gradient build.
            if (topEnabled && topLength > 0) {
                dirtyFlags = dirtyFlags or DIRTY_TOP
            }
            if (leftEnabled && leftLength > 0) {
                dirtyFlags = dirtyFlags or DIRTY_LEFT
            }
            if (bottomEnabled && bottomLength > 0) {
                dirtyFlags = dirtyFlags or DIRTY_BOTTOM
            }
            if (rightEnabled && rightLength > 0) {
                dirtyFlags = dirtyFlags or DIRTY_RIGHT
            }


            typedArray.recycle()
        } else {
            // Without attributes every length is the default and all edges stay disabled until
            // setEdgeEnabled is called.
            topLength = defaultLength
            leftLength = topLength
            bottomLength = leftLength
            rightLength = bottomLength
        }

        // One DST_IN mode is shared by all four paints, so each mask only scales the alpha of the
        // layer contents.
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        this.topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.topPaint!!.setXfermode(porterDuffXfermode)
        this.bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.bottomPaint!!.setXfermode(porterDuffXfermode)
        this.leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.leftPaint!!.setXfermode(porterDuffXfermode)
        this.rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.rightPaint!!.setXfermode(porterDuffXfermode)

        this.topRect = Rect()
        this.leftRect = Rect()
        this.bottomRect = Rect()
        this.rightRect = Rect()
    }

    /**
     * Only changed lengths are marked. invalidate runs whenever any dirty bit is pending,
     * including bits left over from earlier changes.
     */
    fun setEdgeLengths(topLength: Int, leftLength: Int, bottomLength: Int, rightLength: Int) {
        if (this.topLength != topLength) {
            this.topLength = topLength
            dirtyFlags = dirtyFlags or DIRTY_TOP
        }
        if (this.leftLength != leftLength) {
            this.leftLength = leftLength
            dirtyFlags = dirtyFlags or DIRTY_LEFT
        }
        if (this.bottomLength != bottomLength) {
            this.bottomLength = bottomLength
            dirtyFlags = dirtyFlags or DIRTY_BOTTOM
        }
        if (this.rightLength != rightLength) {
            this.rightLength = rightLength
            dirtyFlags = dirtyFlags or DIRTY_RIGHT
        }
        if (dirtyFlags != 0) {
            invalidate()
        }
    }

    /**
     * Toggling an edge marks it dirty so its rect is rebuilt from the current size before it is
     * first drawn.
     */
    fun setEdgeEnabled(top: Boolean, left: Boolean, bottom: Boolean, right: Boolean) {
        if (topEnabled != top) {
            this.topEnabled = top
            dirtyFlags = dirtyFlags or DIRTY_TOP
        }
        if (leftEnabled != left) {
            this.leftEnabled = left
            dirtyFlags = dirtyFlags or DIRTY_LEFT
        }
        if (bottomEnabled != bottom) {
            this.bottomEnabled = bottom
            dirtyFlags = dirtyFlags or DIRTY_BOTTOM
        }
        if (rightEnabled != right) {
            this.rightEnabled = right
            dirtyFlags = dirtyFlags or DIRTY_RIGHT
        }
        if (dirtyFlags != 0) {
            invalidate()
        }
    }
}
