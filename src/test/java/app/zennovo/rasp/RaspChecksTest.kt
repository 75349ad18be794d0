/*
 * Checks the SDK's checks under Robolectric, mostly through a full start via SdkUser.startAndWait
 * with scheduled tasks. After each start it inspects the threats the listener heard, the integrity
 * bit in the FLAGS store, the outcomes and the recorded results. Some tests drive
 * IntegrityChecker2 directly through checker2(), whose context runs every task inline, and others
 * call the DER list parser and the suspicious-app JSON builder. Tests seed the shared registries
 * BuildSignatures, CheckRegistry, TargetFiles and EntryProvider before starting, and @After
 * empties them so one test's seeds do not reach another.
 */
package app.zennovo.rasp

import com.jz.szsxj.ttyy.SdkUser
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.format.DateUtils
import app.zennovo.rasp.security.api.SuspiciousAppDetectionConfig
import app.zennovo.rasp.security.api.ThreatListener
import app.zennovo.rasp.security.api.ZennovoBridge
import app.zennovo.rasp.security.api.ZennovoConfig
import com.jz.szsxj.ttyy.SdkChecks
import java.io.File
import java.security.Security
import java.security.cert.CertificateParsingException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The SDK's checks, each as ZennovoRuntime.initialize creates and starts it. */
@RunWith(RobolectricTestRunner::class)
class RaspChecksTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Each entry pairs a threat name with its id; the id is null for reports that carry none.
     */
    private val seen = mutableListOf<Pair<String, Int?>>()
    private val listener = ThreatListener { threat, id -> synchronized(seen) { seen += threat to id } }
    private val config = ZennovoConfig(ZennovoConfig.Builder(ctx.packageName, arrayOf("q2Ff3UsFQyhNY8nQ0v0fJ0bX3wV2Q5t5n2m3o4p5q6c=")))

    /** ZennovoBridge.start, then waits for initialize and for the tasks the checks scheduled. */
    private fun start(): ZennovoRuntime {
        ThreatListener.register(listener)
        return SdkUser.startAndWait(ctx, config, tasks = true)
    }

    private inline fun <reified T> ZennovoRuntime.check(): T = checks.filterIsInstance<T>().single()

    private fun items(check: RaspBase) = check.results.filterIsInstance<JsonKeyedList>().flatMap { it.items }

    /**
     * Masks to the lowest bit of the first flag byte, so other bits in that byte do not change the
     * result.
     */
    private fun integrityFlag() = ConfigStore(SecureStore(ctx, ZennovoRuntime.FLAGS)).bits[0].toInt() and 1

    /**
     * The RaspContext runner calls run() at once, so anything the checker schedules has finished
     * by the time each call returns.
     */
    private fun checker2() = IntegrityChecker2(RaspContext { it.run() }, ConfigStore(SecureStore(ctx, ZennovoRuntime.FLAGS)), RaspEventBroadcaster())

    @After
    fun stop() {
        ZennovoBridge.stop()
        ThreatListener.unregister(listener)
        // These registries are shared collections that outlive a test, so each one is emptied
        // afterwards.
        listOf(BuildSignatures.knownValues, CheckRegistry.suspiciousNames, CheckRegistry.directories, TargetFiles.names).forEach { it.clear() }
        EntryProvider.entries.clear()
    }

    @Test
    fun aPlainDeviceReportsOnlyTheMissingKeyStoreAndTheStatusReport() {
        val runtime = start()
        // IntegrityCheck's status notice (no id), then IntegrityChecker3's missing key store (id 1).
        assertEquals(listOf(null, 1), seen.map { it.second })
        // In the trusted key store test the flag is 1 and no id 1 threat is heard, so this 0 goes
        // with the key store report above.
        assertEquals(0, integrityFlag())
        val outcomes = runtime.raspContext.outcomes
        assertTrue(outcomes.getValue(IntegrityChecker2.CHECK_NAME).run { !isDetected() && !hasFailed() })
        // The system-property, reflective and device probes ran and found nothing (their targets are lost).
        for (check in listOf(runtime.check<RaspDetector>(), runtime.check<ReflectiveCheck>(), runtime.check<IntegrityChecker2>())) {
            assertTrue(check.results.isEmpty())
        }
        assertEquals(1, runtime.check<IntegrityCheck>().results.size)
    }

    @Test
    fun deviceAndBuildProbesReportWhatTheyFindThroughTheStart() {
        // Build's static fields are overwritten by reflection; "Board-7" matches "board-7", so
        // matching ignores case, and "SN-0042" matches "sn-00" as part of its text, with the
        // listed value recorded as the item.
        ReflectionHelpers.setStaticField(Build::class.java, "BOARD", "Board-7")
        ReflectionHelpers.setStaticField(Build::class.java, "BOOTLOADER", "Loader-3")
        ReflectionHelpers.setStaticField(Build::class.java, "SERIAL", "SN-0042")
        BuildSignatures.knownValues += listOf("board-7", "loader-3")
        CheckRegistry.suspiciousNames += "sn-00"
        val dir = File(ctx.cacheDir, "probe-dir").apply { mkdirs() }
        // The listed "none" path does not exist, and only dir's absolute path shows up in the
        // items, so only existing directories are reported.
        CheckRegistry.directories += listOf(File(ctx.cacheDir, "none").path, dir.path)
        // The entry's hash ends up in the FLAGS preferences, and its name map ends up in the
        // threat report's JSON.
        EntryProvider.entries += EntryProvider.Entry("hash-1", mapOf("name" to "profile"))

        val runtime = start()
        val check = runtime.check<IntegrityChecker2>()
        assertEquals(setOf("board-7", "loader-3", "sn-00", dir.absolutePath), items(check).toSet())
        assertTrue(check.results.filterIsInstance<ThreatReport>().single().toJson().toString().contains("profile"))
        assertTrue(ctx.getSharedPreferences(ZennovoRuntime.FLAGS, Context.MODE_PRIVATE).all.values.contains("hash-1"))
        assertTrue(seen.any { it.first == IntegrityChecker2.CHECK_NAME })
        assertTrue(runtime.raspContext.outcomes.getValue(IntegrityChecker2.CHECK_NAME).isDetected())
    }

    @Test
    fun fileLineDerivedMatchAndExternalDirectoryProbes() {
        val check = checker2()
        val file = File(ctx.cacheDir, "lines.txt").apply { writeText("alpha\nSome Beta line\n") }
        // "beta" is found inside "Some Beta line", so the match ignores case and needs the text
        // only somewhere in a line; the item recorded is the searched word.
        assertTrue(check.fileContainsLine("source", file.path, "beta"))
        assertFalse(check.fileContainsLine("source", file.path, "gamma"))
        // A missing file yields false rather than an exception.
        assertFalse(check.fileContainsLine("source", File(ctx.cacheDir, "missing").path, "beta"))
        // The derived value comes from a command whose prefix is a hidden string, left as it is: it
        // does not run, so nothing matches.
        assertFalse(check.reportFirstDerivedMatch("cat", "value", setOf("value"), false))
        // On a hit the whole value, some-value, is recorded; on a miss nothing is recorded, as the
        // items list shows.
        assertTrue(IntegrityChecker2.reportIfMatches(check, "cat", "some-value", "value"))
        assertFalse(IntegrityChecker2.reportIfMatches(check, "cat", "some-value", "other"))
        // Only the two hits left items; the misses and the missing file left none.
        assertEquals(listOf("beta", "some-value"), items(check))

        // This wrapper grants every permission, so in the checks below the permission is the only
        // thing that differs from ctx.
        val granted = object : ContextWrapper(ctx) {
            override fun checkSelfPermission(permission: String) = PackageManager.PERMISSION_GRANTED
        }
        TargetFiles.names += listOf("first", "second")
        val root = Environment.getExternalStorageDirectory()
        File(root, "first").mkdirs()
        // With only first present the check is false even with permission, so every listed name
        // must exist.
        assertFalse(check.checkExternalFiles(granted))
        File(root, "second").mkdirs()
        assertFalse(check.checkExternalFiles(ctx))
        assertTrue(check.checkExternalFiles(granted))
        // The recorded item runs from the first name to the second, joining the names that were
        // found.
        assertTrue(items(check).last().startsWith("first") && items(check).last().endsWith("second"))
    }

    @Test
    fun statusReportIsRecordedUntilTheDailyLimitAndAgainNextDay() {
        val store = IntegrityChecker(ctx)
        // A stored count of 10 stops this start from recording a status report.
        store.reporter.put(IntegrityChecker.COUNT, "10")
        assertTrue(start().check<IntegrityCheck>().results.isEmpty())
        ZennovoBridge.stop()
        // The last report's time is under IntegrityCheck's own key, which is lost (empty).
        store.reporter.put("", (System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).toString())
        // Backdating the last report by two days makes this start treat the day as new: it records
        // one report and the stored count returns to 0.
        assertEquals(1, start().check<IntegrityCheck>().results.size)
        assertEquals(0, store.reportCount())
    }

    @Test
    fun keyStoreBackingIsNotReportedWhenKeysAreInTheTrustedEnvironment() {
        // The provider this installs is removed in finally even if start throws, because Security
        // providers are process-wide and would reach other tests.
        SdkChecks.trustedKeyStore()
        try {
            start()
        } finally {
            Security.removeProvider(DeviceProbe.PROVIDER)
        }
        // Only the status report's null id is left; the id 1 key store threat is gone and the flag
        // is set.
        assertEquals(listOf<Int?>(null), seen.map { it.second })
        assertEquals(1, integrityFlag())
        // The key store key was stored before it was read back.
        assertEquals(mapOf(DeviceProbe.ALIAS to "AES"), SdkChecks.storedKeys())
    }

    @Test
    fun derListsParseIntoNamedValuesAndBadDataIsRefused() {
        // DER: a SEQUENCE (0x30) of 11 bytes holding an OCTET STRING (0x04) of 5 bytes, "key-a",
        // then an INTEGER (0x02) of 2 bytes, 0x01 0x2c, which is 300.
        val pair = byteArrayOf(0x30, 0x0b, 0x04, 0x05) + "key-a".toByteArray() + byteArrayOf(0x02, 0x02, 0x01, 0x2c)
        val value = NamedValue.Factory.parse(CertificateListParser.parseCertificate(pair))
        assertEquals("key-a" to 300L, value.label to value.offset)
        // Two back-to-back sequences parse as two entries.
        assertEquals(2, CertificateListParser.parseCertificates(pair + pair).size)
        // A context tag past 30 ([701]) in long form, holding an INTEGER.
        val tagged = CertificateListParser.parseCertificate(byteArrayOf(0xbf.toByte(), 0x85.toByte(), 0x3d, 0x81.toByte(), 0x03, 0x02, 0x01, 0x07))
        // The tag bytes 0x85 0x3d give 5 × 128 + 61 = 701, and 0x81 0x03 is a long-form length of
        // 3 that covers the INTEGER 02 01 07.
        assertEquals(701, tagged.number)
        assertEquals(7L, Asn1Reader.readLong(tagged.elements().single()))

        // A bare INTEGER is not a sequence of label and value, so both NamedValue parsing and
        // string reading refuse it.
        val integer = CertificateListParser.parseCertificate(byteArrayOf(0x02, 0x01, 0x05))
        assertThrows(CertificateParsingException::class.java) { NamedValue.Factory.parse(integer) }
        // The trailing 0x30 0x05 0x04 claims five content bytes but supplies one, so the whole
        // list fails instead of returning the first pair.
        assertThrows(CertificateParsingException::class.java) { CertificateListParser.parseCertificates(pair + byteArrayOf(0x30, 0x05, 0x04)) }
        assertThrows(CertificateParsingException::class.java) { Asn1Reader.readString(integer) }
    }

    @Test
    fun suspiciousAppScanReportsAppsTheAppOpCheckAllows() {
        SdkUser.installApp("com.plain.app", emptyList())
        // Every service lookup through this wrapper returns the AppOps service; with it the scan
        // counts one app and with the plain context none, so the count depends on what that lookup
        // returns.
        val appOps = object : ContextWrapper(ctx) {
            override fun getSystemService(name: String): Any? = ctx.getSystemService(Context.APP_OPS_SERVICE)
        }
        val scan = SuspiciousAppDetectionConfig(arrayOf("com.spy.tool"))
        // The report's one key (its name is hidden) holds an entry for each app the scan matched.
        fun matched(context: Context) = BlockMixer.buildSuspiciousAppDetectionJson(context, config, scan).let { it.getJSONArray(it.keys().next()).length() }
        assertEquals(1, matched(appOps))
        assertEquals(0, matched(ctx))
    }
}
