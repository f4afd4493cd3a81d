package com.pelsarel.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): the stand-in server, then the app from
 * its launcher under Robolectric until its first screen shows; prints that screen and writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = AppDriver.startServer()
        try {
            val screen = AppDriver.launch()
            val png = AppDriver.screenshot(screen, "start")
            println("Showing: ${screen.javaClass.name}")
            println("Screenshot: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
