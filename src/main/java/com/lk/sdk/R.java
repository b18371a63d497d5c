package com.lk.sdk;

public final class R {
    public static final class style {
        public static final int crash_style_transparent = 0x7f080012;
    }
}
