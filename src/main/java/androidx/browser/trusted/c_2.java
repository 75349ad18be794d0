/*
 * Defers a call until run(): the constructor stores a case number and two objects, and run() casts
 * the objects to the types that case expects and hands them to one target. Cases 0 to 25 each have
 * their own branch, and any other number, negative ones included, takes the JavaScriptChannel
 * branch. Most branches call one static method, while cases 18 to 21 do their work inline against
 * Flutter channel results and event sinks. Nothing is checked when the object is built, so a wrong
 * type only fails when run() casts it.
 */
package androidx.browser.trusted;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.camera.core.impl.utils.Threads;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import app.zennovo.rasp.b6;
import app.zennovo.rasp.c2;

import com.zallador.freerasp.handlers.MethodCallHandler;
import com.selsario.selsario.ApplyResult;
import com.selsario.selsario.FlutterPatcherPlugin;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import dev.steenbakker.mobile_scanner.AlreadyStarted;
import dev.steenbakker.mobile_scanner.BarcodeHandler;
import dev.steenbakker.mobile_scanner.CameraError;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;
import dev.steenbakker.mobile_scanner.NoCamera;
import dev.steenbakker.mobile_scanner.objects.MobileScannerStartParameters;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Runnable that forwards its two stored objects to one of several callbacks,
 * selected by the case number in {@code a}.
 */
public final class c_2 implements Runnable {
    /**
     * Case number; it is final and read on every run(), so one instance takes the same branch each
     * time it runs.
     */
    public final int a;
    /**
     * First argument; its expected type depends on a, for example a Runnable in case 1 but a
     * String in cases 23 and 24.
     */
    public final Object b;
    /**
     * Second argument; case 18 passes it to the sink without a cast, so any object is accepted
     * there.
     */
    public final Object c;

    /**
     * Stores the values as given, null included; a null b in case 18 or 19 throws
     * NullPointerException only when run() dereferences it.
     */
    public c_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.b, (Uri) this.c);
                return;
            case 1:
                Threads.a((Runnable) this.b, (CountDownLatch) this.c);
                return;
            case 2:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.b, (Typeface) this.c);
                return;
            case 3:
                DispatchQueue.a((DispatchQueue) this.b, (Runnable) this.c);
                return;
            case 4:
                SimpleBasePlayer.p((SimpleBasePlayer) this.b, (ListenableFuture) this.c);
                return;
            case 5:
                NetworkTypeObserver.a((NetworkTypeObserver) this.b, (NetworkTypeObserver.Listener) this.c);
                return;
            case 6:
                Util.b((SettableFuture) this.b, (ListenableFuture) this.c);
                return;
            case 7:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) this.b, (String) this.c);
                return;
            case 8:
                // The first object is a listener here, not the sink class whose method is called,
                // so callers must pass the listener as b.
                DefaultAudioSink.b((AudioSink.Listener) this.b, (AudioSink.AudioTrackConfig) this.c);
                return;
            case 9:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.b, (SurfaceTexture) this.c);
                return;
            case 10:
                PlayerView.a((PlayerView) this.b, (Bitmap) this.c);
                return;
            case 11:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) this.b, (WebViewStartUpResult) this.c);
                return;
            case 12:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.b, (ArrayList) this.c);
                return;
            case 13:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.b, (WindowLayoutInfo) this.c);
                return;
            case 14:
                MethodCallHandler.a((MethodChannel.Result) this.b, (String) this.c);
                return;
            case 15:
                FlutterPatcherPlugin.sendEvent((EventChannel.EventSink) this.b, (Map) this.c);
                return;
            case 16:
                // Argument order differs between neighbouring cases: case 16 takes the plugin then
                // the result, while case 17 takes the result then the ApplyResult, so each
                // constructor call must follow the order of the case it names.
                FlutterPatcherPlugin.replyState((FlutterPatcherPlugin) this.b, (MethodChannel.Result) this.c);
                return;
            case 17:
                FlutterPatcherPlugin.replyApplyResult((MethodChannel.Result) this.b, (ApplyResult) this.c);
                return;
            case 18:
                // The sink is read when run() executes, not when the task is built; if it is null
                // by then, the value in c is dropped with no error.
                EventChannel.EventSink eventSink = ((BarcodeHandler) this.b).a;
                if (eventSink != null) {
                    eventSink.success(this.c);
                    return;
                }
                return;
            case 19:
                MobileScannerHandler mobileScannerHandler = (MobileScannerHandler) this.b;
                // Reports whether a list arrived: a non-null c gives success(true) and a null c
                // gives success(false). The pending result is then cleared, so a second run, or
                // another task for the same handler, sends no reply.
                MethodChannel.Result result = mobileScannerHandler.f;
                if (result != null) {
                    result.success(((List) this.c) != null);
                }
                mobileScannerHandler.f = null;
                return;
            // Replies with a nested map built from the start parameters: textureId from d, size as
            // a map of width a and height b, torchable from c and numberOfCameras from e.
            case 20:
                ((MethodChannel.Result) this.b).success(MapsKt.mapOf(new Pair("textureId", ((MobileScannerStartParameters) this.c).d), new Pair("size", MapsKt.mapOf(new Pair("width", ((MobileScannerStartParameters) this.c).a), new Pair("height", ((MobileScannerStartParameters) this.c).b))), new Pair("torchable", ((MobileScannerStartParameters) this.c).c), new Pair("numberOfCameras", ((MobileScannerStartParameters) this.c).e)));
                return;
            case 21:
                // Here b is the exception and c the result, the reverse of case 20. A null b, or
                // an exception of any other type, matches none of the instanceof tests and gets
                // the unknown-error reply.
                Exception exc = (Exception) this.b;
                if (exc instanceof AlreadyStarted) {
                    ((MethodChannel.Result) this.c).error("MobileScanner", "Called start() while already started", null);
                    return;
                }
                if (exc instanceof CameraError) {
                    ((MethodChannel.Result) this.c).error("MobileScanner", "Error occurred when setting up camera!", null);
                    return;
                } else if (exc instanceof NoCamera) {
                    ((MethodChannel.Result) this.c).error("MobileScanner", "No camera found or failed to open camera!", null);
                    return;
                } else {
                    ((MethodChannel.Result) this.c).error("MobileScanner", "Unknown error occurred.", null);
                    return;
                }
            case 22:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.b, (Violation) this.c);
                return;
            case 23:
                FragmentStrictMode.a((String) this.b, (Violation) this.c);
                return;
            case 24:
                b6.b((String) this.b, (b6) this.c);
                return;
            case 25:
                c2.b((Context) this.b, (c2) this.c);
                return;
            default:
                // Any case number not listed above lands here, so an out-of-range value calls the
                // JavaScriptChannel target rather than failing.
                JavaScriptChannel.a((JavaScriptChannel) this.b, (String) this.c);
                return;
        }
    }
}
