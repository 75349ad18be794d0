package com.zalvevio.permissionhandler;

import java.util.HashMap;

final class PermissionManager {
    /** Gets the map of each requested permission to its status. */
    interface RequestPermissionsSuccessCallback {
        void onSuccess(HashMap requestPermissionResults);
    }
}
