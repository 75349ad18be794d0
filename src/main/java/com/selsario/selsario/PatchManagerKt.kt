package com.selsario.selsario

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.flutter.FlutterInjector
import java.io.File
import kotlin.jvm.internal.Ref

/** Unconfirmed starts with one patch before the circuit breaker drops it. */
internal const val BOOT_TRIP_COUNT = 3

/** A start that runs this long is confirmed: the failure count goes back to 0. */
internal const val BOOT_CONFIRM_MS = 5_000L

/** Load result code: the patch's library is not an ELF file. */
internal const val LOAD_NOT_ELF = 1

private const val PENDING_PATH = "pending_path"
private const val PENDING_VERSION = "pending_version"
private const val PENDING_AT = "pending_at"
private const val BOOT_FAILURES = "boot_failures"
private val ELF_MAGIC = byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte())

/** The patch in a folder: its libapp.so must be there; its flutter_assets folder, archive and manifest may be. */
internal fun validatePatch(patchPath: String): ValidPatch {
    val soPath = joinAssetPath(patchPath, "libapp.so")
    if (!File(soPath).isFile) throw PatchInstallException(patchPath, "missing library file $soPath", null)
    val assetsPath = joinAssetPath(patchPath, "flutter_assets").takeIf { File(it).isDirectory }
    return ValidPatch(
        soPath,
        assetsPath,
        joinAssetPath(patchPath, "flutter_assets.zip").takeIf { File(it).isFile },
        assetsPath?.let { joinAssetPath(it, "AssetManifest.json") }?.takeIf { File(it).isFile },
    )
}

/** Takes, guards and loads the patches of one engine; its state answers the state call. */
internal class PatchManager(private val context: Context, private val plugin: FlutterPatcherPlugin) {
    private val prefs = PatcherConfig.getPatcherPreferences(context)
    private val versionCode = PatcherConfig.getVersionCode(context)
    private val handler = Handler(Looper.getMainLooper())
    private val confirm = Runnable {
        prefs.edit().putInt(BOOT_FAILURES, 0).commit()
        enter("confirmed")
    }
    private var state = "none"
    private var version: String? = null
    private var loaded: ValidPatch? = null

    private fun keys(version: String?): Pair<String, String>? = version?.let { it to versionCode.toString() }

    private fun isBlacklisted(keys: Pair<String, String>?) =
        keys != null && BlacklistStore.verifier.isBlacklisted(context, keys.first, keys.second)

    /** Takes the patch in [path] as the pending one, unless its version is blacklisted or the folder holds no patch. */
    fun apply(path: String?, version: String?): ApplyResult {
        if (isBlacklisted(keys(version))) return ApplyResult(false, version, "version $version is blacklisted")
        return try {
            validatePatch(path ?: throw PatchInstallException(null, "no patch path", null))
            prefs.edit().putString(PENDING_PATH, path).putString(PENDING_VERSION, version)
                .putLong(PENDING_AT, System.currentTimeMillis()).putInt(BOOT_FAILURES, 0).commit()
            ApplyResult(true, version, "installed; loads on the next start")
        } catch (e: PatchInstallException) {
            ApplyResult(false, version, e.message.orEmpty())
        }
    }

    /**
     * On start: takes the pending patch unless its version is blacklisted; after BOOT_TRIP_COUNT
     * unconfirmed starts the circuit breaker drops it; else the start is counted and the engine
     * is given the patch's paths.
     */
    fun boot() {
        val path = prefs.getString(PENDING_PATH, null) ?: return
        version = prefs.getString(PENDING_VERSION, null)
        val keys = keys(version)
        if (isBlacklisted(keys)) return drop("blacklisted")
        val failures = prefs.getInt(BOOT_FAILURES, 0)
        if (failures >= BOOT_TRIP_COUNT) {
            val dropped = Ref.BooleanRef()
            BootFailureCallback(keys, context, System.currentTimeMillis() - prefs.getLong(PENDING_AT, 0L), dropped)
                .invoke(failures)
            if (dropped.element) drop("dropped")
            return
        }
        prefs.edit().putInt(BOOT_FAILURES, failures + 1).commit()
        val patch = try {
            validatePatch(path)
        } catch (e: PatchInstallException) {
            return drop("failed")
        }
        val deadline = SystemClock.uptimeMillis() + BOOT_CONFIRM_MS
        val head = ByteArray(4)
        File(patch.soPath).inputStream().use { it.read(head) }
        if (!head.contentEquals(ELF_MAGIC)) {
            LoadErrorHandler(keys, plugin, deadline, patch.soPath).invoke(LOAD_NOT_ELF)
            return
        }
        val args = listOfNotNull("--aot-shared-library-name=${patch.soPath}", patch.assetsPath?.let { "--flutter-assets-dir=$it" })
        FlutterInjector.instance().flutterLoader().ensureInitializationComplete(context, args.toTypedArray())
        loaded = patch
        enter("loaded")
        handler.postAtTime(confirm, deadline)
    }

    /** A library that failed to load: recorded, and the patch dropped so the app runs without it. */
    fun loadFailed(keys: Pair<String, String>?, deadline: Long, libraryPath: String, code: Int) {
        BootDiagnosticStore.record(
            context = context,
            kind = "LOAD_FAILURE",
            version = keys?.first,
            elapsedMs = SystemClock.uptimeMillis() - (deadline - BOOT_CONFIRM_MS),
            failureCount = prefs.getInt(BOOT_FAILURES, 0),
            detail = "code $code loading $libraryPath",
        )
        drop("failed")
    }

    /** A clean stop before the deadline leaves the start unconfirmed. */
    fun stop() = handler.removeCallbacks(confirm)

    private fun drop(reason: String) {
        prefs.edit().remove(PENDING_PATH).remove(PENDING_VERSION).remove(PENDING_AT).remove(BOOT_FAILURES).commit()
        loaded = null
        enter(reason)
    }

    private fun enter(newState: String) {
        state = newState
        plugin.emit(mapOf("event" to newState, "version" to version))
    }

    fun state(): Map<String, Any?> = mapOf(
        "state" to state, "version" to version, "versionCode" to versionCode, "libraryPath" to loaded?.soPath,
        "assetsPath" to loaded?.assetsPath, "bootFailures" to prefs.getInt(BOOT_FAILURES, 0),
    )
}
