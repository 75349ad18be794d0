/*
 * Builds one of several values on demand, chosen by the integer given at construction: a random
 * UUID string, a map of EncodedString singletons keyed by their value, a collection of public keys
 * parsed from Base64 strings held by o0, a map from CharDirectionality values to entries, or the
 * result of a delegated call. Some cases first read a static field so that class's static state is
 * set up before use. Instances hold only the id, so each invoke call builds a fresh result.
 */
package com.zallador.freerasp.generated;

import android.util.Base64;

import app.zennovo.rasp.h5;
import app.zennovo.rasp.EncodedString;
import app.zennovo.rasp.o0;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class FreeRaspValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke; ids 0 to 5 have their own cases, and any other id falls to the
     * default.
     */
    public final int classId;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ZennovoPigeonApi.a();
            case 1:
                {
                    // Touches h5 so that its static state is initialized.
                    Lazy lazy = h5.a;
                    return UUID.randomUUID().toString();
                }
            case 2:
                {
                    // Touches EncodedString so that its static state is initialized.
                    Lazy lazy = EncodedString.lazyInstance;
                    Iterable entries = CollectionsKt.listOf(new EncodedString[]{EncodedString.FirstEncodedString.INSTANCE,
                            EncodedString.ThirdEncodedString.INSTANCE, EncodedString.ForthEncodedString.INSTANCE,
                            EncodedString.FifthEncodedString.INSTANCE});
                    // For the four listed entries the computed capacity stays under 16, so the
                    // floor below raises it to 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object entry = iterator.next();
                        // Keys come from each entry's value field; insertion order follows the
                        // list, and an entry sharing a value with an earlier one replaces it.
                        map.put(((EncodedString) entry).value, entry);
                    }
                    return map;
                }
            case 3:
                {
                    // Touches o0 so that its static state is initialized.
                    o0.a_2 decoder = o0.b_3;
                    Iterable encodedKeys = o0.g;
                    Collection collection = new ArrayList<>();
                    Iterator iterator = encodedKeys.iterator();
                    while (iterator.hasNext()) {
                        String encodedKey = (String) iterator.next();
                        // Flag 2 is Base64.NO_WRAP, so each stored string must be standard Base64
                        // without line breaks.
                        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(encodedKey, 2));
                        String[] algorithms = new String[2];
                        byte[] firstAlgorithm = {40, 92, -100};
                        // The result is read back from the same array, so this call is relied on
                        // to rewrite it in place before it becomes a string.
                        o0.a_2.a(firstAlgorithm, new byte[]{122, 15, -35, -27, -125, -63, 114, -117});
                        Charset charset = StandardCharsets.UTF_8;
                        algorithms[0] = new String(firstAlgorithm, charset).intern();
                        byte[] secondAlgorithm = {108, 66};
                        o0.a_2.a(secondAlgorithm, new byte[]{41, 1, 18, -12, 6, -90, -122, -105});
                        algorithms[1] = new String(secondAlgorithm, charset).intern();
                        // Uses the first algorithm that can parse the key; skips the key if none can.
                        PublicKey key = null;
                        // Algorithms are tried in array order, so a key both could parse is built
                        // with the first.
                        for (String algorithm : algorithms) {
                            try {
                                key = KeyFactory.getInstance(algorithm).generatePublic(spec);
                                break;
                            } catch (Exception e) {
                                // try the next algorithm
                            }
                        }
                        // A key that no algorithm accepts is dropped, so an empty or fully
                        // unparseable source yields an empty collection.
                        if (key != null) {
                            collection.add(key);
                        }
                    }
                    return collection;
                }
            case 4:
                return SharedPreferencesAsyncApi.Companion.h();
            case 5:
                {
                    // a() was the standard library's private lazy map of the entries by value; it is
                    // built here from the public entries.
                    Map<Integer, CharDirectionality> byValue = new LinkedHashMap<>();
                    // If two entries shared a value the later one would win; the map keeps
                    // declaration order.
                    for (CharDirectionality entry : CharDirectionality.values()) {
                        byValue.put(entry.getValue(), entry);
                    }
                    return byValue;
                }
            default:
                // Unknown ids return this fixed integer instead of throwing.
                return 33554432;
        }
    }

    public FreeRaspValueSupplier(int classId) {
        this.classId = classId;
    }
}
