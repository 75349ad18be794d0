// Stand-in for the scanner plugin's start parameters (no camera): preview width (a) and height
// (b), torch (c), texture id (d) and number of cameras (e).
package dev.steenbakker.mobile_scanner.objects;

public final class MobileScannerStartParameters {
    public final double a;
    public final double b;
    public final boolean c;
    public final long d;
    public final int e;

    public MobileScannerStartParameters(double width, double height, boolean torch, long textureId, int numberOfCameras) {
        this.a = width;
        this.b = height;
        this.c = torch;
        this.d = textureId;
        this.e = numberOfCameras;
    }
}
