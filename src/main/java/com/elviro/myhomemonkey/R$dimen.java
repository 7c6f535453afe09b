package com.elviro.myhomemonkey;

/**
 * Dimension resource ids, type byte 0x05. Each value points at one entry in the resource table
 * built with this class.
 */
public final class R$dimen {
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
