/*
 * Gathers stateless static helpers. Several append a value to a caller's StringBuilder and pass a
 * tag plus the resulting text to an external call. Others add precomputed sizes, feed a value's
 * a() into a FieldDescriptor builder, or wrap values into ad SDK objects. Builders passed in are
 * mutated, so appended text stays in them after each call.
 */
package androidx.window.embedding;

import com.google.android.gms.internal.mlkit_common.zzbk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfc;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdj;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.util.Bytes;
import com.google.firebase.encoders.FieldDescriptor;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.h_2;
import com.umeng.commonsdk.debug.UMLogUtils;
import com.zenriria.ads.LoadCallback;
import com.zenriria.listener.AdError;

import java.nio.ByteBuffer;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SdkLogHelper {
    /**
     * Appends z as "true" or "false", then passes str as the first argument and the whole builder
     * text as the second.
     */
    public static void logAppendBoolean(StringBuilder sb2, boolean z, String str) {
        sb2.append(z);
        com.kwad.sdk.core.d.c_2.d(str, sb2.toString());
    }

    /**
     * Adds the three given sizes to whatever CodedOutputStream.D returns for value.
     */
    public static int computeVarintSize(int value, int size1, int size2, int size3) {
        return CodedOutputStream.D(value) + size1 + size2 + size3;
    }

    public static int computeSize3(int value, int size1, int size2) {
        return zzdj.u(value) + size1 + size2;
    }

    public static int computeSize4(int value, int size1, int size2, int size3) {
        return zzdj.u(value) + size1 + size2 + size3;
    }

    public static long sumLongs(long first, long second, long third, long fourth) {
        return first + second + third + fourth;
    }

    /**
     * Feeds the source's a() into builder.b, calls builder.a() and drops its result, then starts a
     * fresh builder named str so calls chain field after field; the Fc and Ae variants differ only
     * in source type.
     */
    public static FieldDescriptor.Builder applyFieldAndCreate(zzbk zzbkVar, FieldDescriptor.Builder builder, String str) {
        builder.b(zzbkVar.a());
        builder.a();
        return new FieldDescriptor.Builder(str);
    }

    public static FieldDescriptor.Builder applyFieldAndCreateFc(zzfc zzfcVar, FieldDescriptor.Builder builder, String str) {
        builder.b(zzfcVar.a());
        builder.a();
        return new FieldDescriptor.Builder(str);
    }

    public static FieldDescriptor.Builder applyFieldAndCreateAe(zzae zzaeVar, FieldDescriptor.Builder builder, String str) {
        builder.b(zzaeVar.a());
        builder.a();
        return new FieldDescriptor.Builder(str);
    }

    /**
     * Same steps as applyFieldAndCreate, but returns what builder.a() produces instead of starting
     * another builder.
     */
    public static FieldDescriptor buildField(zzbk zzbkVar, FieldDescriptor.Builder builder) {
        builder.b(zzbkVar.a());
        return builder.a();
    }

    public static FieldDescriptor buildFieldFc(zzfc zzfcVar, FieldDescriptor.Builder builder) {
        builder.b(zzfcVar.a());
        return builder.a();
    }

    public static FieldDescriptor buildFieldAe(zzae zzaeVar, FieldDescriptor.Builder builder) {
        builder.b(zzaeVar.a());
        return builder.a();
    }

    public static SplashMonitorInfo createSplashStatus(int status) {
        return new SplashMonitorInfo().setStatus(status);
    }

    /**
     * The separator goes after str, so builder "a", str "b" and ',' give "ab,".
     */
    public static String appendWithSeparator(char separator, String str, StringBuilder sb2) {
        sb2.append(str);
        sb2.append(separator);
        return sb2.toString();
    }

    /**
     * Puts the runtime class name first: an Integer with ":x" gives "java.lang.Integer:x"; a null
     * number throws NullPointerException.
     */
    public static String prefixWithClassName(String str, Number number) {
        return number.getClass().getName().concat(str);
    }

    public static String appendUrl(String str, StringBuilder sb2) {
        sb2.append(UMLogUtils.makeUrl(str));
        return sb2.toString();
    }

    public static String appendPrefixed(StringBuilder sb2, String str) {
        sb2.append(h_2.WI());
        sb2.append(str);
        return sb2.toString();
    }

    public static void notifyLoadFailed(int code, String str, LoadCallback loadCallback) {
        loadCallback.loadFailed(new AdError(code, str));
    }

    /**
     * Mind the argument order: str is the message prefix and str2 goes first to c_2.d; value 3
     * after "count=" gives "count=3".
     */
    public static void logIntMessage(int value, String str, String str2) {
        com.kwad.sdk.core.d.c_2.d(str2, new StringBuilder(str).append(value).toString());
    }

    /**
     * Integer.toHexString is lowercase and treats negatives as unsigned, so 255 appends "ff" and
     * -1 appends "ffffffff".
     */
    public static void logHex(int value, StringBuilder sb2, String str) {
        sb2.append(Integer.toHexString(value));
        com.kwad.sdk.core.d.c_2.d(str, sb2.toString());
    }

    public static void applyField(zzbk zzbkVar, FieldDescriptor.Builder builder) {
        builder.b(zzbkVar.a());
        builder.a();
    }

    public static void applyFieldFc(zzfc zzfcVar, FieldDescriptor.Builder builder) {
        builder.b(zzfcVar.a());
        builder.a();
    }

    public static void applyFieldAe(zzae zzaeVar, FieldDescriptor.Builder builder) {
        builder.b(zzaeVar.a());
        builder.a();
    }

    public static void logException(Exception exc, StringBuilder sb2, String str) {
        // A null exception message is appended as the text "null".
        sb2.append(exc.getMessage());
        com.octopus.ad.d.b.f.c(str, sb2.toString());
    }

    /**
     * putInt writes four bytes at the position in the buffer's byte order; array() fails without
     * an accessible backing array, and Bytes.a's result is discarded.
     */
    public static void putIntBytes(Integer num, ByteBuffer byteBuffer) {
        Bytes.a(byteBuffer.putInt(num.intValue()).array());
    }

    /**
     * The third string goes first to c_2.d; the first two are joined as the message.
     */
    public static void logConcat(String str, String str2, String str3) {
        com.kwad.sdk.core.d.c_2.d(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void logConcatBoolean(String str, String str2, boolean z) {
        com.kwad.sdk.core.d.c_2.d(str2, new StringBuilder(str).append(z).toString());
    }

    public static void logAppendInt(StringBuilder sb2, int value, String str) {
        sb2.append(value);
        com.kwad.sdk.core.d.c_2.d(str, sb2.toString());
    }

    public static void logAppendString(StringBuilder sb2, String str, String str2) {
        sb2.append(str);
        com.kwad.sdk.core.d.c_2.d(str2, sb2.toString());
    }
}
