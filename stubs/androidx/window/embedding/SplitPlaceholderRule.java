// Stand-in for androidx.window's split placeholder rule: a split rule.
package androidx.window.embedding;

public final class SplitPlaceholderRule extends SplitRule {
    public SplitPlaceholderRule(int minWidthDp, int minSmallestWidthDp) {
        super(minWidthDp, minSmallestWidthDp);
    }
}
