// Stand-in for the webview plugin's JavaScript channel (no web view): its task that posts a
// message to Dart records each (channel, message).
package io.flutter.plugins.webviewflutter;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptChannel {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void a(JavaScriptChannel channel, String message) {
        calls.add(new Object[] {channel, message});
    }
}
