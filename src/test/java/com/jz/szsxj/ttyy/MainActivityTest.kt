/*
 * Checks MainActivity's start-up and lifecycle through a CallsPlayer. The static
 * MainActivity.state follows resume, pause and destroy, and the activity uses the player's engine.
 * Each of the four listed plugins must be registered on that engine, and the ad plugin's splash
 * view type must be creatable. A channel with no handler must answer notImplemented.
 */
package com.jz.szsxj.ttyy

import com.selsario.selsario.FlutterPatcherPlugin
import com.zallador.freerasp.ZennovoPlugin
import com.zalvevio.permissionhandler.PermissionHandlerPlugin
import com.zenriria.flutter_plugin.ADFlutterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        for (plugin in listOf(ADFlutterPlugin::class.java, FlutterPatcherPlugin::class.java,
                PermissionHandlerPlugin::class.java, ZennovoPlugin::class.java)) {
            // The class's simple name is the failure message, so a missing plugin is named in the
            // report.
            assertNotNull(plugin.simpleName, player.engine.plugins.get(plugin))
        }
        // the ad plugin registers its views when it is attached to the activity
        assertNotNull(player.engine.platformViewsController.createView("com.zenriria.flutter_plugin/SplashAdView", 1, mapOf("adId" to "s")))
        assertEquals("notImplemented", player.dart.invoke("no/such/channel", "m", null).kind)
        player.controller.pause()
        assertEquals("paused", MainActivity.state)
        // stop comes before destroy to keep the lifecycle order.
        player.controller.stop().destroy()
        assertEquals("destroyed", MainActivity.state)
    }
}
