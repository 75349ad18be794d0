// Stand-in for the scanner plugin's method handler (no camera): the pending result of a call.
package dev.steenbakker.mobile_scanner;

import io.flutter.plugin.common.MethodChannel;

public class MobileScannerHandler {
    public MethodChannel.Result f;
}
