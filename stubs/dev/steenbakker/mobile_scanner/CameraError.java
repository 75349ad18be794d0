// Stand-in for the scanner plugin's error: the camera could not be set up.
package dev.steenbakker.mobile_scanner;

public class CameraError extends Exception {
}
