// Stand-in for media3's subtitle extractor (nothing is parsed): the task that keeps each parsed
// cue set as a sample, in order.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleExtractor {
    private final List<CuesWithTiming> samples = new ArrayList<>();

    public static void a(SubtitleExtractor extractor, CuesWithTiming cuesWithTiming) {
        extractor.samples.add(cuesWithTiming);
    }
}
