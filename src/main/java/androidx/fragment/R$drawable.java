/*
 * Exposes integer IDs for notification drawable resources as static constants, which code passes
 * wherever a drawable resource ID is expected. The twelve values run consecutively, one per
 * drawable.
 */
package androidx.fragment;

public final class R$drawable {
    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private R$drawable() {}

    public static final int notification_action_background=0x7f0800b7;

    public static final int notification_bg=0x7f0800b8;

    public static final int notification_bg_low=0x7f0800b9;

    public static final int notification_bg_low_normal=0x7f0800ba;

    public static final int notification_bg_low_pressed=0x7f0800bb;

    public static final int notification_bg_normal=0x7f0800bc;

    public static final int notification_bg_normal_pressed=0x7f0800bd;

    public static final int notification_icon_background=0x7f0800be;

    public static final int notification_template_icon_bg=0x7f0800bf;

    public static final int notification_template_icon_low_bg=0x7f0800c0;

    public static final int notification_tile_bg=0x7f0800c1;

    /**
     * Last of the consecutive block, one past notification_tile_bg.
     */
    public static final int notify_panel_notification_icon_bg=0x7f0800c2;
}
