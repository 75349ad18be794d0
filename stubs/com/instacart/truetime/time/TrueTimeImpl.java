package com.instacart.truetime.time;

import java.util.Date;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * Stand-in for TrueTime's client (it asks a time server, which is not reached here): {@code sync()}
 * finishes at once and {@code now()} is the device clock.
 */
public class TrueTimeImpl {
    public Job sync() {
        return CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
    }

    public Date now() {
        return new Date();
    }
}
