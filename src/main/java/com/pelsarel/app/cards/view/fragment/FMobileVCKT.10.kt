package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.databinding.AlertDiscountsBinding
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewBillingKT
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

/**
 * Card fragment for a mobile service. It acts as the presenter view and as the click and
 * checked-change listener for its own views.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View,
    NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    /** servicio asociado a la tarjeta */
    var service: AssociatedServiceORM? = null

    /** Indica el total a pagar en las boletas pendientes de pago.*/
    var totalBilling = 0.0

    /** Lista con los datos entregados por response de la boleta.*/
    var billDetailsList: List<BillDetails>? = null

    /** Declare the components of the line tab of postpaid card*/
    private var tvAccountTittle: TextView? = null
    private var tvAccount: TextView? = null
    private var llFechaVencimiento: LinearLayout? = null
    private var tvTotal: TextView? = null
    private var tvCantidad: TextView? = null
    private var tvVencimiento: TextView? = null
    private var txvFechaVencimiento: TextView? = null
    private var ivCantidad: ImageView? = null
    private var btPagar: TextView? = null
    private var btnRecargar: Button? = null
    private var txvRechargeHistoryFmovil: TextView? = null
    private var tvPlanName: TextView? = null
    private var alertDialog: AlertDialog? = null
    private var alertBuilder: CustomAlertBuilder? = null
    private var lnlTxvRechargeHistory: LinearLayout? = null
    private var txvShowBilling: TextView? = null
    private var tvShareCustomBtn: TextView? = null
    private var clShareContent: ConstraintLayout? = null

    /** Components discounts line */
    private lateinit var containerDisccounts: LinearLayout
    private lateinit var txtDisccounts: TextView
    private lateinit var infoDisccounts: ImageButton

    /** Declare the components boleta electronica module*/
    private var llMobileBillingContainer: LinearLayout? = null
    private var clItemBillingRemainder: ConstraintLayout? = null
    private var tvActivarBoleta: TextView? = null
    private var tvEnviarBoleta: TextView? = null
    private var tvDescargarBoleta: TextView? = null
    private var llDescargar: LinearLayout? = null
    private var llEnviar: LinearLayout? = null
    private var llActivar: LinearLayout? = null
    private var tvPending: TextView? = null
    private var tvSeeDetails: TextView? = null
    private var btnDescargarEstadocuenta: LinearLayout? = null
    private var btnEditarCorreo: LinearLayout? = null

    /**
     * [setBoletasComponents] function is used to set the visualizations of the components for the card
     * @param view Inflate of the card
     */
    private fun setBoletasComponents(view: View) {
        llMobileBillingContainer = view.findViewById(R.id.llyMobileBillingContainer)
        clItemBillingRemainder = view.findViewById(R.id.itemBillingRemainder)
        tvActivarBoleta = view.findViewById(R.id.layout_boletas_tv_activar)
        tvEnviarBoleta = view.findViewById(R.id.layout_boletas_tv_enviar)
        tvDescargarBoleta = view.findViewById(R.id.layout_boletas_tv_descargar)
        llDescargar = view.findViewById(R.id.layout_boletas_ll_descargar)
        llEnviar = view.findViewById(R.id.layout_boletas_ll_enviar)
        llActivar = view.findViewById(R.id.layout_boletas_ll_activar)
        tvPending = view.findViewById(R.id.txtBillinRemainder)
        tvSeeDetails = view.findViewById(R.id.txtView)
        btnDescargarEstadocuenta = view.findViewById(R.id.layout_estadocuenta_ll_descargar)
        btnEditarCorreo = view.findViewById(R.id.layout_editar_ll_correo)
        // txvRechargeHistoryFmovil and txvShowBilling are only looked up in setLinesComponents, so
        // that method must run before this one or these dereferences throw.
        txvRechargeHistoryFmovil!!.setOnClickListener(this)
        tvSeeDetails!!.setOnClickListener(this)
        llDescargar!!.setOnClickListener(this)
        llActivar!!.setOnClickListener(this)
        llEnviar!!.setOnClickListener(this)
        txvShowBilling!!.setOnClickListener(this)
        tvActivarBoleta!!.text = Tools.lstTextTranslate["activatePaperless"]
        tvEnviarBoleta!!.text = Tools.lstTextTranslate["sendBill"]
        tvDescargarBoleta!!.text = Tools.lstTextTranslate["Descarga de boleta"]
        txvRechargeHistoryFmovil!!.text = Tools.lstTextTranslate["rechargehistoryheader"]
        txvShowBilling!!.text = Tools.lstTextTranslate["seeBillLegend"]
        tvSeeDetails!!.text = Tools.lstTextTranslate["seeDetail"]

        // Only business lines "3" and "4" get the billing section; any other value, or a null
        // service, hides it. The value is compared here without trimming.
        if (service?.linea_Negocio == "3" || service?.linea_Negocio == "4") {
            // This reads the first entry of mobileCardRules and throws if the list is empty. The
            // same holds for every other mobileCardRules[0] access.
            val isEnablePendingPayment = GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableShowPendingPayment
            if(isEnablePendingPayment){
                showBillingRemainder()
            }
            //Verify enable billing Remainder Card
            if(GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling){
                // The per-option billing toggles in enableViewMobileBillingModule only run on the
                // else branch.
                llMobileBillingContainer!!.visibility = View.GONE
                if (service!!.linea_Negocio == "3") {
                    txvShowBilling!!.visibility = View.VISIBLE
                }
            } else {
                //Verify enable billing Module
                llMobileBillingContainer!!.visibility = View.VISIBLE
                enableViewMobileBillingModule()
            }
        } else {
            llMobileBillingContainer!!.visibility = View.GONE
        }
    }

    /**
     * [showBillingRemainder] function used to execute the call to show the pending bills
     */
    private fun showBillingRemainder() {
        // A bill history request is made only when a state is present and differs from the exact
        // text "Sin Deuda".
        if (service?.state != null && service?.state != "Sin Deuda") {
            executeServices(Operations.RetrieveBillHistoryList, false, null)
        }
    }

    /**
     * [setLinesComponents] function to set and configure the card line view components
     * @param view Inflate of the card
     */
    private fun setLinesComponents(view: View) {
        tvTotal = view.findViewById(R.id.fmovil_tv_total)
        tvCantidad = view.findViewById(R.id.fmovil_tv_cantidad)
        tvVencimiento = view.findViewById(R.id.fmovil_tv_vencimiento)
        txvFechaVencimiento = view.findViewById(R.id.txv_fecha_vencimiento_id)
        ivCantidad = view.findViewById(R.id.fmovil_iv_cantidad)
        btPagar = view.findViewById(R.id.fmovil_bt_pagar)
        // These two views are bound here but get their listeners and text in setBoletasComponents,
        // which relies on this call having run first.
        txvRechargeHistoryFmovil = view.findViewById(R.id.txvRechargeHistoryFmovil)
        llFechaVencimiento = view.findViewById(R.id.container_expiracion_fechas_id)
        lnlTxvRechargeHistory = view.findViewById(R.id.lnlTxvRechargeHistory)
        txvShowBilling = view.findViewById(R.id.txvShowBilling)
        containerDisccounts = view.findViewById(R.id.containerDescuentos)
        txtDisccounts = view.findViewById(R.id.txtDescuentos)
        infoDisccounts = view.findViewById(R.id.infoDescuentos)
        btPagar!!.setOnClickListener(this)
        // The share views are only bound when this flag is on; otherwise clShareContent and
        // tvShareCustomBtn stay null. When bound, they start out hidden.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableClaroShare) {
            clShareContent = view.findViewById(R.id.fmovil_cl_share)
            tvShareCustomBtn = view.findViewById(R.id.fmovil_tv_share)
            tvShareCustomBtn!!.text = Tools.lstTextTranslate["headerEntrance"]
            clShareContent!!.setOnClickListener(this)
            clShareContent!!.visibility = View.GONE
        }
        if(GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableShowDiscounts) {
            // This throws if service or its linea_Negocio is null. The value is trimmed, so "3 "
            // still matches.
            if(service?.linea_Negocio!!.trim() == "3"){
                containerDisccounts.visibility = View.VISIBLE
                txtDisccounts.text = Tools.lstTextTranslate["promotionsAndDiscounts"]
                txtDisccounts.setOnClickListener(this)
                infoDisccounts.setOnClickListener(this)
            }
        }
        // The recharge button and the plan and account fields are only bound for line "4" and stay
        // null for other lines.
        if(service?.linea_Negocio!!.trim() == "4"){
            btnRecargar = view.findViewById(R.id.fmovil_bt_recargar)
            tvPlanName = view.findViewById(R.id.fmovil_tv_planname)
            tvAccountTittle = view.findViewById(R.id.fmovil_tv_accounttittle)
            tvAccount = view.findViewById(R.id.fmovil_tv_account)
            btnRecargar!!.setOnClickListener(this)
        }
    }

    /**
     * This function enables or disables the mobile service billing module, including downloading bills, sending bills by mail, enabling paperless bills, downloading statements, and updating email
     */
    private fun enableViewMobileBillingModule(){

        // Each flag can only hide its option and never sets VISIBLE, so enabled options keep the
        // visibility given by the layout.
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnablePaperlessMobile) {
            llActivar!!.visibility = View.GONE
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableSendBillMobile) {
            llEnviar!!.visibility = View.GONE
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadBillMobile) {
            llDescargar!!.visibility = View.GONE
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadAccountStatementMobile) {
            btnDescargarEstadocuenta!!.visibility = View.GONE
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableUpdateEmailMobile) {
            btnEditarCorreo!!.visibility = View.GONE
        }
    }

    /**
     * This function show alert with billing information
     */
    private fun showAlertBilling() {
        // billDetailsList must be set before this is called, since the null check sits outside the
        // try. An empty list shows nothing.
        if (!billDetailsList!!.isEmpty()) {
            try {
                //Init the alert
                val builder = AlertDialog.Builder(requireActivity())
                //Set the custom layout
                val inflater = requireActivity().layoutInflater
                val dialogView: View = inflater.inflate(R.layout.alert_billing_detail, null)

                //Initialize the components
                val txvTitle = dialogView.findViewById<TextView>(R.id.txvTitleAlert)
                val txvQuantity = dialogView.findViewById<TextView>(R.id.txvTotalQuantity)
                val txvDescription = dialogView.findViewById<TextView>(R.id.txvTotalAmount)
                val rvBillingDetail = dialogView.findViewById<RecyclerView>(R.id.rvBillingDetail)
                val btnClose = dialogView.findViewById<Button>(R.id.btnCustomAlertCancel)

                //configure RecyclerView
                rvBillingDetail.removeAllViews()
                rvBillingDetail.setHasFixedSize(true)
                // The adapter receives the same list that supplies the currency, so the rows and
                // the header refer to the same bills.
                rvBillingDetail.layoutManager = LinearLayoutManager(activity)

                //Set text between translate dictionary
                rvBillingDetail.adapter = AdapterRecyclerViewBillingKT(billDetailsList!!, requireActivity() as Activity)
                // The currency comes from the first bill only; the non-empty check above
                // guarantees index 0 exists.
                val currencyType = Tools.getCurrencyType(billDetailsList!![0].currency, activity)
                // Two decimals in the device's default locale, so 15990.5 becomes "15990.50" or
                // "15990,50", then gets the currency string in front.
                val strFormattedValueAmount = String.format("%.2f", totalBilling)
                val strAmount = currencyType + strFormattedValueAmount
                txvQuantity.text = strAmount
                txvTitle.text = Tools.lstTextTranslate["invoiceDetail"]
                txvDescription.text = Tools.lstTextTranslate["totalToPay"]
                btnClose.text = Tools.lstTextTranslate["buttonClosePendingPayment"]

                //Set event onClick for btnCustomAlertCancel
                btnClose.setOnClickListener {
                    // alertDialog is shared with showAlertDiscounts, so this closes whichever
                    // dialog was created most recently, not necessarily this one.
                    alertDialog?.dismiss()
                }

                //Set the custom layout
                builder.setView(dialogView).setCancelable(true)
                //init the alert
                alertDialog = builder.create()
                //Show the alert
                alertDialog?.show()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the promotions and discounts dialog with translated texts. The dialog is kept in
     * alertDialog so the close button can dismiss it.
     */
    private fun showAlertDiscounts(){
        try {
            val builder = AlertDialog.Builder(requireActivity())
            val viewBinding: AlertDiscountsBinding = AlertDiscountsBinding.inflate(layoutInflater)
            val layout = viewBinding.root

            viewBinding.txtAlert1.text = Tools.lstTextTranslate["valuesAndDiscountsAlert1"]
            viewBinding.txtAlert2.text = Tools.lstTextTranslate["valuesAndDiscountsAlert2"]
            viewBinding.btnClose.text = Tools.lstTextTranslate["valuesAndDiscountsCloseBtn"]
            viewBinding.btnClose.setOnClickListener {
                alertDialog?.dismiss()
            }

            builder.setView(layout).setCancelable(true)

            alertDialog = builder.create()
            alertBuilder?.setCancelable(true)
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
