/*
 * Holds the notification overflow string ID, matching the other R$string classes here.
 */
package androidx.slidingpanelayout;

public final class R$string {
    private R$string() {}

    public static final int status_bar_notification_info_overflow=0x7f10009e;
}
