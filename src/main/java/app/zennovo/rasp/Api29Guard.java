package app.zennovo.rasp;

import android.os.Build;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.Q)
public final class Api29Guard {
    // Forces RaspState to be initialized.
    static {
        Object state = RaspState.value;
    }
}
