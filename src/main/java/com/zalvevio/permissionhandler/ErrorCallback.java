package com.zalvevio.permissionhandler;

/** Gets the error code and description of a permission request that could not run. */
interface ErrorCallback {
    void onError(String errorCode, String errorDescription);
}
