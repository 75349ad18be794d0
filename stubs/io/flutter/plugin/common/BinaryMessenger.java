// Stand-in for the Flutter engine's messenger type (the engine is not rebuilt here).
// The project uses it as a type only; the one implementation is DartExecutor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
