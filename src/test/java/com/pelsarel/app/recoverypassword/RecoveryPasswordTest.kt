/*
 * Walks through the three-step password recovery reached from the sign-in screen's forgot-password
 * link, against a StandInServer. setUp starts the server, launches the app, opens
 * RecoveryPasswordVCKT and waits for its texts, so every test begins on step 1 with that screen in
 * the screen field. Step 1 takes a RUT and the ticked terms and ends in a CustomAlertBuilder
 * alert. Step 2 takes four code digits that the test reads back from the server with lastCode, and
 * step 3 takes the new password twice. All the small helpers act on screen, and dialogs are read
 * through ShadowDialog.getLatestDialog, so each check sees only the most recent one.
 */
package com.pelsarel.app.recoverypassword

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.recoverypassword.view.activity.RecoveryPasswordVCKT
import com.pelsarel.app.utils.view.activity.WebViewVC
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Recovering a password, from the sign-in screen's "forgot password" link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecoveryPasswordTest {

    private lateinit var server: StandInServer
    /**
     * Set in setUp once the link has opened the recovery screen; every helper reads it.
     */
    private lateinit var screen: RecoveryPasswordVCKT

    @Before
    fun setUp() {
        server = AppDriver.startServer()
        val login = AppDriver.launch()
        login.findViewById<Button>(R.id.btnLoginForgotPassword).performClick()
        screen = AppDriver.next(login, RecoveryPasswordVCKT::class.java)
        // The button text is filled in after the screen opens, so setUp waits for it before any
        // test acts.
        AppDriver.idleUntil("the recovery texts") { text(R.id.btnNextScrn1).isNotEmpty() }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, value: String) = screen.findViewById<EditText>(id).setText(value)
    private fun click(id: Int) = screen.findViewById<View>(id).performClick()
    private fun shown(id: Int) = screen.findViewById<View>(id).isShown

    /** Step 1 with the terms ticked, up to the alert that tells where the code went. */
    private fun askForCode(rut: String): CustomAlertBuilder {
        type(R.id.edtRutScrn1, rut)
        screen.findViewById<android.widget.CheckBox>(R.id.chbTermsScrn1).isChecked = true
        click(R.id.btnNextScrn1)
        // The wait is for a showing CustomAlertBuilder in particular, so another dialog opened on
        // the way, such as a progress dialog, is not taken for the code alert.
        AppDriver.idleUntil("the code alert") { ShadowDialog.getLatestDialog() is CustomAlertBuilder && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as CustomAlertBuilder
    }

    private fun typeCode(code: String) {
        // Puts one character in each box, in order; the code needs at least four characters or the
        // indexing throws.
        listOf(R.id.edtCode1, R.id.edtCode2, R.id.edtCode3, R.id.edtCode4).forEachIndexed { i, id -> type(id, code[i].toString()) }
    }

    @Test
    fun newPasswordThroughAOneTimeCodeOpensHomeAndSignsInAfterwards() {
        AppDriver.screenshot(screen, "recovery-step1")
        val alert = askForCode("123456785")
        AppDriver.screenshot(screen, "recovery-code-sent", alert)
        alert.dismiss()
        AppDriver.idleUntil("step 2") { shown(R.id.rllValidateCode) }
        // The code is read from the server under the dashed RUT 12345678-5, so the test does not
        // have to know it in advance.
        typeCode(server.lastCode("12345678-5"))
        AppDriver.screenshot(screen, "recovery-step2")
        click(R.id.btnSendCodeScrn2)
        AppDriver.idleUntil("step 3") { shown(R.id.rllChangePasswordScrn3) }
        type(R.id.edtEnterPasswordScrn3, "Nueva1234")
        type(R.id.edtConfirmPasswordScrn3, "Nueva1234")
        AppDriver.screenshot(screen, "recovery-step3")
        click(R.id.btnConfirmScrn3)
        // The success alert is also a CustomAlertBuilder, so the wait requires one that is not the
        // earlier code alert.
        AppDriver.idleUntil("the success alert") { (ShadowDialog.getLatestDialog() as? CustomAlertBuilder)?.let { it !== alert && it.isShowing } == true }
        AppDriver.screenshot(screen, "recovery-success", ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().dismiss()
        // Dismissing the success alert goes on to home.
        AppDriver.next(screen, HomeVC::class.java)

        // Signing in with Nueva1234 shows the new password took effect on the server.
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText("123456785")
        login.findViewById<EditText>(R.id.fldLoginPassword).setText("Nueva1234")
        login.findViewById<Button>(R.id.btnLoginAccount).performClick()
        AppDriver.next(login, HomeVC::class.java)
    }

    @Test
    fun nextWaitsForTheTermsAndTheTermsOpenTheirPage() {
        type(R.id.edtRutScrn1, "123456785")
        // With only the RUT typed, next stays disabled; ticking the terms enables it.
        assertFalse(screen.findViewById<Button>(R.id.btnNextScrn1).isEnabled)
        click(R.id.chbTermsScrn1)
        assertTrue(screen.findViewById<Button>(R.id.btnNextScrn1).isEnabled)
        click(R.id.txvTermsScrn1)
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        AppDriver.screenshot(screen, "recovery-terms", terms)
        val found = ArrayList<View>()
        terms.window!!.decorView.findViewsWithText(found, "Lee los", View.FIND_VIEWS_WITH_TEXT)
        val textView = found.first() as TextView
        // The first URLSpan in the dialog's text is the terms link; calling its onClick directly
        // stands for a tap on the link.
        val link = (textView.text as android.text.Spanned).getSpans(0, textView.text.length, android.text.style.URLSpan::class.java)[0]
        // offline, before any request: the error alone, no page
        val connectivity = shadowOf(screen.getSystemService(ConnectivityManager::class.java))
        val network = screen.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network, the link shows a new dialog and starts nothing; once the saved
        // network is restored, the same link opens WebViewVC.
        connectivity.setActiveNetworkInfo(null)
        link.onClick(textView)
        assertTrue(ShadowDialog.getLatestDialog().isShowing && ShadowDialog.getLatestDialog() !== terms)
        assertNull(shadowOf(screen).nextStartedActivity)
        connectivity.setActiveNetworkInfo(network)
        link.onClick(textView)
        AppDriver.next(screen, WebViewVC::class.java)
    }

    @Test
    fun eachStepChecksItsFields() {
        click(R.id.chbTermsScrn1)
        click(R.id.btnNextScrn1)
        // Terms ticked but no RUT: the RUT layout shows the required-field error.
        assertEquals("Este campo es obligatorio", screen.findViewById<TextInputLayout>(R.id.tilRutScrn1).error)

        askForCode("123456785").dismiss()
        AppDriver.idleUntil("step 2") { shown(R.id.rllValidateCode) }
        // One digit out of four is not enough; step 2 shows its error text and stays put.
        type(R.id.edtCode1, "1")
        click(R.id.btnSendCodeScrn2)
        assertTrue(shown(R.id.txvSetErrorScrn2))

        typeCode(server.lastCode("12345678-5"))
        click(R.id.btnSendCodeScrn2)
        AppDriver.idleUntil("step 3") { shown(R.id.rllChangePasswordScrn3) }
        click(R.id.btnConfirmScrn3)
        assertEquals("Este campo es obligatorio", screen.findViewById<TextInputLayout>(R.id.tilEnterPasswordScrn3).error)
        type(R.id.edtEnterPasswordScrn3, "Nueva1234")
        type(R.id.edtConfirmPasswordScrn3, "Nueva4321")
        click(R.id.btnConfirmScrn3)
        // Different passwords bring an alert titled for the mismatch, and the first password field
        // is emptied.
        assertEquals("Las contraseñas no coinciden", (ShadowDialog.getLatestDialog() as CustomAlertBuilder).let { alertTitle(it) })
        assertEquals("", text(R.id.edtEnterPasswordScrn3))
        ShadowDialog.getLatestDialog().dismiss()
        // The same value in both fields, which the app's password rules refuse.
        type(R.id.edtEnterPasswordScrn3, "sinreglas")
        type(R.id.edtConfirmPasswordScrn3, "sinreglas")
        click(R.id.btnConfirmScrn3)
        assertEquals("La contraseña no cumple las reglas", alertTitle(ShadowDialog.getLatestDialog() as CustomAlertBuilder))
    }

    /**
     * Takes the first text view in the alert, skipping buttons, whose text contains an "a";
     * findViewsWithText matches by substring and ignores case, and both expected titles contain
     * one.
     */
    private fun alertTitle(alert: CustomAlertBuilder): String =
        alert.window!!.decorView.let { root ->
            val texts = ArrayList<View>()
            root.findViewsWithText(texts, "a", View.FIND_VIEWS_WITH_TEXT)
            (texts.first { it is TextView && it !is Button } as TextView).text.toString()
        }

    @Test
    fun wrongCodesSendTheUserBackToTheFirstStep() {
        askForCode("123456785").dismiss()
        AppDriver.idleUntil("step 2") { shown(R.id.rllValidateCode) }
        val right = server.lastCode("12345678-5")
        // Any code but the right one: 0000, or 1111 when 0000 is the right code.
        val wrong = if (right == "0000") "1111" else "0000"
        typeCode(wrong)
        click(R.id.btnSendCodeScrn2)
        // The first wrong code shows an AlertDialog and leaves step 2 up for one more try.
        AppDriver.idleUntil("the first refusal") { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        assertTrue(shown(R.id.rllValidateCode))
        typeCode(wrong)
        click(R.id.btnSendCodeScrn2)
        // A second wrong code sends the user back to step 1 and hides step 2.
        AppDriver.idleUntil("the first step") { shown(R.id.lnlEnterRut) }
        assertFalse(shown(R.id.rllValidateCode))
    }

    @Test
    fun resendAndStepBack() {
        askForCode("123456785").dismiss()
        AppDriver.idleUntil("step 2") { shown(R.id.rllValidateCode) }
        typeCode("1234")
        click(R.id.btnResendCodeScrn2)
        // Resending empties the typed digits at once, before the new code alert shows.
        assertEquals("", text(R.id.edtCode1))
        AppDriver.idleUntil("the second code alert") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() is CustomAlertBuilder }
        assertTrue(server.lastCode("12345678-5") != null)
        ShadowDialog.getLatestDialog().dismiss()
        // Back from step 2 returns to step 1; back again finishes the screen.
        screen.onBackPressed()
        assertTrue(shown(R.id.lnlEnterRut))
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
