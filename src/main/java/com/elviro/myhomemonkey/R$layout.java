package com.elviro.myhomemonkey;

/**
 * Layout ids, type byte 0x03, for setContentView or a LayoutInflater. Entries 0x00 to 0x12 run in
 * name order, 19 layouts in all, so adding or removing a layout means building this class again
 * together with the resource table.
 */
public final class R$layout {
    public static final int attachment_layout=0x7f030000;
    public static final int common_dialog_layout=0x7f030001;
    public static final int common_header_layout=0x7f030002;
    public static final int confirmation_layout=0x7f030003;
    public static final int create_service_ticket_step1_layout=0x7f030004;
    public static final int create_service_ticket_step2_layout=0x7f030005;
    public static final int create_service_ticket_step3_layout=0x7f030006;
    public static final int forgot_password_layout=0x7f030007;
    public static final int home_layout=0x7f030008;
    public static final int login_layout=0x7f030009;
    public static final int main=0x7f03000a;
    public static final int new_service_row_layout=0x7f03000b;
    public static final int registration_layout=0x7f03000c;
    public static final int service_row_layout=0x7f03000d;
    public static final int splash_layout=0x7f03000e;
    public static final int status_row_layout=0x7f03000f;
    public static final int subscription_layout=0x7f030010;
    public static final int temp_new=0x7f030011;
    public static final int ticket_detail_layout=0x7f030012;
}
