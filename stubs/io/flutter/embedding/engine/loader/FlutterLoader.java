// Stand-in for Flutter's loader (the engine is not rebuilt here): it takes the shell
// arguments it is given, such as the library and assets paths to load, and keeps them.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    public String[] shellArgs = new String[0];

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        shellArgs = args == null ? new String[0] : args.clone();
    }
}
