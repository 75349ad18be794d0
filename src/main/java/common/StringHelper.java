package common;

/** R8's outline that app.checks.Utils calls: {@code new StringBuilder(head).append(value).append(tail)}. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder concat(int value, String head, String tail) {
        return new StringBuilder(head).append(value).append(tail);
    }
}
