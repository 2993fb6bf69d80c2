/*
 * Exposes the same string resource ID as sibling packages as a static constant.
 */
package androidx.transition;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow=0x7f10009e;
}
