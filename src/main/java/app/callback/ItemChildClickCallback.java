package app.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemChildClickCallback {

    /**
     * Despite the type name, this handles long clicks; return true when consumed.
     */
    boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position);
}
