// Stand-in for the Flutter engine (not rebuilt here): it keeps the messenger, the texture
// registry and the platform views, attaches each added plugin to itself and, while an
// activity is attached, each activity-aware plugin to that activity, whose permission
// results it hands to the plugins' listeners.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps plugins, a messenger, a renderer and platform views, but starts nothing: Flutter's own
 * engine loads its native library and runs a Dart isolate when built. Here attachToActivity,
 * detachFromActivity and onRequestPermissionsResult are methods of the engine itself, while
 * Flutter reaches them through the engine's activity control surface.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ActivityPluginBinding activityBinding;
    private final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionsListeners =
            new ArrayList<>();

    private final PluginRegistry registry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }
    };

    public FlutterEngine(Context context) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public void attachToActivity(final Activity activity) {
        activityBinding = new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addRequestPermissionsResultListener(
                    io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
                permissionsListeners.add(listener);
            }

            @Override
            public void removeRequestPermissionsResultListener(
                    io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
                permissionsListeners.remove(listener);
            }
        };
        platformViewsController.setContext(activity);
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
        permissionsListeners.clear();
        platformViewsController.setContext(null);
    }

    /** The attached activity's permission results: every listener hears them; true if one handled them. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener
                : new ArrayList<>(permissionsListeners)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }

    /**
     * Only the plugins are detached and dropped here, whereas Flutter's destroy also tears down
     * the platform views, the Dart executor and the native engine.
     */
    public void destroy() {
        for (FlutterPlugin plugin : plugins.values()) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
