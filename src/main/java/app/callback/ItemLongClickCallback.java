package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemLongClickCallback {

    /**
     * Handles a long click on the item; return true when consumed.
     */
    boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
