package androidx.window.embedding;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SdkLogHelper's two kotlin.Result outlines, kept apart: kotlin.Result is an inline class whose
 * constructor is private on the JVM, so new Result(..) can't be compiled from Java. Nothing calls
 * them; this file stays out of the build (pom.xml out-list).
 */
public abstract class SdkLogHelperResults {
    public static void deliverFailure(Result.Failure failure, Function1 function1) {
        function1.invoke(new Result(failure));
    }

    public static void deliverUnit(Unit unit, Function1 function1) {
        function1.invoke(new Result(unit));
    }
}
