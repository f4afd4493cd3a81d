/*
 * Runs the screen for buying one add-on package for a mobile line. Once a configuration object is
 * deserialized, it loads the stored lines, picks one from the fragment arguments, and asks
 * BuyBagsPresenter for package types or package groups depending on the line's business value. The
 * reply fills a RecyclerView whose rows call back into onClick. Both modes share the counter
 * contadorChb, which allows one package at a time. Type purchases check the balance and open
 * BuyBagsConfirmationVCKT. Group purchases first ask FMobilePresenter for the roaming or
 * international status, may offer to activate it, and then open BuyBagsRoamingVCKT, with the field
 * dto recording which dialog is pending between replies.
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
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.databinding.FragmentFbuyBagsVcBinding
import com.pelsarel.app.cards.view.activity.BuyBagsConfirmationVCKT
import com.pelsarel.app.cards.view.activity.BuyBagsRoamingVCKT
import com.pelsarel.app.cards.view.adapter.CustomAdapterBuyBagsKT
import com.pelsarel.app.cards.view.adapter.CustomAdapterBuyBagsRoamingKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.services.commons.tasks.TokenSSOTask
import com.pelsarel.app.services.presenter.BuyBagsPresenter
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.topuprefill.view.activity.TopUpRefillWebViewVCKT
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser.ObtenerJSONRequestBuyBags
import com.pelsarel.app.utils.commons.utils.JSONRequestParser.obtenerJSONRequestChangeRoamingLDIstatus
import com.pelsarel.app.utils.commons.utils.JSONRequestParser.obtenerJSONRequestRoamingLDIstatus
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.commons.utils.Tools.getTextsFromACGlobalOrLocal
import com.pelsarel.app.utils.commons.utils.Tools.lstTextTranslate
import com.pelsarel.app.utils.commons.utils.Tools.mensajeInformativoAlert
import com.pelsarel.app.utils.commons.utils.Tools.msjInfoAlertFinishActivity
import com.pelsarel.app.utils.commons.utils.Tools.parsearFechaVencimiento
import com.pelsarel.app.utils.commons.utils.Tools.setProgress
import com.pelsarel.app.utils.domain.modelo.FMovil.RetrieveBalances.response.RetrieveBalanceResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.changeRoamingLDIStatus.response.ChangeRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response.RetrieveRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response.ServiceStatus
import com.pelsarel.app.utils.domain.modelo.PresenterDTO
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response.AddNewPackageResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response.AddNewRoamingPackageResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.PackagesList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.RetrievePackageListResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.TypeList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.GroupList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.PackageList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.RetrieveRoamingListResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Acts as its own listener for the selector dialog (UpdateFragmentInfo), both presenters' result
 * callbacks, and every click routed from the layout, the package adapters and the custom alerts.
 * Everything therefore runs through shared mutable fields rather than through arguments passed
 * between methods.
 */
