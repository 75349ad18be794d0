// Stand-in for androidx.window's window layout info: a type only.
package androidx.window.layout;

public final class WindowLayoutInfo {
}
