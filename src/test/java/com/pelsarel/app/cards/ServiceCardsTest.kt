/*
 * Drives the app under Robolectric from the sign-in screen to each service card in the home's
 * service tabs, with a fresh StandInServer for every test. Each test calls home() to sign in and
 * open the services and tab() to choose a card. It then reads that card's views through card(),
 * view() and text() and taps its controls, checking the screens started, the dialogs shown and the
 * preferences written. The helpers idle the main looper after each action so that work the cards
 * post to it runs before the next check. Some tests replace or stop the server mid-test, so
 * teardown tolerates a server that has already stopped.
 */
package com.pelsarel.app.cards

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewBillingKT
import com.pelsarel.app.cards.view.activity.ContractChannelVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.home.view.fragment.FHomeVC
import com.pelsarel.app.settingswifi.Activity.WifiSettingsVC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.WebViewVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The fixed-line, internet, TV and bundle cards in the service tabs of the home, from sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class ServiceCardsTest {

    /**
     * Set anew before each test. A test may replace it with a server built from altered data, and
     * stop() acts on whichever instance is current when the test ends.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        // A fresh server per test matters because tests change server state: a contracted channel
        // leaves the offer, and a disassociated service is gone.
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // Some tests stop the server themselves before teardown, so a failure from stopping it
        // again is swallowed rather than hiding the test's own result.
        runCatching { server.stop() }
    }

    /** Signs in, waits for the home and opens the services (the caller picks the tab). */
    private fun home(rut: String, password: String, beforeServices: (HomeVC) -> Unit = {}): HomeVC {
        // The fields are filled and the button clicked directly on the launched login screen, so
        // no keyboard input is involved.
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        // the first sign-in of a run also builds the database: it is given longer on a busy machine
        AppDriver.idleUntil("the sign-in", 60000) { shadowOf(login).peekNextStartedActivity() != null }
        val home = AppDriver.next(login, HomeVC::class.java)
        // the home with its bills, or the grouped home of a user whose services are all in a bundle
        AppDriver.idleUntil("the home") {
            // Either condition ends the wait, the FHomeVC fragment in home_container or a
            // non-empty home_tv_cantidad. Checking only one would time out for the other kind of
            // user.
            home.supportFragmentManager.findFragmentById(R.id.home_container) is FHomeVC
                    || home.findViewById<TextView>(R.id.home_tv_cantidad)?.text?.isNotEmpty() == true
        }
        // Runs after the home is ready but before the services tab is selected. A test can change
        // what the cards meet on their first load, such as cutting the network or holding database
        // reads.
        beforeServices(home)
        // Setting selectedItemId drives the bottom navigation as a tap would. idle() then lets the
        // posted tab change run.
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_services
        idle()
        return home
    }

    private fun HomeVC.tab(title: String) {
        val tabs = findViewById<TabLayout>(R.id.home_tabs)
        // Tabs appear as services load, so the wait needs both a card in the container and a tab
        // with exactly this title. Without it, first() would throw NoSuchElementException on a
        // missing title.
        AppDriver.idleUntil("the tab $title") { card()?.view != null && (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } }
        (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }.let { tabs.getTabAt(it)!!.select() }
        idle()
    }

    /**
     * Runs every task on the main looper that is due now without moving its clock, so delayed
     * tasks stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike idle(), this moves the looper clock in 200 ms steps so delayed work such as
     * animations runs. The 10 ms sleep gives background threads time to post their results.
     */
    private fun advanceUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            // The limit is 20 seconds of real time, not looper time, so a condition that never
            // holds fails the test with this message instead of looping forever.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
    }

    /**
     * The fragment in home_card_container changes with each tab, so every helper looks it up again
     * instead of keeping a reference.
     */
    private fun HomeVC.card(): Fragment? = supportFragmentManager.findFragmentById(R.id.home_card_container)
    /**
     * requireView throws if the card's view is not yet created, which is why the waits check
     * card()?.view != null before reading any text.
     */
    private fun HomeVC.view(id: Int): View = card()!!.requireView().findViewById(id)
    private fun HomeVC.text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * isShown is true only when the view and every ancestor are visible and attached, so a view
     * inside a hidden panel counts as not shown.
     */
    private fun HomeVC.shown(id: Int) = view(id).isShown
    private fun HomeVC.tap(id: Int) {
        view(id).performClick()
        idle()
    }

    /** The screens started from here since the last call, oldest first. */
    private fun started(from: Activity): List<Intent> = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    /** The one billing screen that the card starts: what it opens on. */
    private fun billing(from: Activity): Int {
        // Peeking does not consume the intent. started() then drains every queued intent, so a
        // later billing() or opened() call sees only screens started after this one.
        AppDriver.idleUntil("the billing screen to start") { shadowOf(from).peekNextStartedActivity() != null }
        val billings = started(from).filter { it.component?.className == BillingVCKT::class.java.name }
        // Other screens started in the same step are filtered out, but exactly one billing intent
        // must remain.
        assertEquals("billing screens started", 1, billings.size)
        // getIntExtra falls back to 0 when the extra is absent, and 0 differs from every value the
        // tests expect.
        return billings[0].getIntExtra("valueItemBilling", 0)
    }

    private fun opened(from: Activity, screen: Class<out Activity>): Intent {
        AppDriver.idleUntil("${screen.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        // Every queued intent is drained but only the newest is checked. For example, after a pay
        // tap the last started screen must be WebViewVC.
        return started(from).last().also { assertEquals(screen.name, it.component?.className) }
    }

    /** A card's progress dialog is showing over the home. */
    private fun HomeVC.loading() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing && it.ownerActivity == this }

    /**
     * The cards show both the AppCompat and the framework AlertDialog. A cast to the wrong kind
     * throws ClassCastException, failing the test when another dialog kind is the latest.
     */
    private fun latestAlert() = AppDriver.latestDialog() as AlertDialog
    private fun nativeAlert() = AppDriver.latestDialog() as android.app.AlertDialog

    /** Picks the row of the service picker that the view opens. */
    private fun HomeVC.pick(opener: Int, row: Int) {
        tap(opener)
        // The safe cast keeps polling while an older dialog of another kind is still the latest,
        // instead of throwing.
        AppDriver.idleUntil("the picker") { (AppDriver.latestDialog() as? AlertDialog)?.isShowing == true }
        val picker = latestAlert()
        // With a null view the row is chosen by position, and the same number serves as its id.
        // Row 1 is the second entry of the picker.
        picker.listView.performItemClick(null, row, row.toLong())
        // The choice takes effect only through the positive button, so clicking a row alone does
        // not switch the card.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Disassociating the card's service shows the dialog, which ends with the service gone. */
    private fun HomeVC.disassociate(button: Int, name: String) {
        // Frame callbacks are paused. advanceUntil then moves the clock forward so the dialog's
        // delayed steps run in controlled 200 ms increments.
        ShadowChoreographer.setPaused(true)
        view(button).performClick()
        // findFragmentByTag returns null until the transaction adding the tagged dialog has been
        // committed.
        advanceUntil("the dialog") { supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") != null }
        val dialog = supportFragmentManager.findFragmentByTag("DialogDesasociarServicio") as DialogFragment
        // The confirm button appears only once the outcome has arrived, so the subtitle is read
        // after it is shown.
        advanceUntil("the outcome") { dialog.requireView().findViewById<View>(R.id.btnConfirm).isShown }
        assertEquals("Servicio desasociado", dialog.requireView().findViewById<TextView>(R.id.txtSubTitle).text.toString())
        // The dialog's own window is passed so that the screenshot shows it over the home.
        AppDriver.screenshot(this, name, dialog.dialog)
    }

    // ---------------------------------------------------------------- fixed line

    @Test
    fun fixedLineCardSwitchPayBillingAndDisassociate() {
        val home = home("135792462", "Clave3333")
        home.tab("FIJO")
        // The card fills its texts only after reading its services, so the wait needs both its
        // view and the first line's number.
        AppDriver.idleUntil("the fixed line") { home.card()?.view != null && home.text(R.id.ftelefonia_tv_opcion2) == "223333333" }
        assertEquals("Fijo", home.text(R.id.ftelefonia_tv_servicio))
        assertEquals("Fono Ilimitado", home.text(R.id.ftelefonia_tv_descservicio))
        assertEquals("$12.990", home.text(R.id.ftelefonia_tv_cantidad))
        // An enabled pay button goes with an amount due. The second line, with "Sin deuda", has it
        // disabled further down.
        assertTrue(home.view(R.id.ftelefonia_bt_pagar).isEnabled)
        // the configuration turns off sending the bill: greyed out
        assertFalse(home.view(R.id.layout_boletas_ll_enviar).isEnabled)
        assertFalse(home.shown(R.id.layout_estadocuenta_ll_descargar))
        // Waiting for the progress dialog to close ensures the bill request has finished.
        // Otherwise the absent reminder could pass before the bills were even known.
        AppDriver.idleUntil("the bills asked for") { !home.loading() }
        // one bill of the account is to be paid: no reminder
        assertFalse(home.shown(R.id.itemBillingRemainder))
        AppDriver.screenshot(home, "fixed-line")

        home.tap(R.id.ftelefonia_bt_pagar)
        // Only the URL suffix is checked, so the server's host and port may vary between runs.
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))
        home.tap(R.id.layout_boletas_ll_descargar)
        // billing() returns the valueItemBilling extra of the one billing screen started.
        assertEquals(3, billing(home))
        // Opening billing stores the card's current line under HOME_EC_LINE in the user
        // preferences. It is read back with an empty default.
        assertEquals("223333333", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))

        // Row 1 of the picker is the second fixed line. The wait holds until the card shows its
        // number after reloading.
        home.pick(R.id.ftelefonia_iv_arrow, 1)
        AppDriver.idleUntil("the second line") { home.text(R.id.ftelefonia_tv_opcion2) == "223334444" }
        assertEquals("Fono 300 Minutos", home.text(R.id.ftelefonia_tv_descservicio))
        assertEquals("Sin deuda", home.text(R.id.ftelefonia_tv_cantidad))
        assertFalse(home.view(R.id.ftelefonia_bt_pagar).isEnabled)
        AppDriver.screenshot(home, "fixed-line-second")

        // Disassociation goes last because it removes the service the earlier steps used.
        home.disassociate(R.id.btn_des_servicio, "fixed-line-disassociated")
    }

    @Test
    fun aFixedLineWithTwoBillsToPayShowsTheReminderAndTheirDetail() {
        val home = home("154328769", "Clave4444")
        home.tab("FIJO")
        // of three bills, two have an amount to pay
        AppDriver.idleUntil("the pending-bills reminder") { home.card()?.view != null && home.shown(R.id.itemBillingRemainder) }
        // The reminder text carries the count of bills with an amount to pay, 2 here.
        assertEquals("Tienes 2 boletas pendientes de pago", home.text(R.id.txtBillinRemainder))
        // The reminder appears only once the bills have arrived, so no progress dialog is left by
        // then.
        assertFalse(home.loading())
        AppDriver.screenshot(home, "fixed-line-pending")
        // txtView opens the detail alert, whose list holds exactly the two bills to pay.
        home.tap(R.id.txtView)
        val bills = latestAlert()
        assertEquals(2, bills.findViewById<RecyclerView>(R.id.rvBillingDetail)!!.adapter!!.itemCount)
        // The detail's total is formatted with a decimal point and no thousands separator, unlike
        // the card's amounts.
        assertEquals("$24980.50", bills.findViewById<TextView>(R.id.txvTotalQuantity)!!.text.toString())
        AppDriver.screenshot(home, "fixed-line-pending-bills", bills)
        bills.findViewById<View>(R.id.btnCustomAlertCancel)!!.performClick()
        idle()
        // Cancel must close the detail alert, leaving the home behind it.
        assertFalse(bills.isShowing)
    }

    @Test
    fun aBillDueTodayIsNotOverdueAndAnotherLineDropsTheReminder() {
        // Today is formatted as a midnight timestamp in the default time zone, matching the form
        // of payUntilDate in the server data.
        val today = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(Date())
        // The first server is stopped before one with changed data starts, so the app reaches only
        // the altered data.
        server.stop()
        server = AppDriver.startServer(data = { data ->
            val user = data.getAsJsonArray("users").map { it.asJsonObject }.first { it["rut"].asString == "13579246-2" }
            user.getAsJsonArray("accounts")[0].asJsonObject.getAsJsonArray("billHistory")[1].asJsonObject.apply {
                // The second bill of this user's first account gets an amount to pay, making it
                // pending, and a last day to pay of today.
                addProperty("totalAmount", 5000.0)
                addProperty("payUntilDate", today)
            }
        })
        val home = home("135792462", "Clave3333")
        home.tab("FIJO")
        AppDriver.idleUntil("the pending-bills reminder") { home.card()?.view != null && home.shown(R.id.itemBillingRemainder) }
        AppDriver.idleUntil("the bills asked for") { !home.loading() }
        home.tap(R.id.txtView)
        val bills = latestAlert()
        val list = bills.findViewById<RecyclerView>(R.id.rvBillingDetail)!!
        // getChildAt indexes laid-out rows only, so rows 0 and 1 are the first two bills on
        // screen.
        fun overdue(row: Int) = list.getChildAt(row).findViewById<View>(R.id.txvPayAlert).isShown
        // the bill of June 2025 is overdue; the one whose last day to pay is today is not yet
        assertTrue(overdue(0))
        // A bill counts as overdue only after its last day to pay, so a due date equal to today
        // shows no alert.
        assertFalse(overdue(1))
        AppDriver.screenshot(home, "fixed-line-due-today", bills)
        // the overdue row's holder, bound again to the other bill, drops its marks
        (list.adapter as AdapterRecyclerViewBillingKT).bindViewHolder(
            list.getChildViewHolder(list.getChildAt(0)) as AdapterRecyclerViewBillingKT.MyViewHolder, 1)
        // Position 1 is the bill that is not overdue. After rebinding the holder of row 0 to it,
        // the mark row 0 showed must be hidden, so a reused holder keeps no stale alert.
        assertFalse(overdue(0))
        bills.findViewById<View>(R.id.btnCustomAlertCancel)!!.performClick()
        idle()

        // the second line has no debt: no reminder of the first line's bills
        home.pick(R.id.ftelefonia_iv_arrow, 1)
        AppDriver.idleUntil("the second line") { home.text(R.id.ftelefonia_tv_opcion2) == "223334444" }
        // The reminder follows the selected line: the second line has nothing pending, so it is
        // hidden.
        assertFalse(home.shown(R.id.itemBillingRemainder))
    }

    @Test
    fun withoutNetworkTheFixedLinesBillsAreNotAskedAndNoLoadingStays() {
        // The network is cut in beforeServices, after sign-in has used it but before the
        // fixed-line card first loads.
        val home = home("135792462", "Clave3333") { home ->
            val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network info, the connectivity manager reports no connection to the
            // app.
            shadowOf(connectivity).setActiveNetworkInfo(null)
        }
        home.tab("FIJO")
        // The no-network message is a framework AlertDialog. The safe cast keeps polling while a
        // dialog of another kind is the latest.
        AppDriver.idleUntil("the no-network alert") { (AppDriver.latestDialog() as? android.app.AlertDialog)?.isShowing == true }
        assertEquals("No tienes conexión a internet", shadowOf(nativeAlert()).message.toString())
        // No bills were asked for, so there is neither a progress dialog left nor a reminder.
        assertFalse(home.loading())
        assertFalse(home.shown(R.id.itemBillingRemainder))
    }

    @Test
    fun leavingTheMobileCardBeforeItsReadsArriveShowsTheChosenCard() {
        // Assigned inside the callback, so reads are held from the mobile card's very first load.
        lateinit var reads: AppDriver.HeldReads
        val home = home("154328769", "Clave4444") { reads = AppDriver.holdReads(it) }
        // the mobile card, shown first, has drawn its line; what it then asked of the database is held
        AppDriver.idleUntil("the mobile card's line") {
            reads.next()
            (home.card()?.view?.findViewById<ViewGroup>(R.id.line_info_container)?.childCount ?: 0) > 0
        }
        // The tab is switched while the mobile card's reads are still held.
        home.tab("FIJO")
        // Releasing the reads only now lets the mobile card's late results arrive after the
        // switch. The fixed card must still be the one shown.
        reads.release()
        AppDriver.idleUntil("the fixed line") { home.card()?.view != null && home.text(R.id.ftelefonia_tv_opcion2) == "224444444" }
        AppDriver.screenshot(home, "mobile-card-left")
    }

    @Test
    fun cardsLeftBeforeTheirServicesAreReadShowTheLastOneChosen() {
        val home = home("135792462", "Clave3333")
        home.tab("FIJO")
        AppDriver.idleUntil("the fixed line") { home.card()?.view != null && home.text(R.id.ftelefonia_tv_opcion2) == "223333333" }
        // Reads are held before the switches, so none of the cards visited can finish loading its
        // services.
        val reads = AppDriver.holdReads(home)
        // Four switches happen while loads are pending. The last tab chosen is INTERNET, so only
        // the internet card may end up shown.
        for (title in listOf("INTERNET", "TELEVISIÓN", "FIJO", "INTERNET")) home.tab(title)
        reads.release()
        AppDriver.idleUntil("the internet service") { home.card()?.view != null && home.text(R.id.finternet_tv_descservicio) == "Fibra 600 Megas" }
    }

    // ---------------------------------------------------------------- internet

    @Test
    fun internetCardSwitchPayBillingWifiSettingsAndDisassociate() {
        val home = home("135792462", "Clave3333")
        home.tab("INTERNET")
        AppDriver.idleUntil("the internet service") { home.card()?.view != null && home.text(R.id.finternet_tv_descservicio) == "Fibra 600 Megas" }
        assertEquals("Av. Los Leones 123, Providencia", home.text(R.id.finternet_tv_opcion2))
        assertEquals("$19.990", home.text(R.id.finternet_tv_cantidad))
        // The Wi-Fi banner is part of the internet card, with its own title text.
        assertTrue(home.shown(R.id.ly_settings_wifi))
        assertEquals("Configura tu Wi-Fi", home.text(R.id.tv_titlebanner_wifi))
        AppDriver.screenshot(home, "internet")

        home.tap(R.id.finternet_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))
        home.tap(R.id.layout_boletas_ll_activar)
        // The preference stored for this card is the account id, the same value later passed to
        // the Wi-Fi screen as "accountid".
        assertEquals(5, billing(home))
        assertEquals("3002", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))
        home.tap(R.id.ly_settings_wifi)
        val wifi = opened(home, WifiSettingsVC::class.java)
        assertEquals("3002", wifi.getStringExtra("accountid"))
        assertEquals("Av. Los Leones 123, Providencia", wifi.getStringExtra("address"))
        assertEquals("Carla", wifi.getStringExtra("user"))
        // The Wi-Fi screen is built from the very intent the card sent, so the screenshot shows
        // what the card opened.
        AppDriver.screenshot(Robolectric.buildActivity(WifiSettingsVC::class.java, wifi).setup().get(), "internet-wifi-settings")

        // a service with nothing to pay, then back: the due date and the pay button come back
        home.pick(R.id.finternet_iv_arrow, 1)
        AppDriver.idleUntil("the second service") { home.text(R.id.finternet_tv_descservicio) == "Fibra 300 Megas" }
        assertEquals("Sin deuda", home.text(R.id.finternet_tv_cantidad))
        assertFalse(home.view(R.id.finternet_bt_pagar).isEnabled)
        // With nothing to pay, the due date is hidden and pay is disabled. Switching back to row 0
        // must show both again, so the card resets these views both ways.
        assertFalse(home.shown(R.id.finternet_tv_vencimiento))
        home.pick(R.id.finternet_iv_arrow, 0)
        AppDriver.idleUntil("the first service again") { home.text(R.id.finternet_tv_descservicio) == "Fibra 600 Megas" }
        assertTrue(home.view(R.id.finternet_bt_pagar).isEnabled)
        assertTrue(home.shown(R.id.finternet_tv_vencimiento))

        home.disassociate(R.id.btn_des_servicio, "internet-disassociated")
    }

    // ---------------------------------------------------------------- TV

    private fun HomeVC.rows() = (view(R.id.lly_container_channels) as ViewGroup).let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_canales_title).text.toString() }
    }

    /**
     * first() throws if no row carries the name, which fails the test.
     */
    private fun HomeVC.row(name: String) = (view(R.id.lly_container_channels) as ViewGroup).let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_canales_title).text == name }
    }

    private fun HomeVC.premiumTab() {
        val tabs = view(R.id.tabs_cards_detail_channels) as TabLayout
        // TabLayout calls onTabSelected only for a newly selected tab. Selecting tab 0 first makes
        // the premium tab's selection fire even when it was already current.
        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(1)!!.select()
        idle()
    }

    @Test
    fun tvCardWithItsPremiumChannelsFilterDetailContractGuideAndSwitch() {
        val home = home("135792462", "Clave3333")
        home.tab("TELEVISIÓN")
        AppDriver.idleUntil("the TV service") { home.card()?.view != null && home.text(R.id.ftelevision_tv_descservicio) == "TV Full HD" }
        assertEquals("Av. Los Leones 123, Providencia", home.text(R.id.ftelevision_tv_opcion2))
        assertEquals("$15.990", home.text(R.id.ftelevision_tv_cantidad))
        assertTrue(home.shown(R.id.cv_detail))
        assertEquals("Guía de canales", home.text(R.id.tv_titlebanner_channels))
        val tabs = home.view(R.id.tabs_cards_detail_channels) as TabLayout
        // The card offers the plan detail and premium channels as its two tabs, in that order.
        assertEquals(listOf("Detalle del plan", "Canales premium"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        AppDriver.screenshot(home, "tv")

        home.tap(R.id.ftelevision_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))
        home.tap(R.id.layout_boletas_ll_enviar)
        // This billing is opened from the send control, and it stores the TV account id in the
        // preference.
        assertEquals(4, billing(home))
        assertEquals("3003", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))
        home.tap(R.id.ly_guide_channels)
        // The channel guide banner opens WebViewVC on a URL ending in /web/guia.
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/guia"))

        // the offer, all of it, then one type
        tabs.getTabAt(1)!!.select()
        AppDriver.idleUntil("the channels") { home.shown(R.id.lly_premium_channels) }
        // The premium panel takes the place of the plan detail card.
        assertFalse(home.shown(R.id.cv_detail))
        assertFalse(home.loading())
        assertEquals(listOf("Cine Estreno", "Clásicos", "Fútbol Total"), home.rows())
        assertEquals("Ver todos", home.text(R.id.tv_options_channels))
        AppDriver.screenshot(home, "tv-premium-channels")
        home.pick(R.id.imv_channels_arrow, 2)
        assertEquals("Deportes", home.text(R.id.tv_options_channels))
        assertEquals(listOf("Fútbol Total"), home.rows())

        home.row("Fútbol Total").findViewById<View>(R.id.tv_canales_detail).performClick()
        idle()
        // The detail dialog is whatever the channel row's detail tap showed last.
        val detail = AppDriver.latestDialog()!!
        assertTrue(detail.isShowing)
        AppDriver.screenshot(home, "tv-channel-detail", detail)
        detail.dismiss()

        // asked to confirm: cancel leaves it, confirm contracts it
        home.row("Fútbol Total").findViewById<View>(R.id.btn_canales_contract).performClick()
        idle()
        val cancelled = AppDriver.latestDialog()!!
        cancelled.findViewById<View>(R.id.customalert_button_cancel).performClick()
        idle()
        assertFalse(cancelled.isShowing)
        // Cancelling starts no screen, so nothing is queued to peek at.
        assertTrue(shadowOf(home).peekNextStartedActivity() == null)
        home.row("Fútbol Total").findViewById<View>(R.id.btn_canales_contract).performClick()
        idle()
        val confirm = AppDriver.latestDialog()!!
        AppDriver.screenshot(home, "tv-contract-confirm", confirm)
        confirm.findViewById<View>(R.id.customalert_button_confirm).performClick()
        // Confirming closes the dialog and starts ContractChannelVCKT with the channel, price and
        // address as string extras.
        val contracted = opened(home, ContractChannelVCKT::class.java)
        assertFalse(confirm.isShowing)
        assertFalse(home.loading())
        assertEquals("Fútbol Total", contracted.getStringExtra("channel"))
        assertEquals("12.990", contracted.getStringExtra("price"))
        assertEquals("Av. Los Leones 123, Providencia", contracted.getStringExtra("direction"))
        // The ticket comes from the server, so it is read from the intent rather than fixed.
        val ticket = contracted.getStringExtra("ticket")!!
        val result = Robolectric.buildActivity(ContractChannelVCKT::class.java, contracted).setup().get()
        // The result screen's title embeds the same ticket, so it must be passed through
        // unchanged.
        assertEquals("Tu solicitud quedó ingresada con el número $ticket", result.findViewById<TextView>(R.id.tv_contract_channel_title).text.toString())
        AppDriver.screenshot(result, "tv-channel-contracted")

        // the server keeps it: it is no longer offered
        home.premiumTab()
        // Re-entering the premium tab asks for the offer again. The server now leaves out the
        // contracted channel.
        AppDriver.idleUntil("the offer again") { home.rows() == listOf("Cine Estreno", "Clásicos") }

        // The plan tab is reselected before the service is switched.
        tabs.getTabAt(0)!!.select()
        home.pick(R.id.ftelevision_iv_arrow, 1)
        AppDriver.idleUntil("the second TV service") { home.text(R.id.ftelevision_tv_descservicio) == "TV Básica" }
        assertEquals("Sin deuda", home.text(R.id.ftelevision_tv_cantidad))
        assertFalse(home.view(R.id.ftelevision_bt_pagar).isEnabled)

        home.disassociate(R.id.btn_des_servicio, "tv-disassociated")
    }

    @Test
    fun aFailedChannelOfferShowsTheErrorPanel() {
        val home = home("135792462", "Clave3333")
        home.tab("TELEVISIÓN")
        AppDriver.idleUntil("the TV service") { home.card()?.view != null && home.text(R.id.ftelevision_tv_descservicio) == "TV Full HD" }
        // The server is stopped after the card loaded but before the offer is asked for, so only
        // the offer request fails.
        server.stop()
        (home.view(R.id.tabs_cards_detail_channels) as TabLayout).getTabAt(1)!!.select()
        AppDriver.idleUntil("the error panel") { home.shown(R.id.lly_error) }
        // On failure, the error panel replaces the channel list and no progress dialog is left.
        assertFalse(home.shown(R.id.lly_premium_channels))
        assertFalse(home.loading())
        AppDriver.screenshot(home, "tv-offer-failed")
    }

    // ---------------------------------------------------------------- bundle

    @Test
    fun bundleCardWithItsServicesBillingWifiGuideSwitchPremiumChannelsAndDisassociate() {
        // This user's services are in a bundle, so sign-in reaches the grouped home.
        val home = home("167890121", "Clave5555")
        home.tab("TODO EN UNO")
        // The bundle card opens on its first service, whose description is the fixed-line plan.
        AppDriver.idleUntil("the bundle") { home.card()?.view != null && home.text(R.id.ftodoclaro_tv_descservicio) == "Fono Ilimitado" }
        assertEquals("Todo en uno", home.text(R.id.ftodoclaro_tv_servicio))
        assertEquals("Los Aromos 678, Ñuñoa", home.text(R.id.ftodoclaro_tv_opcion2))
        // the grouped home asked for the bundle's bills first: the card has its amount to pay
        assertEquals("$12.990", home.text(R.id.ftodoclaro_tv_cantidad))
        home.tap(R.id.ftodoclaro_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))
        // the plan is the bundle's services
        AppDriver.idleUntil("the bundle's services") { (home.view(R.id.lly_detalleplan) as ViewGroup).childCount > 0 }
        assertTrue(home.shown(R.id.ly_settings_wifi) && home.shown(R.id.ly_guide_channels))
        AppDriver.screenshot(home, "bundle")

        home.tap(R.id.layout_boletas_ll_descargar)
        // The bundle's billing stores the bundle account id, which the Wi-Fi screen also receives.
        assertEquals(6, billing(home))
        assertEquals("5001", Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", ""))
        home.tap(R.id.ly_settings_wifi)
        assertEquals("5001", opened(home, WifiSettingsVC::class.java).getStringExtra("accountid"))
        home.tap(R.id.ly_guide_channels)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/guia"))

        // Row 2 of the bundle's picker is its TV service, whose card then offers the premium tab.
        home.pick(R.id.ftodoclaro_iv_arrow, 2)
        AppDriver.idleUntil("the TV of the bundle") { home.text(R.id.ftodoclaro_tv_descservicio) == "TV Full HD" }

        home.premiumTab()
        AppDriver.idleUntil("the channels") { home.shown(R.id.lly_premium_channels) }
        assertEquals(listOf("Cine Estreno", "Clásicos", "Fútbol Total"), home.rows())
        // Filter row 1 narrows the same offer to two channels.
        home.pick(R.id.imv_channels_arrow, 1)
        assertEquals(listOf("Cine Estreno", "Clásicos"), home.rows())
        AppDriver.screenshot(home, "bundle-premium-channels")
        home.row("Clásicos").findViewById<View>(R.id.tv_canales_detail).performClick()
        idle()
        AppDriver.latestDialog()!!.dismiss()
        home.row("Clásicos").findViewById<View>(R.id.btn_canales_contract).performClick()
        idle()
        AppDriver.latestDialog()!!.findViewById<View>(R.id.customalert_button_confirm).performClick()
        val contracted = opened(home, ContractChannelVCKT::class.java)
        assertFalse(home.loading())
        assertEquals("Clásicos", contracted.getStringExtra("channel"))
        // The price extra is expected here as "4990", with no thousands point.
        assertEquals("4990", contracted.getStringExtra("price"))
        AppDriver.screenshot(Robolectric.buildActivity(ContractChannelVCKT::class.java, contracted).setup().get(), "bundle-channel-contracted")

        // As in the other cards, disassociation comes last and must end with the service gone.
        home.disassociate(R.id.btn_des_servicio, "bundle-disassociated")
    }
}
