/*
 * Drives one mobile line card from a deserialized configuration object through to the drawn
 * layout. Once the configuration arrives, initView reads the stored services from the local
 * database and picks the line to show from the saved summary id or list position.
 * getLineComplementaryInfo then asks the database whether consumption data for that line is
 * already stored; if not, a presenter request fetches it, the response is written back through
 * DatabaseHelper, and every write path ends in drawLineInformation, which inflates the hybrid or
 * prepaid/postpaid layout and then sets up the roaming section. The fields service and
 * generalConfiguration, the bound views and the roaming/LDI flags are shared by all these
 * callbacks, so the configuration must be loaded and a service chosen before any presenter result
 * is handled.
 */
package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.databinding.AlertDiscountsBinding
import com.pelsarel.app.cards.view.activity.ChangePlanVCKT
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewBillingKT
import com.pelsarel.app.cards.view.adapter.CustomAdapterExpandMovilKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.interfaces.TaskAssociatedAccount
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.database.room.interfaces.TaskAssociatedSubServices
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures
import com.pelsarel.app.rechargehistory.view.activity.RechargeHistoryVCKT
import com.pelsarel.app.services.commons.tasks.TokenSSOTask
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.share.view.activity.activities.ShareVCKT
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.UserPreferences
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FMovil.RetrieveBalances.response.RetrieveBalanceResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.Saldos
import com.pelsarel.app.utils.domain.modelo.FMovil.changeRoamingLDIStatus.response.ChangeRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response.RetrieveRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.PresenterDTO
import com.pelsarel.app.utils.domain.modelo.SubServicesItem
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumption
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails.RetrieveBillDetailsResponseAdapter
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.pelsarel.app.utils.view.widget.WebViewConstruct
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.regex.Pattern

