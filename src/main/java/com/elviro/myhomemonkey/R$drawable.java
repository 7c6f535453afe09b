package com.elviro.myhomemonkey;

/**
 * Drawable ids, type byte 0x02. They run without gaps from 0x7f020000 to 0x7f020025, which is 38
 * entries in name order.
 */
public final class R$drawable {
    /**
     * These ids are tied to the resource table built alongside this class. A value stored and read
     * back under a different build can name a different drawable.
     */
    public static final int app_icon=0x7f020000;
    public static final int bg_active=0x7f020001;
    public static final int bg_comment=0x7f020002;
    public static final int bg_email=0x7f020003;
    public static final int bg_inactive=0x7f020004;
    public static final int bg_line=0x7f020005;
    public static final int bg_listline=0x7f020006;
    public static final int bg_name=0x7f020007;
    public static final int bg_password=0x7f020008;
    public static final int bg_splash=0x7f020009;
    public static final int bg_step1=0x7f02000a;
    public static final int bg_step2=0x7f02000b;
    public static final int bg_step3=0x7f02000c;
    public static final int bg_top=0x7f02000d;
    public static final int bg_username=0x7f02000e;
    public static final int bg_video=0x7f02000f;
    public static final int btn_back=0x7f020010;
    public static final int ic_arrow=0x7f020011;
    public static final int ic_attach=0x7f020012;
    public static final int ic_back=0x7f020013;
    public static final int ic_blue=0x7f020014;
    public static final int ic_clip=0x7f020015;
    public static final int ic_createbutton=0x7f020016;
    public static final int ic_green=0x7f020017;
    public static final int ic_home=0x7f020018;
    public static final int ic_logo=0x7f020019;
    public static final int ic_logout=0x7f02001a;
    public static final int ic_navigation=0x7f02001b;
    public static final int ic_photo=0x7f02001c;
    public static final int ic_red=0x7f02001d;
    public static final int ic_refresh=0x7f02001e;
    public static final int ic_save=0x7f02001f;
    public static final int ic_subscribe=0x7f020020;
    public static final int ic_subscribe_left=0x7f020021;
    public static final int ic_yellow=0x7f020022;
    public static final int list_row_selector=0x7f020023;
    public static final int rounded_corner_bg=0x7f020024;
    public static final int rounded_drawable=0x7f020025;
}
