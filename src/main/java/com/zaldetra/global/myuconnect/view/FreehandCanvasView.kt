/*
 * Records one freehand stroke from touch input and draws it. Touch events go to handleTouch, which
 * extends a Path with each sampled position, including batched historical ones, and collects one
 * integer Point per DOWN or MOVE event. On DOWN the listener is told to clear. On UP it receives
 * the collected points, and then the path and the list are emptied. MOVE and UP events invalidate
 * only the area between the previous and current positions, padded by inset, and onDraw strokes
 * the current path with the paint from setup.
 */
package com.zaldetra.global.myuconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.PointSelectionListener
import com.fca.myconnect.iap.R

class FreehandCanvasView : View {

  private val path = Path()
  /**
   * Equals the paint's stroke width of 14, so each invalidated area covers the full thickness of
   * the line.
   */
  private val inset = 14f

  private val paint = Paint()

  private var lastY: Float = 0.toFloat()
  private var lastX: Float = 0.toFloat()

  private val dirtyRect = RectF()
  /**
   * Coordinates are truncated to whole pixels. Only DOWN and MOVE positions are added, not
   * historical samples, so this list is sparser than the path.
   */
  private val points = ArrayList<Point>()

  private var canvas: Canvas = Canvas()
  internal var listener: PointSelectionListener? = null

  companion object {

    /**
     * Resets the rectangle to span the last event position and (x, y). For example, last (10,40)
     * and new (30,20) give left 10, right 30, top 20, bottom 40.
     */
    internal fun FreehandCanvasView.updateDirtyRect(x: Float, y: Float) {
      dirtyRect.left   = Math.min(lastX, x)
      dirtyRect.right  = Math.max(lastX, x)
      dirtyRect.top    = Math.min(lastY, y)
      dirtyRect.bottom = Math.max(lastY, y)
    }

    /**
     * Grows the rectangle just enough to contain the point. Each axis changes at most one edge,
     * since a value cannot lie both below the low edge and above the high edge.
     */
    internal fun FreehandCanvasView.expandDirtyRect(x: Float, y: Float) {
      when {
        x < dirtyRect.left  -> dirtyRect.left = x
        x > dirtyRect.right -> dirtyRect.right = x
        else -> { }
      }

      when {
        y < dirtyRect.top    -> dirtyRect.top = y
        y > dirtyRect.bottom -> dirtyRect.bottom = y
        else -> { }
      }
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun FreehandCanvasView.handleTouch(view: View, event: MotionEvent): Boolean {
      val eventX = event.x
      val eventY = event.y

      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          listener?.onClear()
          path.moveTo(eventX, eventY)
          lastX = eventX
          lastY = eventY
          points.add(Point(eventX.toInt(), eventY.toInt()))
          return true
        }
        MotionEvent.ACTION_MOVE -> {
          updateDirtyRect(eventX, eventY)
          val historySize = event.historySize
          // Samples batched into this MOVE are added in order before the current position, so fast
          // strokes keep their intermediate points.
          for (i in 0 until historySize) {
            val historicalX = event.getHistoricalX(i)
            val historicalY = event.getHistoricalY(i)
            expandDirtyRect(historicalX, historicalY)
            path.lineTo(historicalX, historicalY)
          }
          points.add(Point(eventX.toInt(), eventY.toInt()))
          path.lineTo(eventX, eventY)
        }
        MotionEvent.ACTION_UP -> {
          // The listener gets the same list instance that is cleared on the next line, so it must
          // copy anything it needs to keep.
          listener?.onPointsSelected(points)
          path.reset()
          points.clear()
        }
      }

      // Pad by the stroke width to avoid clipping
      postInvalidate((dirtyRect.left - inset).toInt(),
        (dirtyRect.top - inset).toInt(),
        (dirtyRect.right + inset).toInt(),
        (dirtyRect.bottom + inset).toInt())

      // Remembered so the next MOVE's dirty rectangle starts from this position.
      lastX = eventX
      lastY = eventY

      return true
    }
  }

  constructor(context: Context) : super(context) {

  }

  constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
    setup(context)
  }

  constructor(context: Context, attributeSet: AttributeSet, defStyle: Int): super(context, attributeSet, defStyle) {
    setup(context)
  }

  private fun setup(context: Context) {
    // The hosting context must implement PointSelectionListener; otherwise this cast throws
    // ClassCastException.
    listener = context as PointSelectionListener

    paint.isAntiAlias = true
    paint.color = ContextCompat.getColor(context, R.color.shape_default_stroke)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 14f
    // Adds a glow of radius 12 in the stroke's own colour, centred on the line.
    paint.setShadowLayer(12f, 0f, 0f, paint.color)
    paint.strokeCap = Paint.Cap.ROUND

    attachTouchListener()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun attachTouchListener() {
    setOnTouchListener { view: View, motionEvent: MotionEvent ->
      handleTouch(view, motionEvent)
    }
  }

  /**
   * Draws only the stroke in progress. After UP the path is reset, so nothing is drawn until the
   * next DOWN.
   */
  override fun onDraw(canvas: Canvas) {
    this.canvas = canvas
    canvas.drawPath(path, paint)
  }
}
