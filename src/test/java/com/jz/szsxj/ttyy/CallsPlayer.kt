/*
 * Replays a script of text steps against MainActivity under Robolectric and turns everything the
 * Dart executor recorded into output lines. play() trims each line, skips blanks and # comments,
 * echoes it, runs step(), reports any throwable as a "thrown" line, then calls flush(). flush()
 * idles the main looper and prints the dart.log entries past the logged cursor. It then prints the
 * pending calls whose reply has arrived, so each step's output follows its echo. parseJson and
 * toJson convert between script JSON and the codec's values.
 */
package com.jz.szsxj.ttyy

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Plays the Dart side against MainActivity on the Flutter host stand-in, a line at a time:
 *   call <channel> <method> [json]      listen <channel> [json]    cancel <channel> [json]
 *   view <type> <id> [json]             dispose <id>               wait <ms>
 *   activity pause|resume|destroy|start run <pkg.Class.staticMethod> [json array]
 * and writes every reply, platform call and event, in order, to [out]. `activity start` starts the
 * app again after `activity destroy`, as after a process restart: a new MainActivity on a new engine,
 * the app's preferences and files kept; later steps go to the new start.
 */
class CallsPlayer(private val out: (String) -> Unit = ::println) {
    /**
     * setup() takes the new activity through create, start and resume; the private setter leaves
     * `activity start` as the only place that replaces it.
     */
    var controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        private set
    val activity: MainActivity get() = controller.get()
    val engine: FlutterEngine get() = activity.flutterEngine
    val dart: DartExecutor get() = engine.dartExecutor
    /**
     * Index of the next dart.log entry to print.
     */
    private var logged = 0
    /**
     * Calls still awaiting a reply: channel, method and the reply holder, kept until the holder's
     * kind is non-null.
     */
    private val pending = mutableListOf<Triple<String, String, DartExecutor.Reply>>()

    init {
        // Each new player replaces current, so static `run` helpers act on the newest one.
        current = this
    }

