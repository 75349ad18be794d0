// Stand-in for media3's track list: groups of formats of one type, each track selected or not.
package androidx.media3.common;

import java.util.List;

public final class Tracks {
    private final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public static final class Group {
        public final int length;
        private final int type;
        private final Format[] formats;
        private final boolean[] selected;

        /**
         * Takes type and formats directly; media3 reads both from a TrackGroup, with per-track
         * support arrays.
         */
        public Group(int type, Format[] formats, boolean[] selected) {
            this.type = type;
            this.formats = formats;
            this.selected = selected;
            this.length = formats.length;
        }

        public int getType() {
            return type;
        }

        public Format getTrackFormat(int trackIndex) {
            return formats[trackIndex];
        }

        public boolean isTrackSelected(int trackIndex) {
            return selected[trackIndex];
        }
    }
}
