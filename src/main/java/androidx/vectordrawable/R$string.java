/*
 * Static holder for one string resource ID, with a private constructor that blocks instances.
 */
package androidx.vectordrawable;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow=0x7f10009e;
}
