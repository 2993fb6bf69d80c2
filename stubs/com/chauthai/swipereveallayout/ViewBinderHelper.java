// Stand-in for com.chauthai.swipereveallayout:swipe-reveal-layout (ViewBinderHelper), which is
// not served here. Only the members the app calls.
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each row's open/closed state by item id while RecyclerView reuses SwipeRevealLayouts,
 * and with setOpenOnlyOne(true) closes the other rows when one opens.
 */
public class ViewBinderHelper {

    private final Set<String> openedIds = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne = false;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Call from the adapter's bind step with the row's layout and its item's unique id. */
    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // A recycled layout stops standing for the id it showed before.
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        swipeLayout.setDragStateChangeListener(new SwipeRevealLayout.DragStateChangeListener() {
            @Override
            public void onDragStateChanged(boolean opened) {
                if (opened) {
                    openedIds.add(id);
                    if (openOnlyOne) closeOthers(id);
                } else {
                    openedIds.remove(id);
                }
            }
        });
        if (openedIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
            if (!entry.getKey().equals(id)) {
                openedIds.remove(entry.getKey());
                entry.getValue().close(true);
            }
        }
    }
}
