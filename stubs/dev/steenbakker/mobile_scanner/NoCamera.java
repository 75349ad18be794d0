// Stand-in for the scanner plugin's error: no camera was found or opened.
package dev.steenbakker.mobile_scanner;

public class NoCamera extends Exception {
}
