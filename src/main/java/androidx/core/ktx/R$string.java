/*
 * Exposes one string resource ID, the same value as coordinatorlayout's copy.
 */
package androidx.core.ktx;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow = 0x7f10009e;
}
