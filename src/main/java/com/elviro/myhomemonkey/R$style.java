package com.elviro.myhomemonkey;

/**
 * Style ids, type byte 0x08. TextStyle is index 2, though it is listed after PriorityTextStyle.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f080000;
    public static final int AppTheme=0x7f080001;
    public static final int PriorityTextStyle=0x7f080003;
    public static final int TextStyle=0x7f080002;
}
