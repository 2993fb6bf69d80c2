/*
 * onDraw splits the width into one equal column per point and draws a light axis. It then draws
 * each point with its two labels and finally strokes the line through all points. Heights scale
 * against the largest data only, so the maximum reaches the top and zero lies on the axis.
 */
package com.xd.clear.photosynthesis.view.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import java.math.BigDecimal

/**
 * A line chart of ChartBean points, left to right in list order: each point's height is its
 * data against the largest, its type is written under the axis and its showData above it.
 */
class LineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mData = ArrayList<ChartBean>()
    private val density = resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2F80ED")
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2F80ED")
        style = Paint.Style.FILL
    }
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DDDDDD")
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setMData(data: List<ChartBean>) {
        mData.clear()
        mData.addAll(data)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mData.isEmpty()) return
        val labelSpace = 20 * density
        val top = 24 * density
        val bottom = height - labelSpace
        // Each point sits in the middle of its column. With 4 points on a 400 px wide view, stepX
        // is 100 and x runs 50, 150, 250, 350.
        val stepX = width.toFloat() / mData.size
        canvas.drawLine(0f, bottom, width.toFloat(), bottom, axisPaint)

        // max starts at zero, so values below zero never become the maximum.
        var max = BigDecimal.ZERO
        for (bean in mData) if (bean.data > max) max = bean.data
        val path = Path()
        mData.forEachIndexed { i, bean ->
            val x = stepX * i + stepX / 2
            // With every value at zero, all points lie on the axis.
            val ratio = if (max.signum() == 0) 0f else bean.data.toFloat() / max.toFloat()
            // The plot spans from the axis, which leaves 20 dp below it for the type labels, up to
            // 24 dp below the top, which leaves room for showData above the highest point. For
            // example, data 5 with a maximum of 10 lands halfway.
            val y = bottom - (bottom - top) * ratio
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawCircle(x, y, 3 * density, pointPaint)
            canvas.drawText(bean.showData, x, y - 6 * density, textPaint)
            canvas.drawText(bean.type, x, height - 6 * density, textPaint)
        }
        // Stroked after the loop, so the line is drawn over the points and labels.
        canvas.drawPath(path, linePaint)
    }
}
