/*
 * Checks what ToolBarVC gives a subclass. ExampleScreen sets a theme, lets the base class build
 * the screen, then sets a title and a send button with its click handler. The test builds the
 * activity with Robolectric and reads the result from the support action bar and the send view,
 * then clicks send and sees the handler's flag.
 */
package com.pelsarel.app.utils.view.activity

import android.os.Bundle
import android.view.View
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A screen made on ToolBarVC gets its toolbar, back arrow, title and send button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolBarVCTest {

    /** The example subclass: a screen whose layout is the toolbar. */
    class ExampleScreen : ToolBarVC() {
        var sent = false

        /**
         * The layout is toolbar_base itself, so only what ToolBarVC adds is on screen.
         */
        override fun getLayoutResource() = R.layout.toolbar_base

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, where the base class builds the screen.
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
            cambiarTituloActionBar("Ejemplo")
            showSendButton(true) { sent = true }
        }
    }

    @Test
    fun subclassGetsToolbarTitleAndSendButton() {
        val screen = Robolectric.buildActivity(ExampleScreen::class.java).setup().get()
        assertEquals("Ejemplo", screen.supportActionBar!!.title)
        // The bitwise and isolates the home-as-up flag among the display options.
        assertTrue(screen.supportActionBar!!.displayOptions and androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP != 0)
        val send = screen.findViewById<View>(R.id.btnSend)
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        assertTrue(screen.sent)
        AppDriver.screenshot(screen, "toolbar")
    }
}
