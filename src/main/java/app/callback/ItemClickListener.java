/*
 * Reports a click on an adapter item together with the clicked view and its position.
 */
package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position);
}
