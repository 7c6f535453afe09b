package com.elviro.myhomemonkey;

public final class R {

}
