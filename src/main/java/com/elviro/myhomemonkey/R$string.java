package com.elviro.myhomemonkey;

/**
 * String ids, type byte 0x06. Resources.getString throws Resources.NotFoundException for an id
 * that is absent from the table built with this class.
 */
public final class R$string {
    /**
     * app_name is entry 0. Entries are numbered in a different order from the alphabetical field
     * list, so neighbouring names do not imply neighbouring ids.
     */
    public static final int app_name=0x7f060000;
    /**
     * connection_timeout is 0x07, while no_internet_connection is 0x04 and
     * unable_to_connect_server is 0x05, far down the list.
     */
    public static final int connection_timeout=0x7f060007;
    public static final int crash_dialog_comment_prompt=0x7f060003;
    public static final int crash_dialog_text=0x7f060002;
    public static final int crash_project_id=0x7f06000e;
    public static final int crash_toast_text=0x7f060001;
    /**
     * The subscription strings sit at the top of the range: current_subscription at 0x67 up to
     * subscription_none at 0x75, the highest string index.
     */
    public static final int current_subscription=0x7f060067;
    public static final int date=0x7f06006d;
    public static final int description=0x7f060070;
    public static final int dialog_btn_ok=0x7f06000d;
    public static final int dialog_no_button=0x7f06000c;
    public static final int dialog_yes_button=0x7f06000b;
    public static final int different_subscription=0x7f060073;
    public static final int error_in_audio_playing=0x7f060008;
    public static final int gps_disable_msg=0x7f06000a;
    public static final int hint_address=0x7f060047;
    public static final int hint_area=0x7f060049;
    public static final int hint_city=0x7f060033;
    public static final int hint_description=0x7f06004a;
    public static final int hint_display_name=0x7f06001b;
    public static final int hint_email_address=0x7f06001c;
    public static final int hint_first_name=0x7f060031;
    public static final int hint_last_name=0x7f060032;
    public static final int hint_password=0x7f060019;
    public static final int hint_reenter_password=0x7f06001d;
    public static final int hint_room_number=0x7f060048;
    public static final int hint_title=0x7f06005e;
    /**
     * hint_user_name (0x1a) and hint_username (0x18) are separate entries, so choosing one name
     * over the other selects a different string.
     */
    public static final int hint_user_name=0x7f06001a;
    public static final int hint_username=0x7f060018;
    public static final int hint_zip_code=0x7f060034;
    public static final int invalid_audio_file=0x7f060009;
    public static final int lbl_add_maintenance1=0x7f060011;
    public static final int lbl_add_maintenance2=0x7f060012;
    public static final int lbl_address=0x7f06003f;
    public static final int lbl_area=0x7f060043;
    public static final int lbl_back=0x7f060045;
    public static final int lbl_capture_image=0x7f060016;
    public static final int lbl_capture_video=0x7f060017;
    public static final int lbl_create=0x7f060039;
    public static final int lbl_date=0x7f060036;
    public static final int lbl_description=0x7f060044;
    public static final int lbl_forgot_password=0x7f06001e;
    public static final int lbl_get_pwd=0x7f06003e;
    public static final int lbl_gps_dialog_msg=0x7f060015;
    public static final int lbl_gps_setting=0x7f060014;
    public static final int lbl_home_money=0x7f060026;
    public static final int lbl_id=0x7f060035;
    public static final int lbl_location=0x7f060041;
    public static final int lbl_new_construction=0x7f06005a;
    public static final int lbl_next=0x7f060046;
    public static final int lbl_priority=0x7f06004b;
    /**
     * lbl_priority1 to lbl_priority6 take consecutive entries 0x4c to 0x51.
     */
    public static final int lbl_priority1=0x7f06004c;
    public static final int lbl_priority2=0x7f06004d;
    public static final int lbl_priority3=0x7f06004e;
    public static final int lbl_priority4=0x7f06004f;
    public static final int lbl_priority5=0x7f060050;
    public static final int lbl_priority6=0x7f060051;
    public static final int lbl_register=0x7f060027;
    public static final int lbl_remember_me=0x7f060024;
    public static final int lbl_remodel=0x7f06005b;
    public static final int lbl_room=0x7f060042;
    public static final int lbl_sign_up=0x7f060020;
    public static final int lbl_signin=0x7f06001f;
    public static final int lbl_status=0x7f060038;
    public static final int lbl_status_change=0x7f060064;
    public static final int lbl_submit=0x7f06003c;
    public static final int lbl_suggestion=0x7f06003d;
    public static final int lbl_ticket_address=0x7f060061;
    public static final int lbl_ticket_description=0x7f060062;
    public static final int lbl_ticket_priority=0x7f060063;
    public static final int lbl_ticketid=0x7f060060;
    public static final int lbl_time=0x7f060037;
    public static final int lbl_title_name=0x7f06005d;
    public static final int lbl_work_type=0x7f060040;
    public static final int lbl_your_password=0x7f060025;
    public static final int loading=0x7f06000f;
    public static final int msg_logout=0x7f06003a;
    public static final int msg_no_records=0x7f06003b;
    public static final int no_data_area=0x7f060066;
    public static final int no_data_trade=0x7f060065;
    public static final int no_internet_connection=0x7f060004;
    public static final int please_subscribe_to_create=0x7f060071;
    public static final int please_wait=0x7f060010;
    public static final int priority=0x7f06006e;
    public static final int renewal_date=0x7f060068;
    public static final int status=0x7f06006c;
    public static final int subscribe_end=0x7f060072;
    public static final int subscription_active=0x7f060074;
    public static final int subscription_message=0x7f060069;
    public static final int subscription_message_renewable=0x7f06006a;
    public static final int subscription_none=0x7f060075;
    public static final int ticket_id=0x7f06006b;
    public static final int ticket_submit_failure=0x7f060013;
    public static final int title_activity_splash=0x7f060006;
    public static final int trade=0x7f06006f;
    public static final int unable_to_connect_server=0x7f060005;
    public static final int val_address=0x7f060052;
    public static final int val_area=0x7f060053;
    public static final int val_city=0x7f06002d;
    public static final int val_confirm_password=0x7f06002b;
    public static final int val_cost=0x7f06005c;
    public static final int val_description=0x7f060055;
    public static final int val_display_name=0x7f06002a;
    public static final int val_email_address=0x7f060029;
    public static final int val_first_name=0x7f06002f;
    public static final int val_last_name=0x7f060030;
    public static final int val_lbl_room_no=0x7f060054;
    public static final int val_location=0x7f060056;
    public static final int val_location_address=0x7f060057;
    public static final int val_select_media=0x7f060058;
    public static final int val_title=0x7f06005f;
    public static final int val_valid_email=0x7f060022;
    public static final int val_valid_room_no=0x7f060059;
    /**
     * val_user_name (0x28) and val_username (0x21) are likewise separate entries.
     */
    public static final int val_user_name=0x7f060028;
    public static final int val_username=0x7f060021;
    /**
     * val_password is 0x23, while val_password_conform is 0x2c and val_confirm_password is 0x2b,
     * two distinct entries.
     */
    public static final int val_password=0x7f060023;
    public static final int val_password_conform=0x7f06002c;
    public static final int val_zip_code=0x7f06002e;
}
