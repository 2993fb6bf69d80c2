package com.xd.clear.photosynthesis.ui.richeng.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xd.clear.photosynthesis.R;
import com.xd.clear.photosynthesis.utils.SizeUtils;

/**
 * Base of the schedule dialogs: shows the layout of getLayoutId, hands the view to viewCreated,
 * and sizes the window to setWidthScale of the screen width at getGravity; the layout draws its
 * own background.
 */
public abstract class YNCommonDialogMR extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void viewCreated(View view, Bundle savedInstanceState);

    /** Share of the screen width the dialog takes. */
    public float setWidthScale() {
        return 1f;
    }

    /** Where the window sits: centred unless a dialog slides up from the bottom. */
    public int getGravity() {
        return Gravity.CENTER;
    }

    public void showDialog(FragmentManager fm) {
        show(fm, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            window.setLayout((int) (SizeUtils.INSTANCE.getScreenWidth(requireContext()) * setWidthScale()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
