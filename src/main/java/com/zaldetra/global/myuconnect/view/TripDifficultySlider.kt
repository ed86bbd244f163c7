package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class TripDifficultySlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val seekBar: SeekBar
    private val seekPoints: LinearLayout

    private var maxValue = 11
    private val indicatorColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

    init {
        // Inflate layout to the parent and then to make laypout visible we should add it to the parent
        val layout = LayoutInflater.from(context).inflate(
            R.layout.trip_difficulty_slider,
            this,
            false
        )

        addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        seekBar = findViewById(R.id.seekBar)
        seekPoints = findViewById(R.id.seek_points)

        // Add click listeners to minus and plus buttons to change seekbar progress
        findViewById<ImageView>(R.id.seek_minus_btn).setOnClickListener {
            if (seekBar.progress > 0) {
                seekBar.progress = seekBar.progress - 1
            }
        }
        findViewById<ImageView>(R.id.seek_plus_btn).setOnClickListener {
            if (seekBar.progress < maxValue) {
                seekBar.progress = seekBar.progress + 1
            }
        }

        // Display Seek points
        updateSeekPoints()
    }

    /**
     * Update seek points. Set maximum and add points to progress bar
     * @see addSeekPoints
     */
    private fun updateSeekPoints() {
        val maxValue = maxValue
        seekBar.max = maxValue - 1

        seekPoints.post {
            addSeekPoints(maxValue)
        }
    }

    /**
     * Recreate the seek points for the given maximum value
     *
     * @see updateSeekPoints
     */
    private fun addSeekPoints(maxValue: Int) {

        seekPoints.removeAllViews()

        for (i in 1..maxValue) {
            val image = ImageView(context)
            // The last point only wraps its content, the others share the available width
            image.layoutParams =
                if (i == maxValue) {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        0f
                    )
                } else {
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                }

            // Don't set display at the start and at the end
            if (i != 1 && i != maxValue) {
                image.setImageBitmap(getRoundedCornerIndicator())
                image.scaleType = ImageView.ScaleType.FIT_START
            }

            seekPoints.addView(image)
        }
    }

    /**
     * Set maximum progress value.
     */
    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
        updateSeekPoints()
    }

    /**
     * Set seekbar change listener
     */
    fun setSeekOnChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    /**
     * Draw the rounded indicator shown for each inner seek point.
     */
    private fun getRoundedCornerIndicator(): Bitmap {
        // Set standard bitmap size
        val imgWidth = GraphicStyles.dpToPxCeil(2)
        val imgHeight = GraphicStyles.dpToPxCeil(5)

        // Draw rounded rectangle according to size
        val bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val rect = Rect(0, 0, imgWidth, imgHeight)
        val rectF = RectF(rect)
        val rad = imgWidth / 2f

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = indicatorColor
        canvas.drawRoundRect(rectF, rad, rad, paint)

        return bitmap
    }

    fun setProgress(progress: Int) {
        if (progress in 0..maxValue) {
            // The progress that you want to set in the progress bar.
            seekBar.progress = progress
        }
    }
}
