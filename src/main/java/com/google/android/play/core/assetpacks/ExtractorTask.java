package com.google.android.play.core.assetpacks;

class ExtractorTask {
    int OooO00o;
    String OooO0O0;

    ExtractorTask(int i, String str) {
        this.OooO00o = i;
        this.OooO0O0 = str;
    }

    /**
     * The byte array is accepted but never kept.
     */
    ExtractorTask(int i, String str, byte[] bArr) {
        this(i, str);
    }
}
