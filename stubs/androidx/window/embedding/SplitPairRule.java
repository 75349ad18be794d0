// Stand-in for androidx.window's split pair rule: a split rule.
package androidx.window.embedding;

public final class SplitPairRule extends SplitRule {
    public SplitPairRule(int minWidthDp, int minSmallestWidthDp) {
        super(minWidthDp, minSmallestWidthDp);
    }
}
