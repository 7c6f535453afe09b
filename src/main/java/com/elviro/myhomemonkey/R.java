package com.elviro.myhomemonkey;

public final class R {
    /**
     * Ids of string-array resources, type byte 0x07, matched to the compiled resource table.
     */
    public static final class array {
        public static final int status=0x7f070000;
        public static final int work_status=0x7f070001;
    }
    /**
     * No custom attributes are declared, so this class has no fields.
     */
    public static final class attr {
    }
    /**
     * Color resource ids. The top byte 0x7f marks the app package, the next byte the resource type
     * (0x04 here), and the low 16 bits the entry index. For example, white=0x7f040001 is entry 1 and
     * black=0x7f040000 is entry 0.
     */
    public static final class color {
        public static final int background=0x7f040017;
        public static final int black=0x7f040000;
        public static final int blue=0x7f040005;
        public static final int brown=0x7f040006;
        public static final int chocolate=0x7f040007;
        public static final int common_header=0x7f040019;
        public static final int cyan=0x7f040008;
        public static final int gold=0x7f040009;
        public static final int gray=0x7f04000a;
        public static final int green=0x7f040002;
        public static final int indigo=0x7f04000b;
        public static final int ivory=0x7f04000c;
        public static final int khakhi=0x7f04000d;
        public static final int lavender=0x7f04000e;
        public static final int light_green=0x7f040003;
        /**
         * Fields are listed by name, but indices are not. navy_blue is entry 0x18, between yellow at
         * 0x16 and common_header at 0x19.
         */
        public static final int navy_blue=0x7f040018;
        public static final int orange=0x7f04000f;
        public static final int pink=0x7f040010;
        public static final int purple=0x7f040011;
        public static final int red=0x7f040012;
        public static final int silver=0x7f040013;
        public static final int sky_blue=0x7f040014;
        public static final int transparent_color=0x7f040004;
        public static final int violet=0x7f040015;
        public static final int white=0x7f040001;
        public static final int yellow=0x7f040016;
    }
    /**
     * Dimension resource ids, type byte 0x05. Each value points at one entry in the resource table
     * built with this class.
     */
    public static final class dimen {
        /**
         * A call such as Resources.getDimension reads whatever entry sits at the given index. A number
         * changed by hand without rebuilding the table therefore resolves to another dimension or to
         * none.
         */
        public static final int back_text_view_size=0x7f050007;
        public static final int btn_sign_up_size=0x7f05000f;
        public static final int edit_text_address_padding_top=0x7f05000c;
        public static final int edit_text_padding_bottom=0x7f050009;
        public static final int edit_text_padding_left=0x7f05000a;
        public static final int edit_text_padding_top=0x7f05000b;
        public static final int image_margin_top=0x7f050010;
        public static final int image_view_margin_left_right_bottom=0x7f05001a;
        public static final int image_view_margin_top=0x7f05001b;
        public static final int lbl_header_size=0x7f050000;
        public static final int lbl_priority_size=0x7f050001;
        public static final int lbl_register_size=0x7f050002;
        public static final int linear_layout_margin_left_right=0x7f050005;
        public static final int linear_layout_margin_top=0x7f050006;
        public static final int margin_bottom_btn=0x7f050014;
        public static final int margin_left_edittext=0x7f050011;
        public static final int next_text_view_size=0x7f050008;
        public static final int row_layout_text_view_size=0x7f050003;
        public static final int text_view_margin_left=0x7f050015;
        public static final int text_view_margin_top=0x7f05000e;
        public static final int text_view_padding_left_right=0x7f050017;
        public static final int text_view_padding_top_bottom=0x7f050016;
        public static final int text_view_size=0x7f05001c;
        public static final int text_view_size_back_next=0x7f050018;
        public static final int ticket_id_text_view_size=0x7f050004;
        public static final int top_logo_height=0x7f050019;
        public static final int user_pass_edit_text_padding_left=0x7f050012;
        public static final int user_pass_edit_text_padding_top=0x7f050013;
        public static final int username_edit_text_margin_top=0x7f05000d;
    }
    /**
     * Drawable ids, type byte 0x02. They run without gaps from 0x7f020000 to 0x7f020025, which is 38
     * entries in name order.
     */
    public static final class drawable {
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
    /**
     * View ids, type byte 0x09, used with findViewById and in layout XML. findViewById returns null
     * when the inflated layout has no view with that id, so each lookup depends on the layout that is
     * current at the time.
     */
    public static final class id {
        /**
         * Fields are listed by name, but entry indices follow a separate order. al_ivAttachmentImage
         * is entry 0x02 and al_vvAttachmentVideo is entry 0x04, with ll_video at 0x03 between them.
         */
        public static final int al_ivAttachmentImage=0x7f090002;
        public static final int al_vvAttachmentVideo=0x7f090004;
        public static final int cdl_btnCaptureImage=0x7f090005;
        public static final int cdl_btnCapturedVideo=0x7f090006;
        public static final int chl_ivBack=0x7f090007;
        public static final int chl_ivHome=0x7f09000b;
        public static final int chl_ivLogout=0x7f090008;
        public static final int chl_ivRefresh=0x7f09000a;
        public static final int chl_ivSave=0x7f090009;
        public static final int cl_etAddress=0x7f09000e;
        public static final int cl_etArea=0x7f090010;
        public static final int cl_etCost=0x7f090012;
        public static final int cl_etDescription=0x7f090013;
        public static final int cl_etLocation=0x7f090011;
        public static final int cl_etPriority=0x7f090014;
        public static final int cl_etTitle=0x7f09000d;
        public static final int cl_etWorkType=0x7f09000f;
        public static final int cl_tvBack=0x7f090015;
        public static final int cl_tvSubmit=0x7f090016;
        public static final int ctl_ivCamera=0x7f09001a;
        public static final int ctl_ivGallery=0x7f090018;
        public static final int ctl_ivLine=0x7f090019;
        public static final int ctl_tvBack=0x7f09001b;
        public static final int ctl_tvNext=0x7f09001c;
        public static final int fpl_btnSubmit=0x7f09003e;
        public static final int fpl_etEmailAddress=0x7f09003c;
        public static final int fpl_tvInstruction=0x7f09003d;
        /**
         * header holds index 0, the lowest view id. Indices rise to 0x89 at tdl_etPriority.
         */
        public static final int header=0x7f090000;
        public static final int hl_btnCreate=0x7f090046;
        public static final int hl_header=0x7f09003f;
        public static final int hl_ivAppSubscription=0x7f090047;
        public static final int hl_lvTicketList=0x7f090045;
        public static final int hl_rlTitleContainer=0x7f090040;
        public static final int hl_tvDateTitle=0x7f090042;
        public static final int hl_tvId=0x7f090041;
        public static final int hl_tvStatus=0x7f090044;
        public static final int hl_tvTimeTitle=0x7f090043;
        public static final int ll_btnSignIn=0x7f09004d;
        public static final int ll_btnSignUp=0x7f09004f;
        public static final int ll_chbRememberMe=0x7f09004e;
        public static final int ll_etPassword=0x7f09004c;
        public static final int ll_etUserName=0x7f09004b;
        public static final int ll_image=0x7f090001;
        public static final int ll_ivLogo=0x7f09004a;
        public static final int ll_tvTitle=0x7f090049;
        /**
         * ll_subscribePending at 0x74 and ll_subscriptionDone at 0x79 are far from the other names in
         * the same prefix, which sit between 0x01 and 0x51.
         */
        public static final int ll_subscribePending=0x7f090074;
        public static final int ll_subscriptionDone=0x7f090079;
        public static final int ll_tvForgotPassword=0x7f090050;
        public static final int ll_tvHomeMoney=0x7f090051;
        public static final int ll_video=0x7f090003;
        public static final int rl_bottom=0x7f09000c;
        public static final int rl_btnSubmit=0x7f090070;
        public static final int rl_date=0x7f090059;
        public static final int rl_description=0x7f090062;
        public static final int rl_etAddress=0x7f09006f;
        public static final int rl_etCity=0x7f09006b;
        public static final int rl_etEmailAddress=0x7f09006a;
        public static final int rl_etFirstName=0x7f090067;
        public static final int rl_etLastName=0x7f090068;
        public static final int rl_etUserName=0x7f090069;
        public static final int rl_etZipCode=0x7f09006c;
        public static final int rl_etPassword=0x7f09006d;
        public static final int rl_etReEnterPassword=0x7f09006e;
    	public static final int rl_priority=0x7f09005c;
        public static final int rl_trade=0x7f09005f;
        public static final int scrollView1=0x7f090048;
        public static final int sl_ivLogo=0x7f090073;
        public static final int sl_ivSubscribe=0x7f090078;
        public static final int sl_tvCurrentLabel=0x7f090076;
        public static final int sl_tvCurrentSubscription=0x7f090075;
        public static final int sl_tvRenewalDate=0x7f09007c;
        public static final int sl_tvRenewalLabel=0x7f09007d;
        public static final int sl_tvSubscriptionMessage=0x7f09007e;
        /**
         * These two are out of name order. 0x7a and 0x7b fall between ll_subscriptionDone at 0x79 and
         * sl_tvRenewalDate at 0x7c.
         */
        public static final int sl_tvCurrentSubscription1=0x7f09007a;
        public static final int sl_tvCurrentSubscriptionDate=0x7f09007b;
    	public static final int sl_tvSubscriptionRenewableMessage=0x7f090077;
        public static final int srl_ivArrow=0x7f090065;
        public static final int srl_ivAttachment=0x7f090056;
        public static final int srl_ivStatus=0x7f090058;
        public static final int srl_lbl_tvDate=0x7f09005a;
        public static final int srl_lbl_tvDesc=0x7f090063;
        public static final int srl_lbl_tvId=0x7f090054;
        public static final int srl_lbl_tvPriority=0x7f09005d;
        public static final int srl_lbl_tvStatus=0x7f090057;
        public static final int srl_lbl_tvTrade=0x7f090060;
        public static final int srl_llContainer=0x7f090053;
        public static final int srl_mainRelative=0x7f090052;
        public static final int srl_tvDate=0x7f09005b;
        public static final int srl_tvDesc=0x7f090064;
        public static final int srl_tvId=0x7f090055;
        public static final int srl_tvPriority=0x7f09005e;
        public static final int srl_tvTime=0x7f090071;
        public static final int srl_tvTrade=0x7f090061;
        public static final int srl_tvStatus=0x7f090072;
        /**
         * The six priority rows and their texts interleave. Row n takes entry 0x2e + 2(n-1) and its
         * text takes the next entry. For example, row 3 is 0x32 and text 3 is 0x33.
         */
        public static final int stl3_ivStep3=0x7f09002d;
        public static final int stl3_rlPriority1=0x7f09002e;
        public static final int stl3_rlPriority2=0x7f090030;
        public static final int stl3_rlPriority3=0x7f090032;
        public static final int stl3_rlPriority4=0x7f090034;
        public static final int stl3_rlPriority5=0x7f090036;
        public static final int stl3_rlPriority6=0x7f090038;
        public static final int stl3_tvBack=0x7f09003a;
        public static final int stl3_tvNext=0x7f09003b;
        public static final int stl3_tvPriorityText1=0x7f09002f;
        public static final int stl3_tvPriorityText2=0x7f090031;
        public static final int stl3_tvPriorityText3=0x7f090033;
        public static final int stl3_tvPriorityText4=0x7f090035;
        public static final int stl3_tvPriorityText5=0x7f090037;
        public static final int stl3_tvPriorityText6=0x7f090039;
        public static final int stl_etAddress=0x7f090020;
        public static final int stl_etCost=0x7f090028;
        public static final int stl_etDescription=0x7f09002a;
        public static final int stl_etTitle=0x7f09001e;
        public static final int stl_ivStep1=0x7f090017;
        public static final int stl_ivStep2=0x7f09001d;
        public static final int stl_spnArea=0x7f090024;
        public static final int stl_spnLocation=0x7f090026;
        public static final int stl_spnWorkType=0x7f090022;
        public static final int stl_tvAddressTitle=0x7f09001f;
        public static final int stl_tvAreaTitle=0x7f090023;
        public static final int stl_tvBack=0x7f09002b;
        public static final int stl_tvDescriptionTitle=0x7f090029;
        public static final int stl_tvLocationTitle=0x7f090025;
        public static final int stl_tvNext=0x7f09002c;
        public static final int stl_tvUnitTitle=0x7f090027;
        public static final int stl_tvWorkTypeTitle=0x7f090021;
        public static final int sv=0x7f090066;
        /**
         * The tdl_ ids start at 0x7f, with tdl_tvTicketId, and end at 0x89, with tdl_etPriority.
         */
        public static final int tdl_etAddress=0x7f090083;
        public static final int tdl_etArea=0x7f090085;
        public static final int tdl_etCost=0x7f090087;
        public static final int tdl_etDescription=0x7f090088;
        public static final int tdl_etLocation=0x7f090086;
        public static final int tdl_etPriority=0x7f090089;
        public static final int tdl_etTitle=0x7f090082;
        public static final int tdl_etWorkType=0x7f090084;
        public static final int tdl_ivAttachment=0x7f090080;
        public static final int tdl_spnStatus=0x7f090081;
        public static final int tdl_tvTicketId=0x7f09007f;
    }
    /**
     * Layout ids, type byte 0x03, for setContentView or a LayoutInflater. Entries 0x00 to 0x12 run in
     * name order, 19 layouts in all, so adding or removing a layout means building this class again
     * together with the resource table.
     */
    public static final class layout {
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
    /**
     * String ids, type byte 0x06. Resources.getString throws Resources.NotFoundException for an id
     * that is absent from the table built with this class.
     */
    public static final class string {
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
    /**
     * Style ids, type byte 0x08. TextStyle is index 2, though it is listed after PriorityTextStyle.
     */
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int PriorityTextStyle=0x7f080003;
        public static final int TextStyle=0x7f080002;
    }
}
