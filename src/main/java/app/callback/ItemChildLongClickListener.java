/*
 * Reports a long click on a child view of an adapter item and returns a boolean result.
 */
package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemChildLongClickListener {

    boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
