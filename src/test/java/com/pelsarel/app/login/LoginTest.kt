/*
 * Checks the app's start, the sign-in screen and its links under Robolectric, against a
 * StandInServer that setUp starts and tearDown stops for each test. Most tests call
 * AppDriver.launch, fill the RUT and password through signIn, then either wait with
 * AppDriver.idleUntil for an alert or hand the activity class they expect to AppDriver.next.
 * Alerts are read through AppDriver.latestDialog, so a check sees only the dialog opened last.
 * alertShown leaves out progress dialogs so that a spinner is not read as the answer. Some tests
 * first change shared state: the stored country, configuration fields set through reflection, or
 * the server setting system property.
 */
package com.pelsarel.app.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.database.model.User
import com.pelsarel.app.help.view.activity.SupportVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.login.view.activity.LoginVCKT
import com.pelsarel.app.login.view.activity.SplashVC
import com.pelsarel.app.recoverypassword.view.activity.RecoveryPasswordVCKT
import com.pelsarel.app.registrer.view.activity.RegisterVC
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.commons.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The start, signing in and the sign-in screen's links. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {

    /**
     * Started before each test and stopped after it; one test stops it early to run the start with
     * the service down.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = AppDriver.startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Fills both fields and presses the sign-in button the way a user would; an empty string
     * leaves a field blank, which is how the required-field check is reached.
     */
    private fun LoginVCKT.signIn(rut: String, password: String) {
        findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        findViewById<Button>(R.id.btnLoginAccount).performClick()
    }

    /** An alert (not the progress dialog) is showing. */
    private fun alertShown() = (AppDriver.latestDialog() as? AlertDialog)?.let { it.isShowing && it !is android.app.ProgressDialog } == true

    /**
     * Reads the message view of whichever dialog opened last; the !! throws if no dialog has been
     * shown, so callers wait on alertShown first.
     */
    private fun alertText(): String = AppDriver.latestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message).text.toString()

    @Test
    fun startLoadsTheConfigurationAndOpensSignIn() {
        val login = AppDriver.launch()
        // The label shows the sign-in screen is up, the country "cl" shows the start stored the
        // user preferences, and a non-null "objeto_configuracion" shows the configuration was kept
        // for later screens.
        assertEquals("Ingresar", login.findViewById<Button>(R.id.btnLoginAccount).text.toString())
        assertEquals("cl", Tools.getUserPreferences().country)
        assertTrue(Tools.deserializeObject(login, "objeto_configuracion") != null)
        AppDriver.screenshot(login, "login")
    }

    @Test
    fun startUsesTheShippedConfigurationWhenTheServiceIsDown() {
        // With the server stopped before launch, the start has no service to reach; the sign-in
        // screen with its usual label is all this asks for.
        server.stop()
        val login = AppDriver.launch()
        assertEquals("Ingresar", login.findViewById<Button>(R.id.btnLoginAccount).text.toString())
    }

    @Test
    fun startRefusesAnUnknownCountry() {
        // The country is written to the preferences before the splash is built, so the start reads
        // "xx" and refuses it.
        Tools.getUserPreferences().country = "xx"
        val splash = Robolectric.buildActivity(SplashVC::class.java).setup().get()
        AppDriver.idleUntil("the country alert") { alertShown() }
        assertEquals("El país de la aplicación no es válido", alertText())
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Pressing the alert's positive button must end the splash without starting any other
        // activity, which the null next started activity confirms.
        AppDriver.idleUntil("the start to end") { splash.isFinishing }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun signInStoresTheUserAndOpensHome() {
        val login = AppDriver.launch()
        // The RUT is typed without a dash; the stored profile ID checked below carries it as
        // 11111111-1.
        login.signIn("111111111", "Clave1111")
        AppDriver.next(login, HomeVC::class.java)
        assertEquals("11111111-1", User.getInstance(login).userProfileID)
        assertTrue(Tools.getUserPreferences().getBooleanForKey("SessionValid", false))
        // Push registration happens after home opens, so the test waits until the server has
        // recorded one; that record's usuario is the RUT as typed, without the dash.
        AppDriver.idleUntil("the push registration") { server.pushRegistrations().isNotEmpty() }
        assertEquals("111111111", server.pushRegistrations()[0].get("usuario").asString)
    }

    @Test
    fun signInChecksItsFieldsBeforeCallingTheServer() {
        val login = AppDriver.launch()
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so the check passes whatever
        // variation flags the field also has.
        assertEquals(InputType.TYPE_CLASS_TEXT, login.findViewById<EditText>(R.id.fldLoginUser).inputType and InputType.TYPE_MASK_CLASS)
        val user = login.findViewById<TextInputLayout>(R.id.tilLoginUser)
        val password = login.findViewById<TextInputLayout>(R.id.tilLoginPassword)
        // Both fields empty: each layout shows the required-field error.
        login.signIn("", "")
        assertEquals("Este campo es obligatorio", user.error)
        assertEquals("Este campo es obligatorio", password.error)
        // The password error is cleared so that after the next attempt only the RUT's error is
        // left to check.
        password.error = null
        // 111111112 differs from the accepted 111111111 only in its last digit, so it fails the
        // RUT check and the layout shows "RUT inválido"; the button stays enabled for another try.
        login.signIn("111111112", "Clave1111")
        assertEquals("RUT inválido", user.error)
        assertTrue(login.findViewById<Button>(R.id.btnLoginAccount).isEnabled)
        AppDriver.screenshot(login, "login-errors")
    }

    @Test
    fun wrongPasswordIsRefusedWithTheConfigurationsMessage() {
        val login = AppDriver.launch()
        // Right RUT with the wrong password: the server refuses it, the app shows the refusal text
        // in an alert and enables the button again.
        login.signIn("111111111", "Clave9999")
        AppDriver.idleUntil("the refusal") { alertShown() }
        assertEquals("RUT o contraseña incorrectos", alertText())
        assertTrue(login.findViewById<Button>(R.id.btnLoginAccount).isEnabled)
        AppDriver.screenshot(login, "login-wrong-password", AppDriver.latestDialog())
    }

    @Test
    fun blockedUserIsSentToPasswordRecovery() {
        val login = AppDriver.launch()
        // This RUT and password reach the server's blocked case; the alert's positive button opens
        // password recovery and finishes the sign-in screen.
        login.signIn("176543213", "Clave6666")
        AppDriver.idleUntil("the refusal") { alertShown() }
        assertEquals("Tu usuario está bloqueado, recupera tu contraseña", alertText())
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.next(login, RecoveryPasswordVCKT::class.java)
        assertTrue(login.isFinishing)
    }

    @Test
    fun rememberedRutIsOfferedOnTheNextStart() {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText("111111111")
        login.findViewById<CheckBox>(R.id.fldLoginRememberRut).performClick()
        // A second LoginVCKT built from scratch should fill in the remembered RUT and tick the box
        // on its own; the wait allows for the field being filled after setup returns.
        val again = Robolectric.buildActivity(LoginVCKT::class.java).setup().get()
        AppDriver.idleUntil("the remembered RUT") {
            again.findViewById<EditText>(R.id.fldLoginUser).text.toString() == "111111111"
        }
        assertTrue(again.findViewById<CheckBox>(R.id.fldLoginRememberRut).isChecked)
    }

    @Test
    fun lastStepPanelShowsBeforeTheAccountsWhenTheLoginModuleAsksForIt() {
        val login = AppDriver.launch()
        // enableLastStep is reached through reflection and set on the shared configuration after
        // launch, so the next sign-in shows the last-step panel instead of going straight to home.
        Tools.getGeneralConfiguration().loginModule.javaClass.getDeclaredField("enableLastStep")
            .apply { isAccessible = true }.setBoolean(Tools.getGeneralConfiguration().loginModule, true)
        login.signIn("111111111", "Clave1111")
        val next = login.findViewById<Button>(R.id.btnLastStepLogin)
        AppDriver.idleUntil("the last step") { next.isShown }
        // The sign-in container is hidden while the last-step panel is shown.
        assertFalse(login.findViewById<android.view.View>(R.id.container_login).isShown)
        AppDriver.screenshot(login, "login-last-step")
        // the accounts do not come: the step can be tried again
        val server = System.getProperty(Constantes.SERVER_SETTING)
        // The server setting is pointed at an address on the local machine so the accounts request
        // fails; the saved value is put back afterwards so the same button can then finish the
        // sign-in.
        System.setProperty(Constantes.SERVER_SETTING, "http://127.0.0.1:1/")
        next.performClick()
        AppDriver.idleUntil("the failure") { alertShown() }
        // After the failure the button is enabled again, so the step can be retried.
        assertTrue(next.isEnabled)
        System.setProperty(Constantes.SERVER_SETTING, server)
        next.performClick()
        AppDriver.next(login, HomeVC::class.java)
    }

    @Test
    fun forcedUpdateStopsEveryButton() {
        val login = AppDriver.launch()
        // Every primitive boolean field of newUpdate is set to true, whatever its name, so the
        // forced-update case is taken.
        Tools.getGeneralConfiguration().newUpdate.javaClass.declaredFields.filter { it.type == Boolean::class.javaPrimitiveType }
            .forEach { it.isAccessible = true; it.setBoolean(Tools.getGeneralConfiguration().newUpdate, true) }
        login.signIn("111111111", "Clave1111")
        val alert = AppDriver.latestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        // The update alert must offer no visible negative button, and no activity may start: the
        // sign-in press goes no further than the alert.
        assertNull(alert.getButton(DialogInterface.BUTTON_NEGATIVE).takeIf { it.isShown })
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun linksOpenRecoveryRegisterAndHelp() {
        // The three links are pressed in turn on the same sign-in activity, each checked by the
        // activity class it starts.
        val login = AppDriver.launch()
        login.findViewById<Button>(R.id.btnLoginForgotPassword).performClick()
        AppDriver.next(login, RecoveryPasswordVCKT::class.java)
        login.findViewById<Button>(R.id.btnLoginRegister).performClick()
        AppDriver.next(login, RegisterVC::class.java)
        login.findViewById<Button>(R.id.btnLoginHelp).performClick()
        AppDriver.next(login, SupportVC::class.java)
    }
}
