package com.pelsarel.app.cards.view.fragment

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelsarel.app.cards.R
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.mcaConfigFile.MobileCardRules
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.google.android.material.tabs.TabLayout

class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private var progressDialog: ProgressDialog? = null
    private val POSITION: String
    private var billDetailsList: MutableList<BillDetails>? = ArrayList()

    private var spinnerPositionServices = 0
    var service: AssociatedServiceORM? = null

    private var survey: QualtricsSurvey? = null

    private var tvTotal: TextView? = null
    private var tvCantidad: TextView? = null
    private var tvPending: TextView? = null
    private var totalBilling: Double = 0.0

    private var tabLayout: TabLayout? = null
    private var isDissasociateLineEnableCL = false

    private var clItemBillingRemainder: ConstraintLayout? = null
    private var ivCantidad: ImageView? = null
    private var llContainerConsumos: LinearLayout? = null
    private var llContainerError: LinearLayout? = null
    private var llDetallePlan: LinearLayout? = null
    private var llLineInfoContainer: LinearLayout? = null
    private var tvAccount: TextView? = null
    private var tvAccountTittle: TextView? = null
    private var tvActualizaPlan: TextView? = null
    private var tvDescServicio: TextView? = null
    private var tvOpcion2: TextView? = null
    private var tvPlanName: TextView? = null
    private var tvServicio: TextView? = null

    /**
     * Every failure path (null body, non-SUCCESS acknowledgement, empty bill list) ends in the
     * same generic error alert, and loading is hidden first so the dialog never stays over that
     * alert.
     */
    override fun getHistoryList(retrieveBillHistoryListResponse: RetrieveBillHistoryListResponse?) {
        hideLoading()
        if (retrieveBillHistoryListResponse?.retrieveBillHistoryResponseList != null) {
            if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.acknowledgementIndicator == "SUCCESS") {
                if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails.size > 0) {
                    // The list and total are reset on every response, so repeated calls replace
                    // rather than accumulate.
                    billDetailsList?.clear()
                    totalBilling = 0.0
                    retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails.forEach {
                        // Only bills with a positive amount are kept and summed. For example,
                        // amounts 10.0, 0.0 and 25.5 give two kept bills and totalBilling 35.5.
                        if (it.totalAmount > 0.0) {
                            billDetailsList?.add(it)
                            totalBilling += it.totalAmount
                        }
                    }
                    // The remainder row is shown only for two or more kept bills; otherwise its
                    // visibility is left as it was.
                    if (billDetailsList?.size!! > 1) {
                        clItemBillingRemainder!!.visibility = View.VISIBLE
                        val pendingInvoicesText =
                            Tools.lstTextTranslate["pendingInvoices"]!!
                                .replace("2", "${billDetailsList?.size}")
                        tvPending!!.text = pendingInvoicesText
                    }
                } else {
                    Tools.mensajeInformativoAlert(
                        activity, Tools.lstTextTranslate["genericError"], true
                    )
                }
            } else {
                Tools.mensajeInformativoAlert(
                    activity, Tools.lstTextTranslate["genericError"], true
                )
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity, Tools.lstTextTranslate["genericError"], true
            )
        }
    }

    override fun onErrorServices(errorMsg: String) {
        hideLoading()
        Tools.mensajeInformativoAlert(activity, errorMsg, true)
    }

    private var btPagar: TextView? = null
    private lateinit var btnDesServicio: ConstraintLayout
    private var btnRecargar: Button? = null
    private var lnlTxvRechargeHistory: LinearLayout? = null
    override fun showLoading() {
        // A single dialog is created lazily and reused across calls; it is shown only if not
        // already visible.
        if (progressDialog == null) progressDialog = ProgressDialog(activity)
        Tools.setProgress(activity, progressDialog)
        if (!progressDialog?.isShowing!!) progressDialog?.show()
    }

    override fun hideLoading() {
        // Does nothing when the dialog was never created or is already dismissed.
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    override fun context(): Context {
        return requireContext()
    }

    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        llLineInfoContainer?.visibility = View.VISIBLE
        llContainerConsumos!!.visibility = View.VISIBLE
        tvServicio?.visibility = View.VISIBLE
        tvDescServicio?.visibility = View.VISIBLE
        tvActualizaPlan?.visibility = View.VISIBLE
        tabLayout!!.getTabAt(0)!!.select()
        spinnerPositionServices = position
        llContainerError!!.removeAllViews()
        // The entity must be a non-null AssociatedServiceORM, otherwise the cast throws before any
        // service info is loaded.
        service = entity as AssociatedServiceORM
        getLineComplementaryInfo()
    }

    fun enviarAnaliticaMovil() {
        // Analytics and survey data are sent only once the activity, the service and the views
        // exist.
        if (activity != null && service != null && tvDescServicio != null) {
            AnalyticsAdobe.getInstance(activity).getStateCardsMisServiciosMovil()
            survey?.prepareDataToSend(
                User.getInstance(activity).userProfileID,
                User.getInstance(activity).geteMail(),
                service!!.tipo_Servicio,
                service!!.linea_Negocio,
                FMobileVCKT::class.java.simpleName
            )
        }
    }

    private fun getLineComplementaryInfo() {
        AnalyticsAdobe.getInstance(activity).getStateMisServiciosMovilLOB(service!!.linea_Negocio)

        // The selected service id is stored before consumption is loaded.
        Tools.getUserPreferences().setConfiguration("idServicioResumen", service?.id_Servicio)

        consumo()
        llDetallePlan!!.removeAllViews()

        DatabaseHelper.getInstance(activity).getRCDIState(
            activity, service?.id_Cuenta, service?.id_Servicio
        ) {
            // A null state is ignored, 0 selects the consumption flow, and any other value draws
            // line information instead.
            if (it != null) {
                if (it == 0) {
                    // The service may be null by the time the callback runs, so position 0 is
                    // stored in that case.
                    if (service == null) Tools.getUserPreferences().setConfiguration(POSITION, 0)
                    else Tools.getUserPreferences().setConfiguration(POSITION, getElementPosition())

                    hideLoading()
                    // Only the first MobileCardRules entry decides between usage and detail
                    // consumption.
                    if ((GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0] as MobileCardRules).isEnableUsageConsumptions) {
                        retrieveUsageConsumptionInformation(service)
                    } else {
                        retrieveConsumptionDetailsInformation(service)
                    }
                } else {
                    drawLineInformation()
                }
            }
        }
    }

    private fun setHybridInfo() {
        // The container is cleared first so repeated calls do not stack hybrid views.
        llLineInfoContainer!!.removeAllViews()

        val view = layoutInflater.inflate(R.layout.fragment_fmobile_hybrid, null)
        setLinesComponents(view)
        setBoletasComponents(view)

        tvServicio!!.text = Tools.lstTextTranslate["movilHibrido"]
        tvDescServicio!!.visibility = View.GONE

        tvPlanName!!.text = service?.nombre_Plan
        tvAccountTittle!!.text = Tools.lstTextTranslate["accountId"]
        tvAccount!!.text = service?.id_Cuenta
        isDissasociateLineEnableCL = false
        btnDesServicio.visibility = View.GONE
        tvOpcion2!!.text = service?.id_Servicio
        tvActualizaPlan!!.visibility = View.GONE
        tvActualizaPlan!!.visibility = if ((GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0] as MobileCardRules).isEnableUpgradePlan) View.VISIBLE else View.GONE
        lnlTxvRechargeHistory!!.visibility = if (GeneralConfigurationAC.loadModulesConfiguration().isShowRechargeHistory) View.VISIBLE else View.GONE

        executeServices(Operations.RetrieveBalances, false, null)

        tvTotal!!.text = Tools.lstTextTranslate["totalToPay"]
        ivCantidad!!.visibility = View.GONE

        // A null formatted total hides the amount and disables paying. A total above zero enables
        // paying with a currency prefix. Zero or below shows the no-payment icon and text.
        if (service?.total_Formato == null) {
            tvCantidad!!.text = ""
            btPagar!!.isEnabled = false
        } else {
            // total must be non-null whenever total_Formato is set, or this line throws.
            if (service?.total!! > 0) {
                btPagar!!.isEnabled = true
                tvCantidad!!.text =
                    "${Tools.getCurrencyType(service?.currency, activity)}${Tools.numberFormat(activity, "${service?.total}")}"
            } else {
                ivCantidad!!.visibility = View.VISIBLE
                btPagar!!.isEnabled = false
                tvCantidad!!.text = Tools.lstTextTranslate["noPayment"]
            }
        }

        validarFechaVencimiento(service)
        setConsumptionDetailInfo()

        btPagar!!.text = Tools.lstTextTranslate["payBill"]
        btnRecargar!!.text = Tools.lstTextTranslate["topUpBtn"]

        // The inflated view is attached only after all its fields are filled.
        llLineInfoContainer!!.addView(view)
    }
}
