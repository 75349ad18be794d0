// Stand-in for androidx.arch's function interface.
package androidx.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
