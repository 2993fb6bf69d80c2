/*
 * setNumberString parses both ends as BigDecimal and runs a 0-to-1 ValueAnimator for mDuration ms.
 * On each frame it writes start + (end - start) × fraction, rounded half-up to a shared scale,
 * plus the postfix. The duration is read when a count starts, so set it before setNumberString;
 * the postfix is read on every frame. mAnimator holds the running count so that a new call can
 * stop it first.
 */
package com.xd.clear.photosynthesis.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts from one number to another over a set time, keeping up to two
 * decimals, with an optional postfix (e.g. "%"), and tells a listener when the count ends.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long mDuration = 2000;
    private String mPostfixString = "";
    private OnEndLisenter mOnEndLisenter;
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnEndLisenter {
        void onEndListener();
    }

    public void setOnEndLisenter(OnEndLisenter onEndLisenter) {
        mOnEndLisenter = onEndLisenter;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setPostfixString(String postfixString) {
        mPostfixString = postfixString == null ? "" : postfixString;
    }

    /**
     * Counts from 0 to number.
     */
    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    /**
     * Counts from numberStart to numberEnd; a text that is no number is shown as it is.
     */
    public void setNumberString(String numberStart, String numberEnd) {
        if (mAnimator != null) {
            // a new count replaces the running one, which then reports no end
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(numberStart.trim());
            end = new BigDecimal(numberEnd.trim());
        } catch (NumberFormatException e) {
            // Input that is not a number, e.g. "--", skips the count: it is shown with the postfix
            // and the end is reported at once.
            setText(numberEnd + mPostfixString);
            notifyEnd();
            return;
        }
        // The shown decimals are the larger scale of the two ends, capped at 2 and raised to at
        // least 0. For example, "1.5" to "10.25" shows two decimals, "3" to "7.1234" also shows
        // two, and "1E+3" (scale -3) shows none.
        final int scale = Math.max(0, Math.min(2, Math.max(start.scale(), end.scale())));
        setText(format(start, scale));
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Float.toString gives the fraction's short decimal form rather than its full
                // binary expansion. For example, halfway from 0 to 80 gives 0 + 80 × 0.5 = 40.
                BigDecimal fraction = new BigDecimal(Float.toString((Float) animation.getAnimatedValue()));
                setText(format(start.add(end.subtract(start).multiply(fraction)), scale));
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(format(end, scale));
                // Cleared so that a later setNumberString finds no finished animator to cancel.
                mAnimator = null;
                notifyEnd();
            }
        });
        mAnimator.start();
    }

    private String format(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + mPostfixString;
    }

    private void notifyEnd() {
        if (mOnEndLisenter != null) {
            mOnEndLisenter.onEndListener();
        }
    }
}
