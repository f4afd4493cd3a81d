package com.pelsarel.app.cards.view.fragment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.R
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.mcaConfigFile.MobileCardRules
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private var tvTotal: TextView? = null
    private var btPagar: TextView? = null
    private lateinit var btnDesServicio: ConstraintLayout

    private var llContainerError: LinearLayout? = null
    private var rvConsumo: RecyclerView? = null

    private var isDissasociateLineEnableCL = false
    internal var service: AssociatedServiceORM? = null
    private var listener: ListenerCards? = null

    // Prepaid and postpaid
    private var ivCantidad: ImageView? = null
    private var tvCantidad: TextView? = null
    private var tvVencimiento: TextView? = null
    private var tvServicio: TextView? = null
    private var tvOpcion2: TextView? = null
    private var tvDescServicio: TextView? = null
    private var llLineInfoContainer: LinearLayout? = null
    private var lnlTxvRechargeHistory: LinearLayout? = null

    private var tvActualizaPlan: TextView? = null
    private var clShareContent: ConstraintLayout? = null

    /**
     * Rebuilds the line card from scratch: old children are removed and a fresh layout is
     * inflated, so repeated calls never stack cards.
     */
    private fun setPrePosPaidInfo() {

        llLineInfoContainer!!.removeAllViews()
        val vi = layoutInflater
        val v = vi.inflate(R.layout.fragment_fmobile_prepostpaid, null)
        setLinesComponents(v)
        setBoletasComponents(v)
        tvTotal!!.visibility = View.VISIBLE
        tvCantidad!!.visibility = View.VISIBLE
        tvActualizaPlan!!.visibility = View.GONE
        // "3" gets the postpaid labels and "2" the prepaid ones; any other value leaves the labels
        // as inflated.
        if (service?.linea_Negocio == "3") {
            tvServicio!!.text =
                "${Tools.lstTextTranslate["mobile"]} ${Tools.lstTextTranslate["postpaid"]}"
            tvTotal!!.text = Tools.lstTextTranslate["totalToPay"]
            btPagar!!.text = Tools.lstTextTranslate["payBill"]
            // Only the first entry of mobileCardRules is read here and below; an empty list
            // throws.
            if ((GeneralConfigurationAC.loadConfigurationCardsModule()
                    .mobileCardRules[0] as MobileCardRules).isEnableUpgradePlan
            )
                tvActualizaPlan!!.visibility = View.VISIBLE

            lnlTxvRechargeHistory!!.visibility = View.GONE
        } else {
            if (service?.linea_Negocio == "2") {
                tvServicio!!.text =
                    "${Tools.lstTextTranslate["mobile"]} ${Tools.lstTextTranslate["prepaidgenerales"]}"
                tvTotal!!.visibility = View.GONE
                tvCantidad!!.visibility = View.GONE
                tvVencimiento!!.visibility = View.GONE
                btPagar!!.text = Tools.lstTextTranslate["topUpBtn"]

                lnlTxvRechargeHistory!!.visibility =
                    if (GeneralConfigurationAC.loadModulesConfiguration().isShowRechargeHistory) View.VISIBLE else View.GONE

                // Balances are fetched only for prepaid lines.
                executeServices(Operations.RetrieveBalances, false, null)
            }
        }
        if ((GeneralConfigurationAC.loadConfigurationCardsModule()
                .mobileCardRules[0] as MobileCardRules).isEnableClaroShare
        )
            // This callback only ever shows the share row, on a result of 1; it never hides it.
            DatabaseHelper.getInstance(activity).getIsShareState(
                activity, service!!.id_Cuenta,
                service!!.id_Servicio
            ) { integer ->
                if (integer == 1) {
                    clShareContent!!.visibility = View.VISIBLE
                }
            }
        // Unlike the safe calls above, this throws if service is null.
        if (service!!.linea_Negocio == "2") {
            if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLineCLVersion) {
                btnDesServicio.visibility = View.VISIBLE
                isDissasociateLineEnableCL = true
            }
        } else {
            isDissasociateLineEnableCL = false
            btnDesServicio.visibility = View.GONE
        }
        tvOpcion2!!.text = service!!.id_Servicio
        if ((GeneralConfigurationAC.loadConfigurationCardsModule()
                .mobileCardRules[0] as MobileCardRules).isEnablePlanName
        ) {
            tvDescServicio!!.text = service!!.nombre_Plan
        } else {
            tvDescServicio!!.text = service!!.descripcion_Servicio
        }

        if (service?.total_Formato != null) {
            if (service?.linea_Negocio == "2")
                tvVencimiento!!.visibility = View.GONE
            else
                tvVencimiento!!.visibility = View.VISIBLE
            if (service?.fecha_Vencimiento != null) {
                // Keep only the date part of the timestamp
                val fechaSeparada = service?.fecha_Vencimiento!!
                    .split("T").toTypedArray()
                tvVencimiento!!.text =
                    "${Tools.lstTextTranslate["expiration"]} ${Tools.parsearFechaVencimiento(
                        fechaSeparada[0],
                        activity
                    )}"
            } else
                tvVencimiento!!.text = Tools.lstTextTranslate["noInformation"]
            // total is forced non-null, so a formatted total with a null total throws.
            if (service?.total!! > 0) {
                tvCantidad!!.text = "${Tools.getCurrencyType(
                    service?.currency, activity)}${Tools.numberFormat(activity, service?.total.toString())}"
                ivCantidad!!.visibility = View.GONE
                btPagar!!.isEnabled = true
            } else
                if (service?.linea_Negocio == "2") {
                    ivCantidad!!.visibility = View.GONE
                    tvCantidad!!.text = "${Tools.getCurrencyType(
                        service?.currency, activity)}${Tools.numberFormat(activity, service?.total.toString())}"
                }else{
                    ivCantidad!!.visibility = View.VISIBLE
                    tvCantidad!!.text = Tools.lstTextTranslate["noPayment"]
                    btPagar!!.isEnabled = false}
        } else {
            ivCantidad!!.visibility = View.GONE
            if (service?.linea_Negocio == "2")
                tvVencimiento!!.visibility = View.GONE
            else
                tvVencimiento!!.visibility = View.VISIBLE
            tvVencimiento!!.text = Tools.lstTextTranslate["noInformation"]
            btPagar!!.isEnabled = false
            // Prepaid shows "noInformation" in the amount slot; other lines leave it blank.
            tvCantidad!!.text = if (service?.linea_Negocio == "2") Tools.lstTextTranslate["noInformation"] else ""
        }



        // This result overrides the button state set above: 0 turns it into an enabled top-up
        // button for any line, and otherwise prepaid lines are re-enabled even with no balance.
        DatabaseHelper.getInstance(activity)
            .validateOnlyPrepaid(activity) { integer ->
                if (integer == 0) {
                    btPagar!!.text = Tools.lstTextTranslate["topUpBtn"]
                    btPagar!!.isEnabled = true
                } else
                    if (service?.linea_Negocio == "2")
                        btPagar!!.isEnabled = true
            }
        validarFechaVencimiento(service)
        setConsumptionDetailInfo()

        // Attached only after every field is set.
        llLineInfoContainer!!.addView(v)
    }

    /**
     * The selected line and the hold flag are written to preferences before BillingVCKT starts.
     */
    private fun redirectBilling() {
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service?.id_Servicio)
        Tools.getUserPreferences().setConfiguration("isHoldScreen", true)
        val intent = Intent(activity, BillingVCKT::class.java)
        // Billing is opened with item value 1.
        intent.putExtra("valueItemBilling", 1)
        startActivity(intent)
    }

    /**
     * Swaps the consumption list for a placeholder; the container is cleared first so repeated
     * errors don't stack.
     */
    fun setErrorLayout() {
        llContainerError!!.removeAllViews()
        llContainerError!!.visibility = View.VISIBLE
        rvConsumo!!.visibility = View.GONE

        // Throws if the fragment has no activity.
        val inflater =
            activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v: View
        // The call-history setting picks between the no-information card, which carries a
        // call-history link, and the empty-bags layout.
        if (GeneralConfigurationAC.loadModulesConfiguration().isShowCallHistory) {
            v = inflater.inflate(R.layout.layout_mobile_noinformation, null)

            (v.findViewById(R.id.noinfo_iv_imagen) as AppCompatImageView)
                .setImageResource(com.pelsarel.app.utils.R.drawable.ic_minutos_consumo)

            (v.findViewById(R.id.noinfo_tv_service) as TextView).text =
                Tools.lstTextTranslate["minutesText"]

            (v.findViewById(R.id.noinfo_tv_date) as TextView).text =
                Tools.lstTextTranslate["noInformation"]

            (v.findViewById(R.id.noinfo_tv_chart) as TextView).text =
                Tools.lstTextTranslate["noInformation"]

            val txtConsumptionDetail: TextView = v.findViewById(R.id.txtConsumptionDetail)

            txtConsumptionDetail.text = Tools.lstTextTranslate["callHistoryTitle"]

            txtConsumptionDetail.setOnClickListener {
                // Passes null when no service is set.
                listener?.callHistoryInterface(service?.id_Servicio)
            }
        } else {
            v = inflater.inflate(R.layout.layout_mobile_emptybags, null)
        }

        llContainerError!!.addView(v)
    }

}
