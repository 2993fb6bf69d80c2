/*
 * Mirrors vectordrawable's R$string with one identical string resource ID constant.
 */
package androidx.vectordrawable.animated;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow=0x7f10009e;
}
