/*
 * Connects a Flutter method channel to Media3 ExoPlayer instances, each kept in an id-keyed map
 * together with a Flutter texture, a Surface and per-player recovery state. Dart calls "create" to
 * get ids, then "setSource" and the transport calls, which look players up by id, and finally
 * "dispose" to release them. Events go back as "event" method calls carrying playerId, event name
 * and payload: a 500 ms timeupdate loop, state changes from the listener, video track debug
 * metadata and errors. Platform views created with a playerId bind a PlayerView to that player,
 * with at most one bound view per player. HLS .ts segments that fail with 404/410 are answered by
 * seeking 10 s forward, up to ten times in a row, and the counter is reset after 15 s of progress
 * past the last skip target.
 */
package com.jz.szsxj.ttyy

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.view.TextureRegistry
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * Bridges Flutter method calls to ExoPlayer playback, manages player
 * lifecycles, exposes playback state via platform views, and emits timeupdate
 * events so the Dart side can stay in sync.
 */
class ExoPlayerBridge(
    private val activity: Activity,
    private val messenger: BinaryMessenger,
    private val textureRegistry: TextureRegistry
) : MethodChannel.MethodCallHandler {

    /**
     * Per-player state. The var fields are changed by setSource, the listener and the time update
     * runnable; consecutiveSegmentSkips and segmentRecoveryPositionMs together limit and reset HLS
     * segment skipping, and C.TIME_UNSET in segmentRecoveryPositionMs means no skip is waiting to
     * be confirmed by progress.
     */
    data class PlayerEntry(
        val playerId: Long,
        val player: ExoPlayer,
        val textureEntry: TextureRegistry.SurfaceTextureEntry,
        val surface: Surface,
        var timeUpdateRunnable: Runnable? = null,
        var videoDebugInfo: Map<String, Any?>? = null,
        var boundPlayerView: PlayerView? = null,
        var isHlsSource: Boolean = false,
        var consecutiveSegmentSkips: Int = 0,
        var segmentRecoveryPositionMs: Long = C.TIME_UNSET
    )

    /**
     * Assigned only by register; sendEvent reads it inside a posted block, so register must run
     * before any event is dispatched or the lateinit access throws.
     */
    private lateinit var channel: MethodChannel
    /**
     * Both the timeupdate ticks and every event dispatch are posted to the main looper through
     * this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Removing an id here is what stops that player's timeupdate loop and makes later calls for it
     * answer NOT_FOUND.
     */
    private val players = HashMap<Long, PlayerEntry>()
    /**
     * Starts at 1 and only grows, so ids are never reused and the factory's fallback of -1 never
     * matches a player.
     */
    private var nextPlayerId = 1L
    private val tag = "ExoPlayerBridge"

    /**
     * Registers the method channel so the bridge can start receiving calls
     * from Flutter.
     */
    fun register(channelName: String) {
        channel = MethodChannel(messenger, channelName)
        channel.setMethodCallHandler(this)
    }

    /**
     * Provides the platform view factory so Flutter can embed the native
     * PlayerView inside the widget tree.
     */
    fun createViewFactory(): PlatformViewFactory = ExoPlayerPlatformViewFactory(this)

    /**
     * Handles calls from Flutter, delegates them to the relevant player helper,
     * and responds with either success or an appropriate error code.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each branch answers result exactly once; when getEntry returns null it has already sent
        // the error, so the branch just returns.
        when (call.method) {
            "create" -> {
                val entry = createPlayer()
                // playerId is the key for all later calls; textureId is the id of the
                // SurfaceTexture registered with Flutter for this player.
                result.success(
                    mapOf(
                        "playerId" to entry.playerId,
                        "textureId" to entry.textureEntry.id()
                    )
                )
            }
            "setSource" -> {
                // Read as Number and widened because the standard codec can deliver a Dart int as
                // either Integer or Long depending on its size.
                val playerId = (call.argument<Number>("playerId"))?.toLong()
                val url = call.argument<String>("url")
                val headers = call.argument<Map<String, String>>("headers")
                // A missing autoplay flag means the source is prepared but not started.
                val autoplay = call.argument<Boolean>("autoplay") ?: false
                // An empty url is rejected just like a missing one.
                if (playerId == null || url.isNullOrEmpty()) {
                    result.error("INVALID_ARGS", "playerId or url missing", null)
                    return
                }
                val entry = players[playerId]
                if (entry == null) {
                    result.error("NOT_FOUND", "player not found", null)
                    return
                }
                // Missing headers become an empty map, so setSource adds no request properties and
                // no user agent.
                setSource(entry, url, headers ?: emptyMap<String, String>(), autoplay)
                result.success(true)
            }
            "play" -> {
                val entry = getEntry(call, result) ?: return
                entry.player.playWhenReady = true
                entry.player.play()
                result.success(true)
            }
            "pause" -> {
                val entry = getEntry(call, result) ?: return
                entry.player.pause()
                result.success(true)
            }
            "seekTo" -> {
                val entry = getEntry(call, result) ?: return
                // A missing positionMs seeks to the start, 0 ms.
                val position = (call.argument<Number>("positionMs"))?.toLong() ?: 0L
                entry.player.seekTo(position)
                result.success(true)
            }
            "setVolume" -> {
                val entry = getEntry(call, result) ?: return
                // Missing volume means 1.0; out-of-range values are clamped, e.g. 1.7 becomes 1.0
                // and -0.2 becomes 0.0.
                val volume = (call.argument<Number>("volume")?.toDouble() ?: 1.0).toFloat().coerceIn(0f, 1f)
                entry.player.volume = volume
                result.success(true)
            }
            "setPlaybackSpeed" -> {
                val entry = getEntry(call, result) ?: return
                // Missing speed means 1.0; values are clamped to 0.5..3, e.g. 4.0 becomes 3.0 and
                // 0.25 becomes 0.5.
                val speed = (call.argument<Number>("speed")?.toDouble() ?: 1.0).toFloat().coerceIn(0.5f, 3f)
                entry.player.setPlaybackSpeed(speed)
                result.success(true)
            }
            "getPosition" -> {
                val entry = getEntry(call, result) ?: return
                result.success(entry.player.currentPosition)
            }
            "getDuration" -> {
                val entry = getEntry(call, result) ?: return
                // While the duration is unknown ExoPlayer returns C.TIME_UNSET, which is sent
                // unchanged as a large negative number.
                result.success(entry.player.duration)
            }
            "getBufferedPosition" -> {
                val entry = getEntry(call, result) ?: return
                result.success(entry.player.bufferedPosition)
            }
            "dispose" -> {
                val playerId = (call.argument<Number>("playerId"))?.toLong()
                if (playerId == null) {
                    result.error("INVALID_ARGS", "playerId missing", null)
                    return
                }
                // Disposing an unknown or already disposed id still answers true, because
                // disposePlayer returns quietly.
                disposePlayer(playerId)
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

    /**
    * Hands the PlayerView to ExoPlayer so the latter can render frames.
    */
    private fun attachPlayerView(playerId: Long, playerView: PlayerView) {
        // Unknown ids are ignored, so a platform view created with a missing playerId shows
        // nothing.
        val entry = players[playerId] ?: return
        // Unbinding the previous view first keeps a single PlayerView driving the player.
        entry.boundPlayerView?.player = null
        entry.boundPlayerView = playerView
        // The surface is configured before the player is handed over, so the first frames go to
        // the configured surface.
        configureHdrSurface(playerView)
        playerView.player = entry.player
        describePlayerViewSurface(playerView)
    }

    /**
    * Creates and tracks a new player instance along with its surface/texture.
    */
    private fun createPlayer(): PlayerEntry {
        // Each player gets its own Flutter texture; the Surface wrapping it lives in the entry and
        // is released with it in disposePlayer.
        val textureEntry = textureRegistry.createSurfaceTexture()
        val surface = Surface(textureEntry.surfaceTexture())
        // Minimum buffer 15 s, maximum 50 s, 1 s buffered before playback starts and 2.5 s after a
        // rebuffer; prioritizing time makes these duration targets win over the byte-size limit.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                15_000,
                50_000,
                1_000,
                2_500
            )
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
        // Decoder fallback lets ExoPlayer try another decoder when the preferred one fails to
        // initialise, and extension renderers are preferred over platform ones when they are
        // present.
        val renderersFactory = DefaultRenderersFactory(activity)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val player = ExoPlayer.Builder(activity, renderersFactory)
            .setLoadControl(loadControl)
            .build()
        // Post-increment: the first player gets id 1 and the counter moves to 2.
        val id = nextPlayerId++
        val entry = PlayerEntry(id, player, textureEntry, surface)
        attachListeners(entry)
        // The first tick is posted rather than run at once, so it runs only after the entry is put
        // into players below; run directly, its containsKey check would fail and end the loop.
        scheduleTimeUpdates(entry)
        players[id] = entry
        return entry
    }

    /**
    * Releases ExoPlayer resources tied to a playback session and removes
    * the pending time update callback.
    */
    private fun disposePlayer(playerId: Long) {
        // Removing the entry first means a tick that is already running or queued sees the missing
        // id and stops rescheduling.
        val entry = players.remove(playerId) ?: return
        entry.timeUpdateRunnable?.let { mainHandler.removeCallbacks(it) }
        entry.boundPlayerView?.player = null
        entry.boundPlayerView = null
        // The player is released before the Surface and texture that belong to it.
        entry.player.release()
        entry.surface.release()
        entry.textureEntry.release()
    }

    /**
    * Fetches a PlayerEntry keyed by id, failing the result when absent.
    */
    private fun getEntry(call: MethodCall, result: MethodChannel.Result): PlayerEntry? {
        // On failure the error is sent here and null is returned, so callers must not answer the
        // result again.
        val playerId = (call.argument<Number>("playerId"))?.toLong()
        if (playerId == null) {
            result.error("INVALID_ARGS", "playerId missing", null)
            return null
        }
        val entry = players[playerId]
        if (entry == null) {
            result.error("NOT_FOUND", "player not found", null)
            return null
        }
        return entry
    }

    /**
     * Configures the media item, data source, and headers before preparing the player.
     */
    private fun setSource(
        entry: PlayerEntry,
        url: String,
        headers: Map<String, String>,
        autoplay: Boolean
    ) {
        // Only sources judged to be HLS take part in failed-segment skipping.
        entry.isHlsSource = inferMimeType(url) == MimeTypes.APPLICATION_M3U8
        // A new source starts with no skip count and no pending recovery position, so skips from
        // the previous source don't count against it.
        entry.consecutiveSegmentSkips = 0
        entry.segmentRecoveryPositionMs = C.TIME_UNSET
        // Redirects between http and https are followed; connecting may take up to 10 s and each
        // read up to 15 s before failing.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(10_000)
            .setReadTimeoutMs(15_000)

        // The headers are copied so removing User-Agent doesn't change the caller's map; the key
        // match is case-sensitive, so "user-agent" would stay as a plain request property.
        val requestHeaders = HashMap<String, String>(headers)
        val userAgent = requestHeaders.remove("User-Agent")
        if (!userAgent.isNullOrEmpty()) {
            httpDataSourceFactory.setUserAgent(userAgent)
        }

        // Remaining headers are sent with every HTTP request this factory makes, including HLS
        // playlists and segments.
        if (requestHeaders.isNotEmpty()) {
            httpDataSourceFactory.setDefaultRequestProperties(requestHeaders)
        }
        // DefaultDataSource serves local, asset and content URIs itself and uses the HTTP factory
        // only for network URIs.
        val dataSourceFactory = DefaultDataSource
            .Factory(activity, httpDataSourceFactory)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        // When inferMimeType returns null no MIME type is set and Media3 infers the format from
        // the URI on its own.
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(url))
            .apply {
                inferMimeType(url)?.let { setMimeType(it) }
            }
            .build()
        val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)

        // playWhenReady is set before prepare, so with autoplay playback starts as soon as enough
        // data is buffered.
        with(entry.player) {
            setMediaSource(mediaSource)
            playWhenReady = autoplay
            prepare()
        }
    }

    /**
     * Infers an ExoPlayer MIME type from a source URL before handing uninformative media URIs to Media3.
     */
    private fun inferMimeType(url: String): String? {
        val normalizedUrl = url.lowercase(Locale.ROOT)
        // A proxy URL may carry the real media URL in its "url" query parameter.
        val nestedUrl = try {
            // getQueryParameter throws for non-hierarchical URIs such as "mailto:x", so a failure
            // just means there is no nested URL.
            Uri.parse(url).getQueryParameter("url")?.lowercase(Locale.ROOT).orEmpty()
        } catch (ignored: Throwable) {
            ""
        }
        // Joining with a space lets a single contains check cover both strings.
        val haystack = "$normalizedUrl $nestedUrl"
        return when {
            haystack.contains(".m3u8") ||
            haystack.contains("application/vnd.apple.mpegurl") -> MimeTypes.APPLICATION_M3U8
            haystack.contains(".mp4") ||
            haystack.contains(".m4v") ||
            haystack.contains("mime_type=video_mp4") ||
            haystack.contains("video/mp4") -> MimeTypes.VIDEO_MP4
            else -> null
        }
    }

    /**
    * Wires the common Player.Listener callbacks used to mirror state back to Flutter.
    */
    private fun attachListeners(entry: PlayerEntry) {
        // The listener keeps a reference to this entry, so its callbacks update and report this
        // player only.
        entry.player.addListener(BridgePlayerListener(this, entry))
    }

    /**
    * Periodically enqueues a timeupdate event so Flutter can keep its UI in sync
    * with the backend playback state.
    */
    private fun scheduleTimeUpdates(entry: PlayerEntry) {
        val runnable = object : Runnable {
            override fun run() {
                // Once the player is disposed the tick returns without reposting, which ends the
                // loop.
                if (!players.containsKey(entry.playerId)) return
                // A skip is treated as recovered after 15 s of progress past its target: after
                // skipping to 40 000 ms, the count resets once the position reaches 55 000 ms.
                if (
                    entry.segmentRecoveryPositionMs != C.TIME_UNSET &&
                    entry.player.currentPosition >= entry.segmentRecoveryPositionMs + SEGMENT_RECOVERY_RESET_PROGRESS_MS
                ) {
                    entry.consecutiveSegmentSkips = 0
                    entry.segmentRecoveryPositionMs = C.TIME_UNSET
                }
                sendEvent(
                    entry.playerId,
                    "timeupdate",
                    mapOf(
                        "currentTimeMs" to entry.player.currentPosition,
                        "durationMs" to entry.player.duration,
                        "bufferedPositionMs" to entry.player.bufferedPosition
                    )
                )
                // Reposting itself every 500 ms makes the loop; because sendEvent posts again,
                // each timeupdate reaches Flutter one main-looper message after its tick.
                mainHandler.postDelayed(this, 500L)
            }
        }
        entry.timeUpdateRunnable = runnable
        mainHandler.post(runnable)
    }

    /**
    * Dispatches playback events to the Flutter side on the main thread.
    */
    private fun sendEvent(playerId: Long, event: String, payload: Map<String, Any?>?) {
        // Posting keeps invokeMethod on the main thread, as Flutter channels expect, whichever
        // thread sendEvent is called from.
        mainHandler.post {
            channel.invokeMethod(
                "event",
                mapOf("playerId" to playerId, "event" to event, "payload" to payload)
            )
        }
    }

    /**
     * A failed segment is skipped by 10 s, at most 10 times in a row, and the count resets after
     * 15 s of progress past the last skip target.
     */
    private companion object {
        const val FAILED_SEGMENT_SKIP_MS = 10_000L
        const val MAX_CONSECUTIVE_SEGMENT_SKIPS = 10
        const val SEGMENT_RECOVERY_RESET_PROGRESS_MS = 15_000L
    }

    /** Walks the cause chain for an HTTP invalid response code error. */
    private fun findInvalidResponseCodeException(error: Throwable?): HttpDataSource.InvalidResponseCodeException? {
        // The seen set ends the walk if a cause chain loops back on itself; the first
        // InvalidResponseCodeException found is returned, or null.
        val seen = HashSet<Throwable>()
        var current: Throwable? = error
        while (current != null && seen.add(current)) {
            if (current is HttpDataSource.InvalidResponseCodeException) return current
            current = current.cause
        }
        return null
    }

    /**
    * Seeks past an HLS .ts segment that failed with 404/410 and reports the skip to Flutter.
    */
    private fun trySkipFailedHlsSegment(entry: PlayerEntry, error: PlaybackException): Boolean {
        // Returns true only when the error was handled by seeking; false lets the listener report
        // the error to Flutter.
        if (!entry.isHlsSource || entry.consecutiveSegmentSkips >= MAX_CONSECUTIVE_SEGMENT_SKIPS) return false
        val httpError = findInvalidResponseCodeException(error) ?: return false
        // Only "not found" and "gone" responses are skipped; other HTTP codes are reported as
        // errors.
        if (httpError.responseCode != 404 && httpError.responseCode != 410) return false
        val failedUri = httpError.dataSpec.uri
        // Only the path is checked, so the query doesn't matter and case is ignored:
        // ".../seg12.TS?t=1" qualifies.
        if (!(failedUri.path ?: "").lowercase(Locale.ROOT).endsWith(".ts")) return false
        val player = entry.player
        val fromMs = player.currentPosition.coerceAtLeast(0L)
        val duration = player.duration
        // Example: from 30 000 ms with duration 35 000 ms the target is min(40 000, 34 500) = 34
        // 500; with unknown duration it is 40 000; from 34 600 the capped 34 500 is not ahead, so
        // the error is reported instead.
        val recoverToMs = if (duration == C.TIME_UNSET || duration <= 1_000L) {
            fromMs + FAILED_SEGMENT_SKIP_MS
        } else {
            (fromMs + FAILED_SEGMENT_SKIP_MS).coerceAtMost(duration - 500L)
        }
        if (recoverToMs <= fromMs) return false
        entry.consecutiveSegmentSkips += 1
        entry.segmentRecoveryPositionMs = recoverToMs
        sendEvent(entry.playerId, "waiting", mapOf("reason" to "failed_segment_skipped", "fromMs" to fromMs, "toMs" to recoverToMs))
        // After an error the player is idle, so prepare is needed to load again from the new
        // position, and playWhenReady resumes playback even if it had been paused.
        player.seekTo(recoverToMs)
        player.prepare()
        player.playWhenReady = true
        return true
    }

    /**
     * Creation arguments come through the standard codec; a missing or non-numeric playerId
     * becomes -1, which matches no player, so the view stays unbound.
     */
    class ExoPlayerPlatformViewFactory(
        private val bridge: ExoPlayerBridge
    ) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
        override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
            val params = args as? Map<*, *>
            val playerId = (params?.get("playerId") as? Number)?.toLong() ?: -1L
            return ExoPlayerPlatformView(context, bridge, playerId)
        }
    }

    class ExoPlayerPlatformView(
        context: Context,
        private val bridge: ExoPlayerBridge,
        private val playerId: Long
    ) : PlatformView {
        private val playerView: PlayerView

        init {
            val inflater = LayoutInflater.from(context)
            // The inflated layout's root must be a PlayerView or the cast throws; it is inflated
            // without a parent, and Flutter hosts the view.
            playerView = inflater.inflate(
                R.layout.ttyy_exo_player_view,
                null,
                false
            ) as PlayerView
            // No on-screen controls, video letterboxed to fit, and black shown both behind the
            // video and before the first frame.
            playerView.useController = false
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView.setShutterBackgroundColor(Color.BLACK)
            playerView.setBackgroundColor(Color.BLACK)
            // Binding happens in init, so the view shows the player as soon as Flutter creates it.
            bridge.attachPlayerView(playerId, playerView)
        }

        override fun getView(): View = playerView

        override fun dispose() {
            // Only this view is unbound; the player itself lives on until "dispose" is called.
            bridge.detachPlayerView(playerId, playerView)
        }
    }

    private fun detachPlayerView(playerId: Long, view: PlayerView) {
        // When the player is already gone, disposePlayer has already cleared the player from the
        // view bound at that time.
        val entry = players[playerId] ?: return
        // Only the currently bound view clears the binding, so disposing an older view leaves a
        // newer view of the same player attached.
        if (entry.boundPlayerView === view) {
            entry.boundPlayerView = null
        }
        view.player = null
    }

    private fun extractVideoDebugInfo(tracks: Tracks): Map<String, Any?>? {
        // return@forEach skips non-video groups, while the return inside the loop leaves the whole
        // function with the first track that has a width or a MIME type; null means no such track,
        // and no metadata is sent.
        tracks.groups.forEach { group ->
            if (group.type != C.TRACK_TYPE_VIDEO) return@forEach
            for (index in 0 until group.length) {
                val format = group.getTrackFormat(index)
                val hasVideoShape = format.width > 0 ||
                    !format.sampleMimeType.isNullOrEmpty()
                if (hasVideoShape) {
                    return buildVideoDebugInfo(format, group.isTrackSelected(index))
                }
            }
        }
        return null
    }

    private fun buildVideoDebugInfo(
        format: Format,
        selected: Boolean
    ): Map<String, Any?> {
        // Missing color info becomes the UNSET constants, so the description helpers below report
        // "UNSET" rather than failing.
        val colorInfo = format.colorInfo
        val colorTransfer = colorInfo?.colorTransfer ?: C.COLOR_TRANSFER_UNSET
        val colorSpace = colorInfo?.colorSpace ?: C.COLOR_SPACE_UNSET
        val colorRange = colorInfo?.colorRange ?: C.COLOR_RANGE_UNSET
        val sampleMimeType = format.sampleMimeType.orEmpty()
        val codecs = format.codecs.orEmpty()
        val decoderNames = findDecoderNames(sampleMimeType)
        val isHdr10Bt2020Pq = isRec2100Pq(format)
        val hevcProfile = describeHevcCodecString(codecs)
        val likelyHevc422 = isLikelyHevcRangeExtension(codecs)
        val colorTransferName = describeColorTransfer(colorTransfer)
        val colorSpaceName = describeColorSpace(colorSpace)
        val colorRangeName = describeColorRange(colorRange)
        val colorProfile = describeColorProfile(format)
        // Width, height and frame rate are sent unchanged, so Format.NO_VALUE (-1) shows up where
        // they are unknown; "rec2100Pq" and "hdr10Bt2020Pq" always carry the same value.
        return mapOf(
            "width" to format.width,
            "height" to format.height,
            "frameRate" to format.frameRate,
            "sampleMimeType" to sampleMimeType,
            "codecs" to codecs,
            "hevcProfileHint" to hevcProfile,
            "likelyHevc422" to likelyHevc422,
            "selected" to selected,
            "colorTransfer" to colorTransferName,
            "colorSpace" to colorSpaceName,
            "colorRange" to colorRangeName,
            "colorProfile" to colorProfile,
            "finderColorProfile" to if (isHdr10Bt2020Pq) "Rec.2100 PQ (9-16-9)" else "",
            "rec2100Pq" to isHdr10Bt2020Pq,
            "hdr10Bt2020Pq" to isHdr10Bt2020Pq,
            "hdrStaticInfo" to (colorInfo?.hdrStaticInfo != null),
            "hdr" to isHdrVideo(format),
            "decoderNames" to decoderNames,
            "decoderProfiles" to findDecoderProfileSummaries(sampleMimeType),
            "device" to "${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT}"
        )
    }

    /**
     * Returns MediaCodec names capable of decoding the given MIME type using the shared
     * device-wide media codec list.
     */
    private fun findDecoderNames(mimeType: String): List<String> {
        // A blank MIME type returns no names without querying the codec list.
        if (mimeType.isBlank()) return emptyList()
        return try {
            // Only non-encoder entries of REGULAR_CODECS that list the MIME type (case ignored)
            // are kept, each named like "name(hw)".
            MediaCodecList(MediaCodecList.REGULAR_CODECS)
                .codecInfos
                .filter { codecInfo ->
                    !codecInfo.isEncoder && codecInfo.supportedTypes.any { supportedType ->
                        supportedType.equals(mimeType, ignoreCase = true)
                    }
                }
                .map { codecInfo ->
                    val acceleration = when {
                        // The hardware and software flags exist only from API 29; below that, or
                        // when neither flag is set, the tag is "unknown".
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            codecInfo.isHardwareAccelerated -> "hw"
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            codecInfo.isSoftwareOnly -> "sw"
                        else -> "unknown"
                    }
                    "${codecInfo.name}($acceleration)"
                }
        } catch (error: Throwable) {
            // A failing lookup is reported as one text entry rather than thrown, so the metadata
            // event is still sent.
            listOf("decoder lookup failed: ${error.message}")
        }
    }

    /**
     * Returns the decode profiles advertised by installed decoders for the given MIME type.
     */
    private fun findDecoderProfileSummaries(mimeType: String): List<String> {
        // Lists at most 6 decoders, each as "name=profile1/profile2" with up to 8 distinct
        // profiles.
        if (mimeType.isBlank()) return emptyList()
        return try {
            MediaCodecList(MediaCodecList.REGULAR_CODECS)
                .codecInfos
                .filterNot { codecInfo -> codecInfo.isEncoder }
                .mapNotNull { codecInfo ->
                    val supportedType = codecInfo.supportedTypes.firstOrNull { supportedType ->
                        supportedType.equals(mimeType, ignoreCase = true)
                    } ?: return@mapNotNull null
                    // The inner catch limits a capability failure to that decoder's entry; the
                    // outer catch covers a failure of the whole list.
                    val profiles = try {
                        codecInfo.getCapabilitiesForType(supportedType)
                            .profileLevels
                            .map { describeCodecProfile(mimeType, it.profile) }
                            .distinct()
                    } catch (error: Throwable) {
                        listOf("profiles unavailable: ${error.message}")
                    }
                    "${codecInfo.name}=${profiles.take(8).joinToString(separator = "/")}"
                }
                .take(6)
        } catch (error: Throwable) {
            listOf("decoder profiles lookup failed: ${error.message}")
        }
    }

    private fun describeCodecProfile(mimeType: String, profile: Int): String {
        // Non-HEVC profiles are reported as their raw number; HEVC profiles get names, or
        // "HEVCProfile(n)" for values not listed.
        if (!mimeType.equals("video/hevc", ignoreCase = true)) return profile.toString()
        return when (profile) {
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain -> "HEVCMain"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 -> "HEVCMain10"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 -> "HEVCMain10HDR10"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus -> "HEVCMain10HDR10Plus"
            MediaCodecInfo.CodecProfileLevel.HEVCProfileMainStill -> "HEVCMainStill"
            else -> "HEVCProfile($profile)"
        }
    }

    private fun isHdrVideo(format: Format): Boolean {
        val colorTransfer = format.colorInfo?.colorTransfer ?: C.COLOR_TRANSFER_UNSET
        val codecs = format.codecs.orEmpty().lowercase(Locale.ROOT)
        // PQ or HLG transfer counts as HDR, and so do codec strings containing "dvhe", "dvh1" or
        // an HEVC entry starting with profile 2, even without color info.
        return colorTransfer == C.COLOR_TRANSFER_ST2084 ||
            colorTransfer == C.COLOR_TRANSFER_HLG ||
            codecs.contains("dvhe") ||
            codecs.contains("dvh1") ||
            codecs.contains("hvc1.2") ||
            codecs.contains("hev1.2")
    }

    private fun isRec2100Pq(format: Format): Boolean {
        // Both the BT.2020 color space and the ST 2084 transfer must be present; missing color
        // info gives false.
        val colorInfo = format.colorInfo ?: return false
        return colorInfo.colorSpace == C.COLOR_SPACE_BT2020 &&
            colorInfo.colorTransfer == C.COLOR_TRANSFER_ST2084
    }

    private fun describeHevcCodecString(codecs: String): String {
        // Returns an empty string when the codecs string has no hvc1/hev1 entry or its profile
        // can't be parsed.
        val profileIdc = parseHevcProfileIdc(codecs) ?: return ""
        return when (profileIdc) {
            1 -> "HEVC Main (8-bit 4:2:0)"
            2 -> "HEVC Main10 (10-bit 4:2:0/HDR10 common)"
            3 -> "HEVC Main Still Picture"
            4 -> "HEVC Range Extensions (often 4:2:2/4:4:4, device-dependent)"
            else -> "HEVC profile_idc=$profileIdc"
        }
    }

    private fun isLikelyHevcRangeExtension(codecs: String): Boolean {
        val profileIdc = parseHevcProfileIdc(codecs)
        // True for profile 4 or whenever "422" appears anywhere in the codecs string.
        return profileIdc == 4 || codecs.lowercase(Locale.ROOT).contains("422")
    }

    private fun parseHevcProfileIdc(codecs: String): Int? {
        // Entries are split on commas, so in "mp4a.40.2, hvc1.1.6.L93.B0" the HEVC entry is
        // "hvc1.1.6.l93.b0".
        val fields = codecs.split(',').map { it.trim().lowercase(Locale.ROOT) }
        val hevcField = fields.firstOrNull { it.startsWith("hvc1.") || it.startsWith("hev1.") } ?: return null
        // The profile field directly follows the "hvc1"/"hev1" sample entry.
        val afterDot = hevcField.split('.').getOrNull(1) ?: return null
        // The optional a/b/c prefix is dropped and the digits are kept: "a4" parses to 4 and "2"
        // to 2; a field without digits gives null.
        val match = Regex("[abc]?(\\d+)").find(afterDot) ?: return null
        return match.groupValues.lastOrNull()?.toIntOrNull()
    }

    /**
     * Unknown transfer constants fall back to their number as text, as the space and range helpers
     * below do.
     */
    private fun describeColorTransfer(colorTransfer: Int): String = when (colorTransfer) {
        C.COLOR_TRANSFER_SDR -> "SDR"
        C.COLOR_TRANSFER_ST2084 -> "ST2084/PQ"
        C.COLOR_TRANSFER_HLG -> "HLG"
        C.COLOR_TRANSFER_GAMMA_2_2 -> "GAMMA_2_2"
        C.COLOR_TRANSFER_LINEAR -> "LINEAR"
        C.COLOR_TRANSFER_UNSET -> "UNSET"
        else -> colorTransfer.toString()
    }

    private fun describeColorSpace(colorSpace: Int): String = when (colorSpace) {
        C.COLOR_SPACE_BT2020 -> "BT.2020"
        C.COLOR_SPACE_BT709 -> "BT.709"
        C.COLOR_SPACE_BT601 -> "BT.601"
        C.COLOR_SPACE_UNSET -> "UNSET"
        else -> colorSpace.toString()
    }

    private fun describeColorRange(colorRange: Int): String = when (colorRange) {
        C.COLOR_RANGE_FULL -> "FULL"
        C.COLOR_RANGE_LIMITED -> "LIMITED"
        C.COLOR_RANGE_UNSET -> "UNSET"
        else -> colorRange.toString()
    }

    private fun describeColorProfile(format: Format): String {
        val colorInfo = format.colorInfo ?: return "UNSET"
        // Checked in order: PQ on BT.2020, HLG on BT.2020, then any SDR transfer whatever the
        // space; otherwise both parts are joined, e.g. "BT.709 UNSET".
        return when {
            colorInfo.colorSpace == C.COLOR_SPACE_BT2020 &&
                colorInfo.colorTransfer == C.COLOR_TRANSFER_ST2084 -> "REC2100_PQ_HDR10"
            colorInfo.colorSpace == C.COLOR_SPACE_BT2020 &&
                colorInfo.colorTransfer == C.COLOR_TRANSFER_HLG -> "REC2100_HLG"
            colorInfo.colorTransfer == C.COLOR_TRANSFER_SDR -> "SDR"
            else -> "${describeColorSpace(colorInfo.colorSpace)} ${describeColorTransfer(colorInfo.colorTransfer)}".trim()
        }
    }

    /**
     * Applies an API 35 configuration to the PlayerView's SurfaceView, when it renders through one.
     */
    private fun configureHdrSurface(view: PlayerView) {
        // Only a SurfaceView gets the extra configuration; any other surface type, or none, leaves
        // the view unchanged.
        val surface = getPlayerViewSurface(view) as? SurfaceView ?: run {
            describePlayerViewSurface(view)
            return
        }
        // The call is made only on API 35 and above, and any throwable from it is swallowed, so
        // attaching the view carries on either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                androidx.core.os.a.i(surface)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Describes the internal surface type without exposing a hard dependency on internal AndroidX classes.
     */
    private fun describePlayerViewSurface(view: PlayerView): String = try {
        // Gives the surface's class name, "null" when there is none, or "unknown:" with the
        // exception's simple name when the reflective lookup fails.
        getPlayerViewSurface(view)?.javaClass?.name ?: "null"
    } catch (t: Throwable) {
        "unknown:${t.javaClass.simpleName}"
    }

    /**
     * Reads PlayerView's video surface view reflectively.
     */
    private fun getPlayerViewSurface(view: PlayerView): View? {
        // The public method is looked up by name on each call; lookup or invocation failures are
        // thrown to the caller.
        val method = PlayerView::class.java.getMethod("getVideoSurfaceView")
        return method.invoke(view) as? View
    }

    @Suppress("DEPRECATION")
    class BridgePlayerListener(
        private val bridge: ExoPlayerBridge,
        private val entry: PlayerEntry
    ) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Every change of isPlaying maps to exactly one of "playing" or "pause", including
            // pauses caused by buffering or the end of playback.
            bridge.sendEvent(entry.playerId, if (isPlaying) "playing" else "pause", null)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // STATE_IDLE sends nothing; idle after an error is covered by onPlayerError.
            when (playbackState) {
                Player.STATE_BUFFERING -> bridge.sendEvent(entry.playerId, "waiting", null)
                Player.STATE_READY -> bridge.sendEvent(entry.playerId, "ready", null)
                Player.STATE_ENDED -> bridge.sendEvent(entry.playerId, "ended", null)
                else -> Unit
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            val width = videoSize.width
            val height = videoSize.height
            // Zero sizes, reported when there is no video or before the size is known, are not
            // sent.
            if (width > 0 && height > 0) {
                bridge.sendEvent(
                    entry.playerId,
                    "metadata",
                    mapOf("width" to width, "height" to height)
                )
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            // The info is kept on the entry so a later error event can include it; this "metadata"
            // event carries debug keys, unlike the width/height one above.
            val videoDebugInfo = bridge.extractVideoDebugInfo(tracks) ?: return
            entry.videoDebugInfo = videoDebugInfo
            bridge.sendEvent(entry.playerId, "metadata", videoDebugInfo)
        }

        override fun onPlayerError(error: PlaybackException) {
            // A skipped segment sends only the "waiting" event from trySkipFailedHlsSegment, never
            // an "error".
            if (bridge.trySkipFailedHlsSegment(entry, error)) return
            // "video" holds the last video debug info, or null if no video track was ever
            // reported.
            bridge.sendEvent(
                entry.playerId,
                "error",
                mapOf(
                    "message" to (error.message ?: "player error"),
                    "code" to error.errorCodeName,
                    "cause" to (error.cause?.message ?: ""),
                    "causeClass" to (error.cause?.javaClass?.name ?: ""),
                    "video" to entry.videoDebugInfo
                )
            )
        }
    }
}
