package com.elviro.myhomemonkey;

/**
 * Ids of string-array resources, type byte 0x07, matched to the compiled resource table.
 */
public final class R$array {
    public static final int status=0x7f070000;
    public static final int work_status=0x7f070001;
}
