package com.jz.szsxj.ttyy

import android.os.Bundle
import com.zenriria.flutter_plugin.ADFlutterPlugin
import com.selsario.selsario.FlutterPatcherPlugin
import com.zallador.freerasp.ZennovoPlugin
import com.zalvevio.permissionhandler.PermissionHandlerPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/** The app's start: the Flutter host activity that adds the project's plugins to its engine. */
class MainActivity : FlutterActivity() {

    companion object {
        /** The activity's lifecycle state: none, created, resumed, paused or destroyed. */
        @JvmStatic
        var state: String = "none"

        /** The video bridge's method channel and player view type. */
        const val EXO_CHANNEL = "com.jz.szsxj.ttyy/exo_player"
        const val EXO_VIEW = "com.jz.szsxj.ttyy/exo_player_view"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        state = "created"
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        state = "resumed"
    }

    override fun onPause() {
        state = "paused"
        super.onPause()
    }

    override fun onDestroy() {
        state = "destroyed"
        super.onDestroy()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(ADFlutterPlugin())
        val exo = ExoPlayerBridge(this, flutterEngine.dartExecutor, flutterEngine.renderer)
        exo.register(EXO_CHANNEL)
        flutterEngine.platformViewsController.registry.registerViewFactory(EXO_VIEW, exo.createViewFactory())
        flutterEngine.plugins.add(FlutterPatcherPlugin())
        flutterEngine.plugins.add(PermissionHandlerPlugin())
        flutterEngine.plugins.add(ZennovoPlugin())
    }
}
