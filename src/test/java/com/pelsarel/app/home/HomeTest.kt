/*
 * Tests the home after sign-in: which home fragment fits the user's lines, what it shows from the
 * server's bills and consumption, and where its buttons lead. offer registers ScreenStub suppliers
 * in the static HomeVC.SCREENS map, so card and section taps land on a fragment whose key can be
 * asserted. stop clears that map afterwards. HeldHome subclasses HomeVC and keeps the first
 * bill-details request as a Runnable. A test can then choose a section while the grouped home is
 * still loading and let the bills through afterwards. Helpers read views by id and take started
 * intents, asserting their target class.
 */
package com.pelsarel.app.home

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.benefits.view.BenefitHomeVCKT
import com.pelsarel.app.benefits.view.BenefitsDetailVCKT
import com.pelsarel.app.cards.view.activity.ChangePlanVCKT
import com.pelsarel.app.engage.view.fragment.FHireVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.home.view.fragment.FHomeFixedVC
import com.pelsarel.app.home.view.fragment.FHomeMixedVC
import com.pelsarel.app.home.view.fragment.FHomePPVC
import com.pelsarel.app.home.view.fragment.FHomeVC
import com.pelsarel.app.schedule.view.activity.CACDatesScheduleVCKT
import com.pelsarel.app.schedule.view.activity.CACDatesStoresVCKT
import com.pelsarel.app.schedule.view.activity.CACDatesVCKT
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.activity.WebViewVC
import com.pelsarel.app.utils.view.observers.HomeObservable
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
import standin.StandInServer
import java.time.Duration
import java.util.function.Supplier