    fun play(lines: List<String>) {
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            out("> $line")
            try {
                step(line)
            } catch (e: Throwable) {
                // Reflection wraps failures of `run` targets in InvocationTargetException;
                // unwrapping prints the target's own exception class and message.
                val cause = if (e is java.lang.reflect.InvocationTargetException) e.targetException else e
                out("thrown ${cause.javaClass.name}: ${cause.message}")
            }
            flush()
        }
    }

    fun step(line: String) {
        // limit 4 keeps everything after the third token in one piece, e.g. call ch m {"a": 1}
        // gives call, ch, m and {"a": 1}; json(i) rejoins parts i onward with single spaces.
        val parts = line.split(Regex("\\s+"), limit = 4)
        // Null when the line has no JSON part, e.g. "listen ch".
        fun json(i: Int): Any? = if (parts.size > i) parseJson(parts.subList(i, parts.size).joinToString(" ")) else null
        when (parts[0]) {
            "call" -> pending += Triple(parts[1], parts[2], dart.invoke(parts[1], parts[2], json(3)))
            "listen" -> dart.listen(parts[1], json(2))
            "cancel" -> dart.cancel(parts[1], json(2))
            "view" -> {
                val view = engine.platformViewsController.createView(parts[1], parts[2].toInt(), json(3))
                // Prints the created view's class name, or null when the factory returned no view.
                out("view ${parts[2]} ${view.view?.javaClass?.name}")
            }
            "dispose" -> engine.platformViewsController.disposeView(parts[1].toInt())
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(parts[1].toLong()))
            "activity" -> when (parts[1]) {
                "pause" -> controller.pause()
                "resume" -> controller.resume()
                "destroy" -> controller.pause().stop().destroy()
                "start" -> {
                    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
                    // Rewinds the cursor because dart now reads from the new activity's engine,
                    // whose log starts empty.
                    logged = 0
                }
                else -> throw IllegalArgumentException("activity ${parts[1]}")
            }
            "run" -> runStatic(parts[1], (json(2) as? List<*>) ?: emptyList<Any?>())
            else -> throw IllegalArgumentException("unknown step ${parts[0]}")
        }
    }

    /** Idles the main looper, then writes what arrived since the last step. */
    fun flush() {
        // Runs due main-thread tasks first, so replies and events posted by the step are recorded
        // before printing.
        shadowOf(Looper.getMainLooper()).idle()
        while (logged < dart.log.size) {
            val o = dart.log[logged++]
            when (o.kind) {
                "invoke" -> out("invoke ${o.channel} ${o.method} ${toJson(o.payload)}")
                "end" -> out("end ${o.channel}")
                else -> out("${o.kind} ${o.channel} ${toJson(o.payload)}")
            }
        }
        // Collects first and removes after, which avoids changing pending while iterating it. An
        // unanswered call stays queued, so its reply can print several steps later.
        val done = pending.filter { it.third.kind != null }
        pending.removeAll(done)
        for ((channel, method, r) in done) {
            when (r.kind) {
                "success" -> out("reply $channel $method success ${toJson(r.value)}")
                "error" -> out("reply $channel $method error ${toJson(listOf(r.code, r.message, r.details))}")
                else -> out("reply $channel $method notImplemented")
            }
        }
    }

    private fun runStatic(target: String, args: List<*>) {
        val cls = Class.forName(target.substringBeforeLast('.'))
        // Takes the first public static method with a matching name and argument count; among
        // overloads of equal count, reflection order decides, and no match throws
        // NoSuchElementException.
        val method = cls.methods.first {
            it.name == target.substringAfterLast('.') && it.parameterCount == args.size &&
                java.lang.reflect.Modifier.isStatic(it.modifiers)
        }
        // parseJson gives Integer, Long or Double, so each argument is converted to its declared
        // parameter type.
        val converted = method.parameterTypes.mapIndexed { i, type -> convert(args[i], type) }
        val result = method.invoke(null, *converted.toTypedArray())
        // Void methods print nothing; others print "ran" with the result as JSON, null included.
        if (method.returnType != Void.TYPE) out("ran ${toJson(result)}")
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when {
        // Non-numbers pass unchanged; e.g. JSON 3 passed to a double parameter becomes 3.0, and
        // passed to a Long becomes 3L.
        value !is Number -> value
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> value.toLong()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> value.toDouble()
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> value.toFloat()
        else -> value
    }

    companion object {
        /** The last player started, for `run` triggers that act on its activity. */
        var current: CallsPlayer? = null

        /** JSON text to the values the Dart codec gives: HashMap, ArrayList, Integer, Long, Double. */
        fun parseJson(text: String): Any? = decode(JSONTokener(text).nextValue())

        private fun decode(v: Any?): Any? = when (v) {
            // JSONObject.NULL is a sentinel object, not null, so it is mapped to null explicitly.
            JSONObject.NULL -> null
            is JSONObject -> HashMap<String, Any?>().also { m -> v.keys().forEach { m[it] = decode(v.get(it)) } }
            is JSONArray -> ArrayList<Any?>().also { l -> for (i in 0 until v.length()) l += decode(v.get(i)) }
            else -> v
        }

        /**
         * Map entries print in the map's own iteration order, a ByteArray prints as its signed
         * byte values, and any other type prints as its quoted toString.
         */
        fun toJson(v: Any?): String = when (v) {
            null -> "null"
            is String -> JSONObject.quote(v)
            is Number, is Boolean -> v.toString()
            is Map<*, *> -> v.entries.joinToString(",", "{", "}") { JSONObject.quote(it.key.toString()) + ":" + toJson(it.value) }
            is Iterable<*> -> v.joinToString(",", "[", "]") { toJson(it) }
            is ByteArray -> v.joinToString(",", "[", "]")
            is Array<*> -> v.joinToString(",", "[", "]") { toJson(it) }
            else -> JSONObject.quote(v.toString())
        }
    }
}
