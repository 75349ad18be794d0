package app.zennovo.rasp;

import android.content.Context;

/**
 * The checks that also keep values in the ConfigStore's store (RaspCheck and BaseCodec in the first
 * commit; f in app.checks): a RaspGuard4 with the store. Its start does nothing unless a check
 * overrides it.
 */
public class RaspCheck extends RaspGuard4 {
    public final ConfigStore store;

    public RaspCheck(RaspContext raspContext, ConfigStore store, RaspEventBroadcaster broadcaster) {
        super(raspContext, broadcaster);
        this.store = store;
    }

    public void putValue(String key, String value) {
        store.getCipher().put(key, value);
    }

    @Override
    public void initialize(Context context) {
    }
}