class FBuyBagsVCKT : Fragment(), NativeDialogSpinner.UpdateListener, BuyBagsPresenter.View, FMobilePresenter.View,
    View.OnClickListener {

    private var generalConfiguration: GeneralConfiguration? = null
    /**
     * Lines read from the local database; null until the database callback in initView delivers
     * them, and the selector dialog and the index lookups both read from it.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    /**
     * Packages picked in type mode; the same list instance is handed to CustomAdapterBuyBagsKT,
     * and carritoCompras sums it into totalPagar.
     */
    private var packagesBagList: MutableList<PackagesList>? = null
    /**
     * Packages picked in group mode, shared with CustomAdapterBuyBagsRoamingKT and serialized by
     * onStartBuy.
     */
    private var packagesBagListRoaming: MutableList<PackageList>? = null
    /**
     * Type-mode catalogue from the last successful type-list reply; it is cleared, not set to
     * null, when a group-list reply arrives, so later checks test for emptiness as well as null.
     */
    private var bagsTypes: MutableList<TypeList>? = null
    private var lineServicesSelected: AssociatedServiceORM? = null
    private var bagsGroupList: MutableList<GroupList>? = null
    /**
     * Type chosen in the selector; null means the first entry of bagsTypes is in effect.
     */
    private var bagType: TypeList? = null
    /**
     * Group chosen in the selector; null means the group at isLDIposition is in effect.
     */
    private var bagGroupList: GroupList? = null
    private var alertBuilder: CustomAlertBuilder? = null
    private var progressDialog: ProgressDialog? = null
    private var spinnerDialog: AlertDialog? = null
    private var customAdapterBuyBags: CustomAdapterBuyBagsKT? = null
    private var customAdapterBuyBagsRoaming: CustomAdapterBuyBagsRoamingKT? = null
    /**
     * Sum in whole units of the selected type-mode packages, rebuilt from scratch by
     * carritoCompras and compared against the line balance before purchase.
     */
    private var totalPagar = 0
    /**
     * Number of packages currently selected in either mode; it is incremented and decremented only
     * through the checkbox and delete handlers, and reset to 0 on a line change.
     */
    private var contadorChb = 0
    private var totalParseTemp = 0
    /**
     * Index of the current type in bagsTypes (type mode) or of the current group (group mode), as
     * last reported by the selector.
     */
    private var spinnerPosition = 0
    private var spinnerPositionServices = 0
    /**
     * Index of the group whose packages are listed in group mode; it starts from the
     * "position_bolsas" argument, is reset to 0 on every selector choice, and then set to the
     * chosen group's position.
     */
    private var isLDIposition = 0
    private var listenerCards: ListenerCards? = null
    private var initBinding: FragmentFbuyBagsVcBinding? = null
    /**
     * Non-null view of the binding; only valid between onCreateView and onDestroyView, which is
     * why asynchronous callbacks check initBinding first.
     */
    private val binding get() = initBinding!!
    /**
     * Balance of the selected line as a Double; setDataPackage only lists packages with the
     * recharge banner hidden when it is above 0.
     */
    private var total = 0.0
    /**
     * Pending-dialog record: its typeDialog ("ldi", "roaming", CONFIRM or unset) decides what the
     * confirm and cancel buttons of a custom alert do in onClick.
     */
    private var dto: AlertBuilderDTO = AlertBuilderDTO()
    private var isPrepagoForAnalytics = false
    private val SIN_CREDITO = 0
    private val ONE_PACKAGE = 1
    private val NOTHING_PACKAGE = 0
    private val OP_RECARGAR = "buybagsrecargar"
    private val AUXROAMING = "ROAMING_GROUP"
    private val AUXLDI = "INTERNATIONAL_GROUP"
    private val CONFIRM = "confirm"
    /**
     * True when the package title shown at the moment of a checkbox click contains "Roaming";
     * getRoamingLDIStatus uses it to choose which service status to inspect.
     */
    private var tipoBolsa: Boolean = false
    /**
     * Service id passed in the arguments; "0" means no preselected line.
     */
    private var numTelefono: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching, as the fragment manager attaches the returned root itself.
        initBinding = FragmentFbuyBagsVcBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback reads generalConfiguration, which initView and the terms link depend on, so
        // initView only runs after it has been delivered.
        val callback = object : DeserializeCallback {
            override fun onResponse(result: Any) {
                // The view may be gone by the time the configuration is read.
                if (initBinding == null) return
                generalConfiguration = result as GeneralConfiguration
                initView()
            }

            override fun onFail(error: String?) {
                // Failing to read the configuration shows a generic error through a helper whose
                // boolean argument is set so that the activity closes.
                msjInfoAlertFinishActivity(requireActivity(), getTextsFromACGlobalOrLocal("genericError"), true)
            }
        }
        // The configuration is read off the main thread; nothing else in the screen is set up
        // until onResponse fires.
        DeserializeAsync(requireActivity(), "objeto_configuracion", callback).execute()

    }

    /**
     * initialized custom views
     */
    private fun initView() {
        setTextTranslate()
        // Requires the fragment to have been created with arguments holding both "position_bolsas"
        // and "position_num_telefono"; otherwise the non-null assertions throw.
        val bundle = this.arguments!!
        isLDIposition = bundle.getInt("position_bolsas")
        numTelefono = bundle.getString("position_num_telefono")!!
        packagesBagList = ArrayList()
        packagesBagListRoaming = ArrayList()
        // The buy button stays disabled until the terms checkbox is checked (see listenerFields).
        binding.btnComprarFBuyBags.isEnabled = false
        listenerFields()
        // Loads the stored lines asynchronously; both outcomes hide the loading dialog first and
        // then return if the view has already been destroyed.
        DatabaseHelper.getInstance(activity as Activity)
            .getMobileServices(activity!!, object : TaskAssociatedServices {
                override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>?) {
                    hideLoading()
                    if (initBinding == null) return
                    if (associatedServicesORM != null) {
                        servicesList = associatedServicesORM
                        binding.txtDescriptionMovilPrepago.visibility = View.GONE
                        binding.containerSpinner.setOnClickListener(this@FBuyBagsVCKT)
                        // A real number preselects the matching line, falling back to index 0 when
                        // none matches; "0" goes straight to the first line.
                        if (numTelefono != "0") {
                            spinnerPositionServices = onSelectNumberService(servicesList!!)
                            lineServicesSelected = servicesList!![spinnerPositionServices]
                        } else {
                            lineServicesSelected = servicesList!![0]
                            spinnerPositionServices = 0
                        }
                        // setData fills the line header and starts the package request for the
                        // chosen line.
                        setData()
                    } else {
                        // A null list shows the "no bags" state: the data container, the summary
                        // and the total row are all hidden.
                        binding.containerDataBuyBags.visibility = View.GONE
                        binding.txtDescriptionMovilPrepago.visibility = View.VISIBLE
                        binding.txtTitleMovilPrepago.text = lstTextTranslate["buyBagsNoBags"]
                        binding.txtDescriptionMovilPrepago.text = lstTextTranslate["buyBagsNoBagsLarge"]
                        binding.txvResumenCompras.visibility = View.GONE
                        binding.lineaGris.visibility = View.GONE
                        binding.lnlContainerTotalPagar.visibility = View.GONE
                    }
                }

                // A database error produces the same empty state as a null list.
                override fun onError(error: String) {
                    hideLoading()
                    if (initBinding == null) return
                    binding.containerDataBuyBags.visibility = View.GONE
                    binding.txtDescriptionMovilPrepago.visibility = View.VISIBLE
                    binding.txtTitleMovilPrepago.text = lstTextTranslate["buyBagsNoBags"]
                    binding.txtDescriptionMovilPrepago.text = lstTextTranslate["buyBagsNoBagsLarge"]
                    binding.txvResumenCompras.visibility = View.GONE
                    binding.lineaGris.visibility = View.GONE
                    binding.lnlContainerTotalPagar.visibility = View.GONE
                }
            })
    }

    /**
     * Metodo para obtener la posicion del servicio cuyo id coincide con numTelefono, o 0 si no hay
     * @param servicesList
     * @return
     */
    fun onSelectNumberService(servicesList: List<AssociatedServiceORM>): Int {
        for (i in servicesList.indices) {
            val item = servicesList[i]
            if (item.id_Servicio == numTelefono) {
                return i
            }
        }
        return 0
    }

    /**
     * inicializar campos de listener
     */
    private fun listenerFields() {
        // Each handler only forwards the clicked view; the arma-bolsa row instead goes through
        // onClick because the fragment itself is its listener.
        binding.txvTermCond.setOnClickListener { view: View ->
            onClickTerms(
                view
            )
        }
        binding.btnComprarFBuyBags.setOnClickListener { view: View ->
            onClickBuyBag(
                view
            )
        }
        binding.btnRealizaRecarga.setOnClickListener { view: View ->
            onClickRefill(
                view
            )
        }
        binding.lnlArmaBolsa.setOnClickListener(this)
        // Checking the terms box is the only way the buy button becomes enabled. Unchecking
        // disables it again but leaves the red text style applied.
        binding.chbTermCond.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                binding.btnComprarFBuyBags.setTextAppearance(context, R.style.ButtonRed)
                binding.btnComprarFBuyBags.isEnabled = true
            } else {
                binding.btnComprarFBuyBags.isEnabled = false
            }
        }
    }

    /**
     * evento click terminos y condiciones
     * @param view
     */
    private fun onClickTerms(view: View) {
        // Opens the terms dialog using the configuration loaded in onViewCreated.
        Tools.showTermsConditions(
            activity as Activity,
            Operations.AlertTermsAndConditions,
            false,
            generalConfiguration,
            null
        )
    }

    /**
     * evento click recargar
     * @param view
     */
    private fun onClickRefill(view: View) {
        AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasBntRecargar()
        recargar()
    }

    /**
     * evento click comprar
     * @param view
     */
    private fun onClickBuyBag(view: View) {
        // Records the button press under the type-mode or group-mode analytics event, based on the
        // mode set by setData.
        if (isPrepagoForAnalytics) {
            AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasBntComprar()
        } else {
            AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnBolsaComprar()
        }
        // The two reply handlers clear the other catalogue, so normally only one of these
        // validations runs, matching the mode of the current line.
        if (bagsTypes != null) {
            if (!bagsTypes!!.isEmpty()) {
                onValidationSaldoPrepago()
            }
        }
        if (bagsGroupList != null) {
            if (!bagsGroupList!!.isEmpty()) {
                onValidatePackagesPospago()
            }
        }
    }

    /**
     * validacion si un negocio es prepago
     */
    private fun onValidationSaldoPrepago() {
        // A balance of exactly 0 blocks the purchase at once with the insufficient-balance alert,
        // before the selection count is even checked.
        if (lineServicesSelected!!.total == SIN_CREDITO.toDouble()) {
            AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasSaldoInsuficiente()
            val alertDTO = AlertBuilderDTO(R.drawable.ic_perdon,
                lstTextTranslate["buyBagsInsufficientBalance"],
                lstTextTranslate["buyBagsRechargeBalance"],
                OP_RECARGAR, Operations.CustomAlertSaldoInsuficiente)
            // Passing true wires the alert's buttons to onClick; there the confirm button acts on
            // the field dto's typeDialog, not on the DTO built here.
            showAlert(alertDTO, true)
        } else {
            // Exactly one package must be chosen. With 0 an alert asks for a selection, with more
            // than 1 a "sorry" alert appears, and only with 1 does the balance check follow.
            if (contadorChb == NOTHING_PACKAGE) {
                showNativeAlert(lstTextTranslate["buyBagsSelectBag"] ?: "Debes seleccionar por lo menos 1 paquete", "", Operations.FailDialog)
            } else if( contadorChb > ONE_PACKAGE){
                showNativeAlertCallback(lstTextTranslate["buyBagsSorry"], lstTextTranslate["buyBagsRemember"], Operations.FailDialog)
            }else {
                // Example: a balance of 5000.0 with totalPagar 2990 opens the confirmation screen;
                // with totalPagar 6000 the insufficient-balance alert is shown instead.
                if (lineServicesSelected!!.total >= totalPagar) {
                    val gsonCar = Gson()
                    // A TypeToken keeps the generic element type so Gson serializes the list as a
                    // JSON array of PackagesList.
                    val listType = object : TypeToken<List<PackagesList?>?>() {}.type
                    val listJson = gsonCar.toJson(packagesBagList, listType)
                    val intent = Intent(activity, BuyBagsConfirmationVCKT::class.java)
                    intent.putExtra("serviceID", lineServicesSelected!!.id_Servicio)
                    intent.putExtra("packages", listJson)
                    val type: TypeList
                    // The commercial terms come from the chosen type, or from the first type when
                    // none has been picked in the selector.
                    type = if (bagType == null) {
                        bagsTypes!![0]
                    } else {
                        bagType!!
                    }
                    intent.putExtra("commercialTerms", type.observation)
                    startActivity(intent)
                } else {
                    AnalyticsAdobe.getInstance(requireActivity()).getStateComprarBolsasSaldoInsuficiente()
                    val alertDTO = AlertBuilderDTO(R.drawable.ic_perdon,
                        lstTextTranslate["buyBagsInsufficientBalance"],
                        lstTextTranslate["buyBagsRechargeBalance"],
                        OP_RECARGAR,
                        Operations.CustomAlertSaldoInsuficiente)
                    showAlert(alertDTO, true)
                }
            }
        }
    }

    /**
     * validacion comprar bolsa de un negocio pospago
     */
    private fun onValidatePackagesPospago() {
        // Applies the same one-package rule as type mode. A valid selection does not buy directly
        // but first asks for the roaming/international status, whose reply arrives in
        // getRoamingLDIStatus.
        if (contadorChb == NOTHING_PACKAGE) {
            showNativeAlert(lstTextTranslate["buyBagsSelectBag"] ?: "Debes seleccionar por lo menos 1 paquete", "", Operations.FailDialog)
        } else if (contadorChb > ONE_PACKAGE) {
            showNativeAlertCallback(
                lstTextTranslate["buyBagsSorry"],
                lstTextTranslate["buyBagsRemember"],
                Operations.FailDialog
            )
        } else {
            executeServicesStatus(Operations.RetrieveRoamingLDIStatus, "")
        }
    }

    /**
     * iniciar compra bolsa roaming
     */
    private fun onStartBuy() {
        // Any exception while building or starting the intent is caught, and then no screen is
        // opened.
        try {
            val gsonCar = Gson()
            val listType = object : TypeToken<List<PackageList?>?>() {}.type
            val listJson = gsonCar.toJson(packagesBagListRoaming, listType)
            AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasLDIConfirmar()
            val intent = Intent(activity, BuyBagsRoamingVCKT::class.java)
            intent.putExtra("serviceID", lineServicesSelected!!.id_Servicio)
            intent.putExtra("packages", listJson)
            val type: GroupList
            // The commercial terms come from the chosen group, or from the first group when the
            // selector has not been used.
            type = if (bagGroupList == null) {
                bagsGroupList!![0]
            } else {
                bagGroupList!!
            }
            intent.putExtra("commercialTerms", type.observation)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lnl_arma_bolsa -> {
                // Disabled while the token task runs so repeated taps do not start several tasks;
                // the callback re-enables it through initBinding in case the view is already gone.
                binding.lnlArmaBolsa.isEnabled = false
                TokenSSOTask(activity as Activity) { token, rut ->
                    total = lineServicesSelected!!.total
                    webViewArmaBolsa("?rut=" + rut + "&channel=6&msisdn=" + (lineServicesSelected ?.id_Servicio), token)
                    initBinding?.lnlArmaBolsa?.isEnabled = true
                }.executeTaskServicesEncrypt()
            }
            R.id.containerSpinner -> {
                if (isPrepagoForAnalytics) {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasBntPlan("1")
                } else {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnLineSelection()
                }
                // Opens the line selector; the choice comes back in UpdateFragmentInfo.
                showCustomDialog(Operations.SpinnerBagsIdServices)
            }
            //Event SpinnerBagsTypes
            R.id.rllSpinnerBagsTypes -> {
                if (isPrepagoForAnalytics) {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasBntPlan("2")
                } else {
                    AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnTipoPaquete()
                }
                // Opens the type or group selector, depending on which catalogue is loaded.
                showCustomDialog(Operations.SpinnerBagsTypes)
            }
            //Event Alert Details
            R.id.txvViewDetailsLink -> {
                val name: String
                val description: String
                val price: String
                // The row's tag decides which model it holds. Type packages show observation and
                // priceFormat, while group packages show description and price.
                if (v.tag is PackagesList) {
                    val packagesList = v.tag as PackagesList
                    name = packagesList.name
                    description = packagesList.observation
                    price = packagesList.priceFormat
                    showAlertDetailPackage(name, description, price)
                } else if (v.tag is PackageList) {
                    val packageList = v.tag as PackageList
                    name = packageList.name
                    description = packageList.description
                    price = packageList.price
                    showAlertDetailPackage(name, description, price)
                }
            }
            // The adapters tag each checkbox with its package, and the tag is cast to the model of
            // the mode whose catalogue is non-empty.
            R.id.chbBag -> {
                if (bagsTypes != null) {
                    if (!bagsTypes!!.isEmpty()) {
                        onPackagesPrepago(v, v.tag as PackagesList)
                    }
                }
                if (bagsGroupList != null) {
                    if (!bagsGroupList!!.isEmpty()) {
                        onPackagesPospago(v, v.tag as PackageList)
                        // tipoBolsa is refreshed on every group-mode checkbox click from the title
                        // currently shown, so it reflects the group visible at selection time.
                        tipoBolsa = onSelectTypeBuy(binding.txvPaqueteBolsas.text.toString())
                    }
                }
            }
            // Shared confirm button of custom alerts shown with a listener. "ldi" and "roaming"
            // request activation, CONFIRM starts the group purchase, and an unset or other type
            // records analytics and opens the refill screen.
            R.id.customalert_button_confirm -> {
                alertBuilder?.dismiss()
                val type = if (dto.typeDialog == null) "" else dto.typeDialog!!
                when (type) {
                    "ldi" -> {
                        AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnActivarLDIConfirmar()
                        executeServicesStatus(Operations.ChangeRoamingLDIStatus, "ldi")
                    }
                    "roaming" -> {
                        AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnActivarLDIConfirmar()
                        executeServicesStatus(Operations.ChangeRoamingLDIStatus, "roaming")
                    }
                    CONFIRM -> onStartBuy()
                    else -> {
                        AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasSinSaldoBntComprar()
                        recargar()
                    }
                }
            }
            // Cancel only dismisses and records analytics. CONFIRM and other types record nothing.
            R.id.customalert_button_cancel -> {
                alertBuilder?.dismiss()
                val type = if (dto.typeDialog == null) "" else dto.typeDialog!!
                when (type) {
                    "ldi" -> AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnActivarLDICancelar()
                    "roaming" -> AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnActivarLDICancelar()
                    "" -> AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasSinSaldoBntCerrar()
                }
            }
        }
    }

    /**
     * Actualiza la vista segun el elemento elegido en el selector
     * @param entity
     * @param position
     */
    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        // Every selector choice first drops the current selection and unchecks the terms, so a
        // package picked under one line, type or group can never be bought under another.
        onResetValuesChangeNumber()
        if (entity is AssociatedServiceORM) {
            // A new line reloads its catalogue through setData; the chosen type and group are
            // cleared so the first entries apply.
            lineServicesSelected = entity
            spinnerPositionServices = position
            // The new line's packages start on their first type or group.
            bagType = null
            bagGroupList = null
            setData()
        } else if (entity is TypeList) {
            // Choosing a type re-lists its packages and shows the purchase summary; setDataPackage
            // reads spinnerPosition to pick the list.
            spinnerPosition = position
            bagGroupList = null
            bagType = entity
            binding.lnlContainerTotalPagar.visibility = View.VISIBLE
            binding.txvResumenCompras.visibility = View.VISIBLE
            setDataPackage()
        } else if (entity is GroupList) {
            // In group mode both indexes take the chosen position, and setDataPackageRoaming lists
            // packages from isLDIposition.
            spinnerPosition = position
            isLDIposition = position
            bagType = null
            bagGroupList = entity
            binding.lnlContainerTotalPagar.visibility = View.GONE
            binding.txvResumenCompras.visibility = View.GONE
            setDataPackageRoaming()
        }
    }

    /**
     * abrir web view de arma tu bolsa
     * @param data
     * @param token
     */
    private fun webViewArmaBolsa(data: String, token: String) {
        // Skips the web view when the fragment is no longer attached, since the token task's
        // callback can arrive later.
        if (isAdded) {
            WebViewConstruct(activity as Activity).webViewArmaBolsa(data, null,token)
        }
    }

    /**
     * onPackagesPrepago
     * @param view
     */
    private fun onPackagesPrepago(view: View, packageBag: PackagesList) {
        // The clicked view carries the chbBag id, so findViewById returns that same checkbox.
        val checkBox = view.findViewById<CheckBox>(R.id.chbBag)
        if (checkBox.isChecked) {
            // Allows only one package: a second check is undone at once. Setting isChecked does
            // not fire the click listener, so this does not re-enter onClick.
            if (contadorChb < ONE_PACKAGE) {
                AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasBntPlan("3")
                contadorChb++
                packagesBagList!!.add(packageBag)
                carritoCompras()
            } else {
                AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasSoloDosBolsas()
                checkBox.isChecked = false
                showNativeAlertCallback(
                    lstTextTranslate["buyBagsSorry"],
                    lstTextTranslate["buyBagsRemember"],
                    Operations.FailDialog
                )
            }
        } else {
            // Unchecking removes the package and rebuilds the summary so totalPagar drops
            // accordingly.
            contadorChb--
            packagesBagList!!.remove(packageBag)
            carritoCompras()
        }
    }

    /**
     * onPackagesPospago
     * @param view
     */
    private fun onPackagesPospago(view: View, packageBag: PackageList) {
        // Same one-package rule as type mode, but without a summary, because group mode hides the
        // total row.
        val checkBox = view.findViewById<CheckBox>(R.id.chbBag)
        if (checkBox.isChecked) {
            if (contadorChb < ONE_PACKAGE) {
                contadorChb++
                packagesBagListRoaming!!.add(packageBag)
                AnalyticsAdobe.getInstance(activity as Activity).getActionComprarBolsasLDIBtnBolsa("3")
            } else {
                AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasLDISoloDosBolsas()
                checkBox.isChecked = false
                showNativeAlertCallback(
                    lstTextTranslate["buyBagsSorry"],
                    lstTextTranslate["buyBagsRemember"],
                    Operations.FailDialog
                )
            }
        } else {
            // Unchecking only updates the counter and the roaming selection list.
            contadorChb--
            packagesBagListRoaming!!.remove(packageBag)
        }
    }

    /**
     * Método recargar
     */
    private fun recargar() {
        if (isAdded) {
            // Runs only while attached, because the call needs the host activity.
            WebViewConstruct(activity as Activity).recarga(TopUpRefillWebViewVCKT::class.java, null)
        }
    }

    /**
     * show products
     */
    private fun carritoCompras() {
        // The summary is rebuilt in full each time, so totalPagar is always recomputed from the
        // current list rather than adjusted in place.
        binding.lnlDynamicComprasTemp.removeAllViews()
        if (packagesBagList != null) {
            totalPagar = 0

            // Sorting uses PackagesList's own natural order, so summary rows follow that order
            // rather than the order of clicks.
            packagesBagList!!.sort()
            for (item in packagesBagList!!) {
                val inflater = layoutInflater
                val productos = inflater.inflate(R.layout.item_bags_total, null)
                val name = productos.findViewById<TextView>(R.id.txvTitleTemp)
                val viewDetail = productos.findViewById<TextView>(R.id.txvVerDetalleTemp)
                val price = productos.findViewById<TextView>(R.id.txvPriceTemp)
                val buttonDelete = productos.findViewById<Button>(R.id.btnDeleteTemp)
                name.text = item.name
                viewDetail.text = lstTextTranslate["viewDetails"]
                viewDetail.setOnClickListener { view: View ->
                    showAlert(
                        AlertBuilderDTO(
                            R.drawable.ic_camara,
                            item.name,
                            item.observation,
                            "" + item.priceFormat,
                            Operations.CustomBagDescription
                        ), false
                    )
                }
                price.text = "$" + item.priceFormat
                // Each price is converted to Int and added. Example: one selected package priced
                // 2990 gives totalPagar 2990.
                totalParseTemp = item.price.toInt()
                totalPagar += totalParseTemp
                buttonDelete.text = lstTextTranslate["deleteBtn"]
                // Deleting a row removes the package, decreases the count, refreshes the list
                // adapter so its checkbox updates, and rebuilds the summary, which re-sums
                // totalPagar from the remaining items.
                buttonDelete.setOnClickListener { view: View ->
                    packagesBagList!!.remove(item)
                    contadorChb--
                    totalParseTemp = item.price.toInt()
                    totalPagar -= totalParseTemp
                    customAdapterBuyBags!!.notifyDataSetChanged()
                    carritoCompras() // call for refresh list
                }
                binding.lnlDynamicComprasTemp.addView(productos)
            }
            // The total is formatted as currency by Tools.formateaMoneda and prefixed with "$".
            binding.txvCantidadTotalPagar.text = "$" + Tools.formateaMoneda(totalPagar.toString())
        } else {
            binding.lnlDynamicComprasTemp.visibility = View.GONE
        }
    }

    /**
     * Valida y llama a los modales de opciones
     * @param operations
     */
    private fun showCustomDialog(operations: Operations?) {
        if (operations != null) {
            // The dialog reports selections to this fragment through UpdateFragmentInfo.
            val nativeDialogSpinner = NativeDialogSpinner(requireActivity(),lstTextTranslate["mobile"], this)
            when (operations) {
                // The current line index is preselected, and spinnerPosition is reset to 0 so the
                // new line's catalogue starts on its first type or group.
                Operations.SpinnerBagsIdServices -> if (servicesList != null) {
                    nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices)
                    spinnerPosition = 0
                } else {
                    // Without a loaded line list, the host is asked to handle a generic error
                    // instead of showing an empty selector.
                    listenerCards!!.bagsErrorRedirectionInterface(getTextsFromACGlobalOrLocal("genericError"))
                }
                Operations.SpinnerBagsTypes -> {
                    if (bagsTypes != null) {
                        if (!bagsTypes!!.isEmpty()) {
                            // Types preselect spinnerPosition and groups preselect isLDIposition,
                            // matching the index each mode uses to list packages.
                            nativeDialogSpinner.setTypeList(bagsTypes, spinnerPosition)
                        }
                    }
                    if (bagsGroupList != null) {
                        if (!bagsGroupList!!.isEmpty()) {
                            nativeDialogSpinner.setGroupList(bagsGroupList, isLDIposition)
                        }
                    }
                }
                else -> {}
            }
            // Kept in a field so onPause can dismiss it.
            spinnerDialog = nativeDialogSpinner.create()
            spinnerDialog!!.show()
        }
    }

    /**
     * Muestra el detalle de un paquete
     * @param name
     * @param description
     * @param amount
     */
    private fun showAlertDetailPackage(name: String, description: String, amount: String) {
        // Same custom alert as the summary's detail link, shown without a listener so its buttons
        // do not reach onClick.
        val alertDTO = AlertBuilderDTO(R.drawable.ic_camara, name, description, "" + amount, Operations.CustomBagDescription)
        showAlert(alertDTO, false)
    }

    /**
     * presenta una alerta nativa
     * @param title
     * @param bodyText
     * @param operation
     */
    private fun showNativeAlert(title: String ?, bodyText: String ?, operation: Operations?) {
        // Skipped when detached, since the builder needs an activity.
        if (getActivity() != null) {
            NativeAlertBuilder(operation, title, bodyText, false, getActivity() as Activity).showDialog(null)
        }
    }

    private fun showNativeAlertCallback(title: String?, bodyText: String?, operation: Operations?) {
        if (getActivity() != null) {
            NativeAlertBuilder(
                operation,
                title,
                bodyText,
                lstTextTranslate["closeBtn"],
                false,
                requireActivity()
            ).showDialog(object : CallbackDialog {
                // Only the confirm button records analytics; cancel does nothing.
                override fun onConfirmButton() {
                    AnalyticsAdobe.getInstance(requireActivity()).getActionComprarBolsasLDISoloDosBolsasCerrar()
                }

                override fun onCancelButton() {}
            })
        }
    }

    /**
     * Presenta una alerta custom
     * @param dto
     */
    private fun showAlert(dto: AlertBuilderDTO?, b: Boolean) {
        if (getActivity() != null) {
            // With b true the fragment is the button listener, so confirm and cancel reach
            // onClick; with b false the alert handles its buttons on its own.
            alertBuilder = if (b) {
                dto?.let { CustomAlertBuilder(requireActivity(), it, this) }
            } else {
                dto?.let { CustomAlertBuilder(requireActivity(), it) }
            }
            alertBuilder!!.show()
        }
    }

    /**
     * Reseteo de valorer por cambio de numero de telefono
     */
    private fun onResetValuesChangeNumber() {
        // Clears both selection lists and the counter. The summary views are removed here, but
        // totalPagar keeps its value until carritoCompras runs again.
        isLDIposition = 0
        binding.btnComprarFBuyBags.isEnabled = false
        binding.chbTermCond.isChecked = false
        binding.lnlDynamicComprasTemp.removeAllViews()
        contadorChb = 0
        packagesBagList!!.clear()
        packagesBagListRoaming!!.clear()
    }

    /**
     * crear id de cada paquete
     * @param position
     */
    private fun setPackageIdChilds(position: Int) {
        // Suffixes each package id with its index within the type so equal ids under one type stay
        // distinct. Example: "PK10" at index 2 becomes "PK10-2"; a second pass skips it because it
        // already contains "-".
        val packages = bagsTypes!![position].packagesList
        for (x in packages.indices) {
            val item = packages[x]
            if (!item.id.contains("-")) {
                // Add the '-' and the index for differentiating each package into
                // a package type
                item.id = item.id + "-" + x
            }
        }
    }

    /**
     * crear id de compra roaming
     * @param position
     */
    private fun setPackageIdChildsRoaming(position: Int) {
        // Same suffixing for the packages of a group, keyed by the group's index.
        val packages = bagsGroupList!![position].packageList
        for (x in packages.indices) {
            val item = packages[x]
            if (!item.id.contains("-")) {
                // Add the '-' and the index for differentiating each package into
                // a package type
                item.id = item.id + "-" + x
            }
        }
    }

    /**
     * set data preapago
     */
    private fun setDataPackage() {
        binding.containerBuyBagsSaldo.visibility = View.VISIBLE
        // Uses the first type's name when no type is chosen or the chosen index is 0, and the
        // chosen type's name otherwise.
        if (bagType != null) {
            if (spinnerPosition == 0) {
                binding.txvPaqueteBolsas.text = bagsTypes!![spinnerPosition].name
            } else {
                binding.txvPaqueteBolsas.text = bagType!!.name
            }
        } else {
            binding.txvPaqueteBolsas.text = bagsTypes!![0].name
        }
        binding.txvPaqueteBolsas.setTextColor(resources.getColor(R.color.blackInput))
        binding.rllSpinnerBagsTypes.isEnabled = true
        // With a positive balance, packages are listed with the terms box enabled. With 0 or less,
        // the recharge banner and button appear and the terms box is disabled, so the buy button
        // cannot be enabled.
        if (total > SIN_CREDITO) {
            binding.lnlRealizaRecarga.visibility = View.GONE
            binding.btnRealizaRecarga.visibility = View.GONE
            binding.txvDineroSaldoActual.setTextColor(resources.getColor(R.color.alertdescription))
            binding.chbTermCond.isEnabled = true
            setPackageIdChilds(spinnerPosition)
            binding.rvPackages.removeAllViews()
            binding.rvPackages.visibility = View.VISIBLE
            // The adapter receives the shared selection list and this fragment as the click target
            // for its rows.
            customAdapterBuyBags = CustomAdapterBuyBagsKT(bagsTypes!![spinnerPosition].packagesList, packagesBagList!!, this)
            binding.rvPackages.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            binding.rvPackages.layoutManager = layoutManager
            binding.rvPackages.adapter = customAdapterBuyBags
        } else {
            AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasSinSaldo()
            binding.lnlRealizaRecarga.visibility = View.VISIBLE
            binding.btnRealizaRecarga.visibility = View.VISIBLE
            binding.txvRealizaRecarga.text = lstTextTranslate["buyBagsWarningBalance"]
            binding.txvDineroSaldoActual.setTextColor(resources.getColor(R.color.redColor))
            binding.chbTermCond.isEnabled = false
            setPackageIdChilds(spinnerPosition)
            binding.rvPackages.removeAllViews()
            binding.rvPackages.visibility = View.VISIBLE
            // Packages are still listed with no balance, but the disabled terms box keeps the
            // purchase blocked.
            customAdapterBuyBags = CustomAdapterBuyBagsKT(bagsTypes!![spinnerPosition].packagesList, packagesBagList!!, this)
            binding.rvPackages.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(activity)
            binding.rvPackages.layoutManager = layoutManager
            binding.rvPackages.adapter = customAdapterBuyBags
        }
    }

    /**
     * set data roaming
     */
    private fun setDataPackageRoaming() {
        // Uses the first group's name when the chosen index is 0 and the chosen group's name
        // otherwise; with no choice yet, it uses the group at isLDIposition, which may come from
        // the arguments.
        if (bagGroupList != null) {
            if (spinnerPosition == 0) {
                binding.txvPaqueteBolsas.text = bagsGroupList!![spinnerPosition].name
            } else {
                binding.txvPaqueteBolsas.text = bagGroupList!!.name
            }
        }
        else {
            binding.txvPaqueteBolsas.text = bagsGroupList!![isLDIposition].name
        }
        // Group mode never shows the balance or recharge section, and it always enables the terms
        // box.
        binding.containerBuyBagsSaldo.visibility = View.GONE
        binding.lnlRealizaRecarga.visibility = View.GONE
        binding.txvDineroSaldoActual.setTextColor(resources.getColor(R.color.alertdescription))
        binding.chbTermCond.isEnabled = true
        setPackageIdChildsRoaming(isLDIposition)
        binding.rvPackages.removeAllViews()
        binding.rvPackages.visibility = View.VISIBLE
        // The listed group is always the one at isLDIposition.
        customAdapterBuyBagsRoaming = CustomAdapterBuyBagsRoamingKT(bagsGroupList!![isLDIposition].packageList, packagesBagListRoaming!!, this)
        binding.rvPackages.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        binding.rvPackages.layoutManager = layoutManager
        binding.rvPackages.adapter = customAdapterBuyBagsRoaming
    }

    /**
     * Metodo para mostrar los datos del servicio
     */
    private fun setData() {
        // total is refreshed for the balance check in setDataPackage, and the balance text prefers
        // the preformatted value when present.
        total = lineServicesSelected!!.total
        val lineName = lineServicesSelected?.linea_Negocio
        binding.txtNoLinea.text = this.lineServicesSelected?.id_Servicio
        if (lineServicesSelected!!.total_Formato == null) {
            binding.txvDineroSaldoActual.text = "$" + lineServicesSelected!!.total
        } else {
            binding.txvDineroSaldoActual.text = "$" + lineServicesSelected!!.total_Formato
        }
        binding.txvFechaLimiteDate.text = parsearFechaVencimiento(lineServicesSelected!!.fecha_Vencimiento, activity as Activity)
        // The business value decides the mode: "3" requests the group list and hides the
        // create-bundle entry and the summary, "2" requests the type list. Any other value makes
        // no request, and isPrepagoForAnalytics keeps its earlier value.
        if (lineName == "3") {
            //Pospago
            isPrepagoForAnalytics = false
            binding.lnlArmaBolsa.visibility = View.GONE
            binding.txvPlanOpcion.visibility = View.GONE
            binding.txvResumenCompras.visibility = View.GONE
            binding.lnlContainerTotalPagar.visibility = View.GONE
            executeServices(Operations.RetrievePackageListRoaming)
        } else if (lineName == "2") {
            //Prepago
            isPrepagoForAnalytics = true
            val loaded = GeneralConfigurationAC.loadModulesConfiguration()
            // The create-bundle entry is only made visible when the modules configuration enables
            // it.
            if(loaded.isShowCreateBundleModule){
                binding.lnlArmaBolsa.visibility = View.VISIBLE
                binding.txvPlanOpcion.visibility = View.VISIBLE
            }
            binding.txvResumenCompras.visibility = View.VISIBLE
            binding.lnlContainerTotalPagar.visibility = View.VISIBLE
            executeServices(Operations.RetrievePackageList)
        }
        // Records the screen-state analytics event for the mode just chosen.
        if (isPrepagoForAnalytics) {
            AnalyticsAdobe.getInstance(activity as Activity).getStateCoprarBolsasConSaldo()
        } else {
            AnalyticsAdobe.getInstance(activity as Activity).getStateComprarBolsasLDI()
        }
    }

    /**
     * onSelectTypeBuy
     * @param typeBuy
     * @return
     */
    private fun onSelectTypeBuy(typeBuy: String): Boolean {
        // Case-sensitive substring test on the displayed title.
        return typeBuy.contains("Roaming")
    }

    /**
     * Ejecución de servicios
     * @param typeServices
     */
    private fun executeServices(typeServices: Operations) {
        // Each call creates a new presenter bound to this fragment; replies come back through
        // retrievePackageListResponse or retrieveRoamingListResponse.
        showLoading()
        var request = ""
        when (typeServices) {
            Operations.RetrievePackageList -> request = ObtenerJSONRequestBuyBags(
                Operations.RetrievePackageList,
                activity!!,
                lineServicesSelected!!.linea_Negocio,
                lineServicesSelected!!.id_Servicio
            )
            Operations.RetrievePackageListRoaming -> request = ObtenerJSONRequestBuyBags(
                Operations.RetrievePackageListRoaming,
                activity as Activity,
                lineServicesSelected!!.linea_Negocio,
                lineServicesSelected!!.id_Servicio
            )
            else -> {}
        }
        val presenter = BuyBagsPresenter()
        presenter.setView(this)
        // The single request object is wrapped in square brackets so it is sent as a one-element
        // JSON array; any other operation sends "[]".
        presenter.execute(typeServices, "[$request]", activity!!)
    }

    /**
     * Ejecución del servicio mobile first
     * @param typeServices
     * @param typeOperation
     */
    private fun executeServicesStatus(typeServices: Operations, typeOperation: String) {
        // Replies come back through getRoamingLDIStatus or changeRoamingLDIStatus. typeOperation
        // only matters for the change request, where it names the service to activate.
        showLoading()
        var request = ""
        when (typeServices) {
            Operations.RetrieveRoamingLDIStatus -> request = obtenerJSONRequestRoamingLDIstatus(
                lineServicesSelected!!.id_Servicio,
                activity as Activity
            )
            Operations.ChangeRoamingLDIStatus -> request = obtenerJSONRequestChangeRoamingLDIstatus(
                lineServicesSelected!!.id_Servicio,
                true,
                typeOperation
            )
            else -> {}
        }
        val presenter = FMobilePresenter()
        presenter.setView(this)
        presenter.executeMobileFirst(typeServices, "[$request]", activity!!)
    }

    /**
     * respuesta para preguagos
     * @param response
     */
    override fun retrievePackageListResponse(response: RetrievePackageListResponse?) {
        hideLoading()
        // A reply switches the title to the type-mode label, whatever the outcome.
        binding.txtTitleMovilPrepago.text = lstTextTranslate["mobile"] + " " + lstTextTranslate["prepaidgenerales"]
        binding.rvPackages.visibility = View.VISIBLE
        if (response == null || response.retrievePackageListResponseBody == null) {
            onBuyBagVoid()
        } else {
            // Clearing the group catalogue makes later checkbox and buy handling take the
            // type-mode path.
            if (bagsGroupList != null) {
                bagsGroupList!!.clear()
            }
            binding.rllSpinnerBagsTypes.setOnClickListener(this)
            binding.rllSpinnerBagsTypes.isEnabled = true
            if (response.retrievePackageListResponseBody.acknowledgementIndicator == "SUCCESS") {
                // Needs at least one type. An empty list, a non-SUCCESS acknowledgement or a
                // missing body all end in the empty state.
                if (response.retrievePackageListResponseBody.typeList.size >= ONE_PACKAGE) {
                    binding.lnlRealizaRecarga.visibility = View.GONE
                    bagsTypes = response.retrievePackageListResponseBody.typeList
                    setDataPackage()
                } else {
                    onBuyBagVoid()
                }
            } else {
                onBuyBagVoid()
            }
        }
    }

    /**
     * respuesta para pospago
     * @param response
     */
    override fun retrieveRoamingListResponse(response: RetrieveRoamingListResponse?) {
        hideLoading()
        try {
            binding.txtTitleMovilPrepago.text = lstTextTranslate["mobile"] + " " + lstTextTranslate["postpaid"]
            binding.rvPackages.visibility = View.VISIBLE
            if (response == null || response.retrievePackageListResponseBody == null) {
                // mostrar el estado de alerta
                onBuyBagVoid()
                binding.containerBuyBagsSaldo.visibility = View.GONE
            } else {
                // Clearing the type catalogue makes later checkbox and buy handling take the
                // group-mode path.
                if (bagsTypes != null) {
                    bagsTypes!!.clear()
                }
                binding.rllSpinnerBagsTypes.setOnClickListener(this)
                binding.rllSpinnerBagsTypes.isEnabled = true
                if (response.retrievePackageListResponseBody.acknowledgementIndicator == "SUCCESS") {
                    // Needs at least one group. Selection state is reset before the new catalogue
                    // is stored and listed.
                    if (response.retrievePackageListResponseBody.groupList.size >= ONE_PACKAGE) {
                        binding.lnlRealizaRecarga.visibility = View.GONE
                        inicializarVars()
                        bagsGroupList = response.retrievePackageListResponseBody.groupList
                        setDataPackageRoaming()
                    } else {
                        onBuyBagVoid()
                        binding.containerBuyBagsSaldo.visibility = View.GONE
                    }
                } else {
                    onBuyBagVoid()
                    binding.containerBuyBagsSaldo.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ErrorBolasa", "" + e.message)
        }
    }

    /**
     * error para prepago y pospago
     */
    private fun onBuyBagVoid() {
        // Empty state: no selector, no terms, no package list, and a banner with the "no bags"
        // text but no recharge button.
        binding.rllSpinnerBagsTypes.isEnabled = false
        binding.chbTermCond.isEnabled = false
        binding.txvPaqueteBolsas.setTextColor(resources.getColor(R.color.gray_666))
        binding.lnlRealizaRecarga.visibility = View.VISIBLE
        binding.btnRealizaRecarga.visibility = View.GONE
        binding.txvRealizaRecarga.text = lstTextTranslate["buyBagsNoBagsLarge"]
        binding.rvPackages.visibility = View.GONE
    }

    /**
     * inicializar de variables para respuesta
     */
    private fun inicializarVars() {
        // Only one branch runs: when bagsTypes exists it is cleared, otherwise the group catalogue
        // and its selection are cleared. The counter and totals reset in both cases.
        if (bagsTypes != null) {
            bagsTypes!!.clear()
        } else if (bagsGroupList != null) {
            bagsGroupList!!.clear()
            packagesBagListRoaming!!.clear()
        }
        contadorChb = 0
        total = 0.0
        totalPagar = 0
        // Rebuilding the summary from packagesBagList makes the shown total match the reset state.
        carritoCompras()
    }

    override fun addNewPackageResponse(response: AddNewPackageResponse?) {}
    override fun addNewRoamingPackagesResponse(response: AddNewRoamingPackageResponse?) {}

    /**
     * respuesta de servicios mobile first
     * @param response
     */
    override fun getRoamingLDIStatus(response: RetrieveRoamingLDIStatusResponse?) {
        hideLoading()
        if (response != null) {
            if (response.retrieveRoamingLDIStatusResponseBody != null) {
                // Scans the statuses in order and acts on the first relevant one. Roaming mode
                // needs an exact name match, ignoring case, while international mode needs a
                // case-sensitive substring match. An active service starts the purchase, an
                // inactive one asks to activate it.
                val list: List<ServiceStatus> = response.retrieveRoamingLDIStatusResponseBody
                    .serviceStatus
                if (response.retrieveRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
                    for (i in list.indices) {
                        var autoLoad = false
                        if (tipoBolsa) {
                            //Roaming
                            if (list[i].serviceName.equals(AUXROAMING, ignoreCase = true)) {
                                autoLoad = list[i].active!!
                                if (autoLoad) onStartBuy() else
                                    onDetectionStatusRoamingLDI("roaming")
                                // Stops after the first match. If nothing matches, or the
                                // acknowledgement is not SUCCESS, no dialog opens and the purchase
                                // does not proceed.
                                break
                            }
                        } else {
                            //LDI
                            if (list[i].serviceName.contains(AUXLDI)) {
                                autoLoad = list[i].active!!
                                if (autoLoad) onStartBuy() else
                                    onDetectionStatusRoamingLDI("ldi")
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * respuesta cambio de estado
     * @param response
     */
    override fun changeRoamingLDIStatus(response: ChangeRoamingLDIStatusResponse?) {
        hideLoading()
        if (response == null || response.changeRoamingLDIStatusResponseBody == null) {
            // On a failed change, typeDialog becomes CONFIRM before the error message is shown.
            dto.typeDialog = CONFIRM
            mensajeInformativoAlert(
                activity as Activity,
                lstTextTranslate["serviceNotRespond"],
                true
            )
        } else {
            if (response.changeRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
                // typeDialog still holds the value set by onDetectionStatusRoamingLDI, so it must
                // be read before dto is replaced below.
                if (dto.typeDialog == "roaming") {
                    dto = AlertBuilderDTO(R.drawable.ic_alerta_gracias,
                        lstTextTranslate["roamingActivationSuccessActivateTitle"],
                        lstTextTranslate["roamingActivationSuccessRoamingActivateDescription"],
                        Operations.CustomAlertSingle)
                    NativeAlertBuilder(
                        Operations.SuccessDialog,
                        lstTextTranslate["roamingActivationSuccessActivateTitle"],
                        lstTextTranslate["roamingActivationSuccessRoamingActivateDescription"],
                        false,
                        requireActivity()
                    ).showDialog(object : CallbackDialog {
                        override fun onConfirmButton() {
                            // Confirming the success dialog goes straight to the roaming purchase
                            // screen.
                            onStartBuy()
                        }

                        override fun onCancelButton() {}
                    })
                } else if (dto.typeDialog == "ldi") {
                    dto = AlertBuilderDTO(R.drawable.ic_alerta_gracias,
                        lstTextTranslate["roamingActivationSuccessActivateTitle"],
                        lstTextTranslate["roamingActivationSuccessLDIActivateDescription"],
                        Operations.CustomAlertSingle)
                    NativeAlertBuilder(
                        Operations.SuccessDialog,
                        lstTextTranslate["roamingActivationSuccessActivateTitle"],
                        lstTextTranslate["roamingActivationSuccessLDIActivateDescription"],
                        false,
                        requireActivity()
                    ).showDialog(object : CallbackDialog {
                        override fun onConfirmButton() {
                            onStartBuy()
                        }

                        override fun onCancelButton() {}
                    })
                }
                // Set on the DTO just assigned, so a later custom-alert confirm goes to
                // onStartBuy.
                dto.typeDialog = CONFIRM
            } else {
                dto.typeDialog = CONFIRM
                mensajeInformativoAlert(
                    activity as Activity,
                    lstTextTranslate["serviceNotRespond"],
                    true
                )
            }
        }
    }

    /**
     * pide activar roaming o ldi cuando no esta activo
     * @param tipo
     */
    private fun onDetectionStatusRoamingLDI(tipo: String) {
        when (tipo) {
            "roaming" -> {
                // The field dto records the pending service type so that changeRoamingLDIStatus
                // can tell which success message to show.
                dto = AlertBuilderDTO(R.drawable.ic_alerta_gracias,
                    lstTextTranslate["roamingActivationNoServiceAvailable"],
                    lstTextTranslate["roamingActivationActivateRoamingTitle"],
                    Operations.CustomAlertDual
                )
                dto.typeDialog = "roaming"
                NativeAlertBuilder(Operations.QuestionDialog,
                    lstTextTranslate["roamingActivationNoServiceAvailable"],
                    lstTextTranslate["roamingActivationActivateRoamingTitle"],
                    true,
                    requireActivity()
                )
                    .showDialog(object : CallbackDialog {
                        override fun onConfirmButton() {
                            // Accepting requests activation; the reply arrives in
                            // changeRoamingLDIStatus.
                            executeServicesStatus(Operations.ChangeRoamingLDIStatus, "roaming")
                        }

                        override fun onCancelButton() {
                            AnalyticsAdobe.getInstance(
                                requireActivity()
                            ).getActionComprarBolsasLDIBtnActivarLDICancelar()
                        }
                    })
            }
            "ldi" -> {
                // Only the international prompt records a state event when it is shown.
                AnalyticsAdobe.getInstance(
                    requireActivity()
                ).getStateComprarBolsasLDIActivarLDI()
                dto = AlertBuilderDTO(R.drawable.ic_alerta_gracias,
                    lstTextTranslate["roamingActivationNoServiceAvailable"],
                    lstTextTranslate["roamingActivationActivateLDITitle"],
                    Operations.CustomAlertDual)
                dto.typeDialog = "ldi"
                NativeAlertBuilder(Operations.QuestionDialog,
                    lstTextTranslate["roamingActivationNoServiceAvailable"],
                    lstTextTranslate["roamingActivationActivateLDITitle"],
                    true,
                    requireActivity()
                )
                    .showDialog(object : CallbackDialog {
                        override fun onConfirmButton() {
                            executeServicesStatus(Operations.ChangeRoamingLDIStatus, "ldi")
                        }

                        override fun onCancelButton() {
                            AnalyticsAdobe.getInstance(
                                requireActivity()
                            ).getActionComprarBolsasLDIBtnActivarLDICancelar()
                        }
                    })
            }
        }
    }

    /**
     * mensaje de error para cuando no se puede conectar a los servicios
     * @param error
     */
    override fun showMessageError(error: String?) {
        hideLoading()
        // Connection failures are passed to the host activity, which must implement ListenerCards.
        listenerCards!!.bagsErrorRedirectionServiceInterface(lstTextTranslate["genericError"])
    }

    /**
     * mostrar msj si falla algun servicio
     * @param errorMsg
     */
    override fun onErrorServices(errorMsg: String) {
        hideLoading()
        // Service-level errors are shown as an informative alert through Tools.
        mensajeInformativoAlert(activity as Activity, errorMsg, true)
    }

    /**
     * Metodo para mostrar la barra de carga
     */
    override fun showLoading() {
        if (isAdded) {
            // Posted to the UI thread so it can be called from any thread; one ProgressDialog is
            // created lazily and reused.
            requireActivity().runOnUiThread {
                if (progressDialog == null) progressDialog = ProgressDialog(activity)
                setProgress(
                    activity as Activity,
                    progressDialog
                )
                progressDialog!!.show()
            }
        }
    }

    /**
     * Metodo para ocultar la barra de carga
     */
    override fun hideLoading() {
        // No-op until showLoading has created the dialog.
        progressDialog?.dismiss()
    }

    override fun showInputUserError() {}
    override fun retrieveConsumptionDetailInformation(
        rcdi: RetrieveConsumptionDetailInfoResponseAdapter?,
        presenterDTO: PresenterDTO
    ) {
    }

    override fun retrieveCycleInformation(
        rci: RetrieveCycleInformationResponse,
        presenterDTO: PresenterDTO
    ) {
    }

    override fun retrieveUsageConsumptionInfo(
        usageConsumptionResponse: UsageConsumptionResponse,
        presenterDTO: PresenterDTO
    ) {
    }

    override fun retrieveBillDetails(
        rbr: RetrieveBillDetailsResponseAdapter,
        presenterDTO: PresenterDTO
    ) {
    }

    /**
     * Metodo para cerrar las alertas y la barra de carga al pausar
     */
    override fun onPause() {
        super.onPause()
        // Closes any open alert, selector and loading dialog so none outlives the visible screen.
        alertBuilder?.dismiss()
        spinnerDialog?.dismiss()
        hideLoading()
    }

    /**
     * context
     * @return
     */
    override fun context(): Context {
        // Supplies the presenters with a context; throws if the fragment is not attached.
        return requireContext()
    }

    /**
     * onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding is what the initBinding null checks in the asynchronous callbacks
        // rely on.
        initBinding = null
    }

    /**
     * onAttach context
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement ListenerCards, the cast fails, the trace is printed
            // and listenerCards stays null.
            listenerCards = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun getHistoryList(response: RetrieveBillHistoryListResponse?) {}
    override fun onRetrieveBalances(response: RetrieveBalanceResponse?) {}

    /**
     * metodo para agregar validar textos
     */
    private fun setTextTranslate() {
        binding.containerDataBuyBags.visibility = View.VISIBLE
        binding.txtNumeroLinea.text = lstTextTranslate["lineNumber"]
        // Starts with the type-mode title; the reply handlers later replace it with the label for
        // the loaded mode.
        binding.txtTitleMovilPrepago.text = "${lstTextTranslate["mobile"]} ${lstTextTranslate["prepaidgenerales"]}"
        binding.txvSaldoActual.text = lstTextTranslate["buyBagsActualBalance"]
        binding.txvFechaLimite.text = lstTextTranslate["paidBefore"]
        binding.txvTitleSelecciona.text = lstTextTranslate["buyBagsChoosBags"]
        binding.txvMaximoCompras.text = lstTextTranslate["buyBagsMaxBagsText"]
        // Html.fromHtml renders the middle phrase in colour inside the sentence.
        binding.txvTermCond.text =
            Html.fromHtml(lstTextTranslate["registerTyC_First"] + " " + "<font color='#1097af'>" + lstTextTranslate["termsAndConditions"] + "</font> " + lstTextTranslate["registerTyC_Final"])
        binding.btnComprarFBuyBags.text = lstTextTranslate["buyBtn"]
        binding.txvResumenCompras.text = lstTextTranslate["buyBagsBuyHistory"]
        binding.txvTotalPagar.text = lstTextTranslate["totalToPay"]
        // In "$$totalPagar" the first "$" is literal, so this shows "$0" before anything is
        // selected.
        binding.txvCantidadTotalPagar.text = "$$totalPagar"
        binding.btnRealizaRecarga.text = lstTextTranslate["topUpBtn"]
        binding.homeTvArmaBolsa.text = lstTextTranslate["buyBagsCreateYourBundleTitle"]
        binding.homeTvBolsaDetalle.text = lstTextTranslate["buyBagsCreateYourBundleSubTitle"]
    }
}
