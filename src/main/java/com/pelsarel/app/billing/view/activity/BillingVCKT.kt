/*
 * onCreate reads the line key from the preferences and looks for a matching AssociatedServiceORM
 * among the summary services. When it finds one, it starts a chain: the RetrieveBillHistoryList
 * reply fills the chosen bill and the history list, then triggers GetPaperless for the paper-less
 * state and e-mail. Every operation goes through execute, which builds the request JSON from the
 * found service and the chosen bill and hands it to a new BillingPresenter, whose replies come
 * back through the View callbacks. The fields service, bills, bill, paperless and email are filled
 * by those callbacks and read by later requests, so send and download act on whatever bill the
 * spinner last chose. Loading uses one shared ProgressDialog, and every reply callback dismisses
 * it.
 */
package com.pelsarel.app.billing.view.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import com.pelsarel.app.billing.R
import com.pelsarel.app.billing.databinding.ActivityMyBillingBinding
import com.pelsarel.app.billing.databinding.LayoutBillingBinding
import com.pelsarel.app.cards.databinding.ItemBillingDetailsBinding
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.services.presenter.BillingPresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.EBillAcknowledgement
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.getPaperless.response.GetPaperlessResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveElectronicDocumentPDF.response.RetrieveElectronicDocumentPDFResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.sendBillNotification.response.SendBillNotificationResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.setPaperless.response.SetPaperlessResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.activity.ReturnBaseActivity
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import java.io.File

/**
 * The bill of the line a card wrote under "HOME_EC_LINE" (a service id, or the account id for TV,
 * internet and bundles; extra "valueItemBilling" is the kind of card, "todoClaroBilling" = "TODO" a
 * bundle): the line's plan, account and address, the bill chosen among the account's bills
 * (RetrieveBillHistoryList) with its amount, due date and state, the list of the bills, and the
 * e-bill actions on the account: paper-less on or off, the chosen bill sent by e-mail or downloaded.
 * A failed call shows containerFail / txtError (in place of the detail while the bills are loaded).
 */
class BillingVCKT : ReturnBaseActivity(), BillingPresenter.View, NativeDialogSpinner.UpdateListener {

