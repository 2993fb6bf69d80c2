/*
 * Receives list-row touch events: selection and release with an action state, a swipe with its
 * index, and canvas drawing with offsets and an active flag.
 */
package app.callback;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemClear(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int index);


    void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder,
                     float dx, float dy, boolean isActive);
}
