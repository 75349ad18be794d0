/*
 * Bridges a Flutter method channel to Android's runtime permission dialog. onMethodCall accepts
 * only requestPermissions, keeps the call's adapter in pending and asks the bound activity.
 * onRequestPermissionsResult turns Android's answer into a permission-to-status map and completes
 * that stored callback. The engine lifecycle methods create and drop the channel, and the activity
 * lifecycle methods keep binding and this object's result-listener registration in step. pending
 * serves as both the running request's callback and the busy flag, so only one request runs at a
 * time.
 */
package com.zalvevio.permissionhandler;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.List;

/**
 * Asks the activity for the runtime permissions a requestPermissions call names, and answers
 * through a MethodResultAdapter with each permission's status once Android answers.
 */
public final class PermissionHandlerPlugin implements FlutterPlugin, ActivityAware,
        MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener {
    /**
     * Tags this plugin's requests so that onRequestPermissionsResult can pass over answers to
     * requests other code sent to the same activity.
     */
    private static final int REQUEST_CODE = 24;
    private MethodChannel channel;
    /**
     * Set only while an activity is attached; onMethodCall refuses requests while it is null.
     */
    private ActivityPluginBinding binding;
    /** The running request's callback; null while none runs. */
    private PermissionManager.RequestPermissionsSuccessCallback pending;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The Dart side must use this exact channel name, or its calls never arrive here.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.zalvevio.permissionhandler/methods");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        // The handler is cleared before the channel is dropped, so no call reaches this plugin
        // after detach.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        binding = activityPluginBinding;
        binding.addRequestPermissionsResultListener(this);
    }

    /**
     * A configuration change detaches and later reattaches, so both paths reuse the full detach
     * and attach logic.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
        // binding is already null if detach runs twice or runs before any attach.
        if (binding != null) {
            binding.removeRequestPermissionsResultListener(this);
        }
        binding = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any other method name is answered as not implemented, which the Dart caller sees as a
        // MissingPluginException.
        if (!"requestPermissions".equals(call.method)) {
            result.notImplemented();
            return;
        }
        MethodResultAdapter adapter = new MethodResultAdapter(result);
        if (binding == null) {
            adapter.onError("NO_ACTIVITY", "No activity to ask for permissions.");
            return;
        }
        // A second call while one is outstanding is refused, not queued, because pending holds
        // just one callback.
        if (pending != null) {
            adapter.onError("REQUEST_RUNNING", "A permission request is already running.");
            return;
        }
        // pending is set before Android is asked, so the answer finds the callback whenever it
        // arrives.
        pending = adapter;
        Activity activity = binding.getActivity();
        activity.requestPermissions(((List<String>) call.arguments).toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returning false leaves answers with other request codes, and answers that arrive with no
        // request running, to other listeners.
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        HashMap<String, String> statuses = new HashMap<>();
        // permissions and grantResults are parallel arrays, so [CAMERA, RECORD_AUDIO] with [0, -1]
        // gives CAMERA granted and RECORD_AUDIO denied; any result other than PERMISSION_GRANTED
        // maps to denied, and empty arrays give an empty map.
        for (int i = 0; i < permissions.length; i++) {
            statuses.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
        }
        // pending is cleared before the callback runs, so a request started from inside the
        // callback is not refused as already running.
        PermissionManager.RequestPermissionsSuccessCallback callback = pending;
        pending = null;
        callback.onSuccess(statuses);
        return true;
    }
}
