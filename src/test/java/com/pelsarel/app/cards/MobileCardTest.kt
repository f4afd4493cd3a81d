/*
 * Exercises FMobileVCKT, the card in the home's mobile tab, for prepaid, postpaid, hybrid and
 * disassociated lines. Unlike AppDriver.next, card takes the Intent the login screen starts and
 * builds RecordingHome from it with Robolectric.buildActivity, keeping the ActivityController so a
 * test can save, destroy and recreate the screen. RecordingHome records each buyBagsInterface call
 * before passing it on. startServer replaces the server with one whose data or configuration JSON
 * has been edited, and serverState reads the server's roaming and LDI state directly. Tests that
 * show an endless Lottie or spinner animation pause the choreographer and step the clock with
 * advanceUntil instead of idling.
 */
package com.pelsarel.app.cards

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.view.activity.ChangePlanVCKT
import com.pelsarel.app.cards.view.fragment.FMobileVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.home.view.fragment.FHomeVC
import com.pelsarel.app.rechargehistory.view.activity.RechargeHistoryVCKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.net.URI
import java.net.URLEncoder
import java.time.Duration

/** The mobile line card (FMobileVCKT) in the mobile tab of the home, from sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class MobileCardTest {

    /** The home as the app starts it, keeping the bag purchases a card asks it for. */
    class RecordingHome : HomeVC() {
        /**
         * Pairs of bag type and line in call order; the roaming link, for example, adds 1 to
         * "56922222222".
         */
        val bagsAskedFor = mutableListOf<Pair<Int, String>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // A theme set after super.onCreate would not apply to the views inflated there.
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun buyBagsInterface(bagType: Int, idServicio: String) {
            // Recorded before delegating, so the call is kept whatever the real handler then does.
            bagsAskedFor += bagType to idServicio
            super.buyBagsInterface(bagType, idServicio)
        }

    }

    private lateinit var server: StandInServer
    /**
     * Set in card; theDisassociationDialogComesBackWhenTheScreenIsRecreated uses it to save and
     * destroy the home and reuses its intent.
     */
    private lateinit var controller: ActivityController<RecordingHome>

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        runCatching { server.stop() }
    }

    /** A server whose data file and configuration are the shipped ones changed as given. */
    private fun startServer(data: (JsonObject) -> Unit = {}, config: (JsonObject) -> Unit = {}) {
        // Stops the server started by @Before and starts one with the edited data and
        // configuration; each lambda defaults to no change. It must run before card, since signing
        // in reads the current server.
        server.stop()
        server = AppDriver.startServer(data, config)
    }

    /** Signs in, waits for the home's bills and opens the mobile tab; the card has drawn its line. */
    private fun card(rut: String, password: String): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        // The intent is taken by hand so the home can be built as RecordingHome; setup() then
        // takes it through create, start and resume.
        AppDriver.idleUntil("the home to start") { shadowOf(login).peekNextStartedActivity() != null }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(HomeVC::class.java.name, intent.component?.className)
        controller = Robolectric.buildActivity(RecordingHome::class.java, intent).setup()
        val home = controller.get()
        AppDriver.idleUntil("the home's bills") { home.findViewById<TextView>(R.id.home_tv_cantidad)?.text?.isNotEmpty() == true }
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_services
        // A line is drawn once line_info_container has children; the idle after it runs whatever
        // that drawing posted.
        AppDriver.idleUntil("the mobile card with its line") { (home.card()?.view?.findViewById<ViewGroup>(R.id.line_info_container)?.childCount ?: 0) > 0 }
        idle()
        return home
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * With the choreographer paused (an endless animation is showing: the loading spinner, the
     * disassociation's loop), moves the clock a little at a time until the condition holds.
     */
    private fun advanceUntil(what: String, condition: () -> Boolean) {
        // Twenty seconds of wall-clock time; the condition is checked before each step, so one
        // that already holds moves no clock at all.
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each step moves the looper's clock 200 ms and runs what falls due, and the short
            // real sleep gives background replies time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
    }
    /**
     * A nullable cast: null when the container is empty, but ClassCastException if another
     * fragment is in it; view() uses requireView, which throws before the card has a view.
     */
    private fun HomeVC.card() = supportFragmentManager.findFragmentById(R.id.home_card_container) as FMobileVCKT?
    private fun HomeVC.view(id: Int): View = card()!!.requireView().findViewById(id)
    private fun HomeVC.text(id: Int) = (view(id) as TextView).text.toString()
    private fun HomeVC.shown(id: Int) = view(id).isShown
    private fun HomeVC.tap(id: Int) {
        view(id).performClick()
        idle()
    }

    /**
     * Waits for a started activity, then consumes it and checks its class, so successive calls see
     * successive starts.
     */
    private fun <T : Activity> opened(from: Activity, screen: Class<T>): Intent {
        AppDriver.idleUntil("${screen.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity.also { assertEquals(screen.name, it.component?.className) }
    }

    /**
     * Each row of a balance container becomes its label and amount, for example "Saldo disponible"
     * to "$3.500".
     */
    private fun rows(container: View) = (container as ViewGroup).let { group ->
        (0 until group.childCount).map { i ->
            val row = group.getChildAt(i)
            row.findViewById<TextView>(R.id.fmovil_tv_saldo).text.toString() to row.findViewById<TextView>(R.id.fmovil_tv_saldocantidad).text.toString()
        }
    }

    /** The latest alert shown, whatever loading the card has shown since. */
    private fun latestAlert() = ShadowDialog.getShownDialogs().last { it is AlertDialog } as AlertDialog

    /** The latest NativeAlertBuilder / Tools alert: its title and message. */
    private fun nativeAlert() = AppDriver.latestDialog() as android.app.AlertDialog
    private fun android.app.AlertDialog.title() = shadowOf(this).title.toString()
    /**
     * A dialog without a message yields the string "null", so comparisons simply fail and a wait
     * keeps going.
     */
    private fun android.app.AlertDialog.message() = shadowOf(this).message.toString()

    /** The line's roaming and LDI state as the server keeps it. */
    private fun serverState(serviceId: String): Map<String, Boolean> {
        // The profile is fixed to 12345678-5, the account signed in with 123456785, so only that
        // user's lines can be checked.
        val params = URLEncoder.encode("""[{"userProfileID":"12345678-5","serviceId":"$serviceId"}]""", "UTF-8")
        val reply = Gson().fromJson(URI("http://127.0.0.1:${server.port()}/adapters/RetrieveRoamingLDIStatus?params=$params").toURL().readText(), JsonObject::class.java)
        // Maps each serviceName to its active flag, for example ROAMING_GROUP to false before
        // activation.
        return reply.getAsJsonObject("retrieveRoamingLDIStatusResponseBody").getAsJsonArray("serviceStatus")
            .associate { it.asJsonObject["serviceName"].asString to it.asJsonObject["active"].asBoolean }
    }

    @Test
    fun prepaidLineWithItsBalancesExpiryTopUpAndRechargeHistory() {
        val home = card("111111111", "Clave1111")
        assertEquals("Móvil Prepago", home.text(R.id.fmovil_tv_servicio))
        assertEquals("56911111111", home.text(R.id.fmovil_tv_opcion2))
        assertEquals("Recargar", home.text(R.id.fmovil_bt_pagar))
        // The balance rows arrive after the line is drawn, so they are awaited before being read.
        AppDriver.idleUntil("the balance rows") { (home.view(R.id.contenedor_saldos_prepostPaid) as ViewGroup).childCount == 2 }
        assertEquals(listOf("Saldo disponible" to "$3.500", "Saldo bono" to "$1.000"), rows(home.view(R.id.contenedor_saldos_prepostPaid)))
        assertTrue(home.shown(R.id.container_expiracion_fechas_id))
        assertEquals("Tu saldo vence en 3 días. Recarga para no perderlo.", home.text(R.id.txv_fecha_vencimiento_id))
        AppDriver.idleUntil("the consumption rows") { (home.view(R.id.fmovil_rv_consumo) as RecyclerView).adapter?.itemCount == 3 }
        AppDriver.screenshot(home, "mobile-prepaid")

        // On a prepaid line the pay button reads Recargar and opens the top-up page.
        home.tap(R.id.fmovil_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/recarga"))
        home.tap(R.id.txvRechargeHistoryFmovil)
        assertEquals("56911111111", opened(home, RechargeHistoryVCKT::class.java).getStringExtra("NumeroSeleccionado"))
    }

    @Test
    fun aFailedBalancesCallShowsPlaceholderRows() {
        // Only the first user's first account loses its balances, so signing in still succeeds and
        // just that call comes back empty.
        startServer(data = { data ->
            data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("accounts")[0].asJsonObject.remove("balances")
        })
        val home = card("111111111", "Clave1111")
        AppDriver.idleUntil("the placeholder rows") { (home.view(R.id.contenedor_saldos_prepostPaid) as ViewGroup).childCount == 1 }
        // With no balances the card shows one bonus row marked Sin información, while its total
        // label stays Saldo disponible.
        assertEquals(listOf("Saldo bono" to "Sin información"), rows(home.view(R.id.contenedor_saldos_prepostPaid)))
        assertEquals("Saldo disponible", home.text(R.id.fmovil_tv_total))
    }

    @Test
    fun postpaidLineWithItsPendingBillsEBillDiscountsAndChangeOfPlan() {
        val home = card("123456785", "Clave2222")
        assertEquals("Móvil Pospago", home.text(R.id.fmovil_tv_servicio))
        assertEquals("$24.990", home.text(R.id.fmovil_tv_cantidad))
        AppDriver.idleUntil("the pending-bills reminder") { home.shown(R.id.itemBillingRemainder) }
        assertEquals("Tienes 2 boletas pendientes de pago", home.text(R.id.txtBillinRemainder))
        AppDriver.screenshot(home, "mobile-postpaid")

        home.tap(R.id.txtView)
        val bills = latestAlert()
        assertEquals(2, bills.findViewById<RecyclerView>(R.id.rvBillingDetail)!!.adapter!!.itemCount)
        // The pending total is formatted with two decimals and no thousands separator, unlike the
        // card's amounts.
        assertEquals("$46980.00", bills.findViewById<TextView>(R.id.txvTotalQuantity)!!.text.toString())
        AppDriver.screenshot(home, "mobile-pending-bills", bills)
        bills.findViewById<View>(R.id.btnCustomAlertCancel)!!.performClick()
        idle()
        assertFalse(bills.isShowing)

        home.tap(R.id.fmovil_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))
        // Opening billing must start BillingVCKT exactly once and store the line as HOME_EC_LINE
        // for that screen.
        home.tap(R.id.layout_boletas_ll_enviar)
        opened(home, BillingVCKT::class.java)
        assertNull("one billing screen", shadowOf(home).nextStartedActivity)
        assertEquals("56922222222", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))

        home.tap(R.id.infoDescuentos)
        assertEquals("Promociones y descuentos", latestAlert().findViewById<TextView>(R.id.txtAlert1)!!.text.toString())
        latestAlert().findViewById<View>(R.id.btnClose)!!.performClick()
        home.tap(R.id.txtDescuentos)
        val discounts = opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!
        // The discounts page address has to carry both the rut and a token.
        assertTrue(discounts, discounts.contains("/web/descuentos?rut=") && discounts.contains("&token="))

        home.tap(R.id.fmovil_tv_actualizaplan)
        // The change-of-plan screen gets the whole line as a serializable AssociatedServiceORM.
        val plan = opened(home, ChangePlanVCKT::class.java).getSerializableExtra("service_object") as AssociatedServiceORM
        assertEquals("56922222222", plan.id_Servicio)
    }

    @Test
    fun roamingAndLDISwitchesAskFirstThenChangeTheServer() {
        // The cast holds because card always builds RecordingHome.
        val home = card("123456785", "Clave2222") as RecordingHome
        AppDriver.idleUntil("the roaming and LDI state") { home.shown(R.id.llyRoamingContainer) && home.text(R.id.txtStateLDI) == "Activo" }
        val roaming = home.view(R.id.swRoaming) as SwitchCompat
        assertFalse(roaming.isChecked)
        assertTrue((home.view(R.id.swLDI) as SwitchCompat).isChecked)
        assertTrue(home.shown(R.id.txtShopLDI))
        assertFalse(home.shown(R.id.txtShopRoaming))

        // A switch first asks; declining leaves it off and the server unchanged.
        roaming.performClick()
        idle()
        assertEquals("Activar roaming", nativeAlert().title())
        nativeAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(roaming.isChecked)
        assertEquals(false, serverState("56922222222")["ROAMING_GROUP"])

        roaming.performClick()
        idle()
        nativeAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting changes the server, and the state text then turns Activo with the switch
        // checked.
        AppDriver.idleUntil("roaming on") { home.text(R.id.txtStateRoaming) == "Activo" }
        assertTrue(roaming.isChecked)
        assertEquals("Activaste el roaming en tu línea.", nativeAlert().message())
        assertEquals(true, serverState("56922222222")["ROAMING_GROUP"])
        nativeAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.screenshot(home, "mobile-roaming")

        // the bags screen then covers the card (BuyBagsTest takes the LDI link)
        home.tap(R.id.txtShopRoaming)
        assertEquals(listOf(1 to "56922222222"), home.bagsAskedFor)
    }

    @Test
    fun withoutNetworkASwitchIsRefused() {
        val home = card("123456785", "Clave2222")
        AppDriver.idleUntil("the roaming and LDI state") { home.text(R.id.txtStateLDI) == "Activo" }
        val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection, so the switch is refused before
        // any request.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        (home.view(R.id.swRoaming) as SwitchCompat).performClick()
        idle()
        assertEquals("No tienes conexión a internet", nativeAlert().message())
        assertFalse((home.view(R.id.swRoaming) as SwitchCompat).isChecked)
        assertFalse((home.view(R.id.swLDI) as SwitchCompat).isChecked)
        // The server's LDI flag is still true, so the refusal sent nothing.
        assertEquals(true, serverState("56922222222")["LDI_VOICE_GROUP"])
    }

    @Test
    fun aFailedChangePutsTheSwitchBack() {
        val home = card("123456785", "Clave2222")
        AppDriver.idleUntil("the roaming and LDI state") { home.text(R.id.txtStateLDI) == "Activo" }
        val ldi = home.view(R.id.swLDI) as SwitchCompat
        // The loading spinner animates endlessly, so the choreographer is paused and the clock is
        // moved by hand.
        ShadowChoreographer.setPaused(true)
        ldi.performClick()
        advanceUntil("the question") { nativeAlert().title() == "Desactivar LDI" }
        // The server is stopped between the question and the answer, so only the change request
        // fails.
        server.stop()
        nativeAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        advanceUntil("the refusal") { nativeAlert().message() == "El servicio no responde, inténtalo más tarde" }
        // The switch and its state text go back to what they were before the click.
        assertTrue(ldi.isChecked)
        assertEquals("Activo", home.text(R.id.txtStateLDI))
    }

    @Test
    fun hybridLineThenSwitchLineAndItsTabs() {
        val home = card("213456784", "Clave6666")
        assertEquals("Móvil híbrido", home.text(R.id.fmovil_tv_servicio))
        assertEquals("6101", home.text(R.id.fmovil_tv_account))
        assertEquals("$9.990", home.text(R.id.fmovil_tv_cantidad))
        assertTrue(home.view(R.id.fmovil_bt_pagar).isEnabled)
        assertFalse(home.shown(R.id.container_expiracion_fechas_id))
        // A hybrid line draws its three balances in their own container, and shows no expiry
        // notice.
        AppDriver.idleUntil("the balance rows") { (home.view(R.id.contenedor_saldos_hybryd) as ViewGroup).childCount == 3 }
        assertEquals(listOf("Saldo disponible" to "$2.500", "Saldo bono" to "$0", "Saldo promocional" to "$1.500"),
            rows(home.view(R.id.contenedor_saldos_hybryd)))
        AppDriver.screenshot(home, "mobile-hybrid")

        home.tap(R.id.fmovil_tv_opcion2)
        val picker = latestAlert()
        // Item 1 of the line picker is the postpaid line; it is applied only when the positive
        // button is pressed.
        picker.listView.performItemClick(null, 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil("the postpaid line") { home.text(R.id.fmovil_tv_opcion2) == "56955555552" && home.text(R.id.fmovil_tv_servicio) == "Móvil Pospago" }
        val tabs = home.view(R.id.tabs_cards_mobile) as TabLayout
        // The balance tab is added after the switch, giving three tabs.
        AppDriver.idleUntil("the balance tab") { tabs.tabCount == 3 }
        assertEquals(listOf("Consumo", "Saldo", "Detalle del plan"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Each tab shows its own panel: promotional balance, plan detail, then the two consumption
        // rows.
        tabs.getTabAt(1)!!.select()
        idle()
        assertTrue(home.shown(R.id.containerSaldoPromocional) && home.shown(R.id.containerSaldoMaestro))
        assertEquals("$5000", home.text(R.id.txtAmountSaldoPromocional))
        assertEquals("31/07/2025", home.text(R.id.txtDateSaldoPromocional))
        AppDriver.screenshot(home, "mobile-balance-tab")

        tabs.getTabAt(2)!!.select()
        idle()
        assertEquals("50 GB, minutos ilimitados", home.text(R.id.fmovil_tv_detalleplanPospago))
        assertTrue(home.shown(R.id.fmovil_tv_detalleplanPospago))
        tabs.getTabAt(0)!!.select()
        idle()
        assertTrue(home.shown(R.id.fmovil_rv_consumo))
        assertEquals(2, (home.view(R.id.fmovil_rv_consumo) as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun seeBillOpensTheBillingScreen() {
        // Turns on enableShowBilling in the cardsModule configuration.
        startServer(config = { config -> config.getAsJsonObject("cardsModule").addProperty("enableShowBilling", true) })
        val home = card("123456785", "Clave2222")
        assertFalse(home.shown(R.id.llyMobileBillingContainer))
        assertEquals("Ver boleta", home.text(R.id.txvShowBilling))
        home.tap(R.id.txvShowBilling)
        // The default 0 passed to getIntExtra lets a missing extra fail the check for 1.
        assertEquals(1, opened(home, BillingVCKT::class.java).getIntExtra("valueItemBilling", 0))
        assertEquals("56922222222", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))
    }

    /** Disassociates the card's line: the dialog, its animation looping until the reply, then the outcome. */
    private fun disassociate(home: HomeVC): DialogFragment {
        // the dialog's animation loops until the reply: from here on, frames come only as the clock is moved
        ShadowChoreographer.setPaused(true)
        // The dialog is found by tag, then awaited until its confirm button shows the outcome; the
        // choreographer stays paused after this returns.
        home.view(R.id.btn_des_service_container).performClick()
        advanceUntil("the dialog") { home.supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") != null }
        val dialog = home.supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") as DialogFragment
        advanceUntil("the outcome") { dialog.requireView().findViewById<View>(R.id.btnConfirm).isShown }
        return dialog
    }

    @Test
    fun disassociatingTheLineTakesItOutOfTheUsersData() {
        val home = card("111111111", "Clave1111")
        assertEquals("Desasociar esta línea", home.text(R.id.btn_des_servicio_text))
        val dialog = disassociate(home)
        val confirm = dialog.requireView().findViewById<View>(R.id.btnConfirm)
        assertEquals("Servicio desasociado", dialog.requireView().findViewById<TextView>(R.id.txtSubTitle).text.toString())
        AppDriver.screenshot(home, "mobile-disassociated", dialog.dialog)
        // the outcome's animation plays once
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        assertFalse(dialog.requireView().findViewById<LottieAnimationView>(R.id.lottieView).isAnimating)
        confirm.performClick()
        // Confirming takes the user to FHomeVC in home_container, since the line is no longer in
        // the user's data.
        advanceUntil("the home without lines") { home.supportFragmentManager.findFragmentById(R.id.home_container) is FHomeVC }
    }

    @Test
    fun theDisassociationDialogComesBackWhenTheScreenIsRecreated() {
        disassociate(card("212121215", "Clave8888"))
        // the system recreates the screen, as after a rotation, with the dialog in its saved state
        val state = Bundle()
        // Calls follow the real lifecycle order, so the dialog fragment's state is written into
        // state before the home is destroyed.
        controller.pause().stop().saveInstanceState(state).destroy()
        // The new home is built from the same intent and restored from state, so its fragment
        // manager brings the dialog back by tag.
        val home = Robolectric.buildActivity(RecordingHome::class.java, controller.intent).setup(state).get()
        val dialog = home.supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") as DialogFragment
        // The restored fragment's view may not exist yet, hence the null-safe lookups until the
        // outcome shows again.
        advanceUntil("the outcome again") { dialog.view?.findViewById<View>(R.id.btnConfirm)?.isShown == true }
        AppDriver.screenshot(home, "mobile-disassociation-recreated", dialog.dialog)
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        advanceUntil("the dialog to close") { home.supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") == null }
    }
}
