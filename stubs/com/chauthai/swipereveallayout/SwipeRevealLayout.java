// Stand-in for com.chauthai.swipereveallayout:swipe-reveal-layout (SwipeRevealLayout), which is
// not served here. Only the members the app calls, plus the app:dragEdge attribute.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.xd.clear.photosynthesis.R;

/**
 * A row with two children: the first is the secondary view (for example a delete button) lying
 * under the second, the main view. Dragging the main view toward the drag edge's opposite side
 * reveals the secondary view; released past half its width the row opens, otherwise it closes.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Only the left and right edges exist in this stub; the library also offers top and bottom
     * edges for vertical swipes.
     */
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** Told by ViewBinderHelper when this layout opens or closes. */
    interface DragStateChangeListener {
        void onDragStateChanged(boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private int dragEdge = DRAG_EDGE_RIGHT;
    private View mainView;
    private View secondaryView;
    private boolean lockDrag = false;
    private boolean opened = false;
    private SwipeListener swipeListener;
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeRevealLayout);
            dragEdge = a.getInt(R.styleable.SwipeRevealLayout_dragEdge, DRAG_EDGE_RIGHT);
            a.recycle();
        }
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isDragLocked() {
        return lockDrag;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    private int openLeft() {
        int width = secondaryView == null ? 0 : secondaryView.getWidth();
        return dragEdge == DRAG_EDGE_LEFT ? getPaddingLeft() + width : getPaddingLeft() - width;
    }

    /** Animated: slides the main view there. Otherwise sets the state and lays the row out again. */
    private void moveTo(boolean open, boolean animation) {
        if (animation && mainView != null
                && dragHelper.smoothSlideViewTo(mainView, open ? openLeft() : getPaddingLeft(), mainView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            opened = open;
            requestLayout();
        }
    }

    /** Reports slide progress and, when the main view rests at an end, open or closed. */
    private void updateState() {
        if (mainView == null || secondaryView == null || secondaryView.getWidth() == 0) return;
        float offset = Math.abs(mainView.getLeft() - getPaddingLeft()) / (float) secondaryView.getWidth();
        if (swipeListener != null) swipeListener.onSlide(this, offset);
        boolean nowOpened;
        if (mainView.getLeft() == openLeft()) nowOpened = true;
        else if (mainView.getLeft() == getPaddingLeft()) nowOpened = false;
        else return;
        if (nowOpened == opened) return;
        opened = nowOpened;
        if (swipeListener != null) {
            if (opened) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
        if (dragStateChangeListener != null) dragStateChangeListener.onDragStateChanged(opened);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        if (secondaryView != null) {
            int w = secondaryView.getMeasuredWidth();
            int left = dragEdge == DRAG_EDGE_LEFT ? getPaddingLeft() : r - l - getPaddingRight() - w;
            secondaryView.layout(left, top, left + w, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left = opened ? openLeft() : getPaddingLeft();
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && child == mainView && secondaryView != null;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closed = getPaddingLeft();
            int open = openLeft();
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return secondaryView == null ? 0 : secondaryView.getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // This stub ignores xvel and decides on distance alone; the library also opens or
            // closes on a fast enough fling, even short of half the width.
            int half = secondaryView.getWidth() / 2;
            boolean open = Math.abs(mainView.getLeft() - getPaddingLeft()) > half;
            dragHelper.settleCapturedViewAt(open ? openLeft() : getPaddingLeft(), mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            updateState();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
