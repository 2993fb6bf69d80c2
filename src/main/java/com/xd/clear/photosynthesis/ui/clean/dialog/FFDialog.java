/*
 * Shows a dialog built from dialog_ffts with a width scale of 0.8. Its button label depends on
 * typeTS, and the button runs an optional callback before closing. The close icon and outside
 * touches dismiss the dialog without calling the callback.
 */
package com.xd.clear.photosynthesis.ui.clean.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xd.clear.photosynthesis.R;
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog;

public class FFDialog extends MRBaseDialog {

    private OnBZClickLisenter onBZClickLisenter;
    private int typeTS;//0 文字等详细的提示    1设置页面的跳转
    public FFDialog(Context context,int typeTS) {
        super(context);
        this.typeTS = typeTS;
    }

    public interface OnBZClickLisenter
    {
        void onBzClick();
    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_ffts;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.btn_cl)).setText(typeTS == 1 ? "去设置" : "知道了");
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. Dismissal happens in either case, after the callback
                // returns.
                if(onBZClickLisenter!=null) {
                    onBZClickLisenter.onBzClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Neither enter nor exit supplies an AnimatorSet.
     */
    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }
}
