/*
 * Orders pairs of values for sorting, with type choosing what both values are: cache spans,
 * slow-motion segments, APK signatures or byte arrays. Each instance compares only one kind, and a
 * value of the wrong kind fails its cast.
 */
package androidx.media3.datasource.cache

import androidx.media3.extractor.metadata.mp4.SlowMotionData

import com.android.apksig.internal.apk.ApkSigningBlockUtilsLite
import com.android.apksig.internal.apk.ApkSupportedSignature

import java.util.Comparator

public class DispatchingComparator(
    @JvmField val type: Int
) : Comparator<Any?> {
    
    override fun compare(p0: Any?, p1: Any?): Int {
        return when (type) {
            // Type 0 delegates span ordering to the evictor's static helper; type 1 does the same
            // for segments.
            0 -> LeastRecentlyUsedCacheEvictor.a(p0 as CacheSpan, p1 as CacheSpan)
            1 -> SlowMotionData.Segment.a(p0 as SlowMotionData.Segment, p1 as SlowMotionData.Segment)
            2 -> {
                val signature = p0 as ApkSupportedSignature
                val otherSignature = p1 as ApkSupportedSignature
                // Signatures sort ascending by each one's algorithm id. Integer.compare avoids the
                // overflow a subtraction could hit.
                Integer.compare(signature.algorithm.id, otherSignature.algorithm.id)
            }
            else -> {
                // Shorter arrays sort first; equal lengths compare byte by byte.
                p0 as ByteArray
                p1 as ByteArray
                // Example: [1, 2] against [1, 2, 3] gives -1 from the length check alone, before
                // any byte is read.
                var res = p0.size.compareTo(p1.size)
                if (res != 0) { res }
                else {
                    for (index in p0.indices) {
                        // Bytes compare as signed, so 0x80 (-128) sorts before 0x01; [1, 5]
                        // against [1, -3] returns a positive value at index 1, and that return
                        // leaves compare at once. Two empty arrays skip the loop and compare
                        // equal.
                        res = p0[index].compareTo(p1[index])
                        if (res != 0) { return res }
                    }
                    0
                }
            }
        }
    }
}
