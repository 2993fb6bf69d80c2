/*
 * The wheel's state is selectedIndex plus offsetY, the drag in pixels not yet turned into an index
 * change. onDraw places items around the middle from both values, and onTouchEvent updates them.
 * setItems resets to the first item, and setSelectedItem jumps to a matching text without calling
 * the listener.
 */
package com.xd.clear.photosynthesis.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel of text items: drag to scroll, the item nearest the middle is selected when
 * the finger lifts, and setOnSelect is told its index and text.
 */
class PickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val items = ArrayList<String>()
    private var selectedIndex = 0
    private var offsetY = 0f
    private var lastY = 0f
    private var onSelect: ((Int, String) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val itemHeight = 40 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        selectedIndex = 0
        offsetY = 0f
        invalidate()
    }

    fun setSelectedItem(item: String) {
        val index = items.indexOf(item)
        if (index >= 0) {
            selectedIndex = index
            offsetY = 0f
            invalidate()
        }
    }

    fun setOnSelect(listener: (Int, String) -> Unit) {
        onSelect = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize((80 * density).toInt(), widthMeasureSpec)
        // Asks for 80 dp of width and five items of height, unless the parent fixes the size.
        val height = resolveSize((itemHeight * 5).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val centerY = height / 2f
        // Counts the items that fit on each side of the middle, plus one so that a partly shown
        // edge item is still drawn. For example, a 200 dp view with 40 dp items gives 5 / 2 + 1 =
        // 3.
        val visible = (height / itemHeight).toInt() / 2 + 1
        for (i in -visible..visible) {
            val index = selectedIndex + i
            if (index < 0 || index >= items.size) continue
            val y = centerY + i * itemHeight + offsetY
            // Items shrink and fade with their distance from the middle.
            val scale = 1f - (abs(y - centerY) / (height / 2f)).coerceIn(0f, 1f)
            // Text runs from 22 dp at the middle down to 14 dp at the edge, and alpha from 255 to
            // 80.
            paint.textSize = (14 + 8 * scale) * density
            // Only the selected item is blue, and only while the drag has moved it less than half
            // an item.
            paint.color = if (i == 0 && abs(offsetY) < itemHeight / 2) Color.parseColor("#2F80ED") else Color.GRAY
            paint.alpha = (80 + 175 * scale).toInt()
            val fm = paint.fontMetrics
            // Subtracting the mean of ascent and descent centres the text vertically on y.
            canvas.drawText(items[index], width / 2f, y - (fm.ascent + fm.descent) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A downward drag gives a positive offset, which moves toward earlier items
                // because they sit above.
                offsetY += event.y - lastY
                lastY = event.y
                // Move the selection whenever the drag passes half an item, within the list.
                while (offsetY > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--
                    offsetY -= itemHeight
                }
                while (offsetY < -itemHeight / 2 && selectedIndex < items.size - 1) {
                    selectedIndex++
                    offsetY += itemHeight
                }
                // At either end of the list the loops stop early, so this clamp limits overscroll
                // to half an item.
                offsetY = offsetY.coerceIn(-itemHeight / 2, itemHeight / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The leftover drag is at most half an item, so rounding moves the index by at
                // most one step. An offset of exactly half an item downward rounds to 1 and
                // selects the item above; a smaller offset rounds to 0. coerceIn keeps index 0
                // from going to -1.
                selectedIndex = (selectedIndex - (offsetY / itemHeight).roundToInt()).coerceIn(0, items.size - 1)
                offsetY = 0f
                invalidate()
                // The listener hears only on lift or cancel, never during the drag.
                onSelect?.invoke(selectedIndex, items[selectedIndex])
            }
        }
        // Returning true keeps the MOVE and UP events coming after DOWN.
        return true
    }
}