    private lateinit var binding: ActivityMyBillingBinding
    private var progressDialog: ProgressDialog? = null
    /**
     * Set once in onCreate. While it is null, execute returns at once, so the action buttons do
     * nothing until the services have loaded, or at all when no line matched.
     */
    private var service: AssociatedServiceORM? = null
    /**
     * The account's bills in the order the server sent them. It stays empty until a usable history
     * arrives, so the spinner has nothing to offer before then.
     */
    private var bills: List<BillDetails> = emptyList()
    /**
     * The bill shown and acted on. It is null until the history arrives, and in that state the
     * e-bill requests get a null due date.
     */
    private var bill: BillDetails? = null
    /**
     * Mirrors the server's paper-less flag and stays false until GetPaperless succeeds. Every
     * e-bill request carries its negation, and setPaperless adopts that negation on success.
     */
    private var paperless = false
    /**
     * The account's e-mail from GetPaperless. It stays empty until then and is used both in the
     * requests and in the sent and activated messages.
     */
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBillingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        invokeActionBar(Tools.getTextsFromACGlobalOrLocal("seeBillLegend"))
        setTextTranslate()
        val line = Tools.getUserPreferences().getConfiguration("HOME_EC_LINE", "")
        // The dialog shown here is dismissed either by getHistoryList or by showError, whichever
        // path the database callback takes.
        showLoading()
        DatabaseHelper.getInstance(this).getSummaryServices(this, object : TaskAssociatedServices {
            override fun onSuccess(associatedServices: List<AssociatedServiceORM>) {
                // Service ids are tried before account ids, so a line that matches both ways
                // resolves to the service match.
                service = associatedServices.firstOrNull { it.id_Servicio == line }
                    ?: associatedServices.firstOrNull { it.id_Cuenta == line }
                if (service == null) {
                    // Passing false hides containerDetail, since there is no line to describe.
                    showError(Tools.getTextsFromACGlobalOrLocal("genericError"), false)
                } else {
                    setLineInformation()
                    // Starts the request chain; the history reply then triggers GetPaperless
                    // itself.
                    execute(Operations.RetrieveBillHistoryList)
                }
            }

            override fun onError(errorMessage: String) {
                showError(Tools.getTextsFromACGlobalOrLocal("genericError"), false)
            }
        })
    }

    private fun setTextTranslate() {
        binding.txtTitleDate.text = Tools.getTextsFromACGlobalOrLocal("billingDate")
        binding.txtTitleCuenta.text = Tools.getTextsFromACGlobalOrLocal("accountId")
        binding.txtTitleDireccion.text = Tools.getTextsFromACGlobalOrLocal("billingAddress")
        binding.txtTitleMontoEmitido.text = Tools.getTextsFromACGlobalOrLocal("billingAmount")
        binding.txtTitleFechavencimiento.text = Tools.getTextsFromACGlobalOrLocal("paymentLimit")
        binding.txvTitleCentroAtencionId.text = Tools.getTextsFromACGlobalOrLocal("billingHelpTitle")
        binding.txvHeaderEncuentraCentroAtencionId.text = Tools.getTextsFromACGlobalOrLocal("billingHelpHeader")
        val actions = binding.llyBillingContainer
        actions.layoutBoletasTvActivar.text = Tools.getTextsFromACGlobalOrLocal("activatePaperless")
        actions.layoutBoletasTvEnviar.text = Tools.getTextsFromACGlobalOrLocal("sendBill")
        actions.layoutBoletasTvDescargar.text = Tools.getTextsFromACGlobalOrLocal("Descarga de boleta")
        // Each action goes through execute. The paper-less button's label is later switched
        // between activate and deactivate by setPaperlessText.
        actions.layoutBoletasLlActivar.setOnClickListener { execute(Operations.SetPaperless) }
        actions.layoutBoletasLlEnviar.setOnClickListener { execute(Operations.SendBillNotification) }
        actions.layoutBoletasLlDescargar.setOnClickListener { execute(Operations.RetrieveElectronicDocumentPDF) }
        binding.containerSpinnerDate.setOnClickListener {
            val spinner = NativeDialogSpinner(this, Tools.getTextsFromACGlobalOrLocal("billingChooseBill"), this)
            // Before the history has loaded, the spinner receives an empty list and index -1,
            // because bill is still null.
            spinner.setBillDetails(bills, bills.indexOf(bill))
            spinner.show()
        }
    }

    private fun setLineInformation() {
        val line = service!!
        // A bundle card shows the translated bundle name instead of the service description and
        // id.
        binding.txtNameServices.text = if (intent.getStringExtra("todoClaroBilling") == "TODO")
            Tools.getTextsFromACGlobalOrLocal("allPackage") else "${line.descripcion_Servicio} ${line.id_Servicio}"
        binding.txtNombrePlan.text = line.nombre_Plan
        binding.txtNoCuenta.text = line.id_Cuenta
        // A null or empty address is shown as a dash.
        binding.txtDireccion.text = if (line.domicilio_Plan.isNullOrEmpty()) "-" else line.domicilio_Plan
    }

    /** Runs an operation on the line's account; send and download act on the chosen bill. */
    private fun execute(operation: Operations) {
        val line = service ?: return
        showLoading()
        // Only the history request has its own JSON builder. GetPaperless, SetPaperless, send and
        // download all share the e-bill builder, fed with the chosen bill's due date, the negated
        // paperless flag and the e-mail.
        val json = if (operation == Operations.RetrieveBillHistoryList)
            JSONRequestParser.obtieneJSONRequestRetrieveBillHistoryList(this, line.linea_Negocio, line.id_Cuenta)
        else JSONRequestParser.obtenerJSONRequestEBill(line.linea_Negocio, line.id_Cuenta, bill?.dueDate, !paperless, email)
        // The JSON object is wrapped in brackets to send a one-element array. A new presenter is
        // made for each call, with this as both view and third argument.
        BillingPresenter().setView(this).execute(operation, "[$json]", this)
    }

    /** Shows the chosen bill: its month, amount, pay-until date and whether it is still to be paid. */
    override fun UpdateFragmentInfo(`object`: Any?, index: Int) {
        // The spinner must hand a BillDetails. The index is ignored; the chosen object itself
        // becomes bill.
        val chosen = `object` as BillDetails
        bill = chosen
        binding.txtDate.text = Tools.formatoFecha1LetraMayuscula(Tools.parsearFechaDatos(chosen.dueDate, "MMMM yyyy"))
        binding.txtMontoEmitido.text = Tools.getCurrencyType(chosen.currency, this) +
                Tools.numberFormat(this, chosen.totalAmount.toString())
        binding.txtFechavencimiento.text = Tools.parsearFechaVencimiento(chosen.payUntilDate, this)
        // Any positive total counts as pending. For example, 15000 shows billPending with the red
        // icon, while 0 or less shows billPaid.
        val pending = chosen.totalAmount > 0
        binding.lblBillingState.text = Tools.getTextsFromACGlobalOrLocal(if (pending) "billPending" else "billPaid")
        binding.lblBillinStateIcon.setImageResource(if (pending) R.drawable.ic_exclamation_red else R.drawable.ic_sin_deuda)
    }

    override fun getHistoryList(response: RetrieveBillHistoryListResponse?) {
        hideLoading()
        val list = response?.retrieveBillHistoryResponseList
        // A missing body is reported as the service not responding. A reply without SUCCESS gets
        // the generic text rather than the server's own message.
        if (list == null || list.acknowledgementIndicator != "SUCCESS") {
            showError(Tools.getTextsFromACGlobalOrLocal(if (list == null) "serviceNotRespond" else "genericError"), false)
            return
        }
        // No bills gets its own message; in both failure cases, false hides the detail area.
        if (list.billDetails.isNullOrEmpty()) {
            showError(Tools.getTextsFromACGlobalOrLocal("billingNoBills"), false)
            return
        }
        // bills is kept only after both checks pass, so after any failure the spinner stays empty.
        bills = list.billDetails
        // The first bill in the reply becomes the shown and chosen one.
        UpdateFragmentInfo(bills[0], 0)
        // The history is attached inside containerDetail, so it shows and hides with the detail.
        // Every history reply adds another copy of it.
        val history = LayoutBillingBinding.inflate(layoutInflater, binding.containerDetail, true)
        history.txvTitleBoletasId.text = Tools.getTextsFromACGlobalOrLocal("billingHistory")
        history.txvHeaderBoletasId.text = Tools.getTextsFromACGlobalOrLocal("billingHistoryHeader")
        // Adds one row per bill, in reply order. Each row's pending alert follows the same rule as
        // the main state: a total above 0.
        for (item in bills) {
            val row = ItemBillingDetailsBinding.inflate(layoutInflater, history.containerItemsBoletas, true)
            row.txvBillDate.text = Tools.formatoFecha1LetraMayuscula(Tools.parsearFechaDatos(item.dueDate, "MMMM yyyy"))
            row.txvBillQuantity.text = Tools.getCurrencyType(item.currency, this) + Tools.numberFormat(this, item.totalAmount.toString())
            row.txvPayLimit.text = Tools.getTextsFromACGlobalOrLocal("paymentLimit") + " " +
                    Tools.parsearFechaVencimiento(item.payUntilDate, this)
            row.txvPayAlert.text = Tools.getTextsFromACGlobalOrLocal("billPending")
            row.txvPayAlert.visibility = if (item.totalAmount > 0) View.VISIBLE else View.GONE
        }
        // Runs only after a usable history, so if the history fails, the paper-less label and
        // email keep their defaults.
        execute(Operations.GetPaperless)
    }

    override fun getPaperless(response: GetPaperlessResponse?) {
        val reply = response?.getPaperlessResponse
        // On a failed reply, the flag and email keep their old values and the error shows below
        // the detail.
        if (succeeded(reply)) {
            // The !! holds because succeeded returns true only for a non-null reply.
            paperless = reply!!.isPaperless
            email = reply.email
            setPaperlessText()
        }
    }

    override fun setPaperless(response: SetPaperlessResponse?) {
        if (succeeded(response?.setPaperlessResponse)) {
            // The flag is flipped locally rather than read again. The request asked for the
            // opposite of paperless, so success means the server now holds that opposite state.
            paperless = !paperless
            setPaperlessText()
            // The activation text takes the e-mail through a format placeholder; the deactivation
            // text takes no argument.
            Tools.mensajeInformativoAlert(this, if (paperless)
                String.format(Tools.getTextsFromACGlobalOrLocal("paperlessActivated"), email)
            else Tools.getTextsFromACGlobalOrLocal("paperlessDeactivated"), true)
        }
    }

    override fun sendBillNotification(response: SendBillNotificationResponse?) {
        if (succeeded(response?.sendBillNotificationResponse)) {
            // The e-mail named is the one from GetPaperless, which is empty if that call failed.
            Tools.mensajeInformativoAlert(this, String.format(Tools.getTextsFromACGlobalOrLocal("billSent"), email), true)
        }
    }

    /** Keeps the bill's PDF in the app's downloads folder. */
    override fun getElectronicDocumentPDF(response: RetrieveElectronicDocumentPDFResponse?) {
        val reply = response?.retrieveElectronicDocumentPDFResponse
        if (succeeded(reply)) {
            // getExternalFilesDir may return null when external storage is unavailable, so
            // filesDir is the fallback. writeBytes replaces any file of the same name, so
            // downloading the same bill again overwrites it.
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: filesDir, reply!!.fileName)
            // The document arrives Base64-encoded. Base64.decode throws IllegalArgumentException
            // on input it cannot decode.
            file.writeBytes(Base64.decode(reply.document, Base64.DEFAULT))
            Tools.mensajeInformativoAlert(this, String.format(Tools.getTextsFromACGlobalOrLocal("billDownloaded"), file.name), true)
        }
    }

    private fun setPaperlessText() {
        binding.llyBillingContainer.layoutBoletasTvActivar.text =
            Tools.getTextsFromACGlobalOrLocal(if (paperless) "deactivatePaperless" else "activatePaperless")
    }

    /** Whether the e-bill operation was done; if not, its error is shown below the detail. */
    private fun succeeded(reply: EBillAcknowledgement?): Boolean {
        hideLoading()
        // Only the exact SUCCESS indicator counts, and a success clears any earlier error banner.
        if (reply != null && reply.acknowledgementIndicator == "SUCCESS") {
            binding.containerFail.visibility = View.GONE
            return true
        }
        // Passing true keeps the detail visible, unlike the load failures. A null reply gets the
        // no-answer text; otherwise obtenerMensajeError builds the text from the server's code and
        // description plus the general configuration.
        showError(if (reply == null) Tools.getTextsFromACGlobalOrLocal("serviceNotRespond") else Tools.obtenerMensajeError(
            reply.acknowledgementCode, reply.acknowledgementDescription, this, Tools.getGeneralConfiguration()), true)
        return false
    }

    private fun showError(message: String, keepDetail: Boolean) {
        hideLoading()
        // keepDetail decides whether the error replaces the detail (load failures) or sits below
        // it (e-bill actions).
        binding.containerDetail.visibility = if (keepDetail) View.VISIBLE else View.GONE
        binding.containerFail.visibility = View.VISIBLE
        binding.txtError.text = message
    }

    private fun showLoading() {
        // One dialog is created lazily and reused, so repeated calls show the same instance again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        Tools.setProgress(this, progressDialog)
        progressDialog!!.show()
    }

    private fun hideLoading() {
        // Does nothing before the first showLoading.
        progressDialog?.dismiss()
    }
}
