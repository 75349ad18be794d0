/*
 * Forwards the outcome of a permission request to a Flutter MethodChannel.Result. On success the
 * result map is passed unchanged, while on error only the code and description are sent.
 */
package com.zalvevio.permissionhandler;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class MethodResultAdapter
        implements PermissionManager.RequestPermissionsSuccessCallback, ErrorCallback {
    public final MethodChannel.Result result;

    public MethodResultAdapter(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.zalvevio.permissionhandler.PermissionManager.RequestPermissionsSuccessCallback
    public void onSuccess(HashMap requestPermissionResults) {
        this.result.success(requestPermissionResults);
    }

    @Override // com.zalvevio.permissionhandler.ErrorCallback
    public void onError(String errorCode, String errorDescription) {
        // Details are always null.
        this.result.error(errorCode, errorDescription, null);
    }
}
