// Stand-in for the scanner plugin's barcode handler (no camera): the event sink it sends barcodes
// to, null while nothing listens.
package dev.steenbakker.mobile_scanner;

import io.flutter.plugin.common.EventChannel;

public class BarcodeHandler {
    public EventChannel.EventSink a;
}