/**
 * Fragment for a mobile line card. It loads the general configuration first, then the associated
 * services, and shows consumption and plan-detail tabs. It also receives presenter, spinner,
 * switch and click callbacks.
 *
 * The roaming and LDI switches never apply a change
 * directly: each toggle opens a confirmation dialog, and the change request is sent only from the
 * dialog's confirm button.
 *
 * The presenter results it receives for a mobile service are roaming and LDI status
 * changes, balances, and cycle and usage consumption data.
 *
 * The roaming and LDI switches both report to this fragment through onCheckedChanged, so
 * swListeners detaches and reattaches both of them together.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Filled from the deserialized "objeto_configuracion" object before initView runs; balance
     * building, the discounts web view, the consumption adapter and the billing-cycle request all
     * read it with !!, so none of them may run before that callback has set it.
     */
    var generalConfiguration: GeneralConfiguration? = null
    /** servicio asociado a la tarjeta */
    var service: AssociatedServiceORM? = null
    /** Lista con los datos entregados por response de la boleta.*/
    private var billDetailsList: MutableList<BillDetails>? = ArrayList()
    /**
     * Host activity cast in onAttach; null when the host does not implement ListenerCards, in
     * which case the listener?. calls do nothing, while setConsumoList passes listener!! and
     * throws.
     */
    private var listener: ListenerCards? = null
    private var btPagar: TextView? = null
    private lateinit var rvConsumo: RecyclerView

    private lateinit var btnDesServicio: ConstraintLayout
    private lateinit var btnDesServicioText: TextView
    private lateinit var swRoaming: SwitchCompat
    private var tabLayout: TabLayout? = null
    private lateinit var swLDI: SwitchCompat
    /**
     * The switch whose toggle opened the current confirmation dialog; the dialog's cancel
     * callbacks set its isChecked back, so it must be assigned in onCheckedChanged before
     * showAlertBuilder runs.
     */
    private var swButtonState: CompoundButton? = null
    private var llContenedorModoUsoLdi: LinearLayout? = null
    private var llContenedorModoUso: LinearLayout? = null
    private var btnRecargar: Button? = null
    private var tvActualizaPlan: TextView? = null
    private lateinit var llDetallePlan: LinearLayout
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
    private lateinit var llContainerSaldo: LinearLayout
    private lateinit var llContainerSaldoPromocional: LinearLayout
    private lateinit var llContainerSaldoMaestro: LinearLayout
    private var dto: AlertBuilderDTO? = null
    /**
     * Records which success dialog was last shown, one of "romAct", "romDes", "LDIAct" or
     * "LDIDes", set in changeRoamingLDIStatus from isRoaming/isLDI and the requested status.
     */
    private var typeActivationSucces: String = ""
    /**
     * Shared by showAlertBilling and showAlertDiscounts; each overwrites it with its newly created
     * dialog, and each close button dismisses whatever dialog it holds at click time.
     */
    private var alertDialog: AlertDialog? = null
    private var alertBuilder: CustomAlertBuilder? = null
    private var customAdapterExpandMovil: CustomAdapterExpandMovilKT? = null
    /**
     * Index into servicesList of the line on screen, handed to NativeDialogSpinner so the picker
     * opens on it; UpdateFragmentInfo overwrites it with the position the picker or setService
     * reports.
     */
    private var spinnerPositionServices: Int = 0
    /**
     * Preference key under which the list position of the shown line is persisted; readers accept
     * the stored value only when it is below the servicesList size and fall back to 0 otherwise.
     */
    private val POSITION: String = "position"
    private val ACTIVATE: String = "activate"
    private val DEACTIVATE: String = "deactivate"
    private val CONFIRM: String = "confirm"
    /**
     * Service names compared case-insensitively with each serviceStatus entry in
     * getRoamingLDIStatus to decide which switch the entry drives.
     */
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
    /** Declare the components boleta electronica module*/
    private var llEnviar: LinearLayout? = null
    private lateinit var llFechaVencimiento: LinearLayout
    private lateinit var txvFechaVencimiento: TextView
    private var tvEnviarBoleta: TextView? = null
    private var tvDescargarBoleta: TextView? = null
    private var llDescargar: LinearLayout? = null
    private lateinit var tvTotal: TextView
    private var tvPending: TextView? = null
    private lateinit var llContainerError: LinearLayout
    private lateinit var tvVencimiento: TextView
    private var tvSeeDetails: TextView? = null
    /**
     * Created lazily by showLoading and replaced by setGeneralComponents; hideLoading dismisses
     * only the instance currently held here.
     */
    private var progressDialog: ProgressDialog? = null

    /** Components discounts line */
    private lateinit var txtDisccounts: TextView
    private lateinit var containerDisccounts: LinearLayout
    private lateinit var infoDisccounts: ImageButton

    private lateinit var tvDetallePlanPospago: TextView
    private var tvPlanName: TextView? = null

    private var survey: QualtricsSurvey? = null
    /** Declare the components of the line tab of postpaid card*/
    private var tvAccount: TextView? = null
    private var tvAccountTittle: TextView? = null

    private var tvEligeOpcion: TextView? = null
    // Prepaid and postpaid
    private var ivCantidad: ImageView? = null
    private lateinit var tvCantidad: TextView
    private var tvOpcion1: TextView? = null
    private var tvOpcion2: TextView? = null

    private var tvDescServicio: TextView? = null

    private var tvActivarBoleta: TextView? = null

    private var isDissasociateLineEnableCL: Boolean = false

    private var tvTitleRoaming: TextView? = null
    /**
     * isRoaming and isLDI are set as an exclusive pair by showAlertBuilder; changeRoamingLDIStatus
     * and cancelActivation read them to know which switch the pending request concerns.
     */
    private var isRoaming = false
    /**
     * Set by validateSaldo from the database balance map and read by saldo() to decide which
     * balance rows the "Saldo" tab shows.
     */
    private var isHaveSaldoPromocional = false
    private var isHaveSaldoMaestro = false
    private var isLDI = false
    /**
     * LDIStatus and RoamingStatus hold the state the user asked for in the confirmed dialog, true
     * for activation; cancelActivation sets the switch to the opposite of it and
     * changeRoamingLDIStatus picks the success text from it.
     */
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

    /**
     * Services read from the database in initView; setService, getElementPosition and the line
     * picker all index or search it, so it must be loaded before any of them runs.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    /**
     * Id of the service the current consumption adapter was built for, compared by consumo() with
     * the shown service to decide whether the list still belongs to the line on screen.
     */
    private var idServiceRV: String? = ""
    private var tvTitleStateRoaming: TextView? = null
    private var tvTitleContainerServices: TextView? = null
    private var tvServicio: TextView? = null
    /** Indica el total a pagar en las boletas pendientes de pago.*/
    private var totalBilling: Double = 0.00
    private var tvShareCustomBtn: TextView? = null
    private var tvStateLDI: TextView? = null
    private var tvResumenLinea: TextView? = null
    /**
     * rcdira and usageConsumption are the payloads gotoSetConsumptionInformation hands to the
     * database; which one is used depends on isEnableUsageConsumptions of the first mobile card
     * rule.
     */
    var rcdira: RetrieveConsumptionDetailInfoResponseAdapter? = null
    var usageConsumption: UsageConsumption? = null

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_fmobile_vc
    }

    /**
     * bindView must run first because initView and every later callback use the views it looks up.
     * The configuration is then deserialized, and only its success callback starts initView; on
     * failure a generic error alert is shown and no further view setup happens.
     */
    override fun  onCreateViewAfterViewStubInflated(inflatedView: View?, savedInstanceState: Bundle?) {
        bindView(inflatedView!!)

        DeserializeAsync(
                requireActivity(),
                "objeto_configuracion",
                object : DeserializeCallback {
                    override fun onResponse(result: Any?) {
                        generalConfiguration = result as GeneralConfiguration
                        initView()
                    }

                    override fun onFail(error: String?) {
                        Tools.msjInfoAlertFinishActivity(requireActivity(), Tools.getTextsFromACGlobalOrLocal("genericError"), true)
                    }
                }
        ).execute()

    }

    /**
     * Resets the card to its loading state, then loads the service list, whose callback chooses
     * the line and starts the data chain that ends in drawLineInformation.
     */
    private fun initView() {
        survey = QualtricsSurvey.getInstance(activity)
        billDetailsList = ArrayList()
        setVisibility(false)

        if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine()) {
            btnDesServicio.visibility = View.GONE
        }

        loadFlags()
        setTabConfigurations()

        // Both database callbacks return early when the fragment is no longer attached, because
        // they touch views and call activity-bound helpers.
        if (isAdded) {
            DatabaseHelper.getInstance(activity)
                .serviciosSinTodoClaro(1, activity, object : TaskAssociatedServices {
                    override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                        if (!isAdded) return
                        servicesList = associatedServicesORM
                        // An id stored under "idServicioResumen" by getLineComplementaryInfo makes
                        // the card reopen on the same line the next time it is created.
                        val idService = Tools.getUserPreferences()
                            .getConfiguration("idServicioResumen", "")
                        // A stored summary service takes precedence over the saved list position
                        if (idService.isNullOrEmpty()) {
                            // Example: a stored position of 3 with only two services fails the
                            // bound check and the first service is shown. Index 0 is read in
                            // either case, so the list is expected to hold at least one service.
                            spinnerPositionServices = if (Tools.getUserPreferences()
                                    .getConfiguration(POSITION, 0) < servicesList!!.size
                            ) {
                                Tools.getUserPreferences().getConfiguration(POSITION, 0)
                            } else {
                                0
                            }
                            setGeneralComponents(servicesList!![spinnerPositionServices])
                            getLineComplementaryInfo()
                            setVisibility(true)
                        } else {
                            // This branch reveals the card before setService starts the data
                            // chain, while the other branch does so only after
                            // getLineComplementaryInfo has been called.
                            setVisibility(true)
                            setService(idService)
                        }
                        // Labels are applied after a service is chosen; until then the views keep
                        // their layout texts.
                        setTextTranslate()
                    }

                    override fun onError(error: String) {
                        if (!isAdded) return
                        Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
                    }
                })
        }
    }

    /**
     * Returns true only when the text parses as an Int: "12" and "-4" pass, while "1.5", "", null
     * and values beyond the Int range do not.
     */
    fun isInteger(str: String?): Boolean {
        return str?.toIntOrNull() != null
    }

    /**
     * INVISIBLE rather than GONE keeps the header and consumption area taking their space while
     * the progress bar shows, so the layout does not jump when they appear.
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
     * Repeats the disassociate check from initView inside a try, so a failing configuration read
     * is only logged.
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


    /**
     * Adds the two fixed tabs; validateSaldo may later insert a third tab labelled "Saldo" at
     * index 1. Tabs are told apart by their label text, so the "Saldo" branch works only while
     * that literal equals the label validateSaldo uses. Calling this again would append duplicate
     * tabs.
     */
    private fun setTabConfigurations() {
        tabLayout!!.addTab(tabLayout!!.newTab().setText(Tools.lstTextTranslate["consumption"]))
        tabLayout!!.addTab(tabLayout!!.newTab().setText(Tools.lstTextTranslate["planDetails"]))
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

    /**
     * Clearing "FHomeVC" before scrolling makes the jump requested from the home screen happen
     * only once.
     */
    private fun setScrollFocusDown() {
        Tools.getUserPreferences().setConfiguration("FHomeVC", "")
        Tools.scrollToView(scrollView, tvResumenLinea)
    }

    /**
     * The state and usage-mode labels start as inactive and no information; getRoamingLDIStatus
     * and changeRoamingLDIStatus replace the state labels through changeTextActivate once a status
     * is known.
     */
    private fun setTextTranslate() {
        tvEligeOpcion!!.text = Tools.lstTextTranslate["chooseOne"]
        tvOpcion1!!.text = Tools.lstTextTranslate["lineNumber"]
        tvActualizaPlan!!.text = Tools.lstTextTranslate["mobileChangePlan"]
        tvResumenLinea!!.text = Tools.lstTextTranslate["lineResume"]
        tvTitleContainerServices!!.text = Tools.lstTextTranslate["roamingActivationInternationalServices"]
        tvTitleRoaming!!.text = Tools.lstTextTranslate["roamingActivationRoamingServices"]
        tvTitleLDI!!.text = Tools.lstTextTranslate["roamingActivationLDIServices"]
        tvSubTitleRoaming!!.text = Tools.lstTextTranslate["roamingActivationRoamingDescription"]
        tvSubTitleLDI!!.text = Tools.lstTextTranslate["roamingActivationLDIDescription"]
        tvTitleStateRoaming!!.text = Tools.lstTextTranslate["roamingActivationStatus"]
        tvStateRoaming!!.text = Tools.lstTextTranslate["roamingActivationInactive"]
        tvTitleModeUseRoaming!!.text = Tools.lstTextTranslate["roamingActivationUsageMode"]
        tvStateLDI!!.text = Tools.lstTextTranslate["roamingActivationInactive"]
        tvModeUseRoaming!!.text = Tools.lstTextTranslate["noInformation"]
        tvShopRoaming!!.text = Tools.lstTextTranslate["roamingActivationBuyBags"]
        tvShopLDI!!.text = Tools.lstTextTranslate["roamingActivationBuyBagsLDI"]
        tvStateTitleLDI!!.text = Tools.lstTextTranslate["roamingActivationStatus"]
        tvTitleModeUseLDI!!.text = Tools.lstTextTranslate["roamingActivationUsageMode"]
        tvModeUseLDI!!.text = Tools.lstTextTranslate["noInformation"]
        btnDesServicioText.text = Tools.lstTextTranslate["removeServiceBtn_desServicio"]

    }

    /**
     * A host that does not implement ListenerCards is tolerated here: the cast failure is only
     * printed and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // A card that is replaced while it loads takes its loading dialog with it.
        hideLoading()
        // The bottom sheet is looked up by the "FragmentBottom" tag in the activity's fragment
        // manager and cast to DialogFragment, so any fragment registered under that tag must be a
        // DialogFragment.
        if (activity != null) {
            val bottomSheet = requireActivity().supportFragmentManager
                    .findFragmentByTag("FragmentBottom")
            bottomSheet?.let { (it as DialogFragment).dismiss() }
        }
    }

    /**
     * Analytics and survey data are sent only while Tools.isVisibleTab is true, so a card resumed
     * in a hidden tab reports nothing.
     */
    override fun onResume() {
        super.onResume()
        if (Tools.isVisibleTab) {
            enviarAnaliticaMovil()
        }
    }

    /**
     * Binds only views from the stub layout; the line and billing views live in layouts inflated
     * later and are bound by setLinesComponents and setBoletasComponents.
     */
    private fun bindView(view: View) {
        tvEligeOpcion = view.findViewById(R.id.fmovil_tv_elige_opcion)
        tvOpcion1 = view.findViewById(R.id.fmovil_tv_opcion1)
        tvOpcion1!!.setOnClickListener(this)
        tvOpcion2 = view.findViewById(R.id.fmovil_tv_opcion2)
        tvOpcion2!!.setOnClickListener(this)
        ivArrow = view.findViewById(R.id.fmovil_iv_arrow)
        ivArrow!!.setOnClickListener(this)
        tvServicio = view.findViewById(R.id.fmovil_tv_servicio)
        tvDescServicio = view.findViewById(R.id.fmovil_tv_descservicio)
        llLineInfoContainer = view.findViewById(R.id.line_info_container)
        tvResumenLinea = view.findViewById(R.id.fmovil_tv_detalleplan)
        tvDetallePlanPospago = view.findViewById(R.id.fmovil_tv_detalleplanPospago)
        tvActualizaPlan = view.findViewById(R.id.fmovil_tv_actualizaplan)
        llDetallePlan = view.findViewById(R.id.fmovil_ll_detalleplan)
        llContainerSaldo = view.findViewById(R.id.containerSaldo)
        llContainerSaldoMaestro = view.findViewById(R.id.containerSaldoMaestro)
        llContainerSaldoPromocional = view.findViewById(R.id.containerSaldoPromocional)
        tvDateSaldoMaestro = view.findViewById(R.id.txtDateSaldoMaestro)
        tvDateSaldoPromocional = view.findViewById(R.id.txtDateSaldoPromocional)
        tvAmountSaldoMaestro = view.findViewById(R.id.txtAmountSaldoMaestro)
        tvAmountSaldoPromocional = view.findViewById(R.id.txtAmountSaldoPromocional)
        rvConsumo = view.findViewById(R.id.fmovil_rv_consumo)
        llContainerError = view.findViewById(R.id.container_error)
        tvTitleContainerServices = view.findViewById(R.id.txtTitleContainerServices)
        tvTitleRoaming = view.findViewById(R.id.txtTitleRoaming)
        swRoaming = view.findViewById(R.id.swRoaming)
        tvSubTitleRoaming = view.findViewById(R.id.txtSubTitleRoaming)
        tvTitleStateRoaming = view.findViewById(R.id.txtTitleStateRoaming)
        tvStateRoaming = view.findViewById(R.id.txtStateRoaming)
        tvTitleModeUseRoaming = view.findViewById(R.id.txtTitleModeUseRoaming)
        tvModeUseRoaming = view.findViewById(R.id.txtModeUseRoaming)
        tvShopRoaming = view.findViewById(R.id.txtShopRoaming)
        tvShopLDI = view.findViewById(R.id.txtShopLDI)
        tvTitleLDI = view.findViewById(R.id.txtTitleLDI)
        swLDI = view.findViewById(R.id.swLDI)
        tvSubTitleLDI = view.findViewById(R.id.txtSubTitleLDI)
        tvStateTitleLDI = view.findViewById(R.id.txtStateTitleLDI)
        tvStateLDI = view.findViewById(R.id.txtStateLDI)
        tvTitleModeUseLDI = view.findViewById(R.id.txtTitleModeUseLDI)
        tvModeUseLDI = view.findViewById(R.id.txtModeUseLDI)
        llyRoamingContainer = view.findViewById(R.id.llyRoamingContainer)
        scrollView = view.findViewById(R.id.scrollView)
        llContainerConsumos = view.findViewById(R.id.containerConsumosTAB)
        llContainerConsumo2 = view.findViewById(R.id.containerConsumo2)
        llContenedorModoUso = view.findViewById(R.id.contenedor_modo_uso)
        llContenedorModoUsoLdi = view.findViewById(R.id.contenedor_modo_uso_ldi)
        tabLayout = view.findViewById(R.id.tabs_cards_mobile)
        fmovilpb = view.findViewById(R.id.fmovilpb)
        llMobileHeader = view.findViewById(R.id.fragment_llmobileheader)
        btnDesServicio = view.findViewById(R.id.btn_des_service_container)
        btnDesServicioText = view.findViewById(R.id.btn_des_servicio_text)

    }

    /**
     * Bill details are not handled by this view.
     */
    override fun retrieveBillDetails(rbr: RetrieveBillDetailsResponseAdapter?, presenterDTO: PresenterDTO?) {

    }

    // Requests an SSO token and opens the promotions and discounts web view ("PYD").
    private fun gotoDisscountsWV() {
        // The URL lookup and web view launch run inside the token callback, which ends with
        // hideLoading; the catch covers failures while building or starting the task and hides the
        // loading dialog opened by onClick.
        try {
            TokenSSOTask(activity) { newToken, error ->
                var url = ""
                val currentProfileId = User.getInstance(activity).userProfileID
                // Only the first web view entry whose description is "PYD" is used; an empty url
                // or one without the {rut} placeholder produces the generic error instead of
                // opening the page.
                for (it in generalConfiguration!!.webViews) {
                    if (it.description.equals("PYD")) {
                        url = it.url
                        break
                    }
                }
                if (url.isNotEmpty() && url.contains("{rut}")) {
                    WebViewConstruct(activity).promotionsAndDiscounts(activity, newToken,
                            currentProfileId, service?.id_Servicio, url)
                } else {
                    Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["genericError"], true)
                }
                hideLoading()
            }.executeTaskServicesEncrypt()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["genericError"], true)
        }
    }

    /**
     * Routes clicks from the header, the inflated line and billing views, the roaming shop links
     * and the discount controls; each of them registers this fragment as its listener in bindView,
     * setGeneralComponents, setLinesComponents or setBoletasComponents.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // The three header controls all open the same line picker; its selection comes back
            // through UpdateFragmentInfo.
            R.id.fmovil_tv_opcion1 -> {
                if (childFragmentManager != null) {
                    val nativeDialogSpinner =
                        NativeDialogSpinner(
                            activity as Activity,
                            Tools.lstTextTranslate["mobile"],
                            this
                        )
                    nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices);
                    nativeDialogSpinner.show()
                }
            }
            R.id.fmovil_tv_opcion2 -> {
                if (childFragmentManager != null) {
                    val nativeDialogSpinner =
                        NativeDialogSpinner(
                            activity as Activity,
                            Tools.lstTextTranslate["mobile"],
                            this
                        )
                    nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices);
                    nativeDialogSpinner.show()
                }
            }
            R.id.fmovil_iv_arrow -> {
                if (childFragmentManager != null) {
                    val nativeDialogSpinner =
                        NativeDialogSpinner(
                            activity as Activity,
                            Tools.lstTextTranslate["mobile"],
                            this
                        )
                    nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices);
                    nativeDialogSpinner.show()
                }
            }
            // Line of business "2" sends the pay button to the top-up web view and any other value
            // to the payment web view; the payment analytics call trims linea_Negocio and needs
            // service to be set.
            R.id.fmovil_bt_pagar -> {
                if (service?.linea_Negocio == "2") {
                    listener?.recargaWebViewInterface()
                    AnalyticsAdobe.getInstance(activity as Activity)
                        .getActionCardsRegargaMovil()
                } else {
                    listener?.pagoWebViewInterface()
                    AnalyticsAdobe.getInstance(activity as Activity)
                        .getActionCardsPagarBoletaMovil(service!!.linea_Negocio.trim())
                }
            }
            R.id.fmovil_cl_share -> {
                startActivity(
                    Intent(
                        activity as Context,
                        ShareVCKT::class.java
                    )
                )
            }

            // A trimmed line of business "4" adds the hybrid top-up analytics event before the
            // general one.
            R.id.fmovil_bt_recargar -> {
                if (service!!.linea_Negocio.trim { it <= ' ' } == "4") {
                    AnalyticsAdobe.getInstance(activity as Activity)
                        .getActionMisServiciosMovilHibridoRecargar()
                }
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionCardsRecarga()
                listener?.recargaWebViewInterface()
            }
            R.id.txvShowBilling -> {
                redirectBilling()
            }
            // The three bill actions each store the current service id under "HOME_EC_LINE" before
            // handing over to the host; boletaFragmentInterface takes no arguments, so that stored
            // id is the only line reference passed on.
            R.id.layout_boletas_ll_activar -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilActivarBoletaElectronica()
                val userPreferences: UserPreferences = Tools.getUserPreferences()
                userPreferences.setConfiguration(
                    "HOME_EC_LINE",
                    service!!.id_Servicio
                )
                listener?.boletaFragmentInterface()
            }
            R.id.layout_boletas_ll_enviar -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilEnviarBoletaEmail()
                val userPreferences: UserPreferences = Tools.getUserPreferences()
                userPreferences.setConfiguration(
                    "HOME_EC_LINE",
                    service!!.id_Servicio
                )
                listener?.boletaFragmentInterface()
            }
            R.id.layout_boletas_ll_descargar -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilDescargarBoleta()
                val userPreferences: UserPreferences = Tools.getUserPreferences()
                userPreferences.setConfiguration(
                    "HOME_EC_LINE",
                    service!!.id_Servicio
                )
                listener?.boletaFragmentInterface()
            }
            // The current list position is saved first so the card can reopen on this line after
            // the change-plan screen; the service travels as a Serializable extra under
            // "service_object".
            R.id.fmovil_tv_actualizaplan -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionCardsMovilActualizaPlan()
                Tools.getUserPreferences().setConfiguration(POSITION, getElementPosition())
                val intent = Intent(
                    activity as Context,
                    ChangePlanVCKT::class.java
                )
                intent.putExtra("service_object", service as Serializable?)
                startActivity(intent)
            }
            // The line number shown in tvOpcion2, set from id_Servicio by the layout builders, is
            // passed as "NumeroSeleccionado".
            R.id.txvRechargeHistoryFmovil -> {
                val intent = Intent(
                    activity as Context,
                    RechargeHistoryVCKT::class.java
                )
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilPrepagoHistorialRecargas()
                intent.putExtra("NumeroSeleccionado", tvOpcion2!!.text.toString())
                startActivity(intent);
            }
            R.id.customalert_button_confirm -> {
                alertBuilder?.dismiss()

                if (dto?.typeDialog == "ldi") {
                    if (dto?.typeActivate == ACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionActivarLDIModalConfirmar()
                        executeServices(Operations.ChangeRoamingLDIStatus, true, "ldi")
                    } else if (dto?.typeActivate == DEACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionDesactivarLDIModalConfirmar()
                        executeServices(Operations.ChangeRoamingLDIStatus, false, "ldi")
                    }

                    if (dto?.typeActivate == ACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionActivarRoamingModalConfirmar()
                        if (dto?.typeDialog != "ldi") {
                            executeServices(Operations.ChangeRoamingLDIStatus, true, "roaming")
                        }

                    } else if (dto?.typeActivate == DEACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionDesactivarRoamingModal()
                        if (dto?.typeDialog != "ldi") {
                            executeServices(Operations.ChangeRoamingLDIStatus, false, "roaming")
                        }

                    }

                } else if (dto?.typeDialog == "roaming") {
                    if (dto?.typeActivate == ACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionActivarRoamingModalConfirmar()
                        if (dto?.typeDialog != "ldi") {
                            executeServices(Operations.ChangeRoamingLDIStatus, true, "roaming")
                        }

                    } else if (dto?.typeActivate == DEACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionDesactivarRoamingModal()
                        if (dto?.typeDialog != "ldi") {
                            executeServices(Operations.ChangeRoamingLDIStatus, false, "roaming")
                        }

                    }

                } else if (dto?.typeDialog == CONFIRM) {
                    when (typeActivationSucces) {
                        "romAct" -> {
                            AnalyticsAdobe.getInstance(activity as Activity)
                                .getActionActivacionRoamingExitoCerrar()
                        }
                        "romDes" -> {
                            AnalyticsAdobe.getInstance(activity as Activity)
                                .getActionDesactivacionRoamingExitoCerrar()
                        }
                        "LDIAct" -> {
                            AnalyticsAdobe.getInstance(activity as Activity)
                                .getActionActivacionLDIExitoCerrar()
                        }
                        "LDIDes" -> {
                            AnalyticsAdobe.getInstance(activity as Activity)
                                .getActionDesactivacionLDIExitoCerrar()
                        }
                    }
                }
            }
            R.id.customalert_button_cancel -> {
                // Restore the switch to its state before the dialog was shown
                if (dto?.typeActivate == ACTIVATE) {
                    swListeners(false)
                    swButtonState?.isChecked = false
                    swListeners(true)
                } else if (dto?.typeActivate == DEACTIVATE) {
                    swListeners(false)
                    swButtonState?.isChecked = true
                    swListeners(true)
                }
                alertBuilder?.dismiss()
            }
            // Needs service and its linea_Negocio to be set; the host receives the service and the
            // line title text.
            R.id.btn_des_service_container -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionCardsDesasociarServicioMovil(service?.linea_Negocio!!.trim())
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getStateCardsDesasociarServicioConfirmacion()
                listener?.desasociarServicioListener(service, tvServicio!!.text.toString())
            }
            // The shop links pass 1 for roaming and 0 for LDI to the same host method.
            R.id.txtShopRoaming -> {
                listener?.buyBagsInterface(1, service?.id_Servicio)
            }
            R.id.txtShopLDI -> {
                listener?.buyBagsInterface(0, service?.id_Servicio)
            }
            R.id.txtView -> {
                showAlertBilling()
            }
            // The loading dialog shown here is hidden by gotoDisscountsWV on every path.
            R.id.txtDescuentos -> {
                showLoading()
                gotoDisscountsWV()
            }
            R.id.infoDescuentos -> {
                showAlertDiscounts()
            }
        }
    }

    /**
     * Reached only while the switch listeners are attached; swListeners(true) first runs from
     * getRoamingLDIStatus, after featuresCardsModule has tagged the switches "roaming" and "ldi",
     * which the tag cast here depends on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (activity != null && Tools.isConnectionNetwork(activity as Activity)) {
            val typeDialog = buttonView!!.tag as String
            // The switch is stored before the dialog opens so the dialog's cancel callback can
            // flip this same switch back.
            swButtonState = buttonView
            when (typeDialog) {
                "roaming" -> {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionCardsRoaming()
                    showAlertBuilder(typeDialog, isChecked)
                }
                "ldi" -> {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionCardsLDI()
                    showAlertBuilder(typeDialog, isChecked)
                }
            }
        } else {
            // Without a connection both switches are turned off; the listener is still attached,
            // so a switch that was on re-enters this branch, which stops once both are already off
            // because setting an unchanged state fires no callback.
            Tools.mensajeInformativoAlert(
                activity,
                GeneralConfigurationAC.loadTextsGlobalConfig().noInternetConnectionText, true
            )
            swRoaming!!.isChecked = false
            swLDI!!.isChecked = false
        }
    }

    /**
     * Syncs both switches and their labels with the server state; listeners are detached around
     * each isChecked assignment so the sync does not open a confirmation dialog.
     */
    override fun getRoamingLDIStatus(response: RetrieveRoamingLDIStatusResponse?) {

        val retrieveRoamingLDIStatusResponseBody = response?.retrieveRoamingLDIStatusResponseBody

        // A missing body shows the service error and hides loading without touching the switches.
        if (retrieveRoamingLDIStatusResponseBody == null) {
            Tools.mensajeInformativoAlert(
                activity as Activity, Tools.lstTextTranslate["serviceNotRespond"],
                true
            )
            hideLoading()
            return
        }
        val serviceStatus = retrieveRoamingLDIStatusResponseBody.serviceStatus
        // Only entries named ROAMING_GROUP or LDI_VOICE_GROUP, in any letter case, are applied;
        // others are ignored, and a switch with no matching entry keeps its current state.
        if (retrieveRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
            hideLoading()
            for (i in serviceStatus.indices) {
                if (isAdded) {
                    if (serviceStatus[i].serviceName.equals(ROAMING_GROUP, ignoreCase = true)) {
                        swListeners(false)


                            swRoaming!!.isChecked = serviceStatus[i].active

                        swListeners(true)
                        changeTextActivate(
                            serviceStatus[i].active,
                            "roaming"
                        )
                    } else if (serviceStatus[i].serviceName.equals(
                            LDI_VOICE_GROUP,
                            ignoreCase = true
                        )
                    ) {
                        swListeners(false)
                            swLDI!!.isChecked = serviceStatus[i].active

                        swListeners(true)
                        changeTextActivate(
                            serviceStatus[i].active,
                            "ldi"
                        )
                    }
                }
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity as Activity, Tools.lstTextTranslate["serviceNotRespond"],
                true
            )
            hideLoading()
        }
    }

    private fun setBlankLayout() {
        hideLoading()
        llContainerConsumos!!.visibility = View.GONE
        if (llContainerError != null) llContainerError!!.removeAllViews()
    }

    /**
     * The request came from a confirmed dialog whose loading dialog is still open, so it is hidden
     * first. A missing body or a non-SUCCESS indicator reverts the switch through cancelActivation
     * and shows the service error.
     */
    override fun changeRoamingLDIStatus(response: ChangeRoamingLDIStatusResponse?) {
        hideLoading()
        if (response?.changeRoamingLDIStatusResponseBody==null){
            cancelActivation()
            Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate.get("serviceNotRespond"), true)

        }else if(response.changeRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS"){
            // The first else pairs with the RoamingStatus test and the following else with the
            // isRoaming test, giving four dialogs: roaming on, roaming off, LDI on, LDI off; with
            // neither isRoaming nor isLDI set no dialog is shown.
            if (isRoaming) if (RoamingStatus) {
                typeActivationSucces = "romAct"
                AnalyticsAdobe.getInstance(activity).stateActivacionRoamingExitoModal
                changeTextActivate(true, "roaming")
                val alert = NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate.get("roamingActivationSuccessActivateTitle"),
                    Tools.lstTextTranslate
                        .get("roamingActivationSuccessRoamingActivateDescription"),
                    false,
                    activity
                )
                alert.showDialog(object : CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .actionActivacionRoamingExitoCerrar
                    }

                    override fun onCancelButton() {}
                })
            } else {
                typeActivationSucces = "romDes"
                AnalyticsAdobe.getInstance(activity).stateDesactivarRoamingExitoModal
                changeTextActivate(false, "roaming")
                val alert = NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate.get("roamingActivationSuccessDisableTitle"),
                    Tools.lstTextTranslate
                        .get("roamingActivationSuccessRoamingDisableDescription"),
                    false,
                    activity
                )
                alert.showDialog(object : CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .actionDesactivacionRoamingExitoCerrar
                    }

                    override fun onCancelButton() {}
                })
            }
            else if (isLDI) if (LDIStatus) {
                typeActivationSucces = "LDIAct"
                AnalyticsAdobe.getInstance(activity).stateActivacionLDIExitoModal
                changeTextActivate(true, "ldi")
                val alert = NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate.get("roamingActivationSuccessActivateTitle"),
                    Tools.lstTextTranslate
                        .get("roamingActivationSuccessLDIActivateDescription"),
                    false,
                    activity
                )
                alert.showDialog(object : CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .actionActivacionLDIExitoCerrar
                    }

                    override fun onCancelButton() {}
                })
            } else {
                typeActivationSucces = "LDIDes"
                AnalyticsAdobe.getInstance(activity).stateDesactivarLDIExitoModal
                changeTextActivate(false, "ldi")
                val alert = NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate.get("roamingActivationSuccessDisableTitle"),
                    Tools.lstTextTranslate
                        .get("roamingActivationSuccessLDIDisableDescription"),
                    false,
                    activity
                )
                alert.showDialog(object : CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .actionDesactivacionLDIExitoCerrar
                    }

                    override fun onCancelButton() {}
                })
            }
        }else{
            cancelActivation()
            Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate.get("serviceNotRespond"), true)
        }
    }

    /**
     * Builds the balance rows from the response and the per-line-type flags in
     * featuresMobileBalance. A null response, a non-SUCCESS indicator or any exception falls back
     * to setEmptyBalances, which draws placeholder rows.
     */
    override fun onRetrieveBalances(response: RetrieveBalanceResponse?) {
        if (!isAdded) return
        val balancesList: MutableList<Saldos> = ArrayList()
        try {
            if (response == null) setEmptyBalances(balancesList) else {
                val balanceBody = response.retrieveBalanceResponseBody
                if (balanceBody.acknowledgementIndicator == "SUCCESS") {
                    try {
                        val mobileBalance = generalConfiguration!!.featuresMobileBalance!!
                        // A trimmed "4" takes the flags from the first hibrido entry, any other
                        // line of business from the first prepago entry. Rows are added in the
                        // order "0", "52", "50", "51"; example: with only principal and periodic
                        // enabled, two rows result, "0" with currentBalance and "51" with
                        // periodicBalance.
                        if (service?.linea_Negocio!!.trim() == "4") {
                            if (mobileBalance.hibrido[0].enablePrincipalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "0"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateCurrent
                                balance.total = balanceBody.currentBalance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.hibrido[0].enableBonusBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "52"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateBonus
                                balance.total = balanceBody.bonusBalance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.hibrido[0].enablePromotionalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "50"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateVoice4
                                balance.total = balanceBody.voice4Balance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.hibrido[0].enablePeriodicBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "51"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDatePeriodic
                                balance.total = balanceBody.periodicBalance
                                balancesList.add(balance)
                            }
                        } else {
                            if (mobileBalance.prepago[0].enablePrincipalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "0"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateCurrent
                                balance.total = balanceBody.currentBalance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.prepago[0].enableBonusBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "52"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateBonus
                                balance.total = balanceBody.bonusBalance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.prepago[0].enablePromotionalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "50"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateVoice4
                                balance.total = balanceBody.voice4Balance
                                balancesList.add(balance)
                            }
                            if (mobileBalance.prepago[0].enablePeriodicBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "51"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDatePeriodic
                                balance.total = balanceBody.periodicBalance
                                balancesList.add(balance)
                            }
                        }
                        setBalances(balancesList)
                    } catch (e: Exception) {
                        // Any failure inside the build, such as a null configuration or an empty
                        // hibrido or prepago list, lands here. The list handed
                        // over may already hold the entries added before the failure.
                        setEmptyBalances(balancesList)
                    }
                } else setEmptyBalances(balancesList)
            }
        } catch (e: Exception) {
            setEmptyBalances(balancesList)
        }
    }

    /**
     * The response is not drawn here; it goes to updateRCDIState together with a
     * RetrieveConsumptionDetailInformationTask built from this fragment and the request DTO.
     */
    override fun retrieveConsumptionDetailInformation(response: RetrieveConsumptionDetailInfoResponseAdapter?, presenterDTO: PresenterDTO?) {
        if (!isAdded) return
        DatabaseHelper.getInstance(activity).updateRCDIState(activity,
            presenterDTO?.idCuenta,
            presenterDTO?.idServicio,
            1,
            RetrieveConsumptionDetailInformationTask(response, this, presenterDTO))
    }

    /**
     * A missing body, a non-SUCCESS indicator or any exception still continues with a null cycle
     * response, so the consumption data is persisted and the layout drawn either way.
     */
    override fun retrieveCycleInformation(
        response: RetrieveCycleInformationResponse?,
        presenterDTO: PresenterDTO?
    ) {
        try {
            if (response != null && response.retrieveCycleInformationResponse != null) {
                if ((response
                        .retrieveCycleInformationResponse.acknowledgementIndicator
                            == "SUCCESS")
                ) gotoSetConsumptionInformation(presenterDTO, response) else gotoSetConsumptionInformation(
                    presenterDTO,
                    null
                )
            } else gotoSetConsumptionInformation(presenterDTO, null)
        } catch (e: Exception) {
            gotoSetConsumptionInformation(presenterDTO, null)
        }
    }

    /**
     * Picks the payload by the first mobile card rule: usageConsumption when
     * isEnableUsageConsumptions is set, rcdira otherwise; the overload called follows from that
     * argument's type.
     */
    private fun gotoSetConsumptionInformation(
        presenterDTO: PresenterDTO?,
        rcResponse: RetrieveCycleInformationResponse?
    ) {
        if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableUsageConsumptions) {
            setConsumptionInformation(presenterDTO, usageConsumption, rcResponse)
        } else {
            setConsumptionInformation(presenterDTO, rcdira, rcResponse)
        }
    }


    /**
     * With a response, the shared-bucket flag and the response go to updateRCDIState. Without one,
     * lines of business "3" and "4" either request cycle information, when isEnableBillingCycle is
     * on, or persist the current usageConsumption with no cycle data; for other lines nothing
     * further runs here.
     */
    override fun retrieveUsageConsumptionInfo(
        usageConsumptionResponse: UsageConsumptionResponse?,presenterDTO: PresenterDTO?
    ) {
        if (!isAdded) return
        if (usageConsumptionResponse != null) {
            // A response without a usageConsumption body counts as not shared.
            val sharedBucket = if (usageConsumptionResponse.usageConsumption == null) 0 else validateIsShare(
                usageConsumptionResponse
            )
            DatabaseHelper.getInstance(activity).updateRCDIState(
                activity,
                presenterDTO!!.idCuenta,
                presenterDTO.idServicio,
                1, sharedBucket,
                FMobileVCKTUsageConsumptionTask(usageConsumptionResponse, this, presenterDTO)
            )
        } else if (presenterDTO?.lob == "3" || presenterDTO?.lob == "4"
        ) {
            // The cycle request reuses the same DTO; its result arrives in
            // retrieveCycleInformation, which persists the consumption payload together with the
            // cycle data.
            if (generalConfiguration!!.modulesConfiguration.isEnableBillingCycle) {
                val pFMU = FMobilePresenter(presenterDTO)
                pFMU.setView(this@FMobileVCKT)
                pFMU.executeMobileFirst(
                    Operations.RetrieveCycleInformation, "[" + JSONRequestParser.ObtenerJSONRetrieveCycleInformation(
                        activity, presenterDTO.lob, presenterDTO.idServicio
                    ) + "]", activity
                )
            } else {
                setConsumptionInformation(presenterDTO , usageConsumption, null)
            }
        }
    }

    // Returns 1 when any bucket is shared, 0 otherwise
    private fun validateIsShare(usageConsumption: UsageConsumptionResponse): Int {
        // A null bucket list returns 0 at once. Example: buckets flagged false, true, false give
        // 1.
        val bucketList = usageConsumption.usageConsumption.bucket ?: return 0
        var isShared = false
        for (bucket in bucketList) {
            if (bucket.isShared) {
                isShared = true
            }
        }
        return if (isShared) 1 else 0
    }

    /**
     * Rebuilds the pending-bill list used by showAlertBilling: only bills with a totalAmount above
     * 0.0 are kept and summed into totalBilling.
     */
    override fun getHistoryList(retrieveBillHistoryListResponse: RetrieveBillHistoryListResponse?) {
        if (!isAdded) return
        hideLoading()
        if (retrieveBillHistoryListResponse?.retrieveBillHistoryResponseList != null) {
            if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.acknowledgementIndicator == "SUCCESS") {
                if (retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails.size > 0) {
                    // Clearing and zeroing before the loop keeps a repeated response from adding
                    // to the bills and total of an earlier one.
                    billDetailsList?.clear()
                    totalBilling = 0.0
                    retrieveBillHistoryListResponse.retrieveBillHistoryResponseList.billDetails.forEach {
                        if (it.totalAmount > 0.0) {
                            billDetailsList?.add(it)
                            totalBilling += it.totalAmount
                        }
                    }
                    // The reminder appears only for more than one pending bill. Its text replaces
                    // every "2" character of the pendingInvoices translation with the count;
                    // example: kept amounts 10.0, 5.5 and 4.5 give three bills, totalBilling 20.0
                    // and the "2" replaced by "3".
                    if (billDetailsList?.size!! > 1) {
                        clItemBillingRemainder!!.visibility = View.VISIBLE
                        val pendingInvoicesText =
                            Tools.lstTextTranslate["pendingInvoices"]!!
                                .replace("2", "${billDetailsList?.size}")
                        tvPending!!.text = pendingInvoicesText
                    }
                } else {
                    // An empty billDetails list is reported with the same generic error as a
                    // failed response.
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

    /**
     * Creates the dialog once and reuses it; Tools.setProgress is applied on every call and show
     * is skipped while it is already visible, so repeated calls do not stack dialogs.
     */
    override fun showLoading() {
        if (progressDialog == null) progressDialog = ProgressDialog(activity)
        Tools.setProgress(activity, progressDialog)
        if (!progressDialog?.isShowing!!) progressDialog?.show()
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, which lets the result handlers
     * call it unconditionally.
     */
    override fun hideLoading() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    /**
     * requireContext throws when the fragment is detached, so presenter calls that need a context
     * must arrive while it is attached.
     */
    override fun context(): Context {
        return requireContext()
    }

    /**
     * Called by NativeDialogSpinner with the picked entry and its position, and by setService.
     * Selecting tab 0 fires onTabSelected only when another tab was selected;
     * getLineComplementaryInfo calls consumo() itself either way. The entity must be an
     * AssociatedServiceORM or the cast throws.
     */
    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        llLineInfoContainer?.visibility = View.VISIBLE
        llContainerConsumos!!.visibility = View.VISIBLE
        tvServicio?.visibility = View.VISIBLE
        tvDescServicio?.visibility = View.VISIBLE
        tvActualizaPlan?.visibility = View.VISIBLE
        tabLayout!!.getTabAt(0)!!.select()
        spinnerPositionServices = position
        llContainerError!!.removeAllViews()
        service = entity as AssociatedServiceORM
        getLineComplementaryInfo()
    }

    /**
     * Sends the screen state and prepares survey data only when the activity, a chosen service and
     * the bound description view all exist.
     */
    fun enviarAnaliticaMovil() {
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

    /**
     * Persists the chosen line under "idServicioResumen", shows the consumption view and clears
     * the plan details, then asks the database for the stored consumption state of this account
     * and service. A state of 0 starts a network request for the data; any other non-null value
     * draws from what is already stored.
     */
    private fun getLineComplementaryInfo() {
        AnalyticsAdobe.getInstance(activity).getStateMisServiciosMovilLOB(service!!.linea_Negocio)

        Tools.getUserPreferences().setConfiguration("idServicioResumen", service?.id_Servicio)

        consumo()
        llDetallePlan!!.removeAllViews()

        DatabaseHelper.getInstance(activity).getRCDIState(
            activity, service?.id_Cuenta, service?.id_Servicio
        ) {
            if (it != null && isAdded) {
                if (it == 0) {
                    // getElementPosition returns the list size when the id is missing, which the
                    // readers of POSITION treat as out of range and replace with 0.
                    if (service == null) Tools.getUserPreferences().setConfiguration(POSITION, 0)
                    else Tools.getUserPreferences().setConfiguration(POSITION, getElementPosition())

                    // Loading is hidden before the request, and either request method shows it
                    // again at once.
                    hideLoading()
                    // The first mobile card rule picks the source: usage consumptions when
                    // isEnableUsageConsumptions is set, consumption detail information otherwise;
                    // the matching result handler later persists the data and draws the line.
                    if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableUsageConsumptions) {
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

    /**
     * Builds the hybrid line layout in a detached view and attaches it last; setLinesComponents
     * must run before setBoletasComponents, which uses txvRechargeHistoryFmovil and txvShowBilling
     * bound by the former.
     */
    private fun setHybridInfo() {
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
        tvActualizaPlan!!.visibility = if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableUpgradePlan) View.VISIBLE else View.GONE
        lnlTxvRechargeHistory!!.visibility = if (GeneralConfigurationAC.loadModulesConfiguration().isShowRechargeHistory) View.VISIBLE else View.GONE

        // The balances request is sent before the view is attached; setBalances finds its
        // container through the activity, so it needs the final addView to have run.
        executeServices(Operations.RetrieveBalances, false, null)

        tvTotal!!.text = Tools.lstTextTranslate["totalToPay"]
        ivCantidad!!.visibility = View.GONE

        // No formatted total leaves the amount blank and disables paying; a positive total shows
        // currency plus formatted amount; zero or below shows the noPayment text with its icon and
        // keeps the pay button disabled.
        if (service?.total_Formato == null) {
            tvCantidad!!.text = ""
            btPagar!!.isEnabled = false
        } else {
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

        llLineInfoContainer!!.addView(view)
    }

    /**
     * Builds the postpaid ("3") or prepaid ("2") line layout. The comparisons here use
     * linea_Negocio untrimmed while drawLineInformation trims it, so a padded value such as "3 "
     * arrives here but matches neither branch.
     */
    private fun setPrePosPaidInfo() {

        llLineInfoContainer!!.removeAllViews()
        val v = layoutInflater.inflate(R.layout.fragment_fmobile_prepostpaid, null)
        setLinesComponents(v)
        setBoletasComponents(v)
        tvTotal!!.visibility = View.VISIBLE
        tvCantidad!!.visibility = View.VISIBLE
        tvActualizaPlan!!.visibility = View.GONE
        if (service?.linea_Negocio == "3") {
            tvServicio!!.text =
                "${Tools.lstTextTranslate["mobile"]} ${Tools.lstTextTranslate["postpaid"]}"
            tvTotal!!.text = Tools.lstTextTranslate["totalToPay"]
            btPagar!!.text = Tools.lstTextTranslate["payBill"]
            if (GeneralConfigurationAC.loadConfigurationCardsModule()
                    .mobileCardRules[0].isEnableUpgradePlan
            )
                tvActualizaPlan!!.visibility = View.VISIBLE

            lnlTxvRechargeHistory!!.visibility = View.GONE
        } else {
            if (service?.linea_Negocio == "2") {
                tvServicio!!.text =
                    "${Tools.lstTextTranslate["mobile"]} ${Tools.lstTextTranslate["prepaidgenerales"]}"
                // Prepaid lines show no total or due date, relabel the pay button as top-up and
                // request balances, whose rows take the place of those fields.
                tvTotal!!.visibility = View.GONE
                tvCantidad!!.visibility = View.GONE
                tvVencimiento!!.visibility = View.GONE
                btPagar!!.text = Tools.lstTextTranslate["topUpBtn"]

                lnlTxvRechargeHistory!!.visibility =
                    if (GeneralConfigurationAC.loadModulesConfiguration().isShowRechargeHistory) View.VISIBLE else View.GONE

                executeServices(Operations.RetrieveBalances, false, null)
            }
        }
        if (GeneralConfigurationAC.loadConfigurationCardsModule()
                .mobileCardRules[0].isEnableClaroShare
        )
            // The share entry, hidden by setLinesComponents, is shown only when the database
            // reports a share state of 1 for this account and service.
            DatabaseHelper.getInstance(activity).getIsShareState(
                activity, service!!.id_Cuenta,
                service!!.id_Servicio
            ) { integer ->
                if (integer == 1) {
                    clShareContent!!.visibility = View.VISIBLE
                }
            }
        // Only prepaid lines may show the disassociate button, and only when the matching version
        // flag is on; all other lines hide it.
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
        if (GeneralConfigurationAC.loadConfigurationCardsModule()
                .mobileCardRules[0].isEnablePlanName
        ) {
            tvDescServicio!!.text = service!!.nombre_Plan
        } else {
            tvDescServicio!!.text = service!!.descripcion_Servicio
        }

        // With a formatted total, the due date is shown for non-prepaid lines; a positive total
        // enables paying, a zero or lower prepaid total still shows the formatted amount, and any
        // other case shows noPayment and disables the pay button.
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
            // Without a formatted total the pay button is disabled; prepaid lines show
            // noInformation as the amount, others leave it blank.
            ivCantidad!!.visibility = View.GONE
            if (service?.linea_Negocio == "2")
                tvVencimiento!!.visibility = View.GONE
            else
                tvVencimiento!!.visibility = View.VISIBLE
            tvVencimiento!!.text = Tools.lstTextTranslate["noInformation"]
            btPagar!!.isEnabled = false
            tvCantidad!!.text = if (service?.linea_Negocio == "2") Tools.lstTextTranslate["noInformation"] else ""
        }



        // The database callback can override the pay button set above: a result of 0 turns it into
        // an enabled top-up button, and any other result enables it for prepaid lines.
        DatabaseHelper.getInstance(activity)
            .validateOnlyPrepaid(activity) { integer ->
                if (integer == 0) {
                    btPagar!!.text = Tools.lstTextTranslate["topUpBtn"]
                    btPagar!!.isEnabled = true
                } else
                    if (service?.linea_Negocio == "2")
                        btPagar!!.isEnabled = true
            }
        // Runs after the amount texts so a near expiry can replace the due date with the expiry
        // notice and colour the amount red.
        validarFechaVencimiento(service)
        setConsumptionDetailInfo()

        llLineInfoContainer!!.addView(v)
    }

    /**
     * "HOME_EC_LINE" carries the line id and "isHoldScreen" is set to true before BillingVCKT
     * opens with valueItemBilling 1.
     */
    private fun redirectBilling() {
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service?.id_Servicio)
        Tools.getUserPreferences().setConfiguration("isHoldScreen", true)
        val intent = Intent(activity, BillingVCKT::class.java)
        intent.putExtra("valueItemBilling", 1)
        startActivity(intent)
    }

    /**
     * Replaces the consumption list with a placeholder. With isShowCallHistory on, the
     * no-information layout gets minutes placeholders and a link that asks the host for the call
     * history of this line; otherwise the empty-bags layout is used.
     */
    fun setErrorLayout() {
        llContainerError!!.removeAllViews()
        llContainerError!!.visibility = View.VISIBLE
        rvConsumo!!.visibility = View.GONE

        val inflater =
            activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v: View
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
                listener?.callHistoryInterface(service?.id_Servicio)
            }
        } else {
            v = inflater.inflate(R.layout.layout_mobile_emptybags, null)
        }

        llContainerError!!.addView(v)
    }

    // Builds the balance rows shown in the fragment and formats each balance amount for display.
    private fun setBalances(saldos: List<Saldos?>?) {
        // The balance rows go into the hybrid container for a trimmed "4" and the prepaid/postpaid
        // container otherwise; both are looked up through the activity, so the inflated line
        // layout must already be attached.
        val negocio = service!!.linea_Negocio
        val contenedor: LinearLayout
        if (negocio.trim() == "4") {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_hybryd)
        } else {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_prepostPaid)
        }
        contenedor.removeAllViews()
        val saldo: List<Saldos?>
        // Balances are only shown when enabled in the cards module configuration
        var configurationCoordinator =
            GeneralConfigurationAC.loadConfigurationCardsModule()
        val isBalancesFunctionalityEnable =
            (configurationCoordinator.mobileCardRules[0]).isEnableBalances
        if (isBalancesFunctionalityEnable) {
            if (saldos != null) {
                if (saldos.size > 0) {
                    contenedor.setVisibility(View.VISIBLE)
                    saldo = saldos
                    // i is advanced before use and the loop stops once i passes max, so each index
                    // is visited once; example: three balances give max 2 and indexes 0, 1, 2.
                    val max = saldo.size - 1
                    if (max >= 0) {
                        var i = 0
                        while (true) {
                            i++
                            val cantidad = saldo[i - 1]!!.total
                            val currecy = saldo[i - 1]!!.getCurrency()
                            val estado = saldo.get(i - 1)!!
                                .fecha_Vencimiento
                            // The expiry value is cut at "T" and only the date part is parsed; an
                            // empty or null value shows noInformation instead.
                            val texto = estado?.split("T")?.toTypedArray()
                            val fecha = texto?.get(0)
                            val linearLayout = layoutInflater
                                .inflate(R.layout.fragment_fmobile_saldos, null)

                            val tvSaldo: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldo)
                            val tvSaldoCantidad: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldocantidad)
                            val tvSaldoVencimiento: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldo_vencimiento)
                            val ivSaldo: ImageView = linearLayout
                                .findViewById(R.id.fmovil_iv_saldo)

                            if (saldo.get(i - 1)!!.fecha_Vencimiento != null) {
                                if (saldo.get(i - 1)!!.fecha_Vencimiento.length != 0) {
                                    tvSaldoVencimiento.setText(
                                        Tools.lstTextTranslate.get("expiration")
                                            .toString() + " " + Tools.parsearFechaVencimiento(
                                            fecha, activity
                                        )
                                    )
                                } else {
                                    tvSaldoVencimiento.setText(
                                        Tools.lstTextTranslate.get("noInformation")
                                    )
                                }
                            } else {
                                tvSaldoVencimiento.setText(
                                    Tools.lstTextTranslate.get("noInformation")
                                )
                            }
                            // tipo_Servicio picks the label: "50" promotional, "51" periodic, "52"
                            // bonus, and any other code, including the "0" onRetrieveBalances
                            // uses, the available-balance label.
                            when (saldo.get(i - 1)!!.tipo_Servicio) {
                                "50" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoPromocional")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                "51" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoPeriodico")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                "52" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoBono")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                else -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoDisponible")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }
                            }

                            contenedor.addView(linearLayout)
                            if (i > max) break
                        }
                    }
                } else {
                    contenedor.setVisibility(View.GONE)
                }
            } else {
                contenedor.setVisibility(View.GONE)
            }
        } else {
            contenedor.setVisibility(View.GONE)
        }
    }

    /**
     * Draws placeholder rows, each showing noInformation as its amount. The list passed in is
     * cleared first, so entries added before a failure in onRetrieveBalances are discarded.
     */
    private fun setEmptyBalances(saldos: MutableList<Saldos>?) {
        val negocio = service!!.getLinea_Negocio()
        val contenedor: LinearLayout
        if (negocio.trim() == "4") {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_hybryd)
        } else {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_prepostPaid)
        }
        contenedor.removeAllViews()
        contenedor.setVisibility(View.VISIBLE)
        var saldo = saldos
        if (saldo != null) saldo.clear()
        else saldo = ArrayList()
        tvTotal!!.setText(
            Tools.lstTextTranslate.get("saldoDisponible")
        )
        tvTotal!!.setVisibility(View.VISIBLE)
        tvCantidad!!.setVisibility(View.VISIBLE)
        tvVencimiento!!.setVisibility(View.VISIBLE)
        val featuresMobileBalance =
            generalConfiguration!!.featuresMobileBalance

        // Hybrid lines follow the hibrido flags and prepaid lines ("2") the prepago bonus,
        // promotional and periodic flags, without a principal row; other lines always get the
        // three rows "52", "50" and "51".
        if (service!!.linea_Negocio.trim() == "4") {
            val saldosDashBoard = Saldos()

            val principalHybrid = featuresMobileBalance?.hibrido?.get(0)?.enablePrincipalBalance

            if (principalHybrid!!) {
                saldosDashBoard.tipo_Servicio = ("0")
                saldo.add(saldosDashBoard)
            }

            val bonoHybrid = featuresMobileBalance.hibrido?.get(0)?.enableBonusBalance

            if (bonoHybrid!!) {
                val secondBalance = Saldos()
                secondBalance.tipo_Servicio = ("52")
                saldo.add(secondBalance)
            }

            val promocionalHybrid =
                featuresMobileBalance.hibrido?.get(0)?.enablePromotionalBalance

            if (promocionalHybrid!!) {
                val thirdBalance = Saldos()
                thirdBalance.tipo_Servicio = ("50")
                saldo.add(thirdBalance)
            }

            val periodicHybrid = featuresMobileBalance.hibrido?.get(0)?.enablePeriodicBalance

            if (periodicHybrid!!) {
                val fourthBalance = Saldos()
                fourthBalance.tipo_Servicio = ("51")
                saldo.add(fourthBalance)
            }
        } else if (service!!.getLinea_Negocio().trim() == "2") {
            val saldosDashBoard = Saldos()

            val bonus = featuresMobileBalance?.prepago?.get(0)?.enableBonusBalance

            if (bonus!!) {
                saldosDashBoard.tipo_Servicio = ("52")
                saldo.add(saldosDashBoard)
            }

            val promotional = featuresMobileBalance?.prepago?.get(0)?.enablePromotionalBalance

            if (promotional!!) {
                val secondBalance = Saldos()
                secondBalance.tipo_Servicio = ("50")
                saldo.add(secondBalance)
            }

            val periodic = featuresMobileBalance.prepago?.get(0)?.enablePeriodicBalance

            if (periodic!!) {
                val thirdBalance = Saldos()
                thirdBalance.tipo_Servicio = ("51")
                saldo.add(thirdBalance)
            }
        } else {
            val saldosDashBoard = Saldos()
            if (service!!.getLinea_Negocio().trim() == "4") {
                saldosDashBoard.tipo_Servicio = ("0")
                saldo.add(saldosDashBoard)
            }
            saldosDashBoard.tipo_Servicio = ("52")
            saldo.add(saldosDashBoard)
            val secondBalance = Saldos()
            secondBalance.tipo_Servicio = ("50")
            saldo.add(secondBalance)
            val thirdBalance = Saldos()
            thirdBalance.tipo_Servicio = ("51")
            saldo.add(thirdBalance)
        }

        // Same index walk as setBalances: each row is visited once before i passes max.
        val max = saldo.size - 1
        if (max >= 0) {
            var i = 0
            while (true) {
                i++
                val linearLayout = layoutInflater
                    .inflate(R.layout.fragment_fmobile_saldos, null)
                val tvSaldo: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldo)
                val tvSaldoCantidad: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldocantidad)
                val tvSaldoVencimiento: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldo_vencimiento)
                val ivSaldo: ImageView = linearLayout
                    .findViewById(R.id.fmovil_iv_saldo)
                if (saldo[i - 1].fecha_Vencimiento != null) {
                    val fecha = saldo[i - 1].fecha_Vencimiento
                    if (fecha.length != 0) {
                        tvSaldoVencimiento.setText(
                            Tools.lstTextTranslate.get("expiration")
                                .toString() + " " + Tools.parsearFechaVencimiento(
                                fecha, activity
                            )
                        )
                    } else {
                        tvSaldoVencimiento.setText(
                            Tools.lstTextTranslate.get("noInformation")
                        )
                    }
                } else {
                    tvSaldoVencimiento.setText(
                        Tools.lstTextTranslate.get("noInformation")
                    )
                }
                when (saldo[i - 1].tipo_Servicio) {
                    "50" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoPromocional")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    "51" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoPeriodico")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    "52" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoBono")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    else -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoDisponible")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }
                }
                contenedor.addView(linearLayout)
                if (i > max) break
            }
        }
    }

    /**
     * Fills one balance amount. A null amount shows noInformation on every line. For a trimmed "4"
     * any other amount is shown formatted, an empty one as blank text, and the icon stays hidden;
     * other lines show zero amounts formatted, any other amount only on prepaid lines, and
     * otherwise noPayment with the icon visible.
     */
    private fun processBalances(
        total: String?,
        currecy: String,
        tvcantidad: TextView,
        ivcantidad: ImageView
    ) {
        val isHybrid =
            service!!.linea_Negocio.trim().equals("4")
        if (isHybrid) {
            if (total == null) {
                tvcantidad.setText(
                    Tools.lstTextTranslate.get("noInformation")
                )
                ivcantidad.setVisibility(View.GONE)
            } else {
                // The unescaped dot stands for any single character, so "0", "000", "0.00" and
                // "0,00" all count as zero amounts.
                if (Pattern.matches("[0]+(.){0,1}[0]*", total)) {
                    tvcantidad.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                    ivcantidad.setVisibility(View.GONE)
                    return
                } else if (total.isEmpty()) {
                    tvcantidad.setText("")
                } else {
                    tvcantidad.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                }
                ivcantidad.setVisibility(View.GONE)
                return
            }
        } else {
            if (total == null) {
                tvcantidad.setText(
                    Tools.lstTextTranslate.get("noInformation")
                )
                ivcantidad.setVisibility(View.GONE)
                return
            } else if (Pattern.matches("[0]+(.){0,1}[0]*", total)) {
                tvcantidad.setText(
                    Tools.getCurrencyType(
                        currecy,
                        activity
                    )
                            + Tools.numberFormat(
                        activity,
                        total
                    )
                )
                ivcantidad.setVisibility(View.GONE)
                return
            } else {
                ivcantidad.setVisibility(View.GONE)
                // Compared untrimmed, so only an exact "2" shows the amount here.
                if ((service!!.getLinea_Negocio() == "2")) {
                    tvcantidad.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                    return
                } else {
                    ivcantidad.setVisibility(View.VISIBLE)
                    tvcantidad.setText(
                        Tools.lstTextTranslate.get("noPayment")
                    )
                    return
                }
            }
        }
    }

    /**
     * Fills the plan details from the stored service features and shows the plan description; only
     * after both the sub-service and the account reads succeed does it reveal the card and build
     * the consumption list, and errors in either read are only logged.
     */
    private fun setConsumptionDetailInfo() {
        DatabaseHelper.getInstance(activity as Activity).getServiceFeatures(activity as Activity, service!!.id_Cuenta, service!!.id_Servicio, object :
            TaskServiceFeatures {
            override fun onSucces(serviceFeatures: List<ServiceFeaturesORM>) {
                if (isAdded) Tools.getServiceDetails(activity as Activity, serviceFeatures, llDetallePlan)
            }

            override fun onError(error: String) {
                Log.e(javaClass.simpleName, error)
            }
        })

        if (service!!.descripcion_Plan != null && service!!.descripcion_Plan.isNotEmpty()) {
            try {
                // The plan description arrives as mis-decoded ISO-8859-1 text; re-read its bytes as UTF-8
                val textoOriginal = service!!.descripcion_Plan
                val bytes = textoOriginal.toByteArray(Charset.forName("ISO-8859-1"))
                // Newlines become <br> because Html.fromHtml would otherwise collapse them into
                // spaces.
                val resultado = String(bytes, Charset.forName("UTF-8")).replace("\n", "<br>")
                tvDetallePlanPospago!!.text = Html.fromHtml(resultado)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()

            }
        }

        // Postpaid lines hide the consumption list and check the stored balances, which may add
        // the "Saldo" tab.
        if(service!!.linea_Negocio == "3") {
            rvConsumo!!.visibility = View.GONE
            validateSaldo()
        }

        DatabaseHelper.getInstance(activity as Activity).obtenerSubServiciosAsociados(
            activity as Activity,
            service!!.id_Cuenta,
            service!!.id_Servicio,
            object : TaskAssociatedSubServices {
                override fun onSucces(lstItem: MutableList<SubServicesItem>) {
                    if (!isAdded) return
                    DatabaseHelper.getInstance(activity as Activity).getBill(
                        activity as Activity,
                        service!!.id_Cuenta, object : TaskAssociatedAccount {
                            override fun onSuccess(account: AssociatedAccountORM) {
                                if (!isAdded) return
                                setVisibility(true)
                                setConsumoList(lstItem)
                            }

                            override fun onError(error: String) {
                                Log.e(javaClass.simpleName, error)
                            }
                        })
                }
                override fun onError(error: String) {
                    Log.e(javaClass.simpleName, error)
                }
            }
        )
    }

    /**
     * Builds the consumption adapter for the current service. The sub-services are ordered and
     * compacted with the V2 helpers when usage consumptions are enabled and with the older helpers
     * otherwise, choosing the Cenam or CL variant by isEnableAditionalPackages.
     */
    fun setConsumoList(lstItem: List<SubServicesItem>) {
        llContainerError!!.visibility = View.GONE
        rvConsumo!!.visibility = View.VISIBLE

        rvConsumo!!.setHasFixedSize(true)
        rvConsumo!!.layoutManager = LinearLayoutManager(activity as Context)
        rvConsumo!!.isNestedScrollingEnabled=false

        val map = if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableUsageConsumptions) {
            val lista = Tools.orderListBySubServicesV2(lstItem)
            if(GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableAditionalPackages) {
                Tools.getMapCompactServicesCenamV2(lista)
            } else {
                Tools.getMapCompactServicesCLV2(lista)
            }
        } else {
            val lista = Tools.orderListBySubServices(lstItem)
            if(GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableAditionalPackages) {
                Tools.getMapCompactServicesCenam(lista)
            } else {
                Tools.getMapCompactServicesCL(lista)
            }
        }

        // Recorded so consumo() can tell whether this adapter still belongs to the shown line.
        idServiceRV = service!!.id_Servicio

        customAdapterExpandMovil = CustomAdapterExpandMovilKT(
            map,
            rvConsumo!!,
            service!!,
            childFragmentManager,
            requireActivity(),
            generalConfiguration!!,
            true,
            service!!.id_Servicio,
            listener!!
        ) {
            // The callback handed to the adapter scrolls the page down to the disassociate button.
            Tools.scrollToView(scrollView,btnDesServicio)
        }

        rvConsumo!!.removeAllViews()
        rvConsumo!!.adapter = customAdapterExpandMovil

        // A home-screen request stored under "FHomeVC" as "knowplan0" or "knowplan1" scrolls to
        // the line summary and selects tab 0 or tab 1; setScrollFocusDown clears the value so it
        // is acted on once.
        val idServicio = Tools.getUserPreferences().getConfiguration("FHomeVC", "")

        if (idServicio == "knowplan0" || idServicio == "knowplan1") {
            setScrollFocusDown()

            if (idServicio == "knowplan0") {
                tabLayout!!.getTabAt(0)!!.select()
            } else {
                tabLayout!!.getTabAt(1)!!.select()
            }
        }
    }

    /**
     * Resets both balance flags and hides their rows, then fills them from the database map of
     * this line. The "Saldo" tab is inserted at index 1, between consumption and plan details,
     * only when the map holds more than one entry.
     */
    private fun validateSaldo() {
        isHaveSaldoMaestro = false
        isHaveSaldoPromocional = false

        llContainerSaldoMaestro!!.visibility= View.GONE
        llContainerSaldoPromocional!!.visibility= View.GONE

        DatabaseHelper.getInstance(activity as Activity)
            .getBalances(
                activity as Activity,
                service!!.id_Cuenta, service!!.id_Servicio,
                { map ->
                    if (map != null && map.size > 1 && isAdded) {
                        tabLayout!!.addTab(tabLayout!!.newTab().setText("Saldo"), 1)

                        // Key "6" holds the promotional balance, key "8" the master balance
                        for (key in map.keys) {
                            when (key) {
                                "6" -> {
                                    isHaveSaldoPromocional = true
                                    val objSub: SubServicesItem =
                                        map[key] as SubServicesItem
                                    tvDateSaldoPromocional!!.text =
                                        Tools.formatDateFact(objSub.fecha_Limite_Uso)
                                    // Amounts are parsed as Double and printed with no decimals;
                                    // example: "1234.56" becomes 1235 after the currency symbol. A
                                    // value that does not parse throws NumberFormatException
                                    // inside the callback.
                                    tvAmountSaldoPromocional!!.text =
                                        Tools.getCurrencyType(service!!.currency, activity as Activity) +
                                                String.format(
                                                    "%.0f",
                                                    java.lang.Double.parseDouble(objSub.saldo_Maestro)
                                                )
                                }
                                "8" -> {
                                    isHaveSaldoMaestro = true
                                    val objAsociate: AssociatedServiceORM =
                                        map[key] as AssociatedServiceORM
                                    tvDateSaldoMaestro!!.text =
                                        Tools.formatDateSaldos(objAsociate.fecha_Vencimiento)
                                    // A null total_Formato leaves the master amount blank.
                                    tvAmountSaldoMaestro!!.text =
                                        if (objAsociate.total_Formato != null) {
                                            Tools.getCurrencyType(service!!.currency, activity as Activity) +
                                                    String.format(
                                                        "%.0f",
                                                        java.lang.Double.parseDouble(objAsociate.total_Formato)
                                                    )
                                        } else {
                                            ""
                                        }
                                }
                            }
                        }
                    }
                },
                true
            )
    }

    /**
     * For postpaid lines the free-text plan view replaces the detail list only when
     * descripcion_Servicio is set; other lines show both. The consumption, error and balance areas
     * are hidden.
     */
    private fun detalle() {
        AnalyticsAdobe.getInstance(activity as Activity).getStateCardsDetallePlan()

        if (service!!.linea_Negocio == "3") {
            if (service!!.descripcion_Servicio != null && service!!.descripcion_Servicio.isNotEmpty()) {
                llDetallePlan!!.visibility = View.GONE
                tvDetallePlanPospago!!.visibility = View.VISIBLE
            } else {
                llDetallePlan!!.visibility = View.VISIBLE
                tvDetallePlanPospago!!.visibility = View.GONE
            }
        } else {
            llDetallePlan!!.visibility = View.VISIBLE
            tvDetallePlanPospago!!.visibility = View.VISIBLE
        }
        rvConsumo!!.visibility = View.GONE
        llContainerError!!.visibility = View.GONE
        llContainerSaldo!!.visibility = View.GONE

    }

    /**
     * Decides between the consumption list and the error placeholder. With an adapter that has
     * items, the list shows when it was built for this service, otherwise the error view wins if
     * it has content. An empty adapter always shows the error view, and with no adapter the list
     * shows unless the error view has content.
     */
    private fun consumo() {
        rvConsumo.visibility = View.GONE
        llContainerError.visibility = View.GONE
        if (rvConsumo.adapter != null) {
            if (rvConsumo.adapter!!.itemCount > 0) {
                if (idServiceRV!!.trim() == service!!.id_Servicio.trim()) {
                    rvConsumo.visibility = View.VISIBLE
                } else {
                    if (llContainerError.childCount > 0) {
                        llContainerError.visibility = View.VISIBLE
                    } else {
                        rvConsumo.visibility = View.VISIBLE
                    }
                }
            } else {
                llContainerError.visibility = View.VISIBLE
            }
        } else {
            if (llContainerError.childCount == 0) {
                rvConsumo.visibility = View.VISIBLE
            } else {
                llContainerError.visibility = View.VISIBLE
            }
        }
        llDetallePlan.visibility = View.GONE
        tvDetallePlanPospago.visibility = View.GONE

        llContainerSaldo.visibility = View.GONE
    }

    /**
     * The promotional row needs both the isEnablePromotionalBalance rule and a promotional entry
     * found by validateSaldo; the master row needs only its entry.
     */
    private fun saldo() {
        llContainerSaldo.visibility = View.VISIBLE
        llContainerError.visibility = View.GONE
        llDetallePlan.visibility = View.GONE
        tvDetallePlanPospago.visibility = View.GONE
        //Validar Saldo promocional
        llContainerSaldoPromocional.visibility =
            if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnablePromotionalBalance
                && isHaveSaldoPromocional
            ) View.VISIBLE else View.GONE

        llContainerSaldoMaestro.visibility = if (!isHaveSaldoMaestro) View.GONE else View.VISIBLE
    }

    // Shows the expiry notice for the balance depending on the days left and the ZB1/ZB2 end dates
    private fun validarFechaVencimiento(service: AssociatedServiceORM?) {

        // Works only when both end dates are non-empty. Tools.getValidateDates returns a map whose
        // "ZB1EndDate" value is compared with 5: above 5 hides the notice and shows the due date
        // only for non-prepaid lines; 5 or less shows the notice with that number in the
        // HoyMenorQueIgual5 text and colours the amount red. Example: 3 gives the notice with "3".
        // Any exception, such as a missing map value, is printed and the layout stays as it was.
        try {
            if (service?.zB1EndDate != null && service.zB2EndDate != null && (service.zB1EndDate!!.isNotEmpty() && service.zB2EndDate!!.isNotEmpty())) {
                val validate = Tools.getValidateDates(
                    service.zB1EndDate,
                    service.zB2EndDate
                )
                val result = validate["ZB1EndDate"]
                val z1Dif = validate["Z1Dif"]
                val z2Dif = validate["Z2Dif"]

                if (activity != null) {
                    if (result!! > 5) {
                        llFechaVencimiento.visibility = View.GONE
                        if (service.linea_Negocio == "2") {
                            tvVencimiento.visibility = View.GONE
                        } else {
                            tvVencimiento.visibility = View.VISIBLE
                        }
                    } else if (result <= 5) {
                        llFechaVencimiento.visibility = View.VISIBLE
                        tvVencimiento.visibility = View.GONE
                        // Backslashes are stripped from the translation before it is used as a
                        // format string and rendered as HTML.
                        txvFechaVencimiento.text =
                            Html.fromHtml(
                                String.format(
                                    Tools.lstTextTranslate["HoyMenorQueIgual5"]!!.replace(
                                        "\\",
                                        ""
                                    ), result.toString() + ""
                                )
                            )
                        tvCantidad.setTextColor(
                            requireActivity().resources.getColor(R.color.red_texto_boton_activado)
                        )
                    } else if ((z1Dif != null && z1Dif == 1 || z1Dif != null && z1Dif == 0) && z2Dif != null && z2Dif == -1
                    ) {
                        llFechaVencimiento.visibility = View.VISIBLE
                        tvVencimiento.visibility = View.GONE
                        tvCantidad.setTextColor(
                            requireActivity().resources.getColor(R.color.red_texto_boton_activado)
                        )
                        txvFechaVencimiento.text =
                            Html.fromHtml(
                                String.format(
                                    Tools.lstTextTranslate["ZB1EndDateMenorQueZB2EndDateTitulo"]!!.replace(
                                        "\\",
                                        ""
                                    ), service.zB1EndDate.toString() + ""
                                )
                            )
                        tvTotal.text = Tools.lstTextTranslate["expired"]
                        tvTotal.setTextColor(
                            requireActivity().resources.getColor(R.color.red_texto_boton_activado)
                        )
                    } else if (z2Dif != null && z2Dif == 1 || (z2Dif != null && z2Dif == 0)
                    ) {
                        llFechaVencimiento.visibility = View.VISIBLE
                        tvVencimiento.visibility = View.GONE
                        txvFechaVencimiento.text =
                            Html.fromHtml(
                                String.format(
                                    Tools.lstTextTranslate["ZB1EndDateMenorQueZB2EndDate"]!!.replace(
                                        "\\",
                                        ""
                                    ), service.zB1EndDate.toString() + ""
                                )
                            )
                        tvTotal.text = Tools.lstTextTranslate["expired"]
                        tvTotal.setTextColor(
                            requireActivity().resources.getColor(R.color.red_texto_boton_activado)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the index of the shown service in servicesList by id; when none matches it returns
     * the list size, for example 3 for a three-item list.
     */
    private fun getElementPosition(): Int {
        var position = 0
        for (item in servicesList!!) {
            if (item.id_Servicio == service!!.id_Servicio) {
                break
            }
            position++
        }
        return position
    }

    /**
     * Shows loading, records which switch is involved and opens an activation or deactivation
     * dialog. Confirm stores the requested state in RoamingStatus or LDIStatus, clearing the
     * other, and sends the change request, leaving loading open until changeRoamingLDIStatus.
     * Cancel hides loading and flips swButtonState back with listeners detached so no new dialog
     * opens.
     */
    private fun showAlertBuilder(typeDialog: String, isChecked: Boolean) {
        showLoading()
        if (typeDialog == "roaming") {
            isRoaming = true
            isLDI = false
            if (isChecked) {
                AnalyticsAdobe.getInstance(activity).getStateActivarRoamingModal()
                // Activation dialogs use Operations.SuccessDialog and deactivation dialogs
                // Operations.ErrorDialog.
                NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate["roamingActivationActivateRoamingTitle"],
                    Tools.lstTextTranslate["roamingActivationActivateRoamingDescription"],
                    true,
                    activity
                ).showDialog(object :
                    CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .getActionActivarRoamingModalConfirmar()
                        RoamingStatus = true
                        LDIStatus = false
                        executeServices(Operations.ChangeRoamingLDIStatus, true, "roaming")
                    }

                    override fun onCancelButton() {
                        hideLoading()
                        swListeners(false)
                        swButtonState!!.isChecked = false
                        swListeners(true)
                    }
                })
            } else {
                AnalyticsAdobe.getInstance(activity).getStateDesactivarRoamingModal()
                NativeAlertBuilder(
                    Operations.ErrorDialog,
                    Tools.lstTextTranslate["roamingActivationDisableRoamingTitle"],
                    Tools.lstTextTranslate["roamingActivationDisableRoamingDescription"],
                    true,
                    activity
                ).showDialog(object :
                    CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .getActionDesactivarRoamingModal()
                        RoamingStatus = false
                        LDIStatus = false
                        executeServices(Operations.ChangeRoamingLDIStatus, false, "roaming")
                    }

                    override fun onCancelButton() {
                        swListeners(false)
                        swButtonState!!.isChecked = true
                        swListeners(true)
                        hideLoading()
                    }
                })
            }
        } else if (typeDialog == "ldi") {
            isRoaming = false
            isLDI = true
            if (isChecked) {
                AnalyticsAdobe.getInstance(activity).getStateActivarLDIModal()
                NativeAlertBuilder(
                    Operations.SuccessDialog,
                    Tools.lstTextTranslate["roamingActivationActivateLDITitle"],
                    Tools.lstTextTranslate["roamingActivationActivateLDIDescription"],
                    true,
                    activity
                ).showDialog(object :
                    CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .getActionActivarLDIModalConfirmar()
                        LDIStatus = true
                        RoamingStatus = false
                        executeServices(Operations.ChangeRoamingLDIStatus, true, "ldi")
                    }

                    override fun onCancelButton() {
                        swListeners(false)
                        swButtonState!!.isChecked = false
                        swListeners(true)
                        hideLoading()
                    }
                })
            } else {
                AnalyticsAdobe.getInstance(activity).getStateDesactivarLDIModal()
                NativeAlertBuilder(
                    Operations.ErrorDialog,
                    Tools.lstTextTranslate["roamingActivationDisableLDITitle"],
                    Tools.lstTextTranslate["roamingActivationDisableLDIDescription"],
                    true,
                    activity
                ).showDialog(object :
                    CallbackDialog {
                    override fun onConfirmButton() {
                        AnalyticsAdobe.getInstance(activity)
                            .getActionDesactivarLDIModalConfirmar()
                        LDIStatus = false
                        RoamingStatus = false
                        executeServices(Operations.ChangeRoamingLDIStatus, false, "ldi")
                    }

                    override fun onCancelButton() {
                        swListeners(false)
                        swButtonState!!.isChecked = true
                        swListeners(true)
                        hideLoading()
                    }
                })
            }
        }
    }

    /**
     * Runs after every persist attempt, successful or not. It drops the old adapter, builds the
     * hybrid layout for a trimmed "4" or the prepaid/postpaid one otherwise, then sets up the
     * roaming section; any exception replaces the list with the error placeholder.
     */
    fun drawLineInformation() {
        if (!isAdded) return
        try {
            rvConsumo!!.removeAllViews()
            rvConsumo!!.adapter = null
            hideLoading()
            if (service!!.linea_Negocio.trim() != "4") {
                setPrePosPaidInfo()
            } else {
                setHybridInfo()
            }
            featuresCardsModule()
        } catch (ex: Exception) {
            setErrorLayout()
        }
    }

    /**
     * The request id depends on the line of business: the account id for "2", the service id for
     * "3" and "4", and an empty string for anything else.
     */
    private fun retrieveConsumptionDetailsInformation(service: AssociatedServiceORM?) {
        showLoading()
        val idCuenta: String
        val pDTO = PresenterDTO(
            service?.linea_Negocio,
            service?.id_Cuenta,
            service?.id_Servicio,
            service?.tipo_Servicio.toString()
        )
        when (pDTO.lob) {
            "2" -> {
                idCuenta = pDTO.idCuenta
            }
            "3" -> {
                idCuenta = pDTO.idServicio
            }
            "4" -> {
                idCuenta = pDTO.idServicio
            }
            else -> {
                idCuenta = ""
            }
        }
        val presenter = FMobilePresenter(pDTO)
        presenter.setView(this)
        presenter.executeMobileFirst(
            Operations.RetrieveConsumptionDetailInformation, "[" + JSONRequestParser.ObtenerJSONRetrieveConsumptionDetailInformation(
                activity, false, service?.linea_Negocio, idCuenta) + "]", activity)
    }

    /**
     * The usage request is keyed by the service id and line of business; its result arrives in
     * retrieveUsageConsumptionInfo.
     */
    private fun retrieveUsageConsumptionInformation(service: AssociatedServiceORM?) {
        showLoading()
        val pDTO = PresenterDTO(
            service?.linea_Negocio,
            service?.id_Cuenta,
            service?.id_Servicio,
            service?.tipo_Servicio.toString()
        )
        val presenter = FMobilePresenter(pDTO)
        presenter.setView(this)
        presenter.executeMobileFirst(
            Operations.GetUsageConsumptions, "[" + JSONRequestParser.JSONRequestGetUsageConsumptions(
                activity,
                service?.id_Servicio, pDTO.lob, "false") + "]", activity)
    }

    /**
     * Both overloads store the data through DatabaseHelper and draw the line in both the success
     * and the error callback, so the card is drawn even when storing fails.
     */
    private fun setConsumptionInformation(
        pDTO: PresenterDTO?, rcdi: RetrieveConsumptionDetailInfoResponseAdapter?,
        rci: RetrieveCycleInformationResponse?
    ) {
        DatabaseHelper.getInstance(activity).setConsumptionInformation(activity, pDTO,
            rcdi, rci, object : TaskBooleanOperation {
                override fun onSuccess() {
                    drawLineInformation()
                }

                override fun onError() {
                    drawLineInformation()
                }
            })
    }

    private fun setConsumptionInformation(
        presenterDTO: PresenterDTO?,
        usageConsumption: UsageConsumption?,
        rci: RetrieveCycleInformationResponse?
    ) {
        DatabaseHelper.getInstance(activity).setUsageConsumptionInformation(activity,
            presenterDTO, usageConsumption, rci, object : TaskBooleanOperation {
                override fun onSuccess() {
                    drawLineInformation()
                }

                override fun onError() {
                    drawLineInformation()
                }
            })
    }

    /**
     * Finds the stored summary id in servicesList and shows that line. When no entry matches and
     * no service was set before, it falls back to the saved POSITION, or 0 when that is out of
     * range; in this fallback UpdateFragmentInfo receives 0, which it writes to
     * spinnerPositionServices.
     */
    private fun setService(idService: String?) {
        for (i in 0..servicesList!!.size - 1) {
            if (idService == servicesList!![i].id_Servicio) {
                spinnerPositionServices = i
                service = servicesList!![i]
                setGeneralComponents(service!!)
                UpdateFragmentInfo(service, i)
                break
            }
        }
        if(service == null){
            spinnerPositionServices = if (Tools.getUserPreferences().getConfiguration(POSITION, 0)!! < servicesList!!.size)
                Tools.getUserPreferences().getConfiguration(POSITION, 0)!!
            else 0
            setGeneralComponents(servicesList!![spinnerPositionServices])
            UpdateFragmentInfo(servicesList!![spinnerPositionServices], 0)
        }
    }

    /**
     * Sets the current service only while attached, creates a fresh progress dialog, registers the
     * header and roaming click listeners, hides the change-plan link until the layout builders
     * decide, and scrolls to the top.
     */
    private fun setGeneralComponents(serviceSelected: AssociatedServiceORM) {
        if (isAdded) service = serviceSelected
        progressDialog = ProgressDialog(activity)
        Tools.setProgress(this.activity, progressDialog)

        tvOpcion1!!.setOnClickListener(this)
        tvOpcion2!!.setOnClickListener(this)
        ivArrow!!.setOnClickListener(this)
        tvShopLDI!!.setOnClickListener(this)
        tvShopRoaming!!.setOnClickListener(this)
        tvActualizaPlan!!.setOnClickListener(this)
        btnDesServicio.setOnClickListener(this)
        tvActualizaPlan!!.visibility = View.GONE
        rvConsumo!!.isFocusable = false
        llContainerConsumo2!!.isFocusable = false
        scrollView!!.scrollTo(0, 0)
    }

    /**
     * Builds the request body for the four supported operations and wraps it in brackets; example:
     * a balance body B is sent as "[B]", and any other operation as "[]". isActivate and
     * typeOperation matter only for ChangeRoamingLDIStatus.
     */
    private fun executeServices(
        typeServices: Operations,
        isActivate: Boolean,
        typeOperation: String?
    ) {
        var bodyJSON = ""
        when (typeServices) {
            Operations.RetrieveBalances -> bodyJSON = JSONRequestParser.getJSONRetrieveBalance(
                service?.id_Cuenta,
                service?.linea_Negocio,
                activity
            )
            Operations.RetrieveBillHistoryList -> bodyJSON =
                JSONRequestParser.obtieneJSONRequestRetrieveBillHistoryList(
                    activity,
                    service?.linea_Negocio,service?.id_Cuenta)
            Operations.RetrieveRoamingLDIStatus -> bodyJSON =
                JSONRequestParser.obtenerJSONRequestRoamingLDIstatus(
                    service?.id_Servicio,
                    activity)
            Operations.ChangeRoamingLDIStatus -> bodyJSON =
                JSONRequestParser.obtenerJSONRequestChangeRoamingLDIstatus(
                    service?.id_Servicio,
                    isActivate,
                    typeOperation)
            else -> {
            }
        }
        // The presenter is created without a PresenterDTO here, unlike in the consumption
        // requests.
        val presenter = FMobilePresenter()
        presenter.setView(this)
        presenter.executeMobileFirst(typeServices, "[$bodyJSON]", activity)
    }

    /**
     * Sets the state label text and colour for "roaming" or "ldi"; the matching shop link is
     * visible only while the service is active. Any other type changes nothing.
     */
    private fun changeTextActivate(active: Boolean, type: String) {
        if ("roaming" == type) {
            if (active) {
                tvStateRoaming!!.text = Tools.lstTextTranslate["roamingActivationActive"]
                tvStateRoaming!!.setTextColor(resources.getColor(R.color.status_roaming_activate))
                tvShopRoaming!!.visibility = View.VISIBLE
            } else {
                tvStateRoaming!!.text = Tools.lstTextTranslate["roamingActivationInactive"]
                tvStateRoaming!!.setTextColor(resources.getColor(R.color.status_roaming_deactivate))
                tvShopRoaming!!.visibility = View.GONE
            }
        } else if ("ldi" == type) {
            if (active) {
                tvStateLDI!!.text = Tools.lstTextTranslate["roamingActivationActive"]
                tvStateLDI!!.setTextColor(resources.getColor(R.color.status_roaming_activate))
                tvShopLDI!!.visibility = View.VISIBLE
            } else {
                tvStateLDI!!.text = Tools.lstTextTranslate["roamingActivationInactive"]
                tvStateLDI!!.setTextColor(resources.getColor(R.color.status_roaming_deactivate))
                tvShopLDI!!.visibility = View.GONE
            }
        }
    }

    /**
     * Puts the switch back after a failed change: when the requested state was active the switch
     * is turned off, otherwise on. Listeners are detached so onCheckedChanged does not reopen a
     * dialog.
     */
    private fun cancelActivation() {
        if (isRoaming) {
            if (RoamingStatus) {
                swListeners(false)
                swRoaming!!.isChecked = false
                swListeners(true)
            } else {
                swListeners(false)
                swRoaming!!.isChecked = true
                swListeners(true)
            }
        } else if (isLDI) {
            if (LDIStatus) {
                swListeners(false)
                swLDI!!.isChecked = false
                swListeners(true)
            } else {
                swListeners(false)
                swLDI!!.isChecked = true
                swListeners(true)
            }
        }
    }

    /**
     * Reads the business type of the line; when it contains "POS" and roaming activation is
     * enabled, shows the roaming section, requests its status and tags the switches for
     * onCheckedChanged; otherwise the section is hidden. The consumption list visibility follows
     * isEnableConsumption whenever a business type is returned, even an empty one.
     */
    private fun featuresCardsModule() {
        DatabaseHelper.getInstance(this.activity).getServicesBusinessType(this.activity,
            service?.id_Servicio!!) { businessType: String? ->
            if (businessType != null && isAdded) {
                if (businessType.isNotEmpty()) {
                    if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableRoamingActivation) {
                        if (businessType.contains("POS")) {
                            showLoading()
                            executeServices(Operations.RetrieveRoamingLDIStatus, false, "")
                            llyRoamingContainer!!.visibility = View.VISIBLE
                            swRoaming!!.tag = "roaming"
                            swLDI!!.tag = "ldi"
                        } else {
                            llyRoamingContainer!!.visibility = View.GONE
                        }
                    } else {
                        llyRoamingContainer!!.visibility = View.GONE
                    }
                }
                rvConsumo!!.visibility =
                    if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableConsumption) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Every programmatic isChecked change in this class is wrapped by swListeners(false) and
     * swListeners(true), and the call from getRoamingLDIStatus is what first arms the switches.
     */
    private fun swListeners(isFlagListener: Boolean) {
        if (isFlagListener) {
            swRoaming?.setOnCheckedChangeListener(this)
            swLDI?.setOnCheckedChangeListener(this)
        } else {
            swRoaming?.setOnCheckedChangeListener(null)
            swLDI?.setOnCheckedChangeListener(null)
        }
    }

    /**
     * [setBoletasComponents] function is used to set the visualizations of the components for the card
     * @param view Inflate of the card
     */
    private fun setBoletasComponents(view: View) {
        // The bill views live in the inflated line layout, so they are rebound each time a layout
        // is built.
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
        // txvRechargeHistoryFmovil and txvShowBilling come from setLinesComponents, which must
        // already have run on the same view.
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

        // Only postpaid ("3") and hybrid ("4") lines get bill features. With isEnableShowBilling
        // the inline bill actions are hidden and only postpaid lines get the link to the bill
        // screen; otherwise the actions show, filtered by the billing module flags.
        if (service?.linea_Negocio == "3" || service?.linea_Negocio == "4") {
            val isEnablePendingPayment = GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableShowPendingPayment
            if(isEnablePendingPayment){
                showBillingRemainder()
            }
            //Verify enable billing Remainder Card
            if(GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling){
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
        // The history request is sent only when the service state is set and differs from "Sin
        // Deuda"; the result arrives in getHistoryList.
        if (service?.state != null && service?.state != "Sin Deuda") {
            executeServices(Operations.RetrieveBillHistoryList, false, null)
        }
    }

    /**
     * [setLinesComponents] function to set and configure the card line view components
     * @param view Inflate of the card
     */
    private fun setLinesComponents(view: View) {
        // Binds the amount, due-date, pay, share and discount views of the inflated line layout;
        // the field values replace any left from a previously inflated layout.
        tvTotal = view.findViewById(R.id.fmovil_tv_total)
        tvCantidad = view.findViewById(R.id.fmovil_tv_cantidad)
        tvVencimiento = view.findViewById(R.id.fmovil_tv_vencimiento)
        txvFechaVencimiento = view.findViewById(R.id.txv_fecha_vencimiento_id)
        ivCantidad = view.findViewById(R.id.fmovil_iv_cantidad)
        btPagar = view.findViewById(R.id.fmovil_bt_pagar)
        txvRechargeHistoryFmovil = view.findViewById(R.id.txvRechargeHistoryFmovil)
        llFechaVencimiento = view.findViewById(R.id.container_expiracion_fechas_id)
        lnlTxvRechargeHistory = view.findViewById(R.id.lnlTxvRechargeHistory)
        txvShowBilling = view.findViewById(R.id.txvShowBilling)
        containerDisccounts = view.findViewById(R.id.containerDescuentos)
        txtDisccounts = view.findViewById(R.id.txtDescuentos)
        infoDisccounts = view.findViewById(R.id.infoDescuentos)
        btPagar!!.setOnClickListener(this)
        // The share entry starts hidden and is shown later by setPrePosPaidInfo when the database
        // reports sharing.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableClaroShare) {
            clShareContent = view.findViewById(R.id.fmovil_cl_share)
            tvShareCustomBtn = view.findViewById(R.id.fmovil_tv_share)
            tvShareCustomBtn!!.text = Tools.lstTextTranslate["headerEntrance"]
            clShareContent!!.setOnClickListener(this)
            clShareContent!!.visibility = View.GONE
        }
        // Discounts appear only on postpaid lines, compared after trimming.
        if(GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableShowDiscounts) {
            if(service?.linea_Negocio!!.trim() == "3"){
                containerDisccounts.visibility = View.VISIBLE
                txtDisccounts.text = Tools.lstTextTranslate["promotionsAndDiscounts"]
                txtDisccounts.setOnClickListener(this)
                infoDisccounts.setOnClickListener(this)
            }
        }
        // The top-up button, plan name and account views are bound only for hybrid lines;
        // setHybridInfo uses them with !!, so this step must run first.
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

        // Only hides actions whose flag is off; enabled ones keep the visibility from the freshly
        // inflated layout.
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
        // Nothing opens when there are no pending bills.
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
                rvBillingDetail.layoutManager = LinearLayoutManager(activity)

                //Set text between translate dictionary
                rvBillingDetail.adapter = AdapterRecyclerViewBillingKT(billDetailsList!!, requireActivity())
                // The total uses the currency of the first bill and totalBilling with two decimals
                // in the default locale; example: 15.5 is shown as 15.50 where the locale uses a
                // dot separator.
                val currencyType = Tools.getCurrencyType(billDetailsList!![0].currency, activity)
                val strFormattedValueAmount = String.format("%.2f", totalBilling)
                val strAmount = currencyType + strFormattedValueAmount
                txvQuantity.text = strAmount
                txvTitle.text = Tools.lstTextTranslate["invoiceDetail"]
                txvDescription.text = Tools.lstTextTranslate["totalToPay"]
                btnClose.text = Tools.lstTextTranslate["buttonClosePendingPayment"]

                //Set event onClick for btnCustomAlertCancel
                btnClose.setOnClickListener {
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
     * The close button dismisses whatever dialog alertDialog holds, which is the one created here
     * until showAlertBilling replaces it.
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
