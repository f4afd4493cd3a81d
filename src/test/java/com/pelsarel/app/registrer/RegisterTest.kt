/*
 * Drives the registration screen end to end under Robolectric. Each test starts the server, opens
 * the sign-in screen, follows its register link into RegisterVC and waits for the register texts
 * before acting. The tests walk the step panels (RUT and terms, then either mobile number or
 * fixed-line data, number confirmation, code, password) by typing into and clicking views through
 * small helpers, and read the replies from dialogs. The action helper records the latest dialog
 * before it acts, so that only a new, showing, non-progress dialog counts as the reply; the field
 * seen holds that marker between calls. Sent codes are read back from the server by RUT.
 */
package com.pelsarel.app.registrer

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.login.view.activity.LoginVCKT
import com.pelsarel.app.registrer.view.activity.RegisterVC
import com.pelsarel.app.utils.commons.utils.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** Registration, from the sign-in screen's register link, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegisterTest {

    /**
     * Started in open and stopped in stop for each test; lastCode reads the code it sent for a RUT
     * written with a hyphen before its last character, so the typed RUT 182736457 is read back as
     * 18273645-7.
     */
    private lateinit var server: StandInServer
    /**
     * Kept after registration ends, so the prepaid test can sign in on this same screen and
     * inspect the activity it starts next.
     */
    private lateinit var login: LoginVCKT
    /**
     * The activity that every helper below looks views up on.
     */
    private lateinit var reg: RegisterVC

    @Before
    fun open() {
        server = AppDriver.startServer()
        login = AppDriver.launch()
        login.findViewById<View>(com.pelsarel.app.R.id.btnLoginRegister).performClick()
        // Takes the RegisterVC activity that the register link's click started.
        reg = AppDriver.next(login, RegisterVC::class.java)
        // The title is filled only after launch, so assertions against translated texts would
        // otherwise compare with blanks.
        AppDriver.idleUntil("the register texts") { text(R.id.lblNewRegisterTitle).isNotEmpty() }
    }

    /**
     * Runs after a failing test too, so the server is stopped in every case.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun prepaidRegistersAndLogsIn() {
        shot("prepaid-1-rut")
        // The terms link answers with a dialog, which action captures and returns.
        val terms = action { click(R.id.lblNewRegisterFirstTyC) }
        assertTrue(texts(terms).contains(t("termsAndConditions")))
        AppDriver.screenshot(reg, "prepaid-1-terms", terms)
        terms.dismiss()
        // A typed RUT alone leaves confirm disabled until the terms box is checked, which enterRut
        // then does.
        type(R.id.fldNewRegisterUser, "182736457")
        assertFalse(view<Button>(R.id.btnNewRegisterConfirm).isEnabled)
        enterRut("182736457")
        assertEquals(t("registerPrepaid"), text(R.id.txv_ingresa_datos_id))
        shot("prepaid-2-number")
        type(R.id.edt_numero_movil_registro_id, "977777777")
        click(R.id.btn_siguiente_id)
        // The prepaid confirmation shows the typed nine digits unmasked with a 56 prefix:
        // 977777777 becomes 56977777777.
        assertEquals("56977777777", text(R.id.txv_numero_pospagoMixto))
        shot("prepaid-3-confirm-number")
        sendCode("prepaid-4-code-sent")
        shot("prepaid-5-code")
        enterCode(server.lastCode("18273645-7"))
        shown(R.id.rll_ingresa_contrasena_id)
        type(R.id.edt_name_p4, "Gabriela")
        type(R.id.edtApellidoPaterno, "Reyes")
        type(R.id.edtApellidoMaterno, "Vidal")
        type(R.id.edt_password_id, "Clave2025")
        type(R.id.edt_confirma_password_id, "Clave2025")
        shot("prepaid-6-password")
        // The submit button sits inside a ScrollView ancestor; walking up the parents to the first
        // one and scrolling it by its child's full height brings the end of the form into the next
        // screenshot.
        generateSequence(view<View>(R.id.btn_ingresar_id).parent) { it.parent }
            .filterIsInstance<ScrollView>().first().let { it.scrollTo(0, it.getChildAt(0).height) }
        shot("prepaid-6-password-end")
        val success = action { click(R.id.btn_ingresar_id) }
        assertEquals(t("newRegisterSuccessText"), message(success))
        AppDriver.screenshot(reg, "prepaid-7-success", success)
        (success as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil("the register screen to close") { reg.isFinishing }
        // Registration leaves the RUT in user preferences under the key RUT.
        assertEquals("182736457", Tools.getUserPreferences().getConfiguration("RUT", ""))

        // Signing in with the new password on the login screen kept from open; success is seen in
        // the next activity it starts, which must be HomeVC.
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginUser).setText("182736457")
        login.findViewById<EditText>(com.pelsarel.app.R.id.fldLoginPassword).setText("Clave2025")
        login.findViewById<View>(com.pelsarel.app.R.id.btnLoginAccount).performClick()
        AppDriver.idleUntil("home after signing in") {
            shadowOf(login).peekNextStartedActivity()?.component?.className == HomeVC::class.java.name
        }
    }

    @Test
    fun postpaidRegisters() {
        // A postpaid RUT shows the requirements panel and locks the RUT field of the number step.
        enterRut("192837464")
        assertEquals(View.VISIBLE, view<View>(R.id.lnl_txv_requerimientos).visibility)
        assertFalse(view<EditText>(R.id.edt_ingresa_rut_pospago).isEnabled)
        shot("postpaid-2-number")
        type(R.id.edt_numero_movil_registro_id, "988888888")
        click(R.id.btn_siguiente_id)
        shown(R.id.rll_muestraNumero)
        // Unlike the prepaid case, the postpaid confirmation masks the number: seven asterisks,
        // then the last four digits of 988888888.
        assertEquals("*******8888", text(R.id.txv_numero_pospagoMixto))
        shot("postpaid-3-confirm-number")
        sendCode("postpaid-4-code-sent")
        enterCode(server.lastCode("19283746-4"))
        shown(R.id.rll_ingresa_contrasena_id)
        // On the postpaid path the name fields are disabled, so the test only waits for them to be
        // filled.
        assertFalse(view<EditText>(R.id.edt_name_p4).isEnabled)
        // the read-only names come from the profile
        AppDriver.idleUntil("the names") { text(R.id.edt_name_p4) == "Hugo" && text(R.id.edtApellidoPaterno) == "Navarro" }
        type(R.id.edt_password_id, "Pospago77")
        type(R.id.edt_confirma_password_id, "Pospago77")
        shot("postpaid-5-password")
        val success = action { click(R.id.btn_ingresar_id) }
        assertEquals(t("newRegisterSuccessText"), message(success))
        AppDriver.screenshot(reg, "postpaid-6-success", success)
        (success as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.idleUntil("the register screen to close") { reg.isFinishing }
    }

    @Test
    fun fixedRegisters() {
        // A fixed-line RUT shows the serial-number section instead of the mobile-number field.
        enterRut("201234565")
        assertEquals(View.VISIBLE, view<View>(R.id.lnl_num_serie_fijo).visibility)
        val tooltip = action { click(R.id.aciv_icon_question) }
        AppDriver.screenshot(reg, "fixed-2-tooltip", tooltip)
        assertTrue(texts(tooltip).contains(t("tooltipDescription")))
        tooltip.dismiss()
        type(R.id.edt_num_serie_fijo, "ZTEG8A1B2C3D")
        type(R.id.edt_mail_fijo, "isabel.herrera@correo.cl")
        // With serial and mail filled, continue stays disabled until this step's own terms box is
        // checked.
        assertFalse(view<Button>(R.id.btn_siguiente_id).isEnabled)
        view<CheckBox>(R.id.chb_terminos_condiciones_p2).performClick()
        assertTrue(view<Button>(R.id.btn_siguiente_id).isEnabled)
        shot("fixed-3-data")
        // The fixed-line path skips number confirmation and code, going straight to the password
        // step.
        click(R.id.btn_siguiente_id)
        shown(R.id.rll_ingresa_contrasena_id)
        // The mail typed on the data step is carried over into the password step's mail field.
        assertEquals("isabel.herrera@correo.cl", text(R.id.edt_mail_fijop4))
        AppDriver.idleUntil("the names") { text(R.id.edt_name_p4) == "Isabel" && text(R.id.edtApellidoMaterno) == "Campos" }
        type(R.id.edt_password_id, "Fijo2025x")
        type(R.id.edt_confirma_password_id, "Fijo2025x")
        shot("fixed-4-password")
        val success = action { click(R.id.btn_ingresar_id) }
        assertEquals(t("newRegisterSuccessText"), message(success))
        AppDriver.screenshot(reg, "fixed-5-success", success)
    }

    @Test
    fun registeredRutIsRefused() {
        // An already registered RUT is answered with an alert, and the first step stays on screen.
        val alert = action { enterRut("111111111") }
        assertEquals(t("userAlreadyExists"), message(alert))
        AppDriver.screenshot(reg, "refused-registered-rut", alert)
        assertEquals(View.VISIBLE, view<View>(R.id.llyRegisterInputData).visibility)
    }

    @Test
    fun rutChecks() {
        // The terms are accepted first so that confirm is enabled; empty or invalid RUTs then show
        // as errors on the input layout rather than as dialogs.
        view<CheckBox>(R.id.btnNewRegisterFirstTyC).performClick()
        click(R.id.btnNewRegisterConfirm)
        assertEquals(t("emptyField"), error(R.id.tilNewRegisterUser))
        type(R.id.fldNewRegisterUser, "1234567")
        click(R.id.btnNewRegisterConfirm)
        assertEquals("RUT inválido", error(R.id.tilNewRegisterUser))
        val unknown = action { enterRut("99999999") }
        // An unknown RUT shows the service-code text for RUT-001 followed by a single space.
        assertEquals(Tools.lstServicesCodes["RUT-001"] + " ", message(unknown))
    }

    @Test
    fun mobileNumberChecks() {
        enterRut("192837464")
        // An empty number gives a field error, eight digits give an alert, and a number that fails
        // verification for this RUT gives a third alert; each time the number step stays.
        click(R.id.btn_siguiente_id)
        assertEquals(t("emptyField"), error(R.id.til_ingresa_movil))
        type(R.id.edt_numero_movil_registro_id, "98888888")
        val short = action { click(R.id.btn_siguiente_id) }
        assertEquals("Número inválido", message(short))
        short.dismiss()
        type(R.id.edt_numero_movil_registro_id, "977777777")
        val notHers = action { click(R.id.btn_siguiente_id) }
        assertEquals(t("newRegisterFailVerify"), message(notHers))
        shown(R.id.rll_ingresa_telefono_id)
    }

    @Test
    fun fixedDataChecks() {
        enterRut("201234565")
        view<CheckBox>(R.id.chb_terminos_condiciones_p2).performClick()
        click(R.id.btn_siguiente_id)
        // An empty serial number shows as a field error, a mail without a domain ending as an
        // alert, and a rejected serial as the REG-003 service-code text.
        assertEquals(t("emptyField"), error(R.id.til_num_serie_fijo))
        type(R.id.edt_num_serie_fijo, "ZTEG8A1B2C3D")
        type(R.id.edt_mail_fijo, "isabel.herrera@correo")
        val badMail = action { click(R.id.btn_siguiente_id) }
        assertEquals(t("emailErrorFormat"), message(badMail))
        badMail.dismiss()
        type(R.id.edt_num_serie_fijo, "ZTEG0000")
        type(R.id.edt_mail_fijo, "isabel.herrera@correo.cl")
        val badSerial = action { click(R.id.btn_siguiente_id) }
        assertEquals(Tools.lstServicesCodes["REG-003"], message(badSerial))
        shown(R.id.rll_ingresa_telefono_id)
    }

    @Test
    fun codeChecks() {
        toCodeStep()
        // With only one of the four boxes filled, the mandatory-PIN label shows.
        type(R.id.edt_codigo1_id, "1")
        click(R.id.btn_validar_codigo_registro_id)
        shown(R.id.txv_campo_obligatorio_pin_id)
        val sent = server.lastCode("18273645-7")
        // Chooses a four-digit code that always differs from the one sent.
        val wrong = action { enterCode(if (sent == "0000") "1111" else "0000") }
        assertEquals(Tools.lstServicesCodes["PIN-001"], message(wrong))
        // A wrong code clears the boxes, so the first and fourth together read as empty.
        assertEquals("", text(R.id.edt_codigo1_id) + text(R.id.edt_codigo4_id))
        wrong.dismiss()
        // The resend button takes the same alert path, and lastCode then returns the newly sent
        // code.
        sendCode("resent", R.id.btn_volver_enviar_codigo_id)
        enterCode(server.lastCode("18273645-7"))
        shown(R.id.rll_ingresa_contrasena_id)
    }

    @Test
    fun passwordRules() {
        toCodeStep()
        enterCode(server.lastCode("18273645-7"))
        shown(R.id.rll_ingresa_contrasena_id)
        // Rules are checked in this order: empty password, mismatched confirmation, the password
        // rule on an all-lowercase value, then the mail format on the password step.
        click(R.id.btn_ingresar_id)
        assertEquals(t("emptyField"), error(R.id.til_password_id))
        type(R.id.edt_password_id, "Clave2025")
        type(R.id.edt_confirma_password_id, "Clave2026")
        assertEquals(t("passwordSameError"), message(action { click(R.id.btn_ingresar_id) }))
        type(R.id.edt_password_id, "clave2025")
        type(R.id.edt_confirma_password_id, "clave2025")
        assertEquals(t("passwordRuleError"), message(action { click(R.id.btn_ingresar_id) }))
        type(R.id.edt_password_id, "Clave2025")
        type(R.id.edt_confirma_password_id, "Clave2025")
        type(R.id.edt_mail_fijop4, "gabriela@")
        assertEquals(t("emailErrorFormat"), message(action { click(R.id.btn_ingresar_id) }))
    }

    @Test
    fun stepBackThroughEveryStep() {
        toCodeStep()
        enterCode(server.lastCode("18273645-7"))
        shown(R.id.rll_ingresa_contrasena_id)
        // Back moves one panel at a time: password to code, then code to number confirmation.
        reg.onBackPressed()
        shown(R.id.rll_validar_id)
        reg.onBackPressed()
        shown(R.id.rll_muestraNumero)
        // The toolbar's return arrow, from the utils module's ids, steps back like back does.
        reg.findViewById<View>(com.pelsarel.app.utils.R.id.action_bar_return).performClick()
        shown(R.id.rll_ingresa_telefono_id)
        reg.onBackPressed()
        // On the first step the activity is still open; only the next back finishes it.
        shown(R.id.llyRegisterInputData)
        assertFalse(reg.isFinishing)
        reg.onBackPressed()
        assertTrue(reg.isFinishing)
    }

    @Test
    fun fixedStepsBackFromPassword() {
        enterRut("201234565")
        type(R.id.edt_num_serie_fijo, "ZTEG8A1B2C3D")
        type(R.id.edt_mail_fijo, "isabel.herrera@correo.cl")
        view<CheckBox>(R.id.chb_terminos_condiciones_p2).performClick()
        click(R.id.btn_siguiente_id)
        shown(R.id.rll_ingresa_contrasena_id)
        // From the fixed-line password step, back returns to the data step with the typed serial
        // kept.
        reg.onBackPressed()
        shown(R.id.rll_ingresa_telefono_id)
        assertFalse(visible(R.id.rll_ingresa_contrasena_id))
        assertEquals("ZTEG8A1B2C3D", text(R.id.edt_num_serie_fijo))
    }

    // ---------------------------------------------------------------- steps

    /** Step 1: the RUT, the terms accepted, continue (IdentifyUserLoB). */
    private fun enterRut(rut: String) {
        type(R.id.fldNewRegisterUser, rut)
        val terms = view<CheckBox>(R.id.btnNewRegisterFirstTyC)
        // performClick toggles the box, so it is clicked only when unchecked; rutChecks checks it
        // beforehand.
        if (!terms.isChecked) terms.performClick()
        assertTrue(view<Button>(R.id.btnNewRegisterConfirm).isEnabled)
        click(R.id.btnNewRegisterConfirm)
        // A RUT is answered either by the next panel or by an alert, so both end the wait; callers
        // that expect an alert wrap this in action.
        AppDriver.idleUntil("the reply to the RUT") {
            visible(R.id.rll_ingresa_telefono_id) || alert() != null
        }
    }

    /** The number confirmed: the code is sent, its alert shows and closes onto the code step. */
    private fun sendCode(png: String, button: Int = R.id.btn_enviar_codigo_pospagoMixto) {
        val sent = action { click(button) }
        // The send-code alert is recognised by its title text, not by its message.
        assertTrue(texts(sent).contains(t("pinAlertTitle")))
        AppDriver.screenshot(reg, png, sent)
        // Closes the alert with its first button; the code step is expected to show once it is
        // gone.
        clickButtonOf(sent)
        shown(R.id.rll_validar_id)
    }

    /**
     * Uses the prepaid RUT and number, so the code is read back under 18273645-7.
     */
    private fun toCodeStep() {
        enterRut("182736457")
        type(R.id.edt_numero_movil_registro_id, "977777777")
        click(R.id.btn_siguiente_id)
        sendCode("code-sent")
    }

    private fun enterCode(code: String) {
        // Puts one character into each of the four boxes; a code shorter than four characters
        // makes code[i] throw.
        listOf(R.id.edt_codigo1_id, R.id.edt_codigo2_id, R.id.edt_codigo3_id, R.id.edt_codigo4_id)
            .forEachIndexed { i, id -> type(id, code[i].toString()) }
        click(R.id.btn_validar_codigo_registro_id)
        // The code step is left on success and stays behind an alert on failure.
        AppDriver.idleUntil("the reply to the code") { !visible(R.id.rll_validar_id) || alert() != null }
    }

    // ---------------------------------------------------------------- helpers

    private var seen: Dialog? = null

    /** The alert that the action brought up (not the loading dialog). */
    private fun action(block: () -> Unit): Dialog {
        // Remembers the dialog that was already there, so alert ignores it while waiting.
        seen = AppDriver.latestDialog()
        block()
        var dialog: Dialog? = null
        AppDriver.idleUntil("an alert") { dialog = alert(); dialog != null }
        // The returned dialog becomes the marker, so later waits in enterRut, enterCode and action
        // pass over it.
        seen = dialog
        return dialog!!
    }

    /**
     * A reply is the latest dialog only when it is not the marker, not a ProgressDialog and is
     * showing; the loading spinner therefore never counts.
     */
    private fun alert(): Dialog? =
        AppDriver.latestDialog()?.takeIf { it !== seen && it !is ProgressDialog && it.isShowing }

    /**
     * Reads the standard message view of a platform AlertDialog.
     */
    private fun message(dialog: Dialog) =
        dialog.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Collects every TextView in the dialog's tree except buttons, which are themselves TextViews.
     */
    private fun texts(dialog: Dialog): List<String> =
        all(dialog.window!!.decorView).filterIsInstance<TextView>().filter { it !is Button }.map { it.text.toString() }

    private fun clickButtonOf(dialog: Dialog) {
        all(dialog.window!!.decorView).filterIsInstance<Button>().first().performClick()
        AppDriver.idleUntil("the alert to close") { !dialog.isShowing }
    }

    /**
     * Lists a view and all of its descendants depth first, parents before their children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun <T : View> view(id: Int): T = reg.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * An absent error reads as the string "null".
     */
    private fun error(id: Int) = view<TextInputLayout>(id).error.toString()
    /**
     * isShown is false when any ancestor is hidden, so a view inside a hidden panel counts as not
     * visible.
     */
    private fun visible(id: Int) = view<View>(id).isShown
    private fun shown(id: Int) = AppDriver.idleUntil("${reg.resources.getResourceEntryName(id)} to show") { visible(id) }
    private fun type(id: Int, value: String) = view<EditText>(id).setText(value)
    /**
     * Idles the main looper after the click, so the work it posts has run before the next line.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }
    /**
     * Missing keys give null, so an assertion would then compare against null.
     */
    private fun t(key: String) = Tools.lstTextTranslate[key]
    private fun shot(name: String) = AppDriver.screenshot(reg, name)
}
