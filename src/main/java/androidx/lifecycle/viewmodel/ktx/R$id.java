/*
 * Exposes a single view ID resource constant, and the class cannot be instantiated.
 */
package androidx.lifecycle.viewmodel.ktx;

public final class R$id {
    private R$id() {}

    public static final int view_tree_view_model_store_owner = 0x7f0903e7;
}
