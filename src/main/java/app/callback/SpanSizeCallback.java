/*
 * Asks how many grid spans the item at a position, of a given view type, should take.
 */
package app.callback;

import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeCallback {
    int getSpanSize(GridLayoutManager layoutManager, int position, int type);
}
