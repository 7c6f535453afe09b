package com.elviro.myhomemonkey;

/**
 * View ids, type byte 0x09, used with findViewById and in layout XML. findViewById returns null
 * when the inflated layout has no view with that id, so each lookup depends on the layout that is
 * current at the time.
 */
public final class R$id {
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
