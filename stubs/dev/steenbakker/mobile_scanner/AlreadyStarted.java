// Stand-in for the scanner plugin's error: start was called while started.
package dev.steenbakker.mobile_scanner;

public class AlreadyStarted extends Exception {
}
