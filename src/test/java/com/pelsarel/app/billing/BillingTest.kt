/*
 * Signs in through AppDriver and opens BillingVCKT in two ways: from the mobile card's e-bill
 * shortcut, or started directly with the card's line written to the HOME_EC_LINE preference and
 * its kind in valueItemBilling. loaded waits until the screen has rows or its failure container
 * shows and no dialog is up. tap waits until the latest dialog is no longer a showing
 * ProgressDialog before asserting. The server records sent bills for sentBills, and stopping it
 * mid-test makes the next action fail.
 */
package com.pelsarel.app.billing

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelsarel.app.AppDriver
import com.pelsarel.app.R
import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.home.view.activity.HomeVC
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The billing screen (BillingVCKT) from sign-in, opened as the cards open it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class BillingTest {

    /**
     * Set anew before each test; one test stops it itself, so stop tolerates a second stop.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() {
        // A server already stopped by the test is stopped again here; runCatching keeps any error
        // from that out of the result.
        runCatching { server.stop() }
    }

    private fun signIn(rut: String, password: String): HomeVC {
        val login = AppDriver.launch()
        login.findViewById<EditText>(R.id.fldLoginUser).setText(rut)
        login.findViewById<EditText>(R.id.fldLoginPassword).setText(password)
        login.findViewById<View>(R.id.btnLoginAccount).performClick()
        val home = AppDriver.next(login, HomeVC::class.java)
        // The home's bill amount is filled in only after its data is read, so this marks the home
        // as loaded.
        AppDriver.idleUntil("the home's bills") { home.findViewById<TextView>(R.id.home_tv_cantidad)?.text?.isNotEmpty() == true }
        return home
    }

    /** The billing screen as a fixed, TV or internet card opens it: the line (or account) under HOME_EC_LINE. */
    private fun openAsCard(home: HomeVC, line: String, kind: Int): BillingVCKT {
        // Written before the screen starts, so the value is already there when the screen is
        // created; the tests pass 3 for the fixed line and 4 for the TV account.
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", line)
        home.startActivity(Intent(home, BillingVCKT::class.java).putExtra("valueItemBilling", kind))
        return AppDriver.next(home, BillingVCKT::class.java)
    }

    /** Waits until the screen has its bills (or its error) and no call is running. */
    private fun BillingVCKT.loaded() = also {
        // Either bill rows or the failure container ends the wait, but only once no dialog is
        // showing, so a call still under its progress dialog is waited out.
        AppDriver.idleUntil("the bill") {
            (rows() > 0 || shown(R.id.container_fail)) && AppDriver.latestDialog()?.isShowing != true
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    /**
     * A screen without the rows container counts as 0 rows rather than failing.
     */
    private fun Activity.rows() = findViewById<ViewGroup>(R.id.container_itemsBoletas)?.childCount ?: 0
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // The wait ends at once if the latest dialog is any other kind or already dismissed, so a
        // reply shown as an alert is ready to read with alert().
        AppDriver.idleUntil("the reply") { AppDriver.latestDialog() !is android.app.ProgressDialog || !AppDriver.latestDialog()!!.isShowing }
    }

    /**
     * Casts to the platform AlertDialog, so this fails if the latest dialog is of another class.
     */
    private fun alert() = shadowOf(AppDriver.latestDialog() as android.app.AlertDialog).message.toString()

    @Test
    fun mobileLineBillFromTheCardsEBillShortcut() {
        val home = signIn("123456785", "Clave2222")
        // Selecting the services item shows the mobile card in home_card_container.
        home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.home_menu_services
        // A lambda, so each call finds the card fragment's view as it is then, not as it was when
        // first looked up.
        val card = { home.supportFragmentManager.findFragmentById(R.id.home_card_container)?.view }
        // The card's shortcut is clicked only once its line info has rows, i.e. once its line is
        // loaded.
        AppDriver.idleUntil("the mobile card with its line") { (card()?.findViewById<ViewGroup>(R.id.line_info_container)?.childCount ?: 0) > 0 }
        card()!!.findViewById<View>(R.id.layout_boletas_ll_enviar).performClick()
        val billing = AppDriver.next(home, BillingVCKT::class.java).loaded()

        assertEquals("Móvil Pospago 56922222222", billing.text(R.id.txtNameServices))
        assertEquals("Plan Libre 30GB", billing.text(R.id.txtNombrePlan))
        assertEquals("2001", billing.text(R.id.txtNoCuenta))
        assertEquals("Junio 2025", billing.text(R.id.txtDate))
        assertEquals("$24.990", billing.text(R.id.txtMontoEmitido))
        assertEquals("10/06/2025", billing.text(R.id.txtFechavencimiento))
        assertEquals("Pendiente de pago", billing.text(R.id.lblBillingState))
        assertEquals(3, billing.rows())
        assertFalse(billing.shown(R.id.container_fail))
        AppDriver.screenshot(billing, "billing-mobile")

        // Sending the bill shows an alert with the user's email, and the server records exactly
        // one request, checked field by field.
        billing.tap(R.id.layout_boletas_ll_enviar)
        assertEquals("Enviamos tu boleta a benjamin.munoz@correo.cl", alert())
        assertEquals("2001 2025-06-10T00:00:00 benjamin.munoz@correo.cl", server.sentBills().single().let {
            "${it["accountId"].asString} ${it["dueDate"].asString} ${it["email"].asString}"
        })

        billing.tap(R.id.container_spinner_date)
        val dates = AppDriver.latestDialog() as AlertDialog
        // Clicks the third date in the list (position 2), then confirms; idle runs the reload the
        // confirmation posts.
        dates.listView.performItemClick(dates.listView.getChildAt(2), 2, 2)
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$0", billing.text(R.id.txtMontoEmitido))
        assertEquals("Pagada", billing.text(R.id.lblBillingState))

        billing.tap(R.id.layout_boletas_ll_descargar)
        assertEquals("Descargamos tu boleta: boleta-2001-2025-04.pdf", alert())
        // ISO-8859-1 maps each byte to one character, so the PDF's bytes can be checked as text.
        val pdf = File(billing.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "boleta-2001-2025-04.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Total CLP 0) Tj"))

        billing.tap(R.id.layout_boletas_ll_activar)
        assertEquals("Activamos tu boleta electrónica. La recibirás en benjamin.munoz@correo.cl", alert())
        // After activating, the same button offers to deactivate.
        assertEquals("Desactivar boleta electrónica", billing.text(R.id.layout_boletas_tv_activar))
        // the account stays paper-less: the screen opened again reads it back
        billing.finish()
        // Started without valueItemBilling, so only what the server stored brings back the
        // deactivate label.
        home.startActivity(Intent(home, BillingVCKT::class.java))
        assertEquals("Desactivar boleta electrónica", AppDriver.next(home, BillingVCKT::class.java).loaded().text(R.id.layout_boletas_tv_activar))
    }

    @Test
    fun fixedLineBillAndAFailedActionKeepsTheBill() {
        val home = signIn("135792462", "Clave3333")
        // 3 is the kind the fixed card passes; 223333333 is that card's line.
        val billing = openAsCard(home, "223333333", 3).loaded()
        assertEquals("Telefonía Fija 223333333", billing.text(R.id.txtNameServices))
        assertEquals("Fono Ilimitado", billing.text(R.id.txtNombrePlan))
        assertEquals("3001", billing.text(R.id.txtNoCuenta))
        assertEquals("Av. Los Leones 123, Providencia", billing.text(R.id.txtDireccion))
        assertEquals("$12.990", billing.text(R.id.txtMontoEmitido))
        assertEquals(2, billing.rows())
        AppDriver.screenshot(billing, "billing-fixed")

        // The server is stopped before the tap, so the send gets no reply.
        server.stop()
        billing.tap(R.id.layout_boletas_ll_enviar)
        assertEquals("El servicio no responde, inténtalo más tarde", billing.text(R.id.txtError))
        // After the failed action the error shows and the bill's detail stays visible with it.
        assertTrue(billing.shown(R.id.container_fail) && billing.shown(R.id.container_detail))
    }

    @Test
    fun anAccountWithoutBillsShowsTheErrorInPlaceOfTheBill() {
        val home = signIn("135792462", "Clave3333")
        // the TV card hands its account, not its service
        val billing = openAsCard(home, "3003", 4).loaded()
        // With no bills the error text comes from the server's reply.
        assertEquals("Esta línea aún no tiene boletas", billing.text(R.id.txtError))
        assertTrue(billing.shown(R.id.container_fail))
        // Unlike a failed action, here the detail is hidden and only the error shows.
        assertFalse(billing.shown(R.id.container_detail))
        AppDriver.screenshot(billing, "billing-error")
    }
}
