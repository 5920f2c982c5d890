package com.google.android.play.core.assetpacks;

import java.util.regex.Pattern;

/** Tells the numbered records of a slice's metadata from its checkpoint files. */
final class o00O {

    /** The names o00O0OOO gives its numbered header and entry records. */
    private static final Pattern RECORD_NAME = Pattern.compile("\\d+-(LFH|NAM)\\.dat");

    private o00O() {
    }

    static boolean OooO0O0(String name) {
        return RECORD_NAME.matcher(name).matches();
    }
}
