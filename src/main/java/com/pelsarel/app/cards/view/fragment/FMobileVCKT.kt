package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.view.adapter.CustomAdapterExpandMovilKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumption
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.google.android.material.tabs.TabLayout

/**
 * Fragment for a mobile line card. It loads the general configuration first, then the associated
 * services, and shows consumption and plan-detail tabs. It also receives presenter, spinner,
 * switch and click callbacks.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    var generalConfiguration: GeneralConfiguration? = null
    lateinit var rcdira: RetrieveConsumptionDetailInfoResponseAdapter
    lateinit var usageConsumption: UsageConsumption
    lateinit var service: AssociatedServiceORM
    private var billDetailsList: List<BillDetails>? = null
    private var listener: ListenerCards? = null
    private var btPagar: TextView? = null
    private var rvConsumo: RecyclerView? = null

    private lateinit var btnDesServicio: ConstraintLayout
    private var btnDesServicioText: TextView? = null
    private var swRoaming: SwitchCompat? = null
    private var tabLayout: TabLayout? = null
    private var swLDI: SwitchCompat? = null
    private var swButtonState: CompoundButton? = null
    private var llContenedorModoUsoLdi: LinearLayout? = null
    private var llContenedorModoUso: LinearLayout? = null
    private var btnRecargar: Button? = null
    private var tvActualizaPlan: TextView? = null
    private var llDetallePlan: LinearLayout? = null
    private var btnDescargarEstadocuenta: LinearLayout? = null
    private var btnEditarCorreo: LinearLayout? = null
    private var clShareContent: ConstraintLayout? = null
    private var llMobileBillingContainer: LinearLayout? = null
    private var llMobileHeader: LinearLayout? = null
    private var fmovilpb: ProgressBar? = null
    private var scrollView: NestedScrollView? = null
    private var llContainerConsumos: LinearLayout? = null
    private var llContainerConsumo2: LinearLayout? = null
    private var llActivar: LinearLayout? = null
    private var llContainerSaldo: LinearLayout? = null
    private var llContainerSaldoPromocional: LinearLayout? = null
    private var llContainerSaldoMaestro: LinearLayout? = null
    private var dto: AlertBuilderDTO? = null
    private var typeActivationSucces: String? = ""
    private var alertDialog: AlertDialog? = null
    private var alertBuilder: CustomAlertBuilder? = null
    private var customAdapterExpandMovil: CustomAdapterExpandMovilKT? = null
    private var spinnerPositionServices: Int = 0
    /**
     * Preference key for the saved index into the services list.
     */
    private val POSITION: String = "position"
    private val ACTIVATE: String = "activate"
    private val DEACTIVATE: String = "deactivate"
    private val CONFIRM: String = "confirm"
    private val LDI_VOICE_GROUP = "LDI_VOICE_GROUP"
    private val ROAMING_GROUP = "ROAMING_GROUP"
    private var llLineInfoContainer: LinearLayout? = null
    private var lnlTxvRechargeHistory: LinearLayout? = null
    private var txvRechargeHistoryFmovil: TextView? = null
    private var txvShowBilling: TextView? = null
    private var clItemBillingRemainder: ConstraintLayout? = null
    private var llyRoamingContainer: LinearLayout? = null

    private var ivArrow: AppCompatImageView? = null
    private var tvAmountSaldoPromocional: TextView? = null
    private var tvDateSaldoPromocional: TextView? = null
    private var tvDateSaldoMaestro: TextView? = null
    private var tvAmountSaldoMaestro: TextView? = null
    private var llEnviar: LinearLayout? = null
    private var llFechaVencimiento: LinearLayout? = null
    private var txvFechaVencimiento: TextView? = null
    private var tvEnviarBoleta: TextView? = null
    private var tvDescargarBoleta: TextView? = null
    private var llDescargar: LinearLayout? = null
    private var tvTotal: TextView? = null
    private var tvPending: TextView? = null
    private var llContainerError: LinearLayout? = null
    private var tvVencimiento: TextView? = null
    private var tvSeeDetails: TextView? = null
    private var progressDialog: ProgressDialog? = null

    private var txtDisccounts: TextView? = null
    private var containerDisccounts: LinearLayout? = null
    private var infoDisccounts: ImageButton? = null

    private var tvDetallePlanPospago: TextView? = null
    private var tvPlanName: TextView? = null

    private var survey: QualtricsSurvey? = null
    private var tvAccount: TextView? = null
    private var tvAccountTittle: TextView? = null

    private var tvEligeOpcion: TextView? = null
    private var ivCantidad: ImageView? = null
    private var tvCantidad: TextView? = null
    private var tvOpcion1: TextView? = null
    private var tvOpcion2: TextView? = null

    private var tvDescServicio: TextView? = null

    private var tvActivarBoleta: TextView? = null

    private var isDissasociateLineEnableCL: Boolean = false

    private var tvTitleRoaming: TextView? = null
    private var isRoaming = false
    private var isHaveSaldoPromocional = false
    private var isHaveSaldoMaestro = false
    private var isLDI = false
    private var LDIStatus: Boolean = false
    private var RoamingStatus: Boolean = false
    private var tvTitleModeUseRoaming: TextView? = null
    private var tvStateTitleLDI: TextView? = null
    private var tvStateRoaming: TextView? = null
    private var tvModeUseRoaming: TextView? = null
    private var tvSubTitleRoaming: TextView? = null
    private var tvShopRoaming: TextView? = null

    private var tvTitleLDI: TextView? = null
    private var tvModeUseLDI: TextView? = null
    private var tvTitleModeUseLDI: TextView? = null
    private var tvSubTitleLDI: TextView? = null
    private var tvShopLDI: TextView? = null

    private var servicesList: List<AssociatedServiceORM>? = null
    private var idServiceRV: String = ""
    private var tvTitleStateRoaming: TextView? = null
    private var tvTitleContainerServices: TextView? = null
    private var tvServicio: TextView? = null
    private var totalBilling: Double = 0.00
    private var tvShareCustomBtn: TextView? = null
    private var tvStateLDI: TextView? = null
    private var tvResumenLinea: TextView? = null

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_fmobile_vc
    }

    /**
     * bindView must run before anything else, because every later step dereferences the bound
     * views. inflatedView must be non-null.
     */
    override fun  onCreateViewAfterViewStubInflated(inflatedView: View?, savedInstanceState: Bundle?) {
        bindView(inflatedView!!)

        // initView runs only after the "objeto_configuracion" object has been deserialized, so no
        // view setup happens before generalConfiguration is set.
        DeserializeAsync(
                (requireActivity() as Activity),
                "objeto_configuracion",
                object : DeserializeCallback {
                    override fun onResponse(result: Any?) {
                        // The result must be a non-null GeneralConfiguration, or this cast throws.
                        generalConfiguration = result as GeneralConfiguration
                        initView()
                    }

                    override fun onFail(error: String?) {
                        // On failure the generic error text is shown through
                        // Tools.msjInfoAlertFinishActivity, and initView never runs.
                        Tools.msjInfoAlertFinishActivity((requireActivity() as Activity), Tools.getTextsFromACGlobalOrLocal("genericError"), true)
                    }
                }
        ).execute()

    }

    private fun initView() {
        survey = QualtricsSurvey.getInstance(activity as Activity?)
        billDetailsList = ArrayList()
        // Shows the progress bar and hides the content until the services list arrives.
        setVisibility(false)

        // This only ever hides the button. It is never shown again here.
        if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine()) {
            btnDesServicio.visibility = View.GONE
        }

        loadFlags()
        setTabConfigurations()

        // The database callback needs the activity, so the lookup is skipped when the fragment is
        // no longer attached.
        if (isAdded) {
            DatabaseHelper.getInstance((activity as Activity?))
                .serviciosSinTodoClaro(1, (activity as Activity?), object : TaskAssociatedServices {
                    override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                        servicesList = associatedServicesORM
                        val idService = Tools.getUserPreferences()
                            .getConfiguration("idServicioResumen", "")
                        // A stored summary service takes precedence over the saved list position
                        if (idService.isNullOrEmpty()) {
                            // The saved position is reused only while it is below the current list
                            // size. For example, a saved 3 with 2 services falls back to 0.
                            spinnerPositionServices = if (Tools.getUserPreferences()
                                    .getConfiguration(POSITION, 0) < servicesList!!.size
                            ) {
                                Tools.getUserPreferences().getConfiguration(POSITION, 0)
                            } else {
                                0
                            }
                            // Components are set for the chosen service before its complementary
                            // info is requested, and only then is the content shown.
                            setGeneralComponents(servicesList!![spinnerPositionServices])
                            getLineComplementaryInfo()
                            setVisibility(true)
                        } else {
                            // The content is shown before setService resolves the stored id.
                            setVisibility(true)
                            setService(idService)
                        }
                        // Texts are translated after either branch, so it covers views filled by
                        // both paths.
                        setTextTranslate()
                    }

                    override fun onError(error: String) {
                    }
                })
        }
    }

    fun isInteger(str: String?): Boolean {
        // True only when the whole string parses as an Int. For example, "42" gives true. null,
        // "", "1.5" and "2147483648" (out of Int range) give false.
        return str?.toIntOrNull() != null
    }

    /**
     * true shows the header and consumption blocks and hides the progress bar. false does the
     * reverse. INVISIBLE keeps their layout space while loading.
     */
    private fun setVisibility(isShowElements: Boolean) {

        if (isShowElements) {
            fmovilpb!!.visibility = View.GONE
            llMobileHeader!!.visibility = View.VISIBLE
            llContainerConsumos!!.visibility = View.VISIBLE
        } else {
            fmovilpb!!.visibility = View.VISIBLE
            llMobileHeader!!.visibility = View.INVISIBLE
            llContainerConsumos!!.visibility = View.INVISIBLE
        }

    }

    /**
     * Any exception while reading the cards module configuration is only logged, and the button
     * keeps its current visibility.
     */
    private fun loadFlags() {
        try {
            if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine()) {
                btnDesServicio.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, e.message)
        }
    }


    private fun setTabConfigurations() {
        // Tabs are added as consumption first, then plan details. Selection below is matched by
        // tab text, so the same translation keys must produce identical strings here and there.
        tabLayout!!.addTab(tabLayout!!.newTab().setText(Tools.lstTextTranslate["consumption"]))
        tabLayout!!.addTab(tabLayout!!.newTab().setText(Tools.lstTextTranslate["planDetails"]))
        // This replaces any previously set listener. Only a change of selection triggers an
        // action; reselecting a tab does nothing.
        tabLayout!!.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.text) {
                    Tools.lstTextTranslate["consumption"] -> {
                        consumo()
                    }
                    Tools.lstTextTranslate["planDetails"] -> {
                        detalle()
                    }
                    "Saldo" -> {
                        saldo()
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
