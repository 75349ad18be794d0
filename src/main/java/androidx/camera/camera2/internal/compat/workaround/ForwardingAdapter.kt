/*
 * Implements many unrelated callback interfaces in one class. Each call casts the stored target to
 * the type that callback expects and hands it, with the call's arguments, to a static helper or to
 * a method on that target. Where an interface has a single method, type plays no part. Where
 * several roles share one method, such as attachCompleter, apply, accept, invoke and one of the
 * onSuccess overloads, a when on type picks the branch. Both fields are vals fixed at
 * construction, and a mismatched target or argument surfaces as a ClassCastException only when the
 * callback fires.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.arch.core.util.Function
import androidx.camera.core.CameraX
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.meishu.sdk.core.webview.f
import com.meishu.sdk.meishu_ad.reward.i

import dev.steenbakker.mobile_scanner.e

import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.util.ViewUtils

import java.util.List

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory

/** Forwards each callback to [target]; [type] selects the handler where one interface has several. */
public class ForwardingAdapter(
    @JvmField val target: Any,
    @JvmField val type: Int
) : CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    InputConnectionCompat.OnCommitContentListener,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    DefaultTrackSelector.TrackInfo.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter,
    com.google.common.base.Function<Any?, Any?>,
    Consumer<Any?>,
    WebViewCompat.WebViewStartUpCallback,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    KeyEventChannel.EventResponseHandler,
    f.a_2,
    ViewUtils.ViewVisitor,
    EventListener.Factory {
    
    /**
     * Types 0, 1 and 2 each name their own target class; any other value falls to the else branch,
     * which assumes the target is a ListenableFuture and passes the completer along with it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (type) {
        0 -> WaitForRepeatingRequestStart.b(target as WaitForRepeatingRequestStart, completer)
        1 -> CameraRepository.b(target as CameraRepository, completer)
        2 -> LiveDataObservable.a(target as LiveDataObservable, completer)
        else -> Futures.a(target as ListenableFuture<*>, completer)
    }
    
    /**
     * One override satisfies both the androidx and Guava Function interfaces, since both declare
     * apply with the same shape; type 4 takes the camera-provider path with a Context target, and
     * every other type hands the input Track to the extractor's modifyTrack.
     */
    override fun apply(input: Any?): Any? =
        when (type) {
            4 -> ProcessCameraProvider.e(target as Context, input as CameraX)
            else -> (target as FragmentedMp4Extractor).modifyTrack(input as Track)
        }
    
    /**
     * Ignores type; the flag is passed through unchanged together with the target.
     */
    override fun a(flag: Boolean): Unit = i.a(target as i, flag)
    
    /**
     * Forwards the content, flags and optional bundle with the target cast to View, and returns
     * the helper's Boolean unchanged to the input connection.
     */
    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat,
        flags: Int,
        bundle: Bundle?
    ): Boolean = InputConnectionCompat.a(target as View, inputContentInfoCompat, flags, bundle)
    
    /**
     * Runs on any completion, successful or failed, and never reads the task's result, so the
     * image is closed however the task ends.
     */
    override fun onComplete(it: Task<Any?>): Unit = (target as ImageProxy).close()
    
    /**
     * The target supplies the selector Parameters; renderer index, group and the int array are
     * forwarded as is and the helper's list is returned.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, intArray: IntArray): kotlin.collections.List<*> = DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, rendererIndex, group, intArray)
    
    /**
     * The handled flag reaches the target callback untouched.
     */
    override fun onFrameworkResponse(isEventHandled: Boolean): Unit = KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    
    /**
     * The target is an array of classes; the visitor's Boolean for each view comes straight from
     * the helper.
     */
    override fun run(view: View): Boolean = ViewUtils.b(target as Array<Class<*>>, view)
    
    /**
     * Adapts the target listener into a factory via asFactory and asks that factory for the
     * listener for this call, independent of type.
     */
    override fun create(call: Call): EventListener = (target as EventListener).asFactory().create(call)
    
    override fun accept(input: Any?) {
        when (type) {
            // Type 13 feeds each cue batch to the extractor; any other type appends it to the
            // ImmutableList builder held as target, collecting batches in arrival order.
            13 -> SubtitleExtractor.a(target as SubtitleExtractor, input as CuesWithTiming)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(input as CuesWithTiming)
        }
    }
    
    /**
     * Forwards the start-up result together with the target callback.
     */
    override fun onSuccess(result: WebViewStartUpResult): Unit = WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, result)
    
    /**
     * The definition is forwarded with the random-selection factory as target, and whatever
     * selection the helper builds is returned.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    
    /**
     * Converts a microsecond time into a sample number from the FLAC metadata, so the binary
     * search seeker compares positions in samples rather than in time.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = (target as FlacStreamMetadata).getSampleNumber(timeUs)
    
    /**
     * Per-listener event: type 6 treats the target as Tracks; any other type assumes a
     * MediaMetadata target.
     */
    override fun invoke(listener: Any?): Unit = when (type) {
        6 -> SimpleBasePlayer.d(target as Tracks, listener as Player.Listener)
        else -> SimpleBasePlayer.F(target as MediaMetadata, listener as Player.Listener)
    }
    
    /**
     * Type 17 invokes the target as a_2; every other type treats it as e, and either way the
     * success value is passed through.
     */
    override fun onSuccess(input: Any?) {
        when (type) {
            17 -> (target as dev.steenbakker.mobile_scanner.a_2).invoke(input)
            else -> (target as e).invoke(input)
        }
    }
    
    /**
     * Iteration-finished event: the listener and the accumulated flag set go to the helper along
     * with the player target.
     */
    override fun invoke(listener: Any?, flagSet: FlagSet): Unit = SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, flagSet)
}
