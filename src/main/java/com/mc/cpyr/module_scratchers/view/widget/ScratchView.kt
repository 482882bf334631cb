/*
 * Shows an image under an opaque cover bitmap that the user scratches away: touches extend a path,
 * and each draw erases that path from the cover with DST_OUT before layering the cover over the
 * image. onMeasure has to run before onDraw, because it creates the cover bitmap and canvas and
 * fills them with a solid colour; the image bitmap comes from the styled attribute read in init.
 */
package com.mc.cpyr.module_scratchers.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View

import com.mc.cpyr.module_scratchers.R.styleable

import app.base.lib.common.util.log.Logger
import app.strings.crypt.core.impl.StringDecoder

import kotlin.math.abs

class ScratchView(context: Context) : View(context, null, 0) {
    private fun getLog(): Logger.TagLogger = Logger.tag(javaClass.simpleName)

    var coverCanvas: Canvas? = null

    var coverBitmap: Bitmap? = null

    val paint: Paint = Paint()

    val path: Path = Path()

    private var imageBitmap: Bitmap? = null

    init {
        context.obtainStyledAttributes(null, styleable.ScratchView).apply {
            getDrawable(styleable.ScratchView_srcActive)?.let { drawable ->
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight

                // A bitmap drawable has its bitmap reused; any other drawable is rendered once at
                // its intrinsic size into a new ARGB_8888 bitmap.
                imageBitmap = if (drawable is BitmapDrawable) {
                    if (intrinsicWidth == drawable.intrinsicWidth && intrinsicHeight == drawable.intrinsicHeight) {
                        drawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(
                            drawable.bitmap, intrinsicWidth, intrinsicHeight, true
                        )
                    }
                } else {
                    val bitmap = Bitmap.createBitmap(
                        intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    val bounds = drawable.bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom
                    // The bounds are saved and restored around the draw, so rendering from 0,0 at
                    // intrinsic size leaves the drawable's own bounds as they were.
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    drawable.draw(canvas)
                    drawable.setBounds(left, top, right, bottom)
                    bitmap
                }
            }
        }.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawBitmap(imageBitmap!!, 0F, 0F, null)
        // Erase the traced path from the cover layer
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The path holds every stroke made so far, so replaying it each frame also re-erases a
        // cover that a later measure pass has rebuilt.
        coverCanvas?.drawPath(path, paint)
        canvas?.drawBitmap(coverBitmap!!, 0F, 0F, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A fresh cover is made on every measure pass, sized to the measured width and height.
        coverBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        coverCanvas = Canvas(coverBitmap!!)
        paint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Strokes are 80 px wide with round caps and joins, so each drag clears a broad
            // rounded band.
            strokeWidth = 80F
        }
        coverCanvas!!.drawColor(Color.parseColor(StringDecoder.decode(byteArrayOf(), 48)))
    }

    private var lastX: Int = 0

    private var lastY: Int = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                path.moveTo(x.toFloat(), y.toFloat())
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)
                // Example: from (10,10), a move to (12,13) differs by at most 3 on each axis and
                // adds no segment, yet lastX and lastY still move to it, so the threshold compares
                // consecutive events rather than the last drawn point.
                if (dx > 3 || dy > 3) path.lineTo(x.toFloat(), y.toFloat())
                lastX = x
                lastY = y
            }
        }
        // Every event, including UP, requests a redraw, and returning true claims the gesture so
        // later MOVE events keep arriving.
        invalidate()
        return true
    }
}
