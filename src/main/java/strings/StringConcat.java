package strings;

/** The R8 string-building outline ZennovoBridge calls: the three parts joined. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
