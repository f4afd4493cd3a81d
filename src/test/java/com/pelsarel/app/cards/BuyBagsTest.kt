/*
 * Drives the bag-purchase screen end to end under Robolectric. Each test signs in through the
 * login screen and reaches the services section of HomeVC, opens FBuyBagsVCKT from the card's LDI
 * link, and then works the screen by clicking its views and choosing items in AlertDialog pickers.
 * A new StandInServer is started before each test and stopped after it. The helpers card, bags and
 * prepaid build on each other in that order, and each one waits for its screen to settle before
 * returning. Assertions check what the screen shows and, through balance, what the server itself
 * recorded.
 */
package com.pelsarel.app.cards

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.cards.view.activity.BuyBagsConfirmationVCKT
import com.pelsarel.app.cards.view.activity.BuyBagsRoamingVCKT
import com.pelsarel.app.cards.view.fragment.FBuyBagsVCKT
import com.pelsarel.app.engage.view.fragment.FHireVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.topuprefill.view.activity.TopUpRefillWebViewVCKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.net.URI
import java.net.URLEncoder

/** Buying bags (FBuyBagsVCKT), opened from the mobile card's LDI / roaming links, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class BuyBagsTest {

    /**
     * Assigned anew in start before every test; its port is what balance calls directly.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // Wrapped in runCatching because aFailedCatalogueSendsBackToTheServices has already
        // stopped the server, and a failure here would otherwise hide the test's own outcome.
        runCatching { server.stop() }
    }

    /**
     * Runs every task queued on the main looper's shadow, so work posted by a click (dialogs,
     * fragment transactions, list binds) has taken effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in and opens the mobile card, whose first line is postpaid with LDI active. */
    private fun card(rut: String, password: String): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        // The home is taken from the login screen's started activity instead of being built here,
        // so it runs exactly as the app launches it.
        val home = AppDriver.next(login, HomeVC::class.java)
        // The services tab is chosen only once the bills amount has text; the LDI link is then
        // awaited rather than assumed, because its visibility is settled only after the section
        // has loaded.
        AppDriver.idleUntil("the home's bills") { home.findViewById<TextView>(R.id.home_tv_cantidad)?.text?.isNotEmpty() == true }
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_services
        AppDriver.idleUntil("the LDI bags link") { home.findViewById<View>(R.id.txtShopLDI)?.isShown == true }
        return home
    }

    /** From the card's LDI link, the bags screen with the bags of its first group. */
    private fun bags(home: HomeVC): View {
        home.findViewById<View>(R.id.txtShopLDI).performClick()
        // Requires both a shown fragment and rows() above zero, so every bag row is laid out
        // before a test reaches it with bag(row); the !! below cannot fail once this wait has
        // passed.
        AppDriver.idleUntil("the bags") { home.bagsView()?.let { it.isShown && it.rows() > 0 } == true }
        return home.bagsView()!!
    }

    /**
     * Null while home_section_container holds any other fragment, such as FHireVC, or none at all;
     * leavingBeforeTheConfigurationIsReadShowsTheChosenSection waits on that.
     */
    private fun HomeVC.bagsView() = (supportFragmentManager.findFragmentById(R.id.home_section_container) as? FBuyBagsVCKT)?.view
    /**
     * Reports the adapter's item count only when as many children are attached, and 0 otherwise:
     * with 3 items and 2 laid-out children it returns 0, so a wait on rows() == 3 passes only when
     * all three rows can be clicked.
     */
    private fun View.rows() = findViewById<RecyclerView>(R.id.rvPackages).let { list -> list.adapter?.itemCount?.takeIf { list.childCount == it } ?: 0 }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.bag(row: Int) = findViewById<RecyclerView>(R.id.rvPackages).getChildAt(row).findViewById<CheckBox>(R.id.chbBag)
    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** The picker's item at index, confirmed. */
    private fun pick(index: Int) {
        // The cast throws ClassCastException if the latest dialog is not an androidx AlertDialog,
        // so pick must directly follow a tap that opens a picker.
        val picker = AppDriver.latestDialog() as AlertDialog
        // The index is passed as both position and id; the choice takes effect only when the
        // positive button below is pressed.
        picker.listView.performItemClick(picker.listView, index, index.toLong())
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Flattens every TextView in the dialog's window depth-first, including Button labels, since
     * Button is a TextView; callers use contains or containsAll, so the order does not matter.
     */
    private fun Dialog.text() = (window!!.decorView as View).allTexts()
    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    /**
     * Looks the button up inside the dialog's own window, not the activity, then idles so the
     * click's effects are in place.
     */
    private fun Dialog.press(id: Int) {
        findViewById<Button>(id).performClick()
        idle()
    }

    /** The prepaid account's current balance as the server keeps it. */
    private fun balance(rut: String, accountId: String): String {
        // Sends the same parameter shape the app's RetrieveBalances call uses: a one-element JSON
        // array, URL-encoded; the rut here is hyphenated, for example 23456789-6, unlike the
        // digits typed at login.
        val params = URLEncoder.encode("""[{"userProfileID":"$rut","accountId":"$accountId"}]""", "UTF-8")
        val reply = Gson().fromJson(URI("http://127.0.0.1:${server.port()}/adapters/RetrieveBalances?params=$params").toURL().readText(), JsonObject::class.java)
        // Returns currentBalance as a string, so the tests compare plain numbers such as "1500"
        // (5000 minus the $3.500 bag) rather than the screen's "$" form.
        return reply.getAsJsonObject("retrieveBalanceResponseBody")["currentBalance"].asString
    }

    /** Switches the bags screen from the postpaid line to the prepaid one. */
    private fun prepaid(home: HomeVC): View {
        val screen = bags(home)
        // The line picker lists the postpaid line first, so pick(1) selects the prepaid one; the
        // wait then requires both its number and its three data bags.
        screen.tap(R.id.containerSpinner)
        pick(1)
        AppDriver.idleUntil("the prepaid bags") { screen.text(R.id.txtNoLinea) == "56923232323" && screen.rows() == 3 }
        return screen
    }

    @Test
    fun buyAPrepaidBagFromItsBalance() {
        val home = card("234567896", "Clave9999")
        AppDriver.screenshot(home, "bags-card")
        val screen = prepaid(home)
        assertEquals("$5.000", screen.text(R.id.txvDineroSaldoActual))
        assertEquals("Bolsas de datos", screen.text(R.id.txvPaqueteBolsas))
        // With the prepaid line the purchase summary shows, but buying stays disabled until a bag
        // is chosen and the terms are accepted.
        assertTrue(screen.findViewById<View>(R.id.txvResumenCompras).isShown)
        assertFalse(screen.findViewById<View>(R.id.btnComprarFBuyBags).isEnabled)
        AppDriver.screenshot(home, "bags-prepaid")

        // The type picker's second item is the minutes bags; the two-row wait keeps the detail
        // link below from being clicked in a list still showing data bags.
        screen.tap(R.id.rllSpinnerBagsTypes)
        AppDriver.screenshot(home, "bags-prepaid-types", AppDriver.latestDialog())
        pick(1)
        AppDriver.idleUntil("the minutes bags") { screen.rows() == 2 }
        assertEquals("Bolsas de minutos", screen.text(R.id.txvPaqueteBolsas))

        // The details link of row 1 opens a dialog that must carry the bag's name, description and
        // price together.
        screen.findViewById<RecyclerView>(R.id.rvPackages).getChildAt(1).findViewById<View>(R.id.txvViewDetailsLink).performClick()
        idle()
        val detail = AppDriver.latestDialog()!!
        assertTrue(detail.text().containsAll(listOf("300 minutos por 30 días", "300 minutos a todo destino nacional.", "$3.500")))
        AppDriver.screenshot(home, "bags-detail", detail)
        detail.dismiss()

        // the cart keeps one bag: a second one is refused, a deleted one is unchecked
        screen.bag(1).performClick()
        idle()
        // The total follows the single selected bag: $3.500 for row 1.
        assertEquals("$3.500", screen.text(R.id.txvCantidadTotalPagar))
        screen.bag(0).performClick()
        idle()
        // The refusal comes as a platform AlertDialog whose title is read through its shadow, and
        // the refused row's checkbox is put back to unchecked.
        assertEquals("Lo sentimos", shadowOf(AppDriver.latestDialog() as android.app.AlertDialog).title.toString())
        assertFalse(screen.bag(0).isChecked)
        AppDriver.screenshot(home, "bags-only-one", AppDriver.latestDialog())
        AppDriver.latestDialog()!!.dismiss()
        screen.findViewById<View>(R.id.btnDeleteTemp).performClick()
        idle()
        // Emptying the cart resets the total to $0 and unchecks row 1, which is then checked again
        // so the purchase below has a bag.
        assertEquals("$0", screen.text(R.id.txvCantidadTotalPagar))
        assertFalse(screen.bag(1).isChecked)
        screen.bag(1).performClick()
        idle()

        screen.tap(R.id.txvTermCond)
        AppDriver.screenshot(home, "bags-terms", AppDriver.latestDialog())
        AppDriver.latestDialog()!!.dismiss()
        // Opening the terms dialog does not accept them; only checking chbTermCond does.
        screen.tap(R.id.chbTermCond)
        AppDriver.screenshot(home, "bags-cart")
        screen.tap(R.id.btnComprarFBuyBags)
        val confirm = AppDriver.next(home, BuyBagsConfirmationVCKT::class.java)
        assertTrue(confirm.findViewById<TextView>(R.id.txvPackagesConfirmation).text.startsWith("300 minutos por 30 días: $3.500"))
        AppDriver.screenshot(confirm, "bags-confirm")
        confirm.findViewById<View>(R.id.btnConfirmation).performClick()
        // A success message beginning "¡Listo!" is the only sign the purchase finished; the
        // server's balance then drops from 5000 to 1500.
        AppDriver.idleUntil("the purchase") { (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message?.startsWith("¡Listo!") } == true }
        AppDriver.screenshot(confirm, "bags-bought", AppDriver.latestDialog())
        assertEquals("1500", balance("23456789-6", "2302"))

        // the screen still shows the balance it read; the server refuses what the balance no longer reaches
        screen.tap(R.id.btnComprarFBuyBags)
        // The confirmation screen is opened again from the same fragment, which still shows
        // $5.000.
        val again = AppDriver.next(home, BuyBagsConfirmationVCKT::class.java)
        again.findViewById<View>(R.id.btnConfirmation).performClick()
        AppDriver.idleUntil("the refusal") { (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message == "Tu saldo no alcanza para esta bolsa." } == true }
        AppDriver.screenshot(again, "bags-refused-by-server", AppDriver.latestDialog())
        assertEquals("1500", balance("23456789-6", "2302"))
        // After the refusal the confirm button is enabled again, so the user can retry.
        assertTrue(again.findViewById<View>(R.id.btnConfirmation).isEnabled)
    }

    @Test
    fun aBagTheBalanceDoesNotReachAsksForATopUpAndBuildYourBagOpensItsPage() {
        val home = card("234567896", "Clave9999")
        val screen = prepaid(home)
        // Row 2 of the data bags is one the $5.000 balance does not cover, so buying shows the
        // insufficient-balance alert instead of opening the confirmation screen.
        screen.bag(2).performClick()
        idle()
        screen.tap(R.id.chbTermCond)
        screen.tap(R.id.btnComprarFBuyBags)
        val alert = AppDriver.latestDialog()!!
        assertTrue(alert.text().contains("Saldo insuficiente"))
        AppDriver.screenshot(home, "bags-insufficient", alert)
        // The alert's confirm button starts TopUpRefillWebViewVCKT on the top-up page; nothing is
        // bought, so the server balance stays at 5000.
        alert.press(R.id.customalert_button_confirm)
        val topUp = shadowOf(home).nextStartedActivity
        assertEquals(TopUpRefillWebViewVCKT::class.java.name, topUp.component?.className)
        assertTrue(topUp.getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/recarga"))
        assertEquals("5000", balance("23456789-6", "2302"))

        assertTrue(screen.findViewById<View>(R.id.lnl_arma_bolsa).isShown)
        screen.tap(R.id.lnl_arma_bolsa)
        AppDriver.idleUntil("the build-your-bag page") { shadowOf(home).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the started intent, so the second wait below can pass only
        // on a new start.
        val page = shadowOf(home).nextStartedActivity.getStringExtra(WebViewVC.EXTRA_URL)!!
        // The page address has to carry the rut, channel 6, the prepaid line's number and a token.
        assertTrue(page, page.contains("/web/armabolsa?rut=") && page.contains("&channel=6&msisdn=56923232323&token="))
        // back from the page, it opens again
        assertTrue(screen.findViewById<View>(R.id.lnl_arma_bolsa).isEnabled)
        screen.tap(R.id.lnl_arma_bolsa)
        AppDriver.idleUntil("the build-your-bag page again") { shadowOf(home).peekNextStartedActivity() != null }
    }

    @Test
    fun anotherLineStartsOnItsFirstBagTypeWithItsTerms() {
        val home = card("234567896", "Clave9999")
        // The prepaid line is left on the minutes type before switching lines, so the later checks
        // show that returning to it starts again on its first type.
        val screen = prepaid(home)
        screen.tap(R.id.rllSpinnerBagsTypes)
        pick(1)
        AppDriver.idleUntil("the minutes bags") { screen.rows() == 2 }
        screen.tap(R.id.containerSpinner)
        pick(0)
        AppDriver.idleUntil("the postpaid bags") { screen.text(R.id.txtNoLinea) == "56924242424" && screen.rows() == 2 }
        screen.tap(R.id.containerSpinner)
        pick(1)
        AppDriver.idleUntil("the prepaid bags again") { screen.text(R.id.txtNoLinea) == "56923232323" && screen.rows() == 3 }
        assertEquals("Bolsas de datos", screen.text(R.id.txvPaqueteBolsas))
        screen.bag(0).performClick()
        idle()
        screen.tap(R.id.chbTermCond)
        screen.tap(R.id.btnComprarFBuyBags)
        val confirm = AppDriver.next(home, BuyBagsConfirmationVCKT::class.java)
        // The commercialTerms extra is the data bags' text, not the minutes bags', so the terms
        // follow the reset type.
        assertEquals("Las bolsas de datos se descuentan de tu saldo y vencen al cumplir sus días de vigencia.",
            confirm.intent.getStringExtra("commercialTerms"))
    }

    @Test
    fun leavingBeforeTheConfigurationIsReadShowsTheChosenSection() {
        val home = card("123456785", "Clave2222")
        // Tasks are held from before the click until the hire section is in place, so the bags
        // screen exists but its configuration has not arrived when the user leaves it.
        val tasks = AppDriver.holdTasks()
        home.findViewById<View>(R.id.txtShopLDI).performClick()
        AppDriver.idleUntil("the bags screen") { home.bagsView() != null }
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_hire
        AppDriver.idleUntil("the hire section") { home.supportFragmentManager.findFragmentById(R.id.home_section_container) is FHireVC }
        // Once released, the late work must not take the section over: the hire section's cards
        // still come up.
        tasks.release()
        AppDriver.idleUntil("the hire section's cards") { home.findViewById<View>(R.id.cvHireCall).isShown }
    }

    @Test
    fun buyAnLDIBagThenARoamingBagOnceRoamingIsActivated() {
        val home = card("123456785", "Clave2222")
        val screen = bags(home)
        // The postpaid line opens on the LDI type, and no total-to-pay row is shown.
        assertEquals("Larga distancia internacional", screen.text(R.id.txvPaqueteBolsas))
        assertFalse(screen.findViewById<View>(R.id.lnlContainerTotalPagar).isShown)
        AppDriver.screenshot(home, "bags-postpaid-ldi")
        screen.bag(0).performClick()
        screen.tap(R.id.chbTermCond)
        screen.tap(R.id.btnComprarFBuyBags)
        // Postpaid LDI bags are confirmed in BuyBagsRoamingVCKT, not in the prepaid confirmation
        // screen.
        val ldi = AppDriver.next(home, BuyBagsRoamingVCKT::class.java)
        assertTrue(ldi.findViewById<TextView>(R.id.txvPackagesConfirmation).text.startsWith("LDI 60 minutos: $3.000"))
        AppDriver.screenshot(ldi, "bags-ldi-confirm")
        ldi.findViewById<View>(R.id.btnConfirmation).performClick()
        AppDriver.idleUntil("the LDI purchase") { (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message?.startsWith("¡Listo!") } == true }

        screen.tap(R.id.rllSpinnerBagsTypes)
        pick(1)
        AppDriver.idleUntil("the roaming bags") { screen.text(R.id.txvPaqueteBolsas) == "Roaming América" && screen.rows() == 2 }
        // Changing the bag type clears the terms checkbox, so it must be checked again before
        // buying.
        assertFalse(screen.findViewById<CheckBox>(R.id.chbTermCond).isChecked)
        screen.bag(0).performClick()
        screen.tap(R.id.chbTermCond)
        screen.tap(R.id.btnComprarFBuyBags)
        // Roaming is off on this line, so buying a roaming bag first asks to activate it; the next
        // screen starts only after both the question and the success message are confirmed.
        AppDriver.idleUntil("the question to activate roaming") {
            (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message == "Activar roaming" && it.isShowing } == true
        }
        AppDriver.screenshot(home, "bags-roaming-inactive", AppDriver.latestDialog())
        (AppDriver.latestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil("roaming activated") {
            (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message == "Activaste el roaming en tu línea." } == true
        }
        (AppDriver.latestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val roaming = AppDriver.next(home, BuyBagsRoamingVCKT::class.java)
        assertTrue(roaming.findViewById<TextView>(R.id.txvPackagesConfirmation).text.startsWith("Roaming 1 GB: $9.990"))
        roaming.findViewById<View>(R.id.btnConfirmation).performClick()
        AppDriver.idleUntil("the roaming purchase") { (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { shadowOf(it).message?.startsWith("¡Listo!") } == true }
        AppDriver.screenshot(roaming, "bags-roaming-bought", AppDriver.latestDialog())
    }

    @Test
    fun aFailedCatalogueSendsBackToTheServices() {
        val home = card("123456785", "Clave2222")
        // The card's own reads are allowed to finish first, so stopping the server makes only the
        // catalogue request fail.
        AppDriver.idleUntil("the card's own reads: its consumption and pending bills") {
            home.findViewById<RecyclerView>(R.id.fmovil_rv_consumo)?.adapter?.itemCount == 3 && home.findViewById<View>(R.id.itemBillingRemainder)?.isShown == true
        }
        server.stop()
        home.findViewById<View>(R.id.txtShopLDI).performClick()
        AppDriver.idleUntil("the error") {
            (AppDriver.latestDialog() as? android.app.AlertDialog)?.let { it.isShowing && shadowOf(it).message != null && it !is android.app.ProgressDialog } == true
        }
        // The message is the app's translated generic error, looked up by key rather than written
        // out.
        assertEquals(Tools.lstTextTranslate["genericError"], shadowOf(AppDriver.latestDialog() as android.app.AlertDialog).message.toString())
        // After the failure the home goes back to the services section.
        AppDriver.idleUntil("the services") { home.findViewById<View>(R.id.home_services).isShown }
        AppDriver.screenshot(home, "bags-catalogue-failed", AppDriver.latestDialog())
    }
}
