/*
 * Exercises the frequent-numbers section end to end. Each test starts a server through AppDriver,
 * grants contacts permission, signs in, builds HomeVC from the intent the sign-in screen started,
 * and opens the section from the header popup menu. The helpers read the list from the
 * RecyclerView's attached children, pick a line through the line dialog, and tap icons inside a
 * row once they are shown. Edit mode must be switched on with lnlEditFN before any delete or edit
 * icon is tapped. The third test restarts the server with altered data.
 */
package com.pelsarel.app.frequentnumbers

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.frequentnumbers.view.activity.EditContactVCKT
import com.pelsarel.app.frequentnumbers.view.fragment.FFrequentNumbersVCKT
import com.pelsarel.app.home.view.activity.HomeVC
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer

/** Frequent numbers (FFrequentNumbersVCKT in HomeVC, EditContactVCKT), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class FrequentNumbersTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
        // Granted before sign-in, so any contacts permission check these screens make already
        // passes when it runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    @After
    fun stop() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        runCatching { server.stop() }
    }

    /** Signs in, then opens the frequent numbers from the home's header menu. */
    private fun openFrequentNumbers(rut: String, password: String): ActivityController<HomeVC> {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        AppDriver.idleUntil("the home to open") { shadowOf(login).peekNextStartedActivity() != null }
        // HomeVC is built from the started intent with Robolectric.buildActivity, so the test
        // keeps the ActivityController and can later pause and resume the home.
        val home = Robolectric.buildActivity(HomeVC::class.java, shadowOf(login).nextStartedActivity).setup()
        home.get().findViewById<View>(R.id.home_iv_drawer).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu entry is found by its title. first throws NoSuchElementException if no item
        // carries it.
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Números frecuentes" }
        // The found item is handed straight to the shadow's click listener.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        AppDriver.idleUntil("the frequent numbers") {
            home.get().supportFragmentManager.findFragmentById(R.id.home_section_container) is FFrequentNumbersVCKT
        }
        return home
    }

    private fun HomeVC.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only the rows currently attached as children are read. With a long list this returns the
     * laid-out rows, not the whole adapter.
     */
    private fun HomeVC.rows() = findViewById<RecyclerView>(R.id.recyclerViewFN).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txvAliasItemNF).text.toString() }
    }

    private fun HomeVC.pickLine(index: Int) {
        findViewById<View>(R.id.rllSpinnerNumFN).performClick()
        // The picker is chosen by position and confirmed with the positive button. Index 0 gives
        // the first line and 1 the second, as the txtNumberFN assertions show.
        val picker = AppDriver.latestDialog() as AlertDialog
        picker.listView.performItemClick(picker.listView, index, index.toLong())
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun HomeVC.tapInRow(row: Int, id: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerViewFN)
        // The icon is checked for isShown before the click, since it can be absent until edit mode
        // is on and the row is laid out.
        AppDriver.idleUntil("the row's icon") { list.getChildAt(row)?.findViewById<View>(id)?.isShown == true }
        list.getChildAt(row).findViewById<View>(id).performClick()
    }

    @Test
    fun listSwitchLineDeleteAndEditAnAlias() {
        val controller = openFrequentNumbers("212121215", "Clave8888")
        val home = controller.get()
        // With no line picked, the first line's three numbers show in this order.
        AppDriver.idleUntil("the first line's numbers") { home.rows() == listOf("Mamá", "Pedro", "Oficina") }
        assertEquals("56912121212", home.text(R.id.txtNumberFN))
        assertEquals("Tienes 3 números frecuentes", home.text(R.id.txvNumberOnFN))
        AppDriver.screenshot(home, "frequent-numbers")

        home.pickLine(1)
        AppDriver.idleUntil("the second line's numbers") { home.rows() == listOf("Abuela") }
        assertEquals("56913131313", home.text(R.id.txtNumberFN))
        home.pickLine(0)
        AppDriver.idleUntil("the first line again") { home.rows().size == 3 }

        // Switches edit mode on. The toggle's label turning to the cancel text shows it took
        // effect.
        home.findViewById<View>(R.id.lnlEditFN).performClick()
        assertEquals("Cancelar", home.text(R.id.txvEditFN))
        home.tapInRow(1, R.id.imvDelateItemNF)
        // The latest dialog after the delete tap is the confirmation. The !! fails the test if
        // none was shown.
        val confirm = AppDriver.latestDialog()!!
        assertTrue(confirm.isShowing)
        AppDriver.screenshot(home, "frequent-numbers-delete", confirm)
        confirm.findViewById<View>(R.id.customalert_button_confirm).performClick()
        // Deleting the second row leaves the other two in their order, and the count text drops
        // from 3 to 2.
        AppDriver.idleUntil("the row to go") { home.rows() == listOf("Mamá", "Oficina") }
        assertEquals("Tienes 2 números frecuentes", home.text(R.id.txvNumberOnFN))

        home.tapInRow(0, R.id.imvEditItemNF)
        val edit = AppDriver.next(home, EditContactVCKT::class.java)
        assertEquals("987654321", edit.findViewById<EditText>(R.id.edtNoMovilFNEdit).text.toString())
        // The number field is disabled, so only the alias can change.
        assertFalse(edit.findViewById<EditText>(R.id.edtNoMovilFNEdit).isEnabled)
        edit.findViewById<EditText>(R.id.edtNicknameFNEdit).setText("")
        edit.findViewById<View>(R.id.btnSaveFNEdit).performClick()
        // Saving with an empty alias keeps the screen open and sets the required-field error on
        // the TextInputLayout.
        assertEquals("Este campo es obligatorio", edit.findViewById<TextInputLayout>(R.id.tilNicknameFNEdit).error)
        AppDriver.screenshot(edit, "frequent-numbers-edit")
        edit.findViewById<EditText>(R.id.edtNicknameFNEdit).setText("Mamita")
        edit.findViewById<View>(R.id.btnSaveFNEdit).performClick()
        // With a valid alias the screen finishes, which is taken as the save having gone through.
        AppDriver.idleUntil("the alias to be saved") { edit.isFinishing }

        // The list is checked only after the home is paused and resumed, which is when the renamed
        // alias is expected in the first row.
        controller.pause().resume()
        AppDriver.idleUntil("the new alias in the list") { home.rows() == listOf("Mamita", "Oficina") }
    }

    @Test
    fun theLastNumberLeavesTheEmptyViewAndALineThatIsNotPrepaidTheErrorView() {
        val home = openFrequentNumbers("212121215", "Clave8888").get()
        AppDriver.idleUntil("the first line's numbers") { home.rows().size == 3 }
        home.pickLine(1)
        AppDriver.idleUntil("the second line's numbers") { home.rows() == listOf("Abuela") }
        home.findViewById<View>(R.id.lnlEditFN).performClick()
        home.tapInRow(0, R.id.imvDelateItemNF)
        AppDriver.latestDialog()!!.findViewById<View>(R.id.customalert_button_confirm).performClick()
        // Deleting the second line's only number switches the section to its empty view.
        AppDriver.idleUntil("the empty view") { home.findViewById<View>(R.id.lnlErrorFN).isShown }
        assertEquals("Aún no tienes números frecuentes", home.text(R.id.txtErrorFN))

        // A second user signs in within the same test. For that user's line the section shows the
        // unavailable message instead of a list.
        val postpaid = openFrequentNumbers("123456785", "Clave2222").get()
        AppDriver.idleUntil("the error view") { postpaid.findViewById<View>(R.id.lnlErrorFN).isShown }
        assertEquals("Los números frecuentes no están disponibles en este momento", postpaid.text(R.id.txtErrorFN))
    }

    @Test
    fun aNumberWithoutAliasIsEditedFromAnEmptyAlias() {
        // The default server is stopped and replaced by one whose data callback edits the JSON
        // before serving it.
        server.stop()
        server = AppDriver.startServer(data = { data ->
            val user = data.getAsJsonArray("users").map { it.asJsonObject }.first { it["rut"].asString == "21212121-5" }
            user.getAsJsonArray("accounts")[1].asJsonObject.getAsJsonArray("frequentNumbers")[0].asJsonObject.remove("alias")
        })
        val home = openFrequentNumbers("212121215", "Clave8888").get()
        AppDriver.idleUntil("the first line's numbers") { home.rows().size == 3 }
        home.pickLine(1)
        // Both the number and the row count are awaited, so the row read is not the first line's.
        AppDriver.idleUntil("the second line's number") { home.text(R.id.txtNumberFN) == "56913131313" && home.rows().size == 1 }
        home.findViewById<View>(R.id.lnlEditFN).performClick()
        home.tapInRow(0, R.id.imvEditItemNF)
        val edit = AppDriver.next(home, EditContactVCKT::class.java)
        // A number without an alias opens the edit screen with an empty alias field, while its
        // number still fills in.
        assertEquals("", edit.findViewById<EditText>(R.id.edtNicknameFNEdit).text.toString())
        assertEquals("965432109", edit.findViewById<EditText>(R.id.edtNoMovilFNEdit).text.toString())
    }
}
