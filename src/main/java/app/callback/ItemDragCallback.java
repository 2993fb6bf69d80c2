/*
 * Follows a drag of a list row from its start, through each move from old position to new, to its
 * end.
 */
package app.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {

    void onDragStart(RecyclerView.ViewHolder target, int position);

    void onDragMove(RecyclerView.ViewHolder target, int oldPosition, RecyclerView.ViewHolder current, int newPosition);

    void onDragEnd(RecyclerView.ViewHolder target, int position);
}
