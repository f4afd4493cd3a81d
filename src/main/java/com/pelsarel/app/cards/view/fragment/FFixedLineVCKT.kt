/*
 * Shows one fixed-line service card. It loads the user's associated services from the local
 * database, picks one, and fills the card with its plan, amount due, expiry date and plan
 * features. A selection dialog lets the user switch service, and each choice comes back through
 * UpdateFragmentInfo, which redraws the card through setFragmentInfo. When configuration allows
 * and the service has debt, setFragmentInfo asks FixedLinesPresenter for the bill history.
 * getHistoryList then collects the unpaid bills into billDetailsList and totalBilling, which the
 * pending-bills reminder and its detail dialog read. Billing buttons store the current service id
 * and open the billing screen, while paying and unlinking are handed to the host activity through
 * ListenerCards.
 */
package com.pelsarel.app.cards.view.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewBillingKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures
import com.pelsarel.app.services.presenter.FixedLinesPresenter
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM
import com.pelsarel.app.utils.model.mcaConfigFile.MobileCardRules
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

/**
 * Acts as its own click handler, as the update listener for the service selection dialog, and as
 * the view that FixedLinesPresenter reports bill history results and loading state to.
 */
class FFixedLineVCKT : BaseViewStubFragmentKT(), NativeDialogSpinner.UpdateListener,
    FixedLinesPresenter.View, View.OnClickListener {
    private var tvopcion1: TextView? = null
    private var tvopcion2: TextView? = null
    private var ivarrow: ImageView? = null
    private var tvservicio: TextView? = null
    private var tvdescservicio: TextView? = null
    private var ivcantidad: ImageView? = null
    private var tvcantidad: TextView? = null
    private var tvvencimiento: TextView? = null
    private var btpagar: TextView? = null
    private var tvtotal: TextView? = null
    private var lldetalleplan: LinearLayout? = null
    private var btnActivarBoleta: LinearLayout? = null
    private var btnEnviarCorreo: LinearLayout? = null
    private var btnDescargarBoleta: LinearLayout? = null
    private var ic_activaboleta: AppCompatImageView? = null
    private var ic_enviarboleta: AppCompatImageView? = null
    private var ic_descargaboleta: AppCompatImageView? = null
    private var tvEligeOpcion: TextView? = null
    private var txvDetallePlan: TextView? = null
    private var btnDescargarEstadocuenta: LinearLayout? = null
    private var btnEditarCorreo: LinearLayout? = null
    private var llyFixedLineBillingContainer: LinearLayout? = null
    /**
     * The host activity cast in onAttach. It stays null when the host does not implement
     * ListenerCards, so pay and unlink clicks then do nothing.
     */
    private var listener: ListenerCards? = null
    /**
     * Filled only by the database callback in onCreateViewAfterViewStubInflated. Until then,
     * findServiceID does nothing and the selection dialog gets null.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    /**
     * The service the card currently shows. Methods that dereference it with !! (setFragmentInfo,
     * redirectBilling, executeServices) need it to be set first.
     */
    private var service: AssociatedServiceORM? = null
    /**
     * The index of service within servicesList. It is passed to the selection dialog so the
     * current entry is preselected.
     */
    private var spinnerPositionServices = 0
    private var alertDialog: AlertDialog? = null
    private var survey: QualtricsSurvey? = null
    private var txtDescargarBoleta: TextView? = null
    private var txtEnviarBoleta: TextView? = null
    private var txtActivarBoleta: TextView? = null
    /**
     * Holds only bills with a positive amount from the last successful history response. It is
     * refilled in place, so the adapter built in showAlertBilling sees the current contents.
     */
    private val billDetailsList = ArrayList<BillDetails>()
    private var txtPendin: TextView? = null
    private var textSeeDetails: TextView? = null
    /**
     * The sum of the amounts in billDetailsList. It is reset to 0.0 before each refill.
     */
    private var totalBilling: Double? = null
    /**
     * Created lazily by showLoading and reused, so hideLoading always dismisses the same dialog.
     */
    private var progressDialog: ProgressDialog? = null
    private var itemBillingRemainder: ConstraintLayout? = null
    private var btnDesServicio: RelativeLayout? = null
    private var txvShowBilling: TextView? = null
    private var txtDesasociar: TextView? = null
    /**
     * Views must be bound before texts and listeners are set, since every later access uses !! on
     * fields that bindView fills.
     */
    override fun onCreateViewAfterViewStubInflated(inflatedView: View, savedInstanceState: Bundle?) {
        bindView(inflatedView)
        setTextTranslate()
        tvopcion1!!.setOnClickListener(this)
        tvopcion2!!.setOnClickListener(this)
        ivarrow!!.setOnClickListener(this)
        btpagar!!.setOnClickListener(this)
        btnDescargarBoleta!!.setOnClickListener(this)
        btnActivarBoleta!!.setOnClickListener(this)
        btnEnviarCorreo!!.setOnClickListener(this)
        txvShowBilling!!.setOnClickListener(this)
        btnDesServicio!!.setOnClickListener(this)

        // The unlink button is hidden, not disabled, when the cards configuration turns the
        // feature off.
        if(!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine){
            btnDesServicio!!.visibility = View.GONE
        }

        if (isAdded) {
            // The service query is asynchronous, so the card stays unfilled until onSuccess runs.
            DatabaseHelper.getInstance(activity)
                .serviciosSinTodoClaro(3, activity, object : TaskAssociatedServices {
                    override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                        // A card that has been replaced does nothing with them.
                        if (!isAdded) return
                        servicesList = associatedServicesORM
                        // A service id left in preferences by another screen preselects that
                        // service. setFragmentInfo clears the key, so it applies to one load only.
                        val idServicioResumen = Tools.getUserPreferences()
                            .getConfiguration("idServicioResumenFixedLine", "")

                        if (idServicioResumen?.isEmpty() == false) {
                            // An id that matches no service gives position 0. For example, stored
                            // id "B" among services "A","B" gives position 1.
                            spinnerPositionServices =
                                onSelectNumberService(servicesList, idServicioResumen)
                            service = servicesList?.get(spinnerPositionServices)
                        } else {
                            service = servicesList?.get(0)
                            spinnerPositionServices = 0
                        }
                        // featuresBillingModule runs only here, once per view. Later service
                        // switches go through setFragmentInfo alone.
                        setFragmentInfo()
                        featuresBillingModule()
                    }

                    override fun onError(error: String) {}
                })
        }
        // The survey instance is only set here, after the query starts. enviarAnaliticaTelefonia
        // relies on it through survey!!.
        survey = QualtricsSurvey.getInstance(activity)
    }

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_ffixed_line_vc
    }

    /**
     * Sends the screen-state analytics event and prepares survey data with the user's profile id,
     * email, and the current service's type and business line. It is skipped until a service has
     * been chosen.
     */
    fun enviarAnaliticaTelefonia() {
        if (service != null) {
            AnalyticsAdobe.getInstance(activity)
                .getStateCardsMisServiciosTelefono()
            survey!!.prepareDataToSend(
                User.getInstance(activity).userProfileID,
                User.getInstance(activity).geteMail(),
                service!!.tipo_Servicio,
                service!!.linea_Negocio,
                FFixedLineVCKT::class.java.simpleName
            )
        }
    }

    /**
     * Reads the "idServicioResumen" preference, which is a different key from the one used at
     * load. It switches the card to that service only when the value is non-empty. A failure
     * reading preferences becomes null, so nothing changes.
     */
    fun getDetail() {
        var idServicioResumen: String? = ""
        try {
            if (Tools.getUserPreferences() != null && isAdded) {
                idServicioResumen = Tools.getUserPreferences().getConfiguration("idServicioResumen", "")
            }
        } catch (e: Exception) {
            idServicioResumen = null
        }
        if (idServicioResumen?.isEmpty() == false) {
            findServiceID(idServicioResumen)
        }
    }

    /**
     * Does a linear search by service id. On a match, the card is redrawn at that service's index
     * in the list.
     */
    private fun findServiceID(idServicioResumen: String) {
        if (servicesList != null) {
            for (associatedService in servicesList!!) {
                if (idServicioResumen == associatedService.id_Servicio) {
                    service = associatedService
                    UpdateFragmentInfo(associatedService, servicesList!!.indexOf(associatedService))
                    return
                }
            }
            // No service matches the stored id: show the first one
            UpdateFragmentInfo(servicesList!![0], 0)
        }
    }

    /**
     * Sends each click to an action by view id. Unlisted ids do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.ftelefonia_tv_opcion1 || id == R.id.ftelefonia_tv_opcion2 || id == R.id.ftelefonia_iv_arrow) {
            // The dialog is opened only while the fragment still has a fragment manager. The
            // user's choice returns through UpdateFragmentInfo.
            if (fragmentManager != null) {
                val nativeDSpinner = NativeDialogSpinner(
                    activity, Tools.lstTextTranslate["fixedLine"],
                    this
                )
                nativeDSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices)
                nativeDSpinner.show()
            }
        } else if (id == R.id.ftelefonia_bt_pagar) {
            AnalyticsAdobe.getInstance(activity)
                .getActionCardsPagarBoletaTelefonoFijo()
            // Payment is handled by the host activity. Without a listener, only the analytics
            // event is sent.
            if (listener != null) listener!!.pagoWebViewInterface()
        } else if (id == R.id.txvShowBilling) {
            // All four billing entries end in redirectBilling. Only the analytics event differs
            // between them.
            redirectBilling()
        } else if (id == R.id.layout_boletas_ll_activar) {
            AnalyticsAdobe.getInstance(activity)
                .getActionMisServiciosTelefonoFijoActivarBoletaElectronica()
            redirectBilling()
        } else if (id == R.id.layout_boletas_ll_enviar) {
            AnalyticsAdobe.getInstance(activity)
                .getActionMisServiciosTelefonoFijoEnviarBoletaEmail()
            redirectBilling()
        } else if (id == R.id.layout_boletas_ll_descargar) {
            AnalyticsAdobe.getInstance(activity)
                .getActionMisServiciosTelefonoFijoDescargarBoleta()
            redirectBilling()
        } else if (id == R.id.btn_des_servicio) {
            AnalyticsAdobe.getInstance(activity)
                .getActionCardsDesasociarServicioTelefonoFijo()
            AnalyticsAdobe.getInstance(activity)
                .getStateCardsDesasociarServicioConfirmacion()
            // Passes the current service along with the card title. setFragmentInfo sets that
            // title to the translated "fixedLine" text.
            if (listener != null) listener!!.desasociarServicioListener(
                service,
                tvservicio!!.text.toString()
            )
        } else if (id == R.id.txtView) {
            showAlertBilling()
        }
    }

    /**
     * Builds the pending-bills dialog from billDetailsList and totalBilling. It does nothing when
     * the list is empty, and any exception is printed and swallowed.
     */
    private fun showAlertBilling() {
        try {
            if (!billDetailsList.isEmpty()) {
                val builder = AlertDialog.Builder(requireActivity())
                val inflater: LayoutInflater = requireActivity().layoutInflater
                val dialogView: View =
                    inflater.inflate(R.layout.alert_billing_detail, null)
                val txvTitle = dialogView.findViewById<TextView>(R.id.txvTitleAlert)
                val txvTotalAmount = dialogView.findViewById<TextView>(R.id.txvTotalAmount)
                val txvTotalQuantity = dialogView.findViewById<TextView>(R.id.txvTotalQuantity)
                val rvBillingDetail = dialogView.findViewById<RecyclerView>(R.id.rvBillingDetail)
                val btnCustomAlertCancel =
                    dialogView.findViewById<Button>(R.id.btnCustomAlertCancel)
                rvBillingDetail.removeAllViews()
                rvBillingDetail.setHasFixedSize(true)
                rvBillingDetail.layoutManager = LinearLayoutManager(activity)
                rvBillingDetail.adapter = AdapterRecyclerViewBillingKT(billDetailsList, requireActivity())
                // The currency symbol comes from the first bill only, and is applied to the whole
                // total.
                val currencyType = Tools.getCurrencyType(billDetailsList[0].currency, activity)
                // Formats with two decimals in the default locale. For example, totalBilling 80.5
                // shows as the currency symbol followed by "80.50".
                val amount = String.format("%.2f", totalBilling)
                txvTotalQuantity.text = "$currencyType$amount"
                txvTitle.text = Tools.lstTextTranslate["invoiceDetail"]
                txvTotalAmount.text = Tools.lstTextTranslate["totalToPay"]
                btnCustomAlertCancel.text = Tools.lstTextTranslate["buttonClosePendingPayment"]
                btnCustomAlertCancel.setOnClickListener { if (alertDialog != null) alertDialog!!.dismiss() }
                builder.setView(dialogView)
                    .setCancelable(true)
                // The dialog is kept in a field so the close button's listener can dismiss it.
                alertDialog = builder.create()
                alertDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callback from NativeDialogSpinner. data must be an AssociatedServiceORM, otherwise the cast
     * throws ClassCastException.
     */
    override fun UpdateFragmentInfo(data: Any, position: Int) {
        service = data as AssociatedServiceORM
        spinnerPositionServices = position
        setFragmentInfo()
    }

    /**
     * Stores the service id under "HOME_EC_LINE" before starting BillingVCKT. The billing screen
     * receives the service only through that preference, plus the valueItemBilling extra.
     */
    private fun redirectBilling() {
        Tools.getUserPreferences()
            .setConfiguration("HOME_EC_LINE", service!!.id_Servicio)
        val intent = Intent(activity, BillingVCKT::class.java)
        intent.putExtra("valueItemBilling", 3)
        startActivity(intent)
    }

    /**
     * Clears the one-shot preselection, then fills the title, plan and amount. It then loads plan
     * features asynchronously and, when allowed, requests bill history.
     */
    private fun setFragmentInfo() {
        Tools.getUserPreferences()
            .setConfiguration("idServicioResumenFixedLine", "")
        tvopcion2!!.text = service!!.id_Servicio
        tvservicio!!.text = Tools.lstTextTranslate["fixedLine"]
        tvdescservicio!!.text = service!!.nombre_Plan
        // A positive total shows the amount and expiry date and enables paying. Zero or a negative
        // total shows the "noPayment" text and disables the pay button.
        if (service!!.total > 0) {
            // total_Formato only decides whether an amount is shown. The text itself is built from
            // total.
            if (service!!.total_Formato != null) tvcantidad!!.text = Tools.getCurrencyType(
                service!!.currency,
                activity
            ) + Tools.numberFormat(activity, service!!.total.toString()) else tvcantidad!!.text =
                ""
            ivcantidad!!.visibility = View.GONE
            tvvencimiento!!.visibility = View.VISIBLE
            tvvencimiento!!.text = "" + Tools.lstTextTranslate["expiration"] +
                    " " + Tools.parsearFechaVencimiento(
                service!!.fecha_Vencimiento,
                activity
            )
            btpagar!!.isEnabled = true
        } else {
            tvvencimiento!!.visibility = View.GONE
            ivcantidad!!.visibility = View.VISIBLE
            tvcantidad!!.text = Tools.lstTextTranslate["noPayment"]
            btpagar!!.isEnabled = false
        }
        // Features arrive asynchronously and are drawn into the plan detail layout by
        // Tools.getServiceDetails. Errors are only logged.
        DatabaseHelper.getInstance(activity)
            .getServiceFeatures(
                activity,
                service!!.id_Cuenta,
                service!!.id_Servicio,
                object : TaskServiceFeatures {
                    override fun onSucces(serviceFeaturesList: List<ServiceFeaturesORM>) {
                        Tools.getServiceDetails(activity, serviceFeaturesList, lldetalleplan)
                    }

                    override fun onError(error: String) {
                        Log.e(this.javaClass.simpleName, error)
                    }
                })

        // Only the first entry of mobileCardRules is read.
        val restriction =
            GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0] as MobileCardRules

        // The reminder is for this service's bills: its history shows it again.
        itemBillingRemainder!!.visibility = View.GONE
        if (restriction.isEnableShowPendingPayment) {
            // History is requested only for a known state other than "Sin Deuda". A null state
            // skips the request.
            if ((service?.state != null) && (service?.state != "Sin Deuda")) {
                executeServices(Operations.RetrieveBillHistoryList)
            }
        }
    }

    /**
     * Returns the index of the first service whose id matches, or 0 when none does. For ids
     * "A","B","C", id "C" gives 2 and "Z" gives 0. serviceList must not be null.
     */
    private fun onSelectNumberService(serviceList: List<AssociatedServiceORM>?, id_service: String): Int {
        val count = serviceList!!.size
        for (i in 0 until count) {
            if (serviceList[i].id_Servicio == id_service)
                return i
        }
        return 0
    }

    /**
     * The loading dialog is shown before the connectivity check. A reply from the presenter, or the
     * no-network alert, hides it again.
     */
    private fun executeServices(operation: Operations) {
        showLoading()
        val jsonToSend: String
        if (Tools.isConnectionNetwork(activity)) {
            // Only RetrieveBillHistoryList builds a request body. Any other operation sends the
            // wrapped empty string "[]".
            jsonToSend = when (operation) {
                Operations.RetrieveBillHistoryList -> JSONRequestParser.obtieneJSONRequestRetrieveBillHistoryList(
                    activity,
                    service!!.linea_Negocio,
                    service!!.id_Cuenta
                )

                else -> ""
            }
            // A new presenter is created for each call. Its reply arrives in getHistoryList or
            // onErrorServices, and both hide the loading dialog.
            val presenter = FixedLinesPresenter()
            presenter.setView(this)
            presenter.executeMobileFirst(operation, "[$jsonToSend]", activity)
        } else {
            hideLoading()
            Tools.mensajeInformativoAlert(
                activity,
                GeneralConfigurationAC.loadTextsGlobalConfig().noInternetConnectionText,
                true
            )
        }
    }

    /**
     * Each failure level shows the same generic error: a null list, a non-SUCCESS acknowledgement,
     * or an empty bill list. The response itself must not be null.
     */
    override fun getHistoryList(retrieveBillHistoryListResponse: RetrieveBillHistoryListResponse?) {
        hideLoading()
        if (retrieveBillHistoryListResponse!!.retrieveBillHistoryResponseList != null) {
            if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.acknowledgementIndicator == "SUCCESS") {
                // billDetailsList and totalBilling are reset only when bills are returned.
                // Otherwise they keep their earlier values.
                if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails.size > 0) {
                    billDetailsList.clear()
                    totalBilling = 0.0
                    for (billDetails in retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails) {
                        if (billDetails.totalAmount.toDouble() > 0) {
                            billDetailsList.add(billDetails)
                            totalBilling = totalBilling!! + billDetails.totalAmount.toDouble()
                        }
                    }
                    // The reminder appears only for two or more pending bills. With one or none,
                    // it stays hidden.
                    if (billDetailsList.size > 1) {
                        itemBillingRemainder!!.visibility = View.VISIBLE
                        // Replaces each "2" in the translated text with the pending count. With
                        // three bills, each "2" becomes "3".
                        val linesDetail = Tools.lstTextTranslate["pendingInvoices"]!!
                            .replace("2", billDetailsList.size.toString())
                        textSeeDetails!!.text = Tools.lstTextTranslate["seeDetail"]
                        // The click is routed to onClick, which opens showAlertBilling.
                        textSeeDetails!!.setOnClickListener(this)
                        txtPendin!!.text = linesDetail
                    }
                } else Tools.mensajeInformativoAlert(
                    activity,
                    Tools.lstTextTranslate["genericError"],
                    true
                )
            } else Tools.mensajeInformativoAlert(
                activity,
                Tools.lstTextTranslate["genericError"],
                true
            )
        } else Tools.mensajeInformativoAlert(
            activity,
            Tools.lstTextTranslate["genericError"],
            true
        )
    }

    /**
     * Hides the loading dialog and shows the presenter's message as an informative alert.
     */
    override fun onErrorServices(errorMsg: String?) {
        hideLoading()
        Tools.mensajeInformativoAlert(activity, errorMsg, true)
    }

    override fun showLoading() {
        // The check before show keeps repeated calls from showing the dialog twice.
        progressDialog = progressDialog ?: ProgressDialog(activity)
        Tools.setProgress(activity, progressDialog)
        if (!progressDialog!!.isShowing) progressDialog?.show()
    }

    override fun hideLoading() {
        // progressDialog!! requires showLoading to have run first. executeServices ensures this
        // before any presenter reply.
        if (progressDialog!!.isShowing) progressDialog?.dismiss()
    }

    override fun context(): Context {
        // Throws when the fragment is not attached to a context.
        return requireContext()
    }

    override fun onResume() {
        super.onResume()
        // Analytics are sent on resume only while Tools.isVisibleTab is true. Otherwise this
        // card's resumes are not counted.
        if (Tools.isVisibleTab) {
            enviarAnaliticaTelefonia()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ListenerCards causes ClassCastException, which is
            // printed. listener then stays null.
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Each billing feature turned off in configuration either greys out its entry or hides it.
     * Disabled buttons get a gray_666 tint on the icon (SRC_IN) and gray text.
     */
    private fun featuresBillingModule() {
        if (!GeneralConfigurationAC.loadConfigurationBillingModule()!!.isEnablePaperlessFixedPhone) {
            btnActivarBoleta!!.isEnabled = false
            ic_activaboleta!!.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_666
                ), PorterDuff.Mode.SRC_IN
            )
            txtActivarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule()!!.isEnableSendBillFixedPhone) {
            btnEnviarCorreo!!.isEnabled = false
            ic_enviarboleta!!.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_666
                ), PorterDuff.Mode.SRC_IN
            )
            txtEnviarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule()!!.isEnableDownloadBillFixedPhone) {
            btnDescargarBoleta!!.isEnabled = false
            ic_descargaboleta!!.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.gray_666),
                PorterDuff.Mode.SRC_IN
            )
            txtDescargarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }
        // The account statement and email editing entries are hidden rather than greyed.
        if (!GeneralConfigurationAC.loadConfigurationBillingModule()!!.isEnableDownloadAccountStatementFixedPhone) {
            btnDescargarEstadocuenta!!.visibility = View.GONE
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule()!!.isEnableUpdateEmailFixedPhone) {
            btnEditarCorreo!!.visibility = View.GONE
        }
        // The billing container is shown only when the web view module is off.
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableWebViewModule) {
            llyFixedLineBillingContainer!!.visibility = View.VISIBLE
        } else {
            llyFixedLineBillingContainer!!.visibility = View.GONE
        }
        // This check runs after the web view check and overrides it. With showBilling on, the
        // container is hidden and only the "see bill" link is shown, whatever the web view setting
        // is.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling) {
            llyFixedLineBillingContainer!!.visibility = View.GONE
            txvShowBilling!!.visibility = View.VISIBLE
        }
    }

    /**
     * Fills static labels from the translation table by key. It must run after bindView.
     */
    private fun setTextTranslate() {
        tvEligeOpcion!!.text = Tools.lstTextTranslate["chooseOne"]
        tvopcion1!!.text = Tools.lstTextTranslate["address"]
        btpagar!!.text = Tools.lstTextTranslate["payBill"]
        txtActivarBoleta!!.text = Tools.lstTextTranslate["activatePaperless"]
        txtEnviarBoleta!!.text = Tools.lstTextTranslate["sendBill"]
        txtDescargarBoleta!!.text = Tools.lstTextTranslate["Descarga de boleta"]
        tvtotal!!.text = Tools.lstTextTranslate["totalToPay"]
        txvDetallePlan!!.text = Tools.lstTextTranslate["viewDetailsPlan"]
        txvShowBilling!!.text = Tools.lstTextTranslate["seeBillLegend"]
        txtDesasociar!!.text = Tools.lstTextTranslate["removeServiceBtn_desServicio"]
    }

    /**
     * Binds every field from the inflated stub layout. An id missing from the layout leaves its
     * field null, and later !! accesses then throw.
     */
    private fun bindView(view: View) {
        tvopcion1 = view.findViewById<TextView>(R.id.ftelefonia_tv_opcion1)
        tvopcion2 = view.findViewById<TextView>(R.id.ftelefonia_tv_opcion2)
        ivarrow = view.findViewById<ImageView>(R.id.ftelefonia_iv_arrow)
        tvservicio = view.findViewById<TextView>(R.id.ftelefonia_tv_servicio)
        tvdescservicio = view.findViewById<TextView>(R.id.ftelefonia_tv_descservicio)
        ivcantidad = view.findViewById<ImageView>(R.id.ftelefonia_iv_cantidad)
        tvcantidad = view.findViewById<TextView>(R.id.ftelefonia_tv_cantidad)
        tvvencimiento = view.findViewById<TextView>(R.id.ftelefonia_tv_vencimiento)
        btpagar = view.findViewById<TextView>(R.id.ftelefonia_bt_pagar)
        tvtotal = view.findViewById<TextView>(R.id.ftelefonia_tv_total)
        tvEligeOpcion = view.findViewById<TextView>(R.id.ftelefonia_tv_elige_opcion)
        lldetalleplan = view.findViewById<LinearLayout>(R.id.ftelefonia_ll_detalleplan)
        btnActivarBoleta = view.findViewById<LinearLayout>(R.id.layout_boletas_ll_activar)
        btnEnviarCorreo = view.findViewById<LinearLayout>(R.id.layout_boletas_ll_enviar)
        txtDescargarBoleta = view.findViewById<TextView>(R.id.layout_boletas_tv_descargar)
        txtEnviarBoleta = view.findViewById<TextView>(R.id.layout_boletas_tv_enviar)
        ic_activaboleta = view.findViewById<AppCompatImageView>(R.id.ic_activarboleta)
        ic_enviarboleta = view.findViewById<AppCompatImageView>(R.id.ic_enviarboleta)
        txtActivarBoleta = view.findViewById<TextView>(R.id.layout_boletas_tv_activar)
        txtPendin = view.findViewById<TextView>(R.id.txtBillinRemainder)
        textSeeDetails = view.findViewById<TextView>(R.id.txtView)
        txvDetallePlan = view.findViewById<TextView>(R.id.ftelefonia_tv_detalleplan)
        txvShowBilling = view.findViewById<TextView>(R.id.txvShowBilling)
        btnDescargarBoleta = view.findViewById<LinearLayout>(R.id.layout_boletas_ll_descargar)
        btnDescargarEstadocuenta = view.findViewById<LinearLayout>(R.id.layout_estadocuenta_ll_descargar)
        btnEditarCorreo = view.findViewById<LinearLayout>(R.id.layout_editar_ll_correo)
        llyFixedLineBillingContainer = view.findViewById<LinearLayout>(R.id.llyFixedLineBillingContainer)
        ic_descargaboleta = view.findViewById<AppCompatImageView>(R.id.ic_descargaboleta)
        itemBillingRemainder = view.findViewById<ConstraintLayout>(R.id.itemBillingRemainder)
        btnDesServicio = view.findViewById<RelativeLayout>(R.id.btn_des_servicio)
        txtDesasociar = view.findViewById<TextView>(R.id.txtDesasociar)
    }
}
