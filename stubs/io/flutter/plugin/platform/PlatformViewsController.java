// Stand-in for the engine's platform view bookkeeping: the first factory per view type is
// kept; the Dart side creates a view with its params and disposes it by id.
package io.flutter.plugin.platform;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final PlatformViewRegistry registry = (type, factory) -> {
        if (factories.containsKey(type)) {
            return false;
        }
        factories.put(type, factory);
        return true;
    };
    private Context context;

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** The context views are created in: the activity while one is attached. */
    public void setContext(Context context) {
        this.context = context;
    }

    public PlatformView createView(String type, int id, Object params) {
        PlatformViewFactory factory = factories.get(type);
        if (factory == null) {
            throw new IllegalStateException("No view factory for " + type);
        }
        PlatformView view = factory.create(context, id, params);
        views.put(id, view);
        return view;
    }

    public void disposeView(int id) {
        PlatformView view = views.remove(id);
        if (view == null) {
            throw new IllegalStateException("No view " + id);
        }
        view.dispose();
    }
}
