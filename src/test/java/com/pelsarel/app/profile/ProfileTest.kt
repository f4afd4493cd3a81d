/*
 * Checks the profile section of home for signed-in users against a StandInServer on a 360 by 800
 * dp xhdpi screen. The profile helper signs in through the login screen, builds HomeVC from the
 * intent the sign-in started, selects the profile item in the bottom navigation and waits until
 * FProfileVCKT shows the user's name. It returns the home's controller so a test can pause and
 * resume home. The tap helper idles the main looper after each click, so posted work has run
 * before the next check; dialog waits for a real alert rather than a progress dialog. From there
 * the tests follow the edit rows into password change, category choice and the photo and alias
 * editor.
 */
package com.pelsarel.app.profile

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsarel.app.AppDriver
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.profile.view.activity.ChangePasswordVCKT
import com.pelsarel.app.profile.view.activity.EditProfileInformationVCKT
import com.pelsarel.app.profile.view.fragment.FProfileVCKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.CustomAlertActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The profile from the home's bottom navigation, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ProfileTest {

    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // Any exception from stop is swallowed, so it does not replace the test's own outcome.
        runCatching { server.stop() }
    }

    /** Signs in and shows the profile; the home's controller, to leave the home and come back. */
    private fun profile(rut: String, password: String): ActivityController<HomeVC> {
        val login = AppDriver.launch()
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(com.pelsarel.app.R.id.btnLoginAccount).performClick()
        // the first sign-in of a run also builds the database: it is given longer on a busy machine
        AppDriver.idleUntil("the sign-in", 60000) { shadowOf(login).peekNextStartedActivity() != null }
        // Robolectric does not start activities by itself: home is built from the intent the login
        // recorded, and setup takes it through create, start and resume.
        val home = Robolectric.buildActivity(HomeVC::class.java, shadowOf(login).nextStartedActivity).setup()
        AppDriver.idleUntil("the home") { home.get().findViewById<View>(com.pelsarel.app.R.id.home_container).isShown }
        // Setting selectedItemId acts like a tap on the profile item, which is expected to put
        // FProfileVCKT into home_section_container.
        home.get().findViewById<BottomNavigationView>(com.pelsarel.app.R.id.home_bottom_navigation).selectedItemId =
            com.pelsarel.app.R.id.home_menu_profile
        // Both checks are needed because the fragment can be in place before the user's data
        // arrives, and txtNombre stays empty until then.
        AppDriver.idleUntil("the profile with the user's data") {
            home.get().supportFragmentManager.findFragmentById(com.pelsarel.app.R.id.home_section_container) is FProfileVCKT &&
                home.get().text(R.id.txtNombre).isNotEmpty()
        }
        return home
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Idling the main looper runs what the click posted, so the next line sees its effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The alert now showing (not a progress dialog); with a list when it is a choice. */
    private fun dialog(what: String, choice: Boolean = false): AlertDialog {
        AppDriver.idleUntil(what) {
            (AppDriver.latestDialog() as? AlertDialog)?.let { it.isShowing && it !is ProgressDialog && (!choice || it.listView != null) } == true
        }
        return AppDriver.latestDialog() as AlertDialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message).text.toString()

    /** The edit rows after the rules had their time: both are set once the lines of business are read. */
    private fun editRows(home: HomeVC): Pair<Boolean, Boolean> {
        // Idle, sleep 300 ms, idle again: work finishing off the main thread gets time to post
        // back, and the second idle runs what it posted. Unlike idleUntil this does not wait for a
        // wanted state, so a row that should stay hidden can be read.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return home.shown(R.id.miperfilRlPasswordEdit) to home.shown(R.id.rllEditBenefits)
    }

    @Test
    fun theProfileShowsTheUsersData() {
        val home = profile("123456785", "Clave2222").get()
        // Waiting for both edit rows means the permission rules have run, and those are applied
        // once the lines of business are read.
        AppDriver.idleUntil("the edit rows") { home.shown(R.id.miperfilRlPasswordEdit) && home.shown(R.id.rllEditBenefits) }
        assertEquals("Benjamín Muñoz", home.text(R.id.miperfilTvNombre))
        assertEquals("Benjamín Muñoz Díaz", home.text(R.id.txtNombre))
        assertEquals("benjamin.munoz@correo.cl", home.text(R.id.txtCorreo))
        assertEquals("1985-07-02", home.text(R.id.txtCumpleanos))
        assertEquals("56922222222", home.text(R.id.txtTelefono))
        // The field shows a fixed mask of ten asterisks, not the password.
        assertEquals("**********", home.text(R.id.txtContrasena))
        // Dots and the dash are stripped, so the check holds however the screen formats the RUT.
        assertTrue(home.text(R.id.txtRut).replace("-", "").replace(".", "") == "123456785")
        // Expected texts come from Tools.lstTextTranslate, the same table the app reads, so the
        // test does not fix their wording.
        assertEquals(Tools.lstTextTranslate["interestsText"], home.text(R.id.txvTittleBenefits))
        AppDriver.screenshot(home, "profile")
    }

    @Test
    fun theEditRowsFollowThePermissionRules() {
        // fixed only ("1"): its rule lists password fields, which unlock both edit rows, on the
        // first showing too (which reads the lines of business twice)
        val fixed = profile("135792462", "Clave3333").get()
        AppDriver.idleUntil("the fixed user's edit rows") { fixed.shown(R.id.miperfilRlPasswordEdit) }
        // After the wait, editRows confirms that both rows are still shown once everything has
        // settled.
        assertEquals(true to true, editRows(fixed))

        // no lines of business ("0"): no rule matches, the data is only shown
        val none = profile("147258364", "Clave7777").get()
        // No wait on the rows here because they must stay hidden; editRows only gives the rules
        // time to run.
        assertEquals(false to false, editRows(none))
        // The password row itself is still shown; only its edit part is gone.
        assertTrue(none.shown(R.id.miperfilLlPassword))
        AppDriver.screenshot(none, "profile-without-edits")
    }

    @Test
    fun changePasswordThenSignInWithTheNewOne() {
        val home = profile("123456785", "Clave2222").get()
        AppDriver.idleUntil("the password's edit row") { home.shown(R.id.miperfilRlPasswordEdit) }
        home.tap(R.id.miperfilRlPasswordEdit)
        // Editing the password first asks for confirmation, worded by passwordConfirm from the
        // translations.
        val confirm = dialog("the confirmation")
        assertEquals(Tools.lstTextTranslate["passwordConfirm"], confirm.message())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val change = AppDriver.next(home, ChangePasswordVCKT::class.java)

        // Clave9999 is not this user's current password (Clave2222), so the server refuses the
        // change and the app shows its message in an alert.
        change.findViewById<EditText>(R.id.etContrasenaActual).setText("Clave9999")
        change.findViewById<EditText>(R.id.etContrasenaNueva).setText("Nueva2024")
        change.findViewById<EditText>(R.id.etConfirmarContrasena).setText("Nueva2024")
        change.tap(R.id.btnChangePassword)
        assertEquals("La contraseña actual no es correcta.", dialog("the refusal").message())
        AppDriver.screenshot(change, "profile-password-refused", AppDriver.latestDialog())
        AppDriver.latestDialog()!!.dismiss()

        // Only the current password is retyped; the new password and its confirmation are still in
        // their fields from the refused try.
        change.findViewById<EditText>(R.id.etContrasenaActual).setText("Clave2222")
        AppDriver.screenshot(change, "profile-password")
        change.tap(R.id.btnChangePassword)
        // Success opens CustomAlertActivity and finishes the change screen; that alert shows the
        // check image and offers only its next button, with neither back nor close.
        val alert = AppDriver.next(change, CustomAlertActivity::class.java)
        assertTrue(change.isFinishing)
        assertEquals(Tools.lstTextTranslate["changePasswordSuccess"], alert.text(R.id.txvDescriptionAC))
        assertTrue(alert.shown(R.id.imvClaro))
        assertFalse(alert.shown(R.id.action_bar_return) || alert.shown(R.id.btnClosetAC))
        AppDriver.screenshot(alert, "profile-password-changed")
        alert.tap(R.id.btnNextAC)
        assertTrue(alert.isFinishing)

        // Signing in with Nueva2024 shows the server kept the change.
        val login = AppDriver.launch()
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginUser).setText("123456785")
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginPassword).setText("Nueva2024")
        login.findViewById<View>(com.pelsarel.app.R.id.btnLoginAccount).performClick()
        AppDriver.next(login, HomeVC::class.java)
    }

    @Test
    fun benefitCategoriesAreChosenAndKept() {
        val home = profile("123456785", "Clave2222").get()
        AppDriver.idleUntil("the benefits' edit row") { home.shown(R.id.rllEditBenefits) }
        home.tap(R.id.rllEditBenefits)
        val selector = dialog("the categories", true)
        val list = selector.listView
        // The categories are read in list order; the ticks checked next are this user's saved
        // choices, Gastronomía and Viajes.
        val names = (0 until list.count).map { list.getItemAtPosition(it).toString() }
        assertEquals(listOf("Entretención", "Gastronomía", "Viajes", "Deportes", "Tecnología"), names)
        assertEquals(listOf(false, true, true, false, false), names.indices.map { list.isItemChecked(it) })
        // Position 3 is Deportes; clicking it ticks it, so the saved set becomes positions 1, 2
        // and 3.
        list.performItemClick(list, 3, 3)
        AppDriver.screenshot(home, "profile-categories", selector)
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once confirming starts the update, the selector is no longer the latest dialog, so the
        // wait moves past it before the result is read.
        AppDriver.idleUntil("the update") { AppDriver.latestDialog() !== selector }
        assertEquals(Tools.lstTextTranslate["success_fansinterests"], dialog("the saved interests").message())
        AppDriver.latestDialog()!!.dismiss()

        // Reopening the selector reads the choice back from what was saved, now with Deportes
        // ticked too.
        home.tap(R.id.rllEditBenefits)
        val again = dialog("the categories again", true)
        assertEquals(listOf(false, true, true, true, false), (0 until again.listView.count).map { again.listView.isItemChecked(it) })
    }

    @Test
    fun choosingNoCategoryIsRefused() {
        val home = profile("123456785", "Clave2222").get()
        AppDriver.idleUntil("the benefits' edit row") { home.shown(R.id.rllEditBenefits) }
        home.tap(R.id.rllEditBenefits)
        val selector = dialog("the categories", true)
        // Positions 1 and 2 are the two saved categories; unticking both leaves none, and
        // confirming then shows the refusal instead of saving.
        selector.listView.performItemClick(selector.listView, 1, 1)
        selector.listView.performItemClick(selector.listView, 2, 2)
        selector.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil("the update") { AppDriver.latestDialog() !== selector }
        assertEquals("Elige al menos una categoría.", dialog("the refusal").message())
        AppDriver.screenshot(home, "profile-categories-refused", AppDriver.latestDialog())
    }

    @Test
    fun editPhotoAndAlias() {
        // The controller is kept, not just the activity, so home can be paused and resumed after
        // the editor closes.
        val controller = profile("123456785", "Clave2222")
        val home = controller.get()
        home.tap(R.id.txvEditarFotoProfile)
        val edit = AppDriver.next(home, EditProfileInformationVCKT::class.java)
        edit.findViewById<EditText>(R.id.etAlias).setText("Benja")

        edit.tap(R.id.btnChangePhoto)
        // Change photo asks for content with ACTION_GET_CONTENT and waits for a result, which the
        // test supplies itself.
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = Uri.parse("content://fotos/perfil.png")
        // The shadow content resolver hands out this file's bytes for the uri, so the app can read
        // it as if a picker had returned it.
        shadowOf(edit.contentResolver).registerInputStream(photo, File("stubs/server/web/beneficios/cine.png").inputStream())
        // receiveResult delivers RESULT_OK with the uri as its data, the way a picker's answer
        // would arrive.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        AppDriver.screenshot(edit, "profile-edit")
        edit.tap(R.id.btnSaveProfile)
        assertTrue(edit.isFinishing)

        // Pausing and resuming home is expected to reload the profile with the new alias and
        // photo.
        controller.pause().resume()
        AppDriver.idleUntil("the new alias") { home.text(R.id.txtAlias) == "Benja" }
        // The drawable must now be a BitmapDrawable whose bitmap is 64 pixels wide; any other
        // drawable type fails the cast.
        assertEquals(64, (home.findViewById<ImageView>(R.id.profileImage).drawable as BitmapDrawable).bitmap.width)
        AppDriver.screenshot(home, "profile-edited")
    }
}
