/*
 * Drives MainActivity's ExoPlayer channel through a CallsPlayer, as the Dart side would, and
 * checks the effects on ExoPlayer instances and on the events sent back on that channel. call()
 * invokes and then flushes, so the reply is filled before it is read. events() returns only the
 * channel's events not yet read and advances the seen cursor; names() drops the frequent
 * timeupdate events. Virtual time moves only through idle(), so the positions, timers and events
 * asserted follow from the milliseconds idled.
 */
package com.jz.szsxj.ttyy

import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExoPlayerBridgeTest {
    /**
     * Output is discarded; the tests read replies and the executor's record directly.
     */
    private val p = CallsPlayer { }
    private val ch = MainActivity.EXO_CHANNEL

    private fun call(method: String, args: Map<String, Any?>) = p.dart.invoke(ch, method, HashMap(args)).also { p.flush() }
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private var seen = 0
    /**
     * Each call consumes what it returns, so a bare events() call discards earlier events before
     * the next check.
     */
    private fun events(): List<Map<*, *>> = p.dart.sent(ch).drop(seen).map { it.payload as Map<*, *> }.also { seen += it.size }
    private fun names() = events().map { it["event"] }.filter { it != "timeupdate" }

    /** create, then setSource with autoplay; returns the player. */
    private fun start(url: String): ExoPlayer {
        // The id comes back from the codec as a Long and is passed on unchanged.
        val id = (call("create", emptyMap()).value as Map<*, *>)["playerId"]
        assertEquals(true, call("setSource", mapOf("playerId" to id, "url" to url, "autoplay" to true)).value)
        // Relies on the player just created being the last one in ExoPlayer.players.
        return ExoPlayer.players.last()
    }

    @Test
    fun createAndSetSourceHandOnTypeHeadersAndAutoplay() {
        val created = call("create", emptyMap()).value as Map<*, *>
        // Each test has its own activity, and the first player created there gets id 1.
        assertEquals(1L, created["playerId"])
        val player = ExoPlayer.players.last()
        // User-Agent goes to the HTTP factory's userAgent and is left out of requestProperties, as
        // the next lines check.
        call("setSource", mapOf("playerId" to 1, "url" to "https://h/a.m3u8", "headers" to hashMapOf("User-Agent" to "UA", "X" to "y"), "autoplay" to true))
        assertEquals(MimeTypes.APPLICATION_M3U8, player.source.mediaItem.mimeType)
        assertEquals("https://h/a.m3u8", player.source.mediaItem.uri.toString())
        val http = (player.source.dataSourceFactory as DefaultDataSource.Factory).baseDataSourceFactory as DefaultHttpDataSource.Factory
        assertEquals("UA", http.userAgent)
        assertEquals(mapOf("X" to "y"), http.requestProperties)
        // Connect timeout of 10 s, read timeout of 15 s, and cross-protocol redirects allowed (1).
        assertEquals(listOf(10_000, 15_000, 1), listOf(http.connectTimeoutMs, http.readTimeoutMs, if (http.allowCrossProtocolRedirects) 1 else 0))
        // Autoplay yields waiting, ready and playing, in that order.
        assertEquals(listOf("waiting", "ready", "playing"), names())
        call("setSource", mapOf("playerId" to 1, "url" to "https://h/v.MP4", "autoplay" to false))
        assertEquals(MimeTypes.VIDEO_MP4, player.source.mediaItem.mimeType)
        assertFalse(player.playWhenReady)
        // The path has no extension, but the encoded URL in the query ends in .m3u8, and the
        // source is still typed as HLS.
        call("setSource", mapOf("playerId" to 1, "url" to "https://p/go?url=https%3A%2F%2Fh%2Fb.m3u8"))
        assertEquals(MimeTypes.APPLICATION_M3U8, player.source.mediaItem.mimeType)
        call("setSource", mapOf("playerId" to 1, "url" to "https://h/live"))
        // A URL with no recognised extension leaves the mime type null.
        assertNull(player.source.mediaItem.mimeType)
        // A missing url answers INVALID_ARGS; an unknown player id answers NOT_FOUND.
        assertEquals("INVALID_ARGS", call("setSource", mapOf("playerId" to 1)).code)
        assertEquals("NOT_FOUND", call("setSource", mapOf("playerId" to 7, "url" to "https://h/a.mp4")).code)
    }

    @Test
    fun controlsAndGettersReachThePlayer() {
        val player = start("https://h/a.mp4")
        p.flush()
        assertEquals(50_000L, call("getBufferedPosition", mapOf("playerId" to 1)).value)
        call("pause", mapOf("playerId" to 1))
        assertFalse(player.playWhenReady)
        call("play", mapOf("playerId" to 1))
        assertTrue(player.playWhenReady)
        call("setVolume", mapOf("playerId" to 1, "volume" to -0.5))
        // Volume is held to the range 0 to 1: -0.5 becomes 0 and 2 becomes 1.
        assertEquals(0f, player.volume)
        call("setVolume", mapOf("playerId" to 1, "volume" to 2))
        assertEquals(1f, player.volume)
        call("setPlaybackSpeed", mapOf("playerId" to 1, "speed" to 5))
        // The expected positions keep speed within 0.5 to 3: one second at speed 5 moves 20,000 to
        // 23,000, and one second at 0.1 adds 500.
        call("seekTo", mapOf("playerId" to 1, "positionMs" to 20_000))
        idle(1_000)
        assertEquals(23_000L, call("getPosition", mapOf("playerId" to 1)).value)
        call("setPlaybackSpeed", mapOf("playerId" to 1, "speed" to 0.1))
        idle(1_000)
        assertEquals(23_500L, call("getPosition", mapOf("playerId" to 1)).value)
        assertEquals(60_000L, call("getDuration", mapOf("playerId" to 1)).value)
        assertEquals("NOT_FOUND", call("play", mapOf("playerId" to 9)).code)
        assertEquals("INVALID_ARGS", call("seekTo", emptyMap()).code)
        // stop is not a channel method, so the reply's kind is notImplemented.
        assertEquals("notImplemented", call("stop", mapOf("playerId" to 1)).kind)
    }

    @Test
    fun eventsFollowThePlayer() {
        // A 2,000 ms duration makes playback end within the idles below.
        ExoPlayer.setDuration("https://h/e.mp4", 2_000)
        start("https://h/e.mp4")
        p.flush()
        // Discards the start-up events.
        events()
        idle(1_000)
        val times = events().filter { it["event"] == "timeupdate" }.map { (it["payload"] as Map<*, *>)["currentTimeMs"] as Long }
        // One second of playing yields a timeupdate every 500 ms: two in all.
        assertEquals(listOf(500L, 1_000L), times)
        call("pause", mapOf("playerId" to 1))
        call("play", mapOf("playerId" to 1))
        idle(1_000)
        // The second idle second reaches the 2,000 ms end, so ended arrives, followed by a pause.
        assertEquals(listOf("pause", "playing", "ended", "pause"), names())
        ExoPlayer.videoSize(0, 0)
        ExoPlayer.videoSize(640, 360)
        ExoPlayer.tracks(hashMapOf<String, Any>("width" to 640, "sampleMimeType" to "video/hevc", "codecs" to "hvc1.2.4", "colorSpace" to 6, "colorTransfer" to 6))
        p.flush()
        val meta = events().map { it["payload"] as Map<*, *> }
        assertEquals(mapOf("width" to 640, "height" to 360), meta[0])
        // The expected values pair colorSpace 6 and colorTransfer 6 with REC2100_PQ_HDR10 and hdr
        // true; no decoder names are reported.
        assertEquals(listOf("REC2100_PQ_HDR10", true, emptyList<String>()), listOf(meta[1]["colorProfile"], meta[1]["hdr"], meta[1]["decoderNames"]))
        assertEquals(2, meta.size)
    }

    @Test
    fun failedHlsSegmentIsSkippedOtherErrorsReported() {
        ExoPlayer.setDuration("https://h/long.m3u8", 1_000_000)
        val player = start("https://h/long.m3u8")
        call("seekTo", mapOf("playerId" to 1, "positionMs" to 5_000))
        events()
        ExoPlayer.fail(404, "https://h/seg/s1.ts")
        p.flush()
        val skip = events().first()["payload"] as Map<*, *>
        // A 404 on an HLS segment while at 5,000 ms seeks 10 s ahead, to 15,000, and playback
        // continues.
        assertEquals(mapOf("reason" to "failed_segment_skipped", "fromMs" to 5_000L, "toMs" to 15_000L), skip)
        assertEquals(listOf(15_000L, true), listOf(player.currentPosition, player.playWhenReady))
        idle(16_000)
        ExoPlayer.fail(404, "https://h/long.m3u8")
        ExoPlayer.fail(500, "https://h/seg/s2.ts")
        p.flush()
        val errors = events().filter { it["event"] == "error" }.map { (it["payload"] as Map<*, *>)["cause"] }
        // A 404 on the playlist itself and a 500 are reported as errors, not skipped.
        assertEquals(listOf("Response code: 404", "Response code: 500"), errors)
        repeat(11) { ExoPlayer.fail(410, "https://h/s.ts"); p.flush() }
        val after = events()
        // Of eleven 410 segment failures, ten are skipped and the eleventh is reported as an
        // error.
        assertEquals(listOf(10, 1), listOf(after.count { (it["payload"] as? Map<*, *>)?.get("reason") != null }, after.count { it["event"] == "error" }))
        // After a new source, the next segment failure is skipped again.
        call("setSource", mapOf("playerId" to 1, "url" to "https://h/long.m3u8", "autoplay" to true))
        call("seekTo", mapOf("playerId" to 1, "positionMs" to 999_000))
        ExoPlayer.fail(404, "https://h/s.ts")
        p.flush()
        // From 999,000 of a 1,000,000 ms stream, the skip lands at 999,500 rather than 10 s
        // further on.
        assertEquals(999_500L, player.currentPosition)
        start("https://h/a.mp4")
        ExoPlayer.fail(404, "https://h/s1.ts")
        p.flush()
        // On an MP4 source, a segment failure is not skipped; it is reported with the error code's
        // name.
        assertEquals("ERROR_CODE_IO_BAD_HTTP_STATUS", (events().first { it["event"] == "error" }["payload"] as Map<*, *>)["code"])
    }

    @Test
    fun playerViewIsBoundAndDisposeReleases() {
        val player = start("https://h/a.mp4")
        // Creating the view with a playerId binds that player to the view.
        val view = p.engine.platformViewsController.createView(MainActivity.EXO_VIEW, 2, hashMapOf("playerId" to 1)).view as PlayerView
        assertSame(player, view.player)
        assertEquals(listOf(false, AspectRatioFrameLayout.RESIZE_MODE_FIT), listOf(view.useController, view.resizeMode))
        // The view's video surface is the last entry in a.surfaces.
        assertSame(view.videoSurfaceView, androidx.core.os.a.surfaces.last())
        p.engine.platformViewsController.disposeView(2)
        // Disposing the view only unbinds it; the player stays usable and can be bound to another
        // view.
        assertNull(view.player)
        val other = p.engine.platformViewsController.createView(MainActivity.EXO_VIEW, 3, hashMapOf("playerId" to 1)).view as PlayerView
        assertEquals(true, call("dispose", mapOf("playerId" to 1)).value)
        assertNull(other.player)
        // Disposing the player also unbinds its remaining view and releases renderer entry 0.
        assertEquals(listOf(0L), p.engine.renderer.released)
        p.flush()
        events()
        idle(2_000)
        // Once the player is disposed, no events follow, even as time passes.
        assertTrue(events().isEmpty())
        assertEquals("NOT_FOUND", call("getPosition", mapOf("playerId" to 1)).code)
        assertEquals("INVALID_ARGS", call("dispose", emptyMap()).code)
    }
}
