package com.jz.szsxj.ttyy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndFollowsItsLifecycle() {
        val player = CallsPlayer { }
        assertEquals("resumed", MainActivity.state)
        assertSame(player.activity.flutterEngine, player.engine)
        assertEquals("notImplemented", player.dart.invoke("no/such/channel", "m", null).kind)
        player.controller.pause()
        assertEquals("paused", MainActivity.state)
        player.controller.stop().destroy()
        assertEquals("destroyed", MainActivity.state)
    }
}
