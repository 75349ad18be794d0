// Stand-in for the share_plus plugin's Share (an outside Flutter plugin R8 merged into
// app.checks.CheckAction): a is the body of its lazy provider authority, the app's package name
// and the plugin's file provider suffix.
package dev.fluttercommunity.plus.share;

import android.content.Context;

public class Share {
    private final Context context;

    public Share(Context context) {
        this.context = context;
    }

    public static Object a(Share share) {
        return share.context.getPackageName() + ".flutter.share_provider";
    }
}
