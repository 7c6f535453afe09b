package com.elviro.myhomemonkey;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
