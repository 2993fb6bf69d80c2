/*
 * Exposes one string resource ID as a constant for code in this package.
 */
package androidx.coordinatorlayout;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow=0x7f10009e;
}
