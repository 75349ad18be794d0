package app.zennovo.rasp;

import androidx.annotation.RequiresApi;

@RequiresApi(29)
public final class Api29Guard {
    // Forces RaspState to be initialized.
    static {
        Object state = RaspState.value;
    }
}
