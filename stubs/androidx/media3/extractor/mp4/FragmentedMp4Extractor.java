// Stand-in for media3's fragmented MP4 extractor (nothing is extracted): the hook that lets a
// subclass change a track, which by default keeps it (public here; the app calls it from outside).
package androidx.media3.extractor.mp4;

public class FragmentedMp4Extractor {
    public Track modifyTrack(Track track) {
        return track;
    }
}
