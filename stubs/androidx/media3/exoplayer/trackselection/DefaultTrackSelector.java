// Stand-in for media3's default track selector: its parameters, the track info (public and not
// generic here) with its factory, and the task that makes one track info per track of a group.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;
import java.util.ArrayList;
import java.util.List;

public final class DefaultTrackSelector {
    private DefaultTrackSelector() {
    }

    public static final class Parameters {
    }

    public static class TrackInfo {
        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;

        public TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }

        public interface Factory {
            List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
        }
    }

    public static List a(Parameters parameters, int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        List<TrackInfo> list = new ArrayList<>();
        for (int i = 0; i < formatSupport.length; i++) {
            list.add(new TrackInfo(rendererIndex, trackGroup, i));
        }
        return list;
    }
}
