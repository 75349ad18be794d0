// Stand-in for an analytics SDK's log helper (com.umeng; not rebuilt): makeUrl hands the text back
// unchanged (no link is made).
package com.umeng.commonsdk.debug;

public final class UMLogUtils {
    private UMLogUtils() {
    }

    public static String makeUrl(String text) {
        return text;
    }
}
