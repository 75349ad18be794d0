// Stand-in for media3's set of event flags: a type only.
package androidx.media3.common;

public final class FlagSet {
}
