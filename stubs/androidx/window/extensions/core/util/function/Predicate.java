// Stand-in for the window extensions' predicate interface.
package androidx.window.extensions.core.util.function;

public interface Predicate<T> {
    boolean test(T t);
}