/** The home (HomeVC and its fragments) from sign-in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class HomeTest {

    /** Stands in for a card or section whose own screen is not in the app yet: shows its key. */
    class ScreenStub : Fragment() {
        /**
         * requireArguments throws if no arguments were set, and the !! fails when "key" is absent.
         * offer always sets both.
         */
        val key: String get() = requireArguments().getString("key")!!

        /**
         * Needs no layout: a bare TextView showing the key is enough to tell which screen was
         * chosen.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            TextView(requireContext()).apply { text = key }
    }

    /** The home as the app starts it, whose first bills call waits until the test lets it go. */
    class HeldHome : HomeVC() {
        /**
         * Holds the first RetrieveAllBillDetails call. It stays null until that call arrives. Once
         * set, later calls of that operation go straight through.
         */
        var bills: Runnable? = null
        /**
         * Counts calls to setFileAliasInterface, so a test can see the profile asked the home for
         * the alias.
         */
        var aliasAskedFor = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so it is in place before the activity
            // inflates any views.
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun executeServices(operation: Operations, service: AssociatedServiceORM) {
            // Only the first bills request is captured, because bills is non-null afterwards.
            // Every other operation runs at once.
            if (operation == Operations.RetrieveAllBillDetails && bills == null) {
                bills = Runnable { super.executeServices(operation, service) }
            } else {
                super.executeServices(operation, service)
            }
        }

        override fun setFileAliasInterface() {
            aliasAskedFor++
            super.setFileAliasInterface()
        }
    }

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        runCatching { server.stop() }
        // SCREENS is static on HomeVC. Clearing it keeps one test's stubs from reaching the next
        // test.
        HomeVC.SCREENS.clear()
    }

    /**
     * Each supplier builds a new stub every time it is called, with its key in the arguments.
     */
    private fun offer(vararg keys: String) = keys.forEach { key ->
        HomeVC.SCREENS[key] = Supplier { ScreenStub().apply { arguments = Bundle().apply { putString("key", key) } } }
    }

    /** The sign-in screen once the user has tapped to sign in. */
    private fun signingIn(rut: String, password: String): Activity = AppDriver.launch().apply {
        findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        findViewById<View>(R.id.btnLoginAccount).performClick()
    }

    private fun signIn(rut: String, password: String): HomeVC = AppDriver.next(signingIn(rut, password), HomeVC::class.java)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    /**
     * Returns 0 when the list has no adapter yet, so waits on item counts do not fail on null.
     */
    private fun Activity.items(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount ?: 0
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // The looper is idled after the click, so work the click posts runs before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun HomeVC.home() = supportFragmentManager.findFragmentById(R.id.home_container)
    /**
     * The cast is nullable, but a fragment there that is not a ScreenStub throws
     * ClassCastException. It is only used after offer.
     */
    private fun HomeVC.card() = supportFragmentManager.findFragmentById(R.id.home_card_container) as ScreenStub?
    private fun HomeVC.section() = supportFragmentManager.findFragmentById(R.id.home_section_container) as ScreenStub?
    private fun HomeVC.selectedTab() = findViewById<TabLayout>(R.id.home_tabs).let { it.getTabAt(it.selectedTabPosition)?.text.toString() }

    private fun HomeVC.showHomeTab() {
        // Selecting the home item is how the tests bring the home container back after a card or
        // section.
        findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_home
    }

    /**
     * idleFor advances the main looper's clock by the given time, running work posted with delays
     * up to then.
     */
    private fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun <T : Activity> opened(from: Activity, screen: Class<T>) = shadowOf(from).nextStartedActivity.also {
        assertEquals(screen.name, it.component?.className)
    }

    @Test
    fun eachAccountKindGetsItsHomeWithItsBillsConsumptionAndCycle() {
        // Three users each sign in from a fresh launch within one test, each getting a different
        // home fragment.
        val mobile = signIn("123456785", "Clave2222")
        AppDriver.idleUntil("the mobile home with its bill, consumption and cycle") {
            mobile.home() is FHomePPVC && mobile.items(R.id.consumptionRView) == 3 && mobile.shown(R.id.homell_RemainingDays)
        }
        assertEquals("¡Hola, Benjamín!", mobile.text(R.id.home_tv_nombre))
        assertEquals("56922222222", mobile.text(R.id.spinneroption))
        assertEquals("$24.990", mobile.text(R.id.home_tv_cantidad))
        assertTrue(mobile.text(R.id.txtPtrUpdate).startsWith("Última actualización: "))
        AppDriver.screenshot(mobile, "home-mobile")

        val fixed = signIn("135792462", "Clave3333")
        AppDriver.idleUntil("the fixed home with its bills") {
            fixed.home() is FHomeFixedVC && fixed.text(R.id.home_tv_cantidad) == "$48.970"
        }
        assertEquals("Fono Ilimitado", fixed.text(R.id.hometvtcsubtitle))
        assertEquals("Fijo", fixed.text(R.id.hometvtctitle))
        assertEquals("Av. Los Leones 123, Providencia", fixed.text(R.id.homespineroption))
        AppDriver.screenshot(fixed, "home-fixed")

        val mixed = signIn("154328769", "Clave4444")
        AppDriver.idleUntil("the mixed home with its bills, consumption and cycle") {
            mixed.home() is FHomeMixedVC && mixed.items(R.id.consumptionRView) == 2 && mixed.shown(R.id.homellRemainingDays)
        }
        assertEquals("$31.980", mixed.text(R.id.home_tv_cantidad))
        assertEquals("Plan Libre 30GB", mixed.text(R.id.hometvtcsubtitle))
        assertEquals("Pospago:", mixed.text(R.id.homespinertitle))
        AppDriver.screenshot(mixed, "home-mixed")
    }

    @Test
    fun theHomeFitsTheLinesOfBusiness() {
        val observable = HomeObservable()
        // homeFor picks the fragment from the line codes and the flag. "2" alone or "3" with "4"
        // gives the prepaid home, and "1" gives the fixed home. "1" with "3" gives the mixed home.
        assertTrue(HomeVC.homeFor(listOf("2"), false, observable) is FHomePPVC)
        assertTrue(HomeVC.homeFor(listOf("3", "4"), false, observable) is FHomePPVC)
        assertTrue(HomeVC.homeFor(listOf("1"), false, observable) is FHomeFixedVC)
        assertTrue(HomeVC.homeFor(listOf("1", "3"), false, observable) is FHomeMixedVC)
        // After the four calls above, the shared observable has four observers.
        assertEquals(4, observable.countObservers())
        // An empty list, a null list or a true flag all give the grouped FHomeVC.
        assertTrue(HomeVC.homeFor(emptyList(), false, observable) is FHomeVC)
        assertTrue(HomeVC.homeFor(null, false, observable) is FHomeVC)
        assertTrue(HomeVC.homeFor(listOf("1"), true, observable) is FHomeVC)
    }

    @Test
    fun mixedHomeActions() {
        // Stubs are offered for the keys the mobile card, fixed-line card and profile taps ask
        // for.
        offer("mobile", "fixedLine", "profile")
        val home = signIn("154328769", "Clave4444")
        AppDriver.idleUntil("the mixed home") { home.home() is FHomeMixedVC && home.items(R.id.consumptionRView) == 2 }

        AppDriver.idleUntil("the benefits banner") { home.shown(R.id.ll_error_promotions_and_coupons) && home.findViewById<View>(R.id.img_banner) != null }
        home.tap(R.id.img_banner)
        // The coupon extra passed to the detail screen contains the promotion's title.
        assertTrue(opened(home, BenefitsDetailVCKT::class.java).getStringExtra("valueCoupon")!!.contains("2x1 en cines"))

        home.tap(R.id.homerlpos)
        // Gives the expansion 600 ms of looper time before the four debt rows are counted.
        later(600)
        assertEquals(4, home.items(R.id.homerwfixeddetail))
        assertEquals("Ocultar deudas", home.text(R.id.hometvposdebts))
        AppDriver.screenshot(home, "home-mixed-debts")
        // A second tap hides the debt list again.
        home.tap(R.id.homerlpos)
        assertFalse(home.shown(R.id.homerwfixeddetail))

        home.tap(R.id.home_bt_pagar)
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/pago"))

        home.tap(R.id.homerlupdateplan)
        val plan = opened(home, ChangePlanVCKT::class.java).getSerializableExtra("service_object") as AssociatedServiceORM
        // The plan screen receives the selected mobile service as a serializable extra.
        assertEquals("56944444444", plan.id_Servicio)

        home.tap(R.id.homerlbalances)
        AppDriver.idleUntil("the mobile card") { home.card()?.key == "mobile" }
        // Opening the mobile card stores "knowplan0" under the FHomeVC configuration key.
        assertEquals("knowplan0", Tools.getUserPreferences().getConfiguration("FHomeVC", ""))
        home.showHomeTab()
        AppDriver.idleUntil("the home again") { home.shown(R.id.home_container) }

        home.tap(R.id.homecvselectnewservice)
        AppDriver.idleUntil("the service picker") { (AppDriver.latestDialog() as? AlertDialog)?.isShowing == true }
        val picker = AppDriver.latestDialog() as AlertDialog
        // The second entry in the picker is the fixed service. After confirming, the spinner shows
        // its number.
        picker.listView.performItemClick(picker.listView, 1, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        later(600)
        AppDriver.idleUntil("the fixed line") { home.text(R.id.homespineroption) == "224444444" }
        home.tap(R.id.hometvtcdetail)
        AppDriver.idleUntil("the fixed line card") { home.card()?.key == "fixedLine" }
        // The fixed-line detail stores "knowplan1", along with the service and account ids, in the
        // user preferences.
        assertEquals("knowplan1", Tools.getUserPreferences().getConfiguration("FHomeVC", ""))
        assertEquals("224444444", Tools.getUserPreferences().getConfiguration("idServicioResumen", ""))
        assertEquals("4002", Tools.getUserPreferences().getConfiguration("idCuentaResumen", ""))

        home.showHomeTab()
        home.tap(R.id.txvPerfil)
        AppDriver.idleUntil("the profile") { home.section()?.key == "profile" }
    }

    @Test
    fun groupedHomeForAUserWithoutServices() {
        offer("hire")
        val home = signIn("147258364", "Clave7777")
        AppDriver.idleUntil("the grouped home, empty, and its online turn") {
            home.home() is FHomeVC && home.shown(R.id.home_ll_error) && home.shown(R.id.container_turnoOnline)
        }
        // The no-services modal's text comes from the translation table's withoutServicesMessage
        // entry.
        val modal = AppDriver.latestDialog() as AlertDialog
        assertEquals(Tools.lstTextTranslate["withoutServicesMessage"], modal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        modal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.screenshot(home, "home-grouped")

        home.tap(R.id.container_turnoOnline)
        opened(home, CACDatesScheduleVCKT::class.java)
        home.tap(R.id.lnl_turno_online)
        assertEquals("HomeVC", opened(home, CACDatesStoresVCKT::class.java).getStringExtra("ActivityOrigin"))
        home.tap(R.id.llyHomeSchedule)
        opened(home, CACDatesVCKT::class.java)
        home.tap(R.id.llyHomeBenefits)
        opened(home, BenefitHomeVCKT::class.java)
        home.tap(R.id.lblHomeClick2BuyTitle)
        AppDriver.idleUntil("the hire section") { home.section()?.key == "hire" }
        home.showHomeTab()
        home.tap(R.id.llyHomeServices)
        // With no stored services, the services section shows the no-tabs view.
        AppDriver.idleUntil("the services, with no card to offer") { home.shown(R.id.home_tv_no_tabs) }
    }

    @Test
    fun aSectionChosenWhileTheGroupedHomeLoadsStaysOnceItHasLoaded() {
        // Runs the same scenario twice, once choosing the profile and once the hire section.
        for (section in listOf(R.id.home_menu_profile, R.id.home_menu_hire)) {
            val login = signingIn("167890121", "Clave5555")
            // The sign-in here is given up to 60000 ms.
            AppDriver.idleUntil("the sign-in", 60000) { shadowOf(login).peekNextStartedActivity() != null }
            // HeldHome is built from the sign-in intent, so its executeServices override catches
            // the bills request.
            val home = Robolectric.buildActivity(HeldHome::class.java, shadowOf(login).nextStartedActivity).setup().get()
            // Waits until the grouped home's bills request is captured and held.
            AppDriver.idleUntil("the bundle's bills asked for") { home.bills != null }
            home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = section
            if (section == R.id.home_menu_profile) {
                // the profile asks the home that is not added yet for the user's alias
                AppDriver.idleUntil("the profile") { home.aliasAskedFor > 0 && home.shown(R.id.txtNombre) }
            } else {
                AppDriver.idleUntil("the hire section") { home.supportFragmentManager.findFragmentById(R.id.home_section_container) is FHireVC }
            }
            // Releasing the bills lets the grouped home finish loading behind the chosen section.
            home.bills!!.run()
            AppDriver.idleUntil("the grouped home") { home.home() is FHomeVC && home.home()!!.isAdded }
            // A further idle runs anything the loaded home posts, before checking that the section
            // still shows.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(home.shown(R.id.home_section_container))
            assertFalse(home.shown(R.id.home_container))
            assertEquals(section, home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId)
            AppDriver.screenshot(home, "home-loaded-behind-" + home.resources.getResourceEntryName(section))
        }
    }

    @Test
    fun serviceTabsOfTheStoredServices() {
        offer("fixedLine", "internet", "tv")
        val home = signIn("135792462", "Clave3333")
        AppDriver.idleUntil("the fixed home") { home.home() is FHomeFixedVC && home.text(R.id.home_tv_cantidad) == "$48.970" }

        home.tap(R.id.hometvtcdetail)
        AppDriver.idleUntil("the fixed line tab") { home.card()?.key == "fixedLine" }
        val tabs = home.findViewById<TabLayout>(R.id.home_tabs)
        // The tabs follow the stored services in this order, with the fixed line first and
        // selected.
        assertEquals(listOf("FIJO", "TELEVISIÓN", "INTERNET"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("FIJO", home.selectedTab())
        AppDriver.screenshot(home, "home-tabs")

        // Tab index 2 is the internet tab, so selecting it swaps the card to the internet stub.
        tabs.getTabAt(2)!!.select()
        AppDriver.idleUntil("the internet card") { home.card()?.key == "internet" }
        // Back from a card returns to the home container.
        home.onBackPressed()
        assertTrue(home.shown(R.id.home_container))
    }

    @Test
    fun aCallThatFailsReachesTheHomeAsNotValid() {
        val home = signIn("111111111", "Clave1111")
        AppDriver.idleUntil("the prepaid home with its consumption") {
            home.home() is FHomePPVC && home.items(R.id.consumptionRView) == 2
        }
        home.tap(R.id.homebttopup)
        // The top-up button opens the recharge web page.
        assertTrue(opened(home, WebViewVC::class.java).getStringExtra(WebViewVC.EXTRA_URL)!!.endsWith("/web/recarga"))

        // With the server stopped, the refresh tap makes the home's calls fail.
        server.stop()
        home.tap(R.id.swipeList)
        // The failed calls end with the consumption block and its progress both hidden, while the
        // prepaid home stays added.
        AppDriver.idleUntil("the consumption hidden") {
            home.home() is FHomePPVC && home.home()!!.isAdded && !home.shown(R.id.homell_consumption) && !home.shown(R.id.pb_consumption)
        }
    }
}
