/*
 * Declares one hook that receives an Android Context to initialize with.
 */
package app.zennovo.rasp;

import android.content.Context;

public interface RaspInitializer {
    void initialize(Context context);
}
