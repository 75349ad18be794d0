/*
 * Tests the permission plugin's requestPermissions call, which answers only after Android returns
 * a result, and its errors for a second concurrent request and for a missing activity.
 */
package com.zalvevio.permissionhandler

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.jz.szsxj.ttyy.CallsPlayer
import com.jz.szsxj.ttyy.PermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private val channel = "com.zalvevio.permissionhandler/methods"

    @Test
    fun answersEachPermissionsStatusOnceAndroidAnswers() {
        val p = CallsPlayer { }
        val reply = p.dart.invoke(channel, "requestPermissions", arrayListOf(CAMERA, RECORD_AUDIO))
        p.flush()
        // The reply stays pending until the permission result comes back.
        assertNull(reply.kind)
        // Only CAMERA is granted, so RECORD_AUDIO is reported as denied.
        PermissionDialog.answer(p.activity, listOf(CAMERA))
        p.flush()
        assertEquals(mapOf(CAMERA to "granted", RECORD_AUDIO to "denied"), reply.value)
    }

    @Test
    fun errorsWhileARequestRunsOrWithoutActivity() {
        val p = CallsPlayer { }
        p.dart.invoke(channel, "requestPermissions", arrayListOf(CAMERA))
        // The first request is never answered, so this one fails with REQUEST_RUNNING and null
        // details.
        val running = p.dart.invoke(channel, "requestPermissions", arrayListOf(CAMERA))
        assertEquals(listOf("error", "REQUEST_RUNNING", null), listOf(running.kind, running.code, running.details))
        // With no activity attached, a request fails with NO_ACTIVITY.
        p.engine.detachFromActivity()
        assertEquals("NO_ACTIVITY", p.dart.invoke(channel, "requestPermissions", arrayListOf(CAMERA)).code)
    }
}
