/*
 * Adapts a split rule into a predicate over WindowMetrics: each test hands the stored rule,
 * context and metrics to EmbeddingAdapter.b for placeholder rules or EmbeddingAdapter.g for pair
 * rules.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.window.extensions.core.util.function.Predicate;

public final class SplitRulePredicate implements Predicate {
    public final Context context;
    // 0 tests a placeholder rule, any other value a pair rule
    public final int mode;
    public final SplitRule rule;

    public SplitRulePredicate(SplitRule splitRule, Context context, int mode) {
        this.mode = mode;
        this.rule = splitRule;
        this.context = context;
    }

    @Override // androidx.window.extensions.core.util.function.Predicate
    public final boolean test(Object obj) {
        int mode = this.mode;
        // The argument and the rule are cast unchecked, so a non-WindowMetrics input or a rule
        // whose type doesn't match mode throws ClassCastException.
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        switch (mode) {
            case 0:
                return EmbeddingAdapter.b((SplitPlaceholderRule) this.rule, this.context, windowMetrics);
            default:
                return EmbeddingAdapter.g((SplitPairRule) this.rule, this.context, windowMetrics);
        }
    }
}
