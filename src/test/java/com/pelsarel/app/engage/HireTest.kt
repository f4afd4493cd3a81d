/*
 * Drives the hire section of the home through Robolectric. Each test starts a server through
 * AppDriver, signs in with fixed credentials and switches the bottom navigation. It then checks
 * either the intents the cards start or which fragment sits in the section container. The second
 * test holds background tasks while it leaves the hire section, then releases them and expects the
 * profile to stay.
 */
package com.pelsarel.app.engage

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.engage.view.fragment.FHireVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** Hire (FHireVC in HomeVC): the call card's page and the WhatsApp card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class HireTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // Drains the main looper twenty times with short sleeps, so work the activities still have
        // posted runs before the server goes away. runCatching keeps a failing stop from hiding
        // the test's own result.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        runCatching { server.stop() }
    }

    private fun HomeVC.tapForScreen(id: Int): android.content.Intent {
        findViewById<View>(id).performClick()
        // peekNextStartedActivity leaves the intent queued, so the wait does not use it up.
        // nextStartedActivity then removes it, so each tap returns its own intent.
        AppDriver.idleUntil("a screen to open") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** Signs in and waits for the home: once loaded, it shows itself, so a section is chosen after that. */
    private fun home(): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText("123456785")
        login.findViewById<EditText>(R.id.fldLoginPassword).setText("Clave2222")
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        val home = AppDriver.next(login, HomeVC::class.java)
        // The bills amount filling in is the sign the bills call answered. The view or its text
        // may not exist yet, hence the safe calls.
        AppDriver.idleUntil("the home's bills") { home.findViewById<TextView>(R.id.home_tv_cantidad)?.text?.isNotEmpty() == true }
        return home
    }

    private fun HomeVC.section(item: Int) {
        findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = item
    }

    @Test
    fun theCallCardOpensTheHirePageAndTheWhatsAppCardWhatsAppOrItsStore() {
        val home = home()
        home.section(R.id.home_menu_hire)
        AppDriver.idleUntil("the hire section with its cards") {
            // All three conditions are checked because the fragment can be attached before the
            // WhatsApp card is shown or the call text is filled.
            home.supportFragmentManager.findFragmentById(R.id.home_section_container) is FHireVC && home.findViewById<View>(R.id.cvHireWhatsApp).isShown &&
                home.findViewById<TextView>(R.id.txvCall).text.isNotEmpty()
        }
        AppDriver.screenshot(home, "hire")

        val page = home.tapForScreen(R.id.cvHireCall)
        assertEquals(WebViewVC::class.java.name, page.component?.className)
        assertEquals(Constantes.getBASE_URL() + "web/contratar", page.getStringExtra(WebViewVC.EXTRA_URL))

        // With no WhatsApp package installed, the card points to the store listing.
        assertEquals("market://details?id=com.whatsapp", home.tapForScreen(R.id.cvHireWhatsApp).dataString)
        // After installPackage, the same card opens the chat link instead, so the order of these
        // two taps matters.
        shadowOf(home.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        assertEquals("https://api.whatsapp.com/send?phone=56922000000", home.tapForScreen(R.id.cvHireWhatsApp).dataString)
    }

    @Test
    fun leavingBeforeTheConfigurationIsReadShowsTheChosenSection() {
        val home = home()
        // Tasks are held from here, so the hire section's configuration read cannot finish before
        // the switch to the profile.
        val tasks = AppDriver.holdTasks()
        home.section(R.id.home_menu_hire)
        AppDriver.idleUntil("the hire section") { home.supportFragmentManager.findFragmentById(R.id.home_section_container) is FHireVC }
        home.section(R.id.home_menu_profile)
        AppDriver.idleUntil("the profile") { home.supportFragmentManager.findFragmentById(R.id.home_section_container) !is FHireVC }
        tasks.release()
        // Once released, the held hire work must not bring the hire section back. The profile's
        // name filling in shows the profile stayed.
        AppDriver.idleUntil("the profile with the user's data") { home.findViewById<TextView>(R.id.txtNombre)?.text?.isNotEmpty() == true }
    }
}
