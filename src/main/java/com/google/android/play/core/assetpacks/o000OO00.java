package com.google.android.play.core.assetpacks;

class o000OO00 {
    int OooO00o;
    String OooO0O0;

    o000OO00(int i, String str) {
        this.OooO00o = i;
        this.OooO0O0 = str;
    }

    /**
     * The byte array is accepted but never kept.
     */
    o000OO00(int i, String str, byte[] bArr) {
        this(i, str);
    }
}
