/*
 * Exercises CustomDialogSpinner and NativeDialogSpinner with each kind of list they accept, parsed
 * from JSON with Gson. For the radio-list picker, the test shows the fragment, waits for its view,
 * reads the radio labels, checks that confirm stays disabled until an option is checked, then
 * confirms the second option. For the native picker, the test fills the dialog through one setter
 * per list type, clicks item 1 and presses positive. Both check that the listener receives the
 * very same object and index 1. setUp replaces the global translation map, which the pickers read
 * for their button texts.
 */
package com.pelsarel.app.utils.view.widget

import android.content.DialogInterface
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.CACDates.response.Service
import com.pelsarel.app.utils.domain.modelo.SuscripcionesFilter
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.TypeList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.GroupList
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList as ChannelFilter

/** The two pickers, through each way the code offers to fill them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickersTest {

    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the buttons' texts, as the configuration gives them to a running app
        Tools.lstTextTranslate = mapOf("confirmBtn" to "Aceptar", "cancelBtn" to "Cancelar")
    }

    /**
     * getParameterized builds the type ArrayList<T>, so Gson creates T objects rather than generic
     * maps; reified T supplies the element class.
     */
    private inline fun <reified T> list(json: String): ArrayList<T> =
        Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(ArrayList::class.java, T::class.java).type)

    private val services by lazy {
        // The label depends on the service type: the first entry (type 1) shows its id, the second
        // (type 3) shows its domicilio_Plan.
        list<AssociatedServiceORM>("""[{"id_Servicio":"56911111111","tipo_Servicio":1},{"id_Servicio":"22334455","tipo_Servicio":3,"domicilio_Plan":"Av. Uno 123"}]""")
    }
    /**
     * With the billing_period option, each dueDate is shown as a Spanish month name and the year.
     */
    private val bills by lazy { list<BillDetails>("""[{"dueDate":"2025-06-10T00:00:00"},{"dueDate":"2025-07-10T00:00:00"}]""") }
    private val filters by lazy { list<SuscripcionesFilter>("""[{"textFilter":"Activas"},{"textFilter":"Todas"}]""") }
    private val bagTypes by lazy { list<TypeList>("""[{"name":"Datos"},{"name":"Minutos"}]""") }
    private val bagGroups by lazy { list<GroupList>("""[{"name":"América"},{"name":"Europa"}]""") }
    private val channelFilters by lazy { list<ChannelFilter>("""[{"name":"Cine"},{"name":"Deportes"}]""") }
    private val cacServices by lazy { list<Service>("""[{"serviceName":"Ventas"},{"serviceName":"Servicio técnico"}]""") }
    private val strings = arrayListOf("Por correo", "Por SMS")

    /** Shows the radio-list picker, picks its second option and confirms; what the listener got. */
    private fun pickSecond(picker: CustomDialogSpinner, name: String): Pair<List<String>, Pair<Any?, Int>> {
        var picked: Pair<Any?, Int>? = null
        // The listener stores the item and its index; it is read after confirm.
        picker.setUpdateListener { item, index -> picked = item to index }
        picker.show(host.supportFragmentManager, name)
        // The fragment's view exists only after the fragment manager has run the show, so the test
        // idles for it.
        AppDriver.idleUntil("the picker") { picker.view != null }
        val view = picker.view!!
        val group = view.findViewById<RadioGroup>(R.id.lista_servicios)
        val labels = (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString() }
        val confirm = view.findViewById<Button>(R.id.customalert_button_confirm)
        assertFalse("confirm waits for a choice", confirm.isEnabled)
        (group.getChildAt(1) as RadioButton).isChecked = true
        assertTrue(confirm.isEnabled)
        if (name == "services") AppDriver.screenshot(host, "custom-picker", picker.dialog)
        confirm.performClick()
        // picked!! fails the test if confirm did not call the listener.
        return labels to picked!!
    }

    @Test
    fun radioListPickerOffersEachKindOfListAndHandsBackThePick() {
        fun check(picker: CustomDialogSpinner, name: String, items: List<Any>, labels: List<String>) {
            val (shown, picked) = pickSecond(picker, name)
            assertEquals(name, labels, shown)
            // assertSame requires the listener to receive the list element itself, not an equal
            // copy.
            assertSame(name, items[1], picked.first)
            assertEquals(1, picked.second)
        }
        // The newInstance overloads choose the list kind by argument slot: services, bills or
        // filters, with the unused slots passed as null, or a lone typed list.
        check(CustomDialogSpinner.newInstance("Líneas", "Elige una", services, null, null), "services", services, listOf("56911111111", "Av. Uno 123"))
        check(CustomDialogSpinner.newInstance("Boletas", "", null, bills, null, "billing_period"), "bills", bills, listOf("Junio 2025", "Julio 2025"))
        check(CustomDialogSpinner.newInstance("Suscripciones", "", null, null, filters), "filters", filters, listOf("Activas", "Todas"))
        check(CustomDialogSpinner.newInstance("Bolsas", "", bagTypes), "bagTypes", bagTypes, listOf("Datos", "Minutos"))
        check(CustomDialogSpinner.newInstance("Roaming", bagGroups), "bagGroups", bagGroups, listOf("América", "Europa"))
        check(CustomDialogSpinner.newInstance("Canales", "", channelFilters), "channels", channelFilters, listOf("Cine", "Deportes"))
        check(CustomDialogSpinner.newInstance("Sucursal", cacServices), "cacs", cacServices, listOf("Ventas", "Servicio técnico"))
        check(CustomDialogSpinner.newInstance(strings, "Envío"), "strings", strings, strings)
    }

    @Test
    fun radioListPickerHidesAnEmptyDescription() {
        val picker = CustomDialogSpinner.newInstance("Bolsas", "", bagTypes)
        picker.show(host.supportFragmentManager, "empty")
        AppDriver.idleUntil("the picker") { picker.view != null }
        assertFalse(picker.view!!.findViewById<android.view.View>(R.id.customalert_txt_description).isShown)
    }

    @Test
    fun nativePickerHandsBackTheCheckedItemOfEachList() {
        // fill runs as an extension on the picker, calling one setter with 0 as the preselected
        // index.
        fun <T> check(items: List<T>, fill: NativeDialogSpinner.(List<T>) -> Unit) {
            var picked: Pair<Any?, Int>? = null
            NativeDialogSpinner(host, "Elige") { item, index -> picked = item to index }.apply { fill(items) }.show()
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            // The list's rows are created at layout, so the test waits until at least two exist
            // before clicking the second.
            AppDriver.idleUntil("the list") { dialog.listView.childCount > 1 }
            dialog.listView.performItemClick(dialog.listView.getChildAt(1), 1, 1)
            if (items === strings) AppDriver.screenshot(host, "native-picker", dialog)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppDriver.idleUntil("the pick") { picked != null }
            assertSame(items[1], picked!!.first)
            assertEquals(1, picked!!.second)
        }
        check(strings) { setGenericStringList(it, 0) }
        check(cacServices) { setService(it, 0) }
        check(services) { setAssociatedServiceORM(it, 0) }
        check(bills) { setBillDetails(it, 0) }
        check(filters) { setSuscripcionesFilter(it, 0) }
        check(bagTypes) { setTypeList(it, 0) }
        check(bagGroups) { setGroupList(it, 0) }
        check(channelFilters) { setChannelFilters(it, 0) }
    }
}
