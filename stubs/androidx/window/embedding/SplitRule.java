// Stand-in for androidx.window's split rule: the least parent width and smallest width, in dp, at
// which the split applies (0: no bound).
package androidx.window.embedding;

public class SplitRule {
    final int minWidthDp;
    final int minSmallestWidthDp;

    public SplitRule(int minWidthDp, int minSmallestWidthDp) {
        this.minWidthDp = minWidthDp;
        this.minSmallestWidthDp = minSmallestWidthDp;
    }
}
