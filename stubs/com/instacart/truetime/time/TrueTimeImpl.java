package com.instacart.truetime.time;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * Stand-in for TrueTime's client (it asks a time server, which is not reached here): {@code sync()}
 * finishes at once.
 */
public class TrueTimeImpl {
    public Job sync() {
        return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
    }
}
