/*
 * Signs the user 212121215 in, opens the buy-packages section from the home's drawer menu and
 * follows its entries: one starts WebViewVC on the packages page under the base URL, the other
 * opens BuyPackagesVCKT. There the packages are radio buttons whose first text line carries the
 * count of numbers taken out of the total. add checks a package, fills the number and alias and
 * clicks add. The test walks the count from 2/3 to 3/3, then expects a refusal once the package is
 * full.
 */
package com.pelsarel.app.buypackages

import android.Manifest
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.buypackages.view.activity.BuyPackagesVCKT
import com.pelsarel.app.buypackages.view.fragments.FBuyPackagesVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer

/** The buy-packages menu (FBuyPackagesVCKT in HomeVC) and its frequent numbers (BuyPackagesVCKT), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class BuyPackagesTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // Runs for about half a second what background calls still post to the main thread, so
        // replies from this test's screens land before the server stops.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        runCatching { server.stop() }
    }

    private fun openBuyPackages(): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText("212121215")
        login.findViewById<EditText>(R.id.fldLoginPassword).setText("Clave8888")
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        val home = AppDriver.next(login, HomeVC::class.java)
        home.findViewById<View>(R.id.home_iv_drawer).performClick()
        // The drawer button opens a popup menu; its item is chosen by title and its listener
        // called directly, as a tap on it would.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // first throws if no item has this title, failing the test there.
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Comprar paquetes" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        AppDriver.idleUntil("the buy-packages menu") {
            home.supportFragmentManager.findFragmentById(R.id.home_section_container) is FBuyPackagesVCKT
        }
        return home
    }

    /**
     * The first line of each radio's text, e.g. "Números frecuentes móviles (2/3)".
     */
    private fun BuyPackagesVCKT.packages() = findViewById<RadioGroup>(R.id.rgPackagesBP).let { group ->
        (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString().substringBefore('\n') }
    }

    /**
     * The package is chosen by its index in the radio group; 0 is the mobile package in these
     * tests.
     */
    private fun BuyPackagesVCKT.add(packageIndex: Int, number: String, alias: String) {
        (findViewById<RadioGroup>(R.id.rgPackagesBP).getChildAt(packageIndex) as RadioButton).isChecked = true
        findViewById<EditText>(R.id.edtNumberBP).setText(number)
        findViewById<EditText>(R.id.edtAliasBP).setText(alias)
        findViewById<View>(R.id.btnAddBP).performClick()
    }

    @Test
    fun theDataPackagesPageAndAFrequentNumberAddedWithinItsPackage() {
        val home = openBuyPackages()
        AppDriver.screenshot(home, "buy-packages")
        home.findViewById<View>(R.id.llyHomesms).performClick()
        // The packages page opens by starting WebViewVC with the page's URL, checked from the
        // started intent.
        AppDriver.idleUntil("the data packages page") { shadowOf(home).peekNextStartedActivity() != null }
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewVC::class.java.name, page.component?.className)
        assertEquals(Constantes.getBASE_URL() + "web/paquetes", page.getStringExtra(WebViewVC.EXTRA_URL))

        // Contacts permission is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        home.findViewById<View>(R.id.llyHomeNumberFav).performClick()
        val buy = AppDriver.next(home, BuyPackagesVCKT::class.java)
        // The radios are added once the line's packages are read: two here, the mobile and the
        // fixed.
        AppDriver.idleUntil("the line's packages") { buy.packages().size == 2 }
        assertEquals(listOf("Números frecuentes móviles (2/3)", "Número frecuente fijo (1/1)"), buy.packages())

        buy.add(0, "955555555", "")
        // An empty alias gives an error on the alias field, and the mobile count stays at 2/3.
        assertEquals("Este campo es obligatorio", buy.findViewById<TextInputLayout>(R.id.tilAliasBP).error)
        buy.add(0, "955555555", "Tía")
        // The count goes from 2/3 to 3/3 once the server has taken the number.
        AppDriver.idleUntil("the number added") { buy.packages().firstOrNull() == "Números frecuentes móviles (3/3)" }
        AppDriver.screenshot(buy, "buy-packages-frequent-numbers")

        buy.add(0, "944444444", "Tío")
        // With the mobile package at 3/3, a further number is refused with an alert instead of
        // being added.
        AppDriver.idleUntil("the refusal") {
            (AppDriver.latestDialog() as? AlertDialog)?.let { shadowOf(it).message.toString() } == "Ya tienes todos los números de este paquete."
        }
    }
}
