/*
 * A bottom sheet that lists four priority levels as radio buttons built in code, and reports the
 * tapped level to SelectorPriorityListener before it closes. The level given to the constructor or
 * to updateLeve decides which button starts checked. The buttons exist only after viewCreated, so
 * updateLeve touches the group only once a view is there. DismissListener hears every close,
 * whether it comes from a pick or from cancel.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.xd.clear.photosynthesis.R;

/**
 * Picks a priority level: 0 none, 1 high, 2 middle, 3 low. Tapping one reports it and closes.
 */
public class SelectorPriorityDialogMR extends YNCommonDialogMR {

    /**
     * Both arrays are indexed by level, so PRIORITY_NAMES[level] and PRIORITY_ICONS[level]
     * describe the same choice.
     */
    public static final String[] PRIORITY_NAMES = {"无优先级", "高优先级", "中优先级", "低优先级"};
    public static final int[] PRIORITY_ICONS = {R.mipmap.no_priority, R.mipmap.priority_one, R.mipmap.priority_two, R.mipmap.priority_three};

    private final Context mContext;
    private int level;
    private DismissListener dismissListener;
    private SelectorPriorityListener selectorPriorityListener;

    public interface DismissListener {
        void onDismiss();
    }

    public interface SelectorPriorityListener {
        void getPriority(String priorityContent, int level);
    }

    public SelectorPriorityDialogMR(Context context) {
        this(context, 0);
    }

    public SelectorPriorityDialogMR(Context context, Integer priority) {
        mContext = context;
        level = priority == null ? 0 : priority;
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public SelectorPriorityListener getSelectorPriorityListener() {
        return selectorPriorityListener;
    }

    public void setSelectorPriorityListener(SelectorPriorityListener selectorPriorityListener) {
        this.selectorPriorityListener = selectorPriorityListener;
    }

    /** Marks the given level (null counts as none) as the current one. */
    public void updateLeve(Integer priority) {
        level = priority == null ? 0 : priority;
        // Before the view exists, only the field changes, and viewCreated checks level + 1 later.
        if (getView() != null) {
            ((RadioGroup) getView().findViewById(R.id.rg_priority)).check(level + 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selector_priority;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        RadioGroup group = view.findViewById(R.id.rg_priority);
        for (int i = 0; i < PRIORITY_NAMES.length; i++) {
            final int index = i;
            RadioButton button = new RadioButton(mContext);
            // Button ids are level + 1, which check(level + 1) relies on; for example, middle
            // priority is level 2 and button id 3.
            button.setId(i + 1);
            button.setText(PRIORITY_NAMES[i]);
            button.setPadding(0, 24, 0, 24);
            // The icon goes in the right-hand slot, after the text.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, PRIORITY_ICONS[i], 0);
            // This is a click listener rather than a checked-change one, so tapping the level that
            // is already checked still reports it and closes.
            button.setOnClickListener(v -> {
                level = index;
                if (selectorPriorityListener != null) {
                    selectorPriorityListener.getPriority(PRIORITY_NAMES[index], index);
                }
                dismiss();
            });
            group.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
        group.check(level + 1);
        // Cancel closes without calling SelectorPriorityListener.
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This runs on every close, so the listener cannot tell a pick from a cancel.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
