package com.elviro.myhomemonkey;

/**
 * Color resource ids. The top byte 0x7f marks the app package, the next byte the resource type
 * (0x04 here), and the low 16 bits the entry index. For example, white=0x7f040001 is entry 1 and
 * black=0x7f040000 is entry 0.
 */
public final class R$color {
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
