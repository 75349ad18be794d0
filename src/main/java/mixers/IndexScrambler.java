package mixers;

public final class IndexScrambler {
    /**
     * @return a - b + c + d
     */
    public static int scramble(int a, int b, int c, int d) {
        return a - b + c + d;
    }
}
