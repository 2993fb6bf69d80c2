/*
 * Reports a click on a child view within an adapter item, with its position.
 */
package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
