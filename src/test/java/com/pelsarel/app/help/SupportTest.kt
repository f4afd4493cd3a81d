/*
 * Covers the support screen reached from the sign-in screen's help link. Each test launches the
 * app through AppDriver and taps either fixed containers or rows built inside
 * lnlDynamicOnlineAttendion. It then waits for the next started intent and asserts its target,
 * data or extras. Rows are keyed by their title text, so helpers look them up by visible label.
 * Several results depend on state set before the tap: an installed WhatsApp package, granted
 * location permissions, the stored country, or a user signed in through signIn before the app is
 * launched again.
 */
package com.pelsarel.app.help

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.help.view.activity.AboutMiClaroVC
import com.pelsarel.app.help.view.activity.HelpCentersVC
import com.pelsarel.app.help.view.activity.ReportBugsVC
import com.pelsarel.app.help.view.activity.SuggestionsVC
import com.pelsarel.app.help.view.activity.SupportVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.schedule.view.activity.CACDatesVCKT
import com.pelsarel.app.technicalservice.view.activity.SupportTeamVCKT
import com.pelsarel.app.utils.commons.AnalyticsMedallia
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The support screen (SupportVC with FSupportVC) from the sign-in screen's help link, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class SupportTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        runCatching { server.stop() }
    }

    /** Signs in until the home is opened (the home itself is not shown: its work would outlive the test). */
    private fun signIn(rut: String, password: String) {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        AppDriver.idleUntil("the home to open") { shadowOf(login).peekNextStartedActivity() != null }
        // nextStartedActivity removes the home's intent from the queue, so later waits in the test
        // start from an empty queue.
        assertEquals(HomeVC::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    /** The app from its start, then the sign-in screen's help link, until the help rows are drawn. */
    private fun openSupport(beforeHelp: () -> Unit = {}): SupportVC {
        val login = AppDriver.launch()
        // Runs after launch and before the help tap, so settings it changes are in place when
        // SupportVC builds its rows.
        beforeHelp()
        login.findViewById<View>(R.id.btnLoginHelp).performClick()
        val support = AppDriver.next(login, SupportVC::class.java)
        AppDriver.idleUntil("the help rows") { support.rows().isNotEmpty() }
        return support
    }

    private val LinearLayout.children: List<View> get() = (0 until childCount).map { getChildAt(it) }

    /**
     * associate returns an insertion-ordered map, which the assertion on the rows' order relies
     * on. A repeated title keeps only its last row.
     */
    private fun SupportVC.rows(): Map<String, View> =
        findViewById<LinearLayout>(R.id.lnlDynamicOnlineAttendion).children.associate {
            it.findViewById<TextView>(R.id.txtGral).text.toString() to it
        }

    /**
     * The !! fails the test with a NullPointerException when no row has that title.
     */
    private fun SupportVC.social(row: String): List<String> =
        rows()[row]!!.findViewById<LinearLayout>(R.id.llRrss).children.map { it.findViewById<TextView>(R.id.txvTitle).text.toString() }

    private fun SupportVC.opened(): Intent {
        AppDriver.idleUntil("a screen to open") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun SupportVC.tapRow(name: String): Intent {
        rows()[name]!!.findViewById<View>(R.id.lnlContainer).performClick()
        return opened()
    }

    private fun SupportVC.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        return opened()
    }

    private fun Intent.screen() = component?.className

    @Test
    fun theRowsOpenTheAppsScreensAndPages() {
        val support = openSupport()
        AppDriver.screenshot(support, "support")
        assertEquals("Soporte", support.findViewById<TextView>(R.id.txvSoporteTitleId).text.toString())

        assertEquals(ReportBugsVC::class.java.name, support.tap(R.id.containerReporteFallas).screen())
        assertEquals(SuggestionsVC::class.java.name, support.tap(R.id.containerSugerencias).screen())
        val about = support.tap(R.id.containerAcercaDe)
        assertEquals(AboutMiClaroVC::class.java.name, about.screen())
        // The about screen gets its page through the plain "url" extra, while the web rows use
        // WebViewVC.EXTRA_URL.
        assertEquals(Constantes.getBASE_URL() + "web/acerca", about.getStringExtra("url"))
        assertEquals(SupportTeamVCKT::class.java.name, support.tapRow("Estado de tu equipo").screen())
        val schedule = support.tapRow("Agenda una cita en sucursal")
        assertEquals(CACDatesVCKT::class.java.name, schedule.screen())
        // The scheduling screen is told where it was opened from through the ActivityOrigin extra.
        assertEquals("FSupportVC", schedule.getStringExtra("ActivityOrigin"))

        // The location permissions are granted only here, just before the tap on the centres row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(HelpCentersVC::class.java.name, support.tapRow("Centros de atención").screen())

        // Each web row maps to a path appended to the base URL.
        mapOf("Sucursal virtual" to "web/sucursal", "Preguntas frecuentes" to "web/preguntas", "Ayuda en la web" to "web/ayuda")
            .forEach { (row, page) ->
                val web = support.tapRow(row)
                assertEquals(WebViewVC::class.java.name, web.screen())
                assertEquals(Constantes.getBASE_URL() + page, web.getStringExtra(WebViewVC.EXTRA_URL))
            }
        // The intent captured from the about tap is reused to build the real screen, so its title
        // can be checked.
        val aboutScreen = Robolectric.buildActivity(AboutMiClaroVC::class.java, about).setup().get()
        assertEquals("Acerca de la aplicación", aboutScreen.title)
        AppDriver.screenshot(aboutScreen, "support-about")
    }

    @Test
    fun theRowsOpenWhatsAppThePhoneAndTheSocialNetworks() {
        val support = openSupport()
        val store = support.tapRow("Chat por WhatsApp")
        assertEquals("market://details?id=com.whatsapp", store.dataString)

        shadowOf(support.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val chat = support.tapRow("Chat por WhatsApp")
        // Once the package is installed, the same row opens the chat link.
        assertEquals("https://api.whatsapp.com/send?phone=56900000000", chat.dataString)
        // The chat intent is also pinned to that package.
        assertEquals("com.whatsapp", chat.`package`)

        val call = support.tapRow("Ayuda por teléfono")
        // The phone row only opens the dialer, with the number in a tel URI.
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:6006000000", call.dataString)

        val icons = support.rows()["Redes sociales"]!!.findViewById<LinearLayout>(R.id.llRrss).children
        icons[0].findViewById<View>(R.id.imvRedesIc).performClick()
        val facebook = support.opened()
        assertEquals("https://www.facebook.com/pelsarel", facebook.dataString)
        // Social links carry no package, so any app that handles the link can open them.
        assertNull(facebook.`package`)
        // Index 2 is the third active network, and its title responds to a tap just as the first
        // icon does.
        icons[2].findViewById<View>(R.id.txvTitle).performClick()
        assertEquals("https://www.instagram.com/pelsarel", support.opened().dataString)
    }

    @Test
    fun theChatbotOpensTheChatOfTheSignedInUser() {
        signIn("154328769", "Clave4444")
        val support = openSupport()
        val chat = support.tapRow("Asistente virtual")
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // The query is cut off before comparing the address. The segment parameter is checked on
        // its own below.
        assertEquals(Constantes.getBASE_URL() + "web/chatbot", chat.dataString!!.substringBefore('?'))
        // lines 1 (fixed) and 3 (postpaid): the highest one gives the chat's segment
        assertEquals("51", chat.data!!.getQueryParameter("segment"))
        // The progress dialog shown during the chatbot's call is closed by the time the chat is
        // started.
        assertFalse((AppDriver.latestDialog() as ProgressDialog).isShowing)
    }

    @Test
    fun theChatbotOpensNothingWhenTheSignInFails() {
        signIn("154328769", "Clave4444")
        val support = openSupport()
        // With the server stopped, the chatbot's call fails. The row then only closes its progress
        // and starts no screen.
        server.stop()
        support.rows()["Asistente virtual"]!!.findViewById<View>(R.id.lnlContainer).performClick()
        AppDriver.idleUntil("the progress to close") { !(AppDriver.latestDialog() as ProgressDialog).isShowing }
        assertNull(shadowOf(support).nextStartedActivity)
    }

    @Test
    fun onlyActiveOptionsShowAndTheChatbotOnlyForMobileLines() {
        val anonymous = openSupport()
        // Without a session there is no chatbot row, and the remaining rows keep this order.
        assertEquals(listOf("Chat por WhatsApp", "Redes sociales", "Centros de atención", "Sucursal virtual",
            "Preguntas frecuentes", "Ayuda en la web", "Ayuda por teléfono", "Estado de tu equipo",
            "Agenda una cita en sucursal"), anonymous.rows().keys.toList())
        // social networks: the active ones, in their order
        assertEquals(listOf("Facebook", "YouTube", "Instagram"), anonymous.social("Redes sociales"))

        // This user's account gets the fixed home in HomeTest, and the support screen shows it no
        // chatbot row.
        signIn("135792462", "Clave3333")
        assertFalse(openSupport().rows().containsKey("Asistente virtual"))
        // This user has a prepaid line, and the chatbot row appears.
        signIn("111111111", "Clave1111")
        assertTrue(openSupport().rows().containsKey("Asistente virtual"))
    }

    @Test
    fun theSurveyRowShowsOutsideChileAndTheVersionAfterFifteenTaps() {
        val chile = openSupport()
        assertFalse(chile.findViewById<View>(R.id.containerEncuesta).isShown)
        val before = AppDriver.latestDialog()
        // Fourteen taps open nothing, since the latest dialog is still the same object as before.
        repeat(14) { chile.findViewById<View>(R.id.llAyudaApp).performClick() }
        assertSame(before, AppDriver.latestDialog())
        // The fifteenth tap opens the version dialog.
        chile.findViewById<View>(R.id.llAyudaApp).performClick()
        val version = AppDriver.latestDialog() as AlertDialog
        assertTrue(shadowOf(version).message.toString().startsWith("Versión 1287 v"))
        AppDriver.screenshot(chile, "support-version", version)

        // The country is set to "pe" before the help tap, which makes the survey row visible.
        val peru = openSupport { Tools.getUserPreferences().setCountry("pe") }
        val survey = peru.findViewById<View>(R.id.containerEncuesta)
        assertTrue(survey.isShown)
        survey.performClick()
        // The survey tap hands the activity to the analytics singleton, which records it in
        // interceptedIn.
        assertEquals(peru, AnalyticsMedallia.getInstance().interceptedIn)
    }
}
