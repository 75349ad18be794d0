package com.jz.szsxj.ttyy

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app's start command: plays the calls file named by -Dcalls (README) and prints what happened. */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun play() {
        val lines = mutableListOf<String>()
        CallsPlayer { println(it); lines += it }.play(File(System.getProperty("calls", "samples/app.calls")).readLines())
        assertFalse(lines.joinToString("\n"), lines.any { it.startsWith("thrown ") })
    }
}
