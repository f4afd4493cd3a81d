/*
 * Shows a single television service card with three parts: a picker for the customer's associated
 * services, a plan-detail tab with the amount due, expiry date and billing shortcuts, and a
 * premium-channels tab that loads channel offers and lets the user contract one. Setup runs in a
 * fixed order. The view stub is bound first, then the general configuration is deserialized
 * asynchronously, and only after that are the listeners, the services query and the tabs set up.
 * The spinner dialogs report picks through UpdateFragmentInfo, and PremiumChannelsPresenter
 * reports network results through retrieveChannelsOffer, updateChannelStatus and showMessageError.
 * Shared fields carry the selected service, the channel filters, the ids from the last offer and
 * the chosen channel from the offer query to the later contract request.
 */
package com.pelsarel.app.cards.view.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.view.activity.ContractChannelVCKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures
import com.pelsarel.app.services.presenter.PremiumChannelsPresenter
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.ChannelList
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.RetrieveChannelsOfferResponse
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.TypeList
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.Contact
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.ProductRequest
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request.Service
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.response.UpdateChannelStatusResponse
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.google.android.material.tabs.TabLayout

/**
 * The fragment is its own click listener, spinner update listener and presenter view, so taps,
 * dialog picks and network results all arrive at this one object and share its fields.
 */
class FTelevisionVCKT: BaseViewStubFragmentKT(), NativeDialogSpinner.UpdateListener, PremiumChannelsPresenter.View, View.OnClickListener {

    /**
     * Set once, by the database callback in initView. It stays null until then, so findServiceID
     * does nothing before the list arrives.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    /**
     * The service currently shown. Most handlers dereference it with !!, so they rely on the
     * services callback in initView having run first.
     */
    private var service: AssociatedServiceORM? = null
    private var listener: ListenerCards? = null
    /**
     * These are the indexes of the last pick in the service picker and in the channel filter
     * picker. Each one is handed back to its dialog so it opens on the current choice.
     */
    private var spinnerPositionServices: Int = 0
    private var spinnerPositionChannel: Int = 0
    /**
     * Channel filters from the last successful offer response. The "view all" entry built by
     * addListGeneral is always at index 0.
     */
    private var typeList=ArrayList<TypeList>()
    /**
     * Every channel from all filters in typeList, in filter order. It is rebuilt by
     * fillListGeneral and shown right after an offer arrives. addListGeneral passes this list into
     * the "view all" filter.
     */
    private var channelListGeneral=ArrayList<ChannelList>()
    /**
     * Set when a row's contract button is tapped. Both the update request and the success screen
     * read it, so a confirm can only follow such a tap.
     */
    private lateinit var channelSelected: ChannelList
    private lateinit var customAlertBuilder: CustomAlertBuilder
    /**
     * Copied from the last successful offer response and sent back in the contract request. Both
     * stay empty until an offer succeeds.
     */
    private var compId: String = ""
    private var serviceId: String = ""
    /**
     * Created on the first showLoading and reused by every later request.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var survey: QualtricsSurvey
    /**
     * Set by the async deserialization in onCreateViewAfterViewStubInflated. It is passed to the
     * error-message lookup in updateChannelStatus.
     */
    private var generalConfiguration: GeneralConfiguration? = null


    private lateinit var tvopcion1: TextView
    private lateinit var tvopcion2: TextView
    private lateinit var ivarrow: ImageView
    private lateinit var tvservicio: TextView
    private lateinit var tvdescservicio: TextView
    private lateinit var ivcantidad: ImageView
    private lateinit var tvtotal: TextView
    private lateinit var tvcantidad: TextView
    private lateinit var tvvencimiento: TextView
    private lateinit var btpagar: TextView
    private lateinit var tvEligeOpcion: TextView

    private lateinit var tvActivarBoleta: TextView
    private lateinit var tvEnviarBoleta: TextView
    private lateinit var tvDescargarBoleta: TextView

    private lateinit var btnDescargarEstadocuenta: LinearLayout
    private lateinit var btnEditarCorreo: LinearLayout
    private lateinit var lldetalleplan: LinearLayout
    private lateinit var lldescargar: LinearLayout
    private lateinit var llenviar: LinearLayout
    private lateinit var llactivar: LinearLayout
    private lateinit var txvDetallePlan: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var cvDetail: CardView
    private lateinit var llyPremiumChannels: LinearLayout
    private lateinit var llyEmptyChannels: LinearLayout
    private lateinit var llyContainerChannels: LinearLayout
    private lateinit var tvOptionsChannels: TextView
    private lateinit var imvChannelsArrow: ImageView
    private lateinit var tvChannelsImportant: TextView
    private lateinit var tvChannelsChoose: TextView
    private lateinit var tvTelevisionType: TextView
    private lateinit var tvEmptyChannels: TextView
    private lateinit var llyError: LinearLayout
    private lateinit var ic_activaboleta: AppCompatImageView
    private lateinit var ic_enviarboleta: AppCompatImageView
    private lateinit var ic_descargaboleta: AppCompatImageView
    private lateinit var llyTelevisionBillingContainer: LinearLayout
    private lateinit var txvShowBilling: TextView
    private lateinit var lyGuideChannels: LinearLayout

    private lateinit var btnDesServicio: RelativeLayout
    private lateinit var tvTittleChannels: TextView
    private lateinit var tvDesChannels: TextView
    private lateinit var txtDesasociar: TextView

    /**
     * The views are bound before anything else, so every lateinit view field exists when initView
     * runs. initView itself waits for the stored configuration object. If deserialization fails,
     * Tools.msjInfoAlertFinishActivity shows the generic error and initView is never called, so no
     * listener gets attached.
     */
    override fun onCreateViewAfterViewStubInflated(inflatedView: View?, savedInstanceState: Bundle?) {
        bindView(inflatedView!!)
        DeserializeAsync(requireActivity(),"objeto_configuracion", object : DeserializeCallback {
            override fun onResponse(result: Any?) {
                generalConfiguration = result as GeneralConfiguration
                initView()
            }

            override fun onFail(error: String?) {
                Tools.msjInfoAlertFinishActivity(requireActivity(), Tools.getTextsFromACGlobalOrLocal("genericError"), true)
            }
        }).execute()
    }

    /**
     * Sends every clickable view to the single onClick dispatcher and hides the disassociate
     * button when the cards configuration disables it. It then requests the associated services.
     * The tabs are created synchronously here, before the services callback, so
     * featuresCardsModule can later remove the premium tab at index 1.
     */
    private fun initView() {
        tvopcion1.setOnClickListener(this)
        tvopcion2.setOnClickListener(this)
        ivarrow.setOnClickListener(this)
        tvOptionsChannels.setOnClickListener(this)
        imvChannelsArrow.setOnClickListener(this)
        btpagar.setOnClickListener(this)
        lldescargar.setOnClickListener(this)
        llactivar.setOnClickListener(this)
        llenviar.setOnClickListener(this)
        txvShowBilling.setOnClickListener(this)
        lyGuideChannels.setOnClickListener (this)
        btnDesServicio.setOnClickListener (this)

        if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine){
            btnDesServicio.visibility = View.GONE
        }

        // The rest of the setup happens in this callback. Card content, translated labels and
        // feature flags are applied only after the service list arrives. onError is empty, so a
        // failed query leaves the card unfilled.
        DatabaseHelper.getInstance(activity).serviciosSinTodoClaro(4, activity, object : TaskAssociatedServices {
            override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                // A card that has been replaced does nothing with them.
                if (!isAdded) return
                servicesList = associatedServicesORM
                // An account id stored under idCuentaResumen chooses which service opens first.
                // Example: with services for accounts A, B and C and a stored id of B, setService
                // returns 1 and B is shown. setService clears the key, so the pre-selection
                // applies only once.
                val id =
                    Tools.getUserPreferences().getConfiguration("idCuentaResumen", "")
                if (id == null || id.isEmpty()) {
                    service = this@FTelevisionVCKT.servicesList!![0]
                    spinnerPositionServices = 0
                } else {
                    spinnerPositionServices = setService(id)
                    service = servicesList!![spinnerPositionServices]
            }
            // setFragmentInfo comes first and fills the detail card. setTextTranslate reads the
            // now-chosen service for the plan-type label, and featuresCardsModule removes the
            // premium tab that setTabConfigurations has already added.
            setFragmentInfo()
            setTextTranslate()
            featuresBillingModule()
            featuresCardsModule()
            setChannelsGuide()

            }

            // Query errors are ignored here.
            override fun onError(error: String) {}
        })
        survey = QualtricsSurvey.getInstance(activity)
        setTabConfigurations()
    }

    /**
     * Adds the plan-detail and premium-channels tabs. The listener is attached after both tabs
     * exist, so the automatic selection of the first added tab triggers no handler. After that,
     * the card's initial visibility comes from the layout and from setFragmentInfo.
     */
    private fun setTabConfigurations() {
        tabLayout.addTab(tabLayout.newTab().setText(Tools.lstTextTranslate["planDetails"]))
        tabLayout.addTab(tabLayout.newTab().setText(Tools.lstTextTranslate["premiumChannelsTitle"]))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tabs are told apart by comparing their text with the same translated strings
                // used to create them, not by position.
                if (tab.text == Tools.lstTextTranslate["planDetails"]) {
                    AnalyticsAdobe.getInstance(activity).getActionMisServiciosTelevisionDetallePlan()
                    cvDetail.visibility = View.VISIBLE
                    llyEmptyChannels.visibility = View.GONE
                    llyPremiumChannels.visibility = View.GONE
                    llyError.visibility = View.GONE

                } else if (tab.text == Tools.lstTextTranslate["premiumChannelsTitle"]) {
                    AnalyticsAdobe.getInstance(activity).getActionMisServiciosTelevisionCanalesPremium()
                    // Each time the premium tab is selected, a fresh offer request is sent. Which
                    // channel pane appears is decided by the response handlers, not here.
                    // Reselecting the tab does nothing, so it does not reload.
                    excecuteService(Operations.RetrieveChannelsOffer)
                    cvDetail.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_ftelevision_vc_nl
    }

    /**
     * Reads the service id stored under idServicioResumen and, if one is set, switches to that
     * service. findServiceID runs setFragmentInfo, which writes the key again, and the key is
     * cleared only after that, so it ends up empty.
     */
    fun getDetail() {
        val serviceId =
            Tools.getUserPreferences().getConfiguration("idServicioResumen", "")
        if (serviceId!!.isNotEmpty()) {
            findServiceID(serviceId)
            Tools.getUserPreferences().setConfiguration("idServicioResumen", "")
        }
    }

    // Shows the service with the given id, or the first one when no service matches
    private fun findServiceID(idServicio: String) {
        // Before the services callback has run, servicesList is null and the call does nothing.
        if (servicesList != null) {
            for (service in servicesList!!) {
                if (idServicio != service.id_Servicio) {
                    continue
                }
                this.service = service
                UpdateFragmentInfo(service, servicesList!!.indexOf(service))
                return
            }
            UpdateFragmentInfo(servicesList!![0], 0)
        }
    }

    /**
     * Runs only when a service is selected. It sends the television state analytics event and
     * gives the survey the user's profile id, email, the service's tipo_Servicio and
     * linea_Negocio, and this class's simple name.
     */
    fun enviarAnaliticaTv() {
        service?.let {
            AnalyticsAdobe.getInstance(activity).getStateCardsMisServiciosTelevision()
            survey?.prepareDataToSend(
                User.getInstance(activity).userProfileID,
                User.getInstance(activity).geteMail(),
                it.tipo_Servicio,
                it.linea_Negocio,
                FTelevisionVCKT::class.java.simpleName
            )
        }
    }

    /**
     * One dispatcher for every tap, keyed by view id. The customalert confirm and cancel ids
     * belong to the contract alert, which fillCanales builds with this fragment passed in.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The option texts and the arrow all open the service picker. The pick comes back
            // through UpdateFragmentInfo as an AssociatedServiceORM.
            R.id.ftelevision_tv_opcion1,
            R.id.ftelevision_tv_opcion2,
            R.id.ftelevision_iv_arrow -> {
                if (childFragmentManager != null) {
                    val listServices =
                        NativeDialogSpinner(
                            activity,
                            Tools.lstTextTranslate["tv"],
                            this
                        )
                    listServices.setAssociatedServiceORM(servicesList, spinnerPositionServices)
                    listServices.show()
                }
            }

            R.id.ftelevision_bt_pagar -> {
                AnalyticsAdobe.getInstance(activity).getActionCardsPagarBoletaTelevision()
                // listener is set only in onAttach, and only when the host implements
                // ListenerCards.
                listener!!.pagoWebViewInterface()
            }

            // The link and the three billing rows all open billing through gotoBilling. Each row
            // first sends its own analytics event.
            R.id.txvShowBilling -> gotoBilling()

            R.id.layout_boletas_ll_activar -> {
                AnalyticsAdobe.getInstance(activity).getActionMisServiciosTelevisionActivarBoletaElectronica()
                gotoBilling()
            }

            R.id.layout_boletas_ll_enviar -> {
                AnalyticsAdobe.getInstance(activity).getActionMisServiciosTelevisionEnviarBoletaEmail()
                gotoBilling()
            }

            R.id.layout_boletas_ll_descargar -> {
                AnalyticsAdobe.getInstance(activity).getActionMisServiciosTelevisionDescargarBoleta()
                gotoBilling()
            }

            // Confirm sends the contract request for channelSelected. Cancel only closes the
            // alert.
            R.id.customalert_button_confirm -> excecuteService(Operations.UpdateChannelStatus)
            R.id.customalert_button_cancel -> customAlertBuilder.dismiss()
            // The filter picker lists typeList, including the "view all" entry at index 0. The
            // pick comes back through UpdateFragmentInfo as a TypeList.
            R.id.imv_channels_arrow -> {
                if (childFragmentManager != null) {
                    val listChannelsFilter = NativeDialogSpinner(
                        activity,
                        Tools.lstTextTranslate["premiumChannelsFilter"],
                        this
                    )
                    listChannelsFilter.setChannelFilters(typeList, spinnerPositionChannel)
                    listChannelsFilter.show()
                }
            }

            R.id.ly_guide_channels -> {
                // Deserializes the configuration again at tap time and opens the web view URL at
                // index 4 of its list through Tools.webViewGenerico. It then sets two global flags
                // on Tools.
                val obj = Tools.deserializeObject(activity, "objeto_configuracion") as GeneralConfiguration
                Tools.webViewGenerico(activity, obj.webViews[4].url, 3028, null)
                Tools.goToHomeVCNotRefresh = true
                Tools.goToHomeVCNotValidateInfoCuentas = true
            }

            R.id.btn_des_servicio -> {
                AnalyticsAdobe.getInstance(activity).getActionCardsDesasociarServicioTelevision()
                AnalyticsAdobe.getInstance(activity).getStateCardsDesasociarServicioConfirmacion()

                // The label passed along is the text of tvservicio, which setFragmentInfo always
                // sets to the "tv" translation.
                listener!!.desasociarServicioListener(service, tvservicio.text.toString())

            }

        }
    }

    /**
     * Stores the service's id_Cuenta under HOME_EC_LINE before starting BillingVCKT with
     * valueItemBilling 4.
     */
    private fun gotoBilling(){
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service!!.id_Cuenta)
        val intent = Intent(activity, BillingVCKT::class.java)
        intent.putExtra("valueItemBilling", 4)
        startActivity(intent)

    }

    /**
     * Both spinner dialogs call back here, and the runtime type of the entity tells which one did.
     * A service refreshes the card. A TypeList shows that filter's channels. Any other entity is
     * ignored.
     */
    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        if (entity is AssociatedServiceORM) {
            spinnerPositionServices = position
            service = entity
            setFragmentInfo()
        } else if (entity is TypeList) {
            spinnerPositionChannel = position
            setChannels(entity)
        }
    }

    /**
     * A null filter only clears the label and leaves the rows currently shown.
     */
    private fun setChannels(typeList: TypeList?) {
        if (typeList != null) {
            tvOptionsChannels.text = typeList.name
            val channelList = typeList.channelList
            fillCanales(channelList)
        } else tvOptionsChannels.text = ""
    }

    /**
     * Also saves the shown service's id_Servicio under idServicioResumen, which getDetail reads. A
     * total above zero shows the formatted amount and the expiry date and enables pay. A total of
     * zero or less shows the noPayment text instead and disables the pay button.
     */
    private fun setFragmentInfo() {
        cvDetail.visibility = View.VISIBLE
        tvopcion2.text = if (service!!.domicilio_Plan == null) "" else service!!.domicilio_Plan
        tvservicio.text = Tools.lstTextTranslate["tv"]
        tvdescservicio.text = service!!.nombre_Plan
        Tools.getUserPreferences().setConfiguration("idServicioResumen", service?.id_Servicio)
        if (service!!.total > 0) {
            tvcantidad.text = Tools.getCurrencyType(service!!.currency, activity) + Tools.numberFormat(
                    activity,
                    service!!.total.toString()
                )
            ivcantidad.visibility = View.GONE
            tvvencimiento.visibility = View.VISIBLE
            tvvencimiento.text =
                (Tools.lstTextTranslate["expiration"]
                    .toString() + " " + Tools.parsearFechaVencimiento(
                    service!!.fecha_Vencimiento,
                    activity
                ))
            btpagar.isEnabled = true
        } else {
            tvvencimiento.visibility = View.GONE
            ivcantidad.visibility = View.VISIBLE
            tvcantidad.text = Tools.lstTextTranslate["noPayment"]
            btpagar.isEnabled = false
        }

        // The plan features load asynchronously from the database. On success
        // Tools.getServiceDetails fills lldetalleplan; errors are only logged.
        DatabaseHelper.getInstance(activity).getServiceFeatures(
            activity,
            service!!.id_Cuenta, service!!.id_Servicio, object : TaskServiceFeatures {
                override fun onSucces(serviceFeatures: List<ServiceFeaturesORM>) {
                    Tools.getServiceDetails(activity, serviceFeatures, lldetalleplan)
                }

                override fun onError(error: String) {
                    Log.e(javaClass.simpleName, error)
                }
            })
    }

    /**
     * Rebuilds the channel rows on every call: it removes all rows, then inflates one row per
     * channel. With an empty list it hides the channel panel and shows the empty message instead,
     * leaving the old rows inside the hidden panel. Each row's click lambdas capture that row's
     * channelList, so a tap always refers to its own channel.
     */
    private fun fillCanales(channelLists: List<ChannelList>) {
        if (channelLists.isNotEmpty()) {
            imvChannelsArrow.isEnabled = true
            llyEmptyChannels.visibility = View.GONE
            llyPremiumChannels.visibility = View.VISIBLE
            llyError.visibility = View.GONE
            llyContainerChannels.removeAllViews()

            for (channelList in channelLists) {
                val view = this.layoutInflater.inflate(R.layout.item_premium_channels, null)
                val imvIcon = view.findViewById<ImageView>(R.id.imv_canales_icon)
                val tvTitle: TextView = view.findViewById(R.id.tv_canales_title)
                val tvCost: TextView = view.findViewById(R.id.tv_canales_cost)
                val tvDetail: TextView = view.findViewById(R.id.tv_canales_detail)
                val btnContract = view.findViewById<Button>(R.id.btn_canales_contract)
                btnContract.setText(Tools.lstTextTranslate["premiumChannelsObtain"])
                Tools.setImagePicasso(context, channelList.imageUrl, imvIcon)
                tvTitle.text = channelList.name
                tvCost.text = Html.fromHtml(
                    ("<b>"
                            + Tools.getCurrencyType(service!!.currency, activity)
                            + (if (channelList.priceFormat != null) channelList.priceFormat else "" + channelList.price + "</b> " + Tools.lstTextTranslate["premiumChannelsPeriod"])
                            )
                )
                tvDetail.text = Tools.lstTextTranslate["viewDetailsPlural"]
                // Builds a new description alert on each tap and replaces customAlertBuilder with
                // it. No fragment is passed, so this alert gets no contract callback.
                tvDetail.setOnClickListener {
                    if (activity != null) {
                        customAlertBuilder = CustomAlertBuilder(
                            this@FTelevisionVCKT.requireActivity(),
                            AlertBuilderDTO(
                                channelList.imageUrl,
                                0,
                                Tools.lstTextTranslate["descriptionText"], channelList.description, channelList.conditions, "", "",
                                Operations.CustomPremiumChannelDescription
                            )
                        )
                        customAlertBuilder.show()
                    }
                }
                btnContract.text = Tools.lstTextTranslate["premiumChannelsObtain"]
                // channelSelected is recorded before the alert opens, so a later confirm in
                // onClick knows which channel to request. This alert also replaces
                // customAlertBuilder, which updateChannelStatus dismisses.
                btnContract.setOnClickListener {
                    channelSelected = channelList
                    if (activity != null) {
                        customAlertBuilder = CustomAlertBuilder(
                            requireActivity(),
                            AlertBuilderDTO(channelList.imageUrl, 0, Tools.lstTextTranslate["premiumChannelsConfirm"], Tools.lstTextTranslate["premiumChannelsSure"],
                                if (service!!.domicilio_Plan == null) "" else service!!.domicilio_Plan, "", "", Operations.CustomContractPremiumChannel
                            ), channelList, this@FTelevisionVCKT
                        )
                        customAlertBuilder.show()
                    }
                }
                llyContainerChannels.addView(view)
            }
        } else {
            llyPremiumChannels.visibility = View.GONE
            llyEmptyChannels.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the loading dialog, then builds the JSON for the operation and wraps it in brackets as
     * a one-element array. Example: a body of {...} is sent as [{...}]. Any other operation sends
     * []. Each call uses a new presenter whose results return through the View methods below, and
     * each of those hides the loading dialog.
     */
    private fun excecuteService(operations: Operations) {
        showLoading()
        val parameters: String = when (operations) {
            Operations.RetrieveChannelsOffer -> JSONRequestParser.obtenerJSONRequestRetrieveChannelsOffer(
                activity, "1", service!!.id_Cuenta
            )
            Operations.UpdateChannelStatus -> {
                // HFC products are identified by name, the rest by id
                val product = if (Tools.getCompIdUpdateStatus(compId) == "HFC") {
                    channelSelected.name
                } else {
                    channelSelected.id
                }
                JSONRequestParser.obtenerJSONRequestUpdateChannelStatus(
                    activity,
                    "1",
                    Contact(
                        User.getInstance(activity).userProfileID,
                        User.getInstance(activity).nombre,
                        User.getInstance(activity).apellidoP,
                        User.getInstance(activity).apellidoM,
                        service!!.domicilio_Plan,
                        User.getInstance(activity).movil,
                        User.getInstance(activity).geteMail()
                    ),
                    Service(
                        serviceId, Tools.getCompIdUpdateStatus(compId),
                        service!!.domicilio_Plan
                    ),
                    ProductRequest(
                        product,
                        if (channelSelected.priceFormat != null) channelSelected.priceFormat else "" + channelSelected.price
                    )
                )
            }

            else -> ""
        }
        val channelsPresenter = PremiumChannelsPresenter()
        channelsPresenter.setView(this)
        channelsPresenter.execute(operations, "[$parameters]", activity)
    }

    /**
     * On SUCCESS the order of steps matters. typeList is cleared, the "view all" filter is added
     * so it sits at index 0, the real filters are appended, and channelListGeneral is then rebuilt
     * from all of them and shown. Example: filters A with 2 channels and B with 3 give typeList
     * [view all, A, B] and 5 rows.
     */
    override fun retrieveChannelsOffer(retrieveChannelsOfferResponse: RetrieveChannelsOfferResponse?) {
        hideLoading()
        if (retrieveChannelsOfferResponse != null) {
            typeList.clear()
            if (retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.acknowledgementIndicator == "SUCCESS") {
                compId = retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.compId
                serviceId = retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.servId
                addListGeneral()
                typeList.addAll(retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.typeList)
                fillListGeneral()
                fillCanales(channelListGeneral)
            } else {
                llyEmptyChannels.visibility = View.VISIBLE
                llyPremiumChannels.visibility = View.VISIBLE
                llyError.visibility = View.GONE
                imvChannelsArrow.isEnabled = false
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true
            )
        }
    }

    /**
     * Works in two passes: it first collects each filter's channel list, then appends them in
     * typeList order. The result is the combined list shown under "view all".
     */
    private fun fillListGeneral() {
        channelListGeneral.clear()
        val lista: MutableList<MutableList<ChannelList>> = ArrayList()
        for (i in typeList.indices) {
            lista.add(typeList[i].channelList)
        }
        for (i in lista.indices) {
            channelListGeneral.addAll(lista[i])
        }
    }

    // Adds the "view all" filter, backed by the list holding every channel
    private fun addListGeneral() {
        // Built from channelListGeneral with the translated "view all" name and id "0".
        typeList.add(TypeList(
            "0",
            Tools.lstTextTranslate["premiumChannelsViewAll"],
            channelListGeneral
        ))
    }

    /**
     * The error message is computed from the acknowledgement code and description before
     * branching, so it is ready for either failure path. Only a SUCCESS reply with a non-empty
     * ticket opens ContractChannelVCKT, passing the channel name, price, domicilio_Plan and
     * ticket. Every other outcome shows an alert.
     */
    override fun updateChannelStatus(updateChannelStatusResponse: UpdateChannelStatusResponse?) {
        hideLoading()
        if (updateChannelStatusResponse != null) {
            val messages = Tools.obtenerMensajeError(
                updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementCode,
                updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementDescription,
                activity,
                generalConfiguration
            )
            if (updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
                if (updateChannelStatusResponse.updateChannelStatusResponseBody.ticket != null && updateChannelStatusResponse.updateChannelStatusResponseBody.ticket != "") {
                    val intent = Intent(activity, ContractChannelVCKT::class.java)
                    intent.putExtra("channel", channelSelected.name)
                    intent.putExtra("price", if (channelSelected.priceFormat != null) channelSelected.priceFormat else "" + channelSelected.price)
                    intent.putExtra("direction", service!!.domicilio_Plan)
                    intent.putExtra("ticket", updateChannelStatusResponse.updateChannelStatusResponseBody.ticket)
                    startActivity(intent)
                } else {
                    Tools.mensajeInformativoAlert(activity, messages, true)
                }
            } else {
                Tools.mensajeInformativoAlert(activity, messages, true)
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity,
                Tools.getTextsFromACGlobalOrLocal("genericError"),
                true
            )
        }
        // customAlertBuilder is the contract alert whose confirm started this request, so it is
        // closed in every branch.
        customAlertBuilder.dismiss()
    }

    /**
     * Any presenter error swaps the channel area to the error pane and ignores the error text.
     */
    override fun showMessageError(error: String?) {
        hideLoading()
        llyError.visibility = View.VISIBLE
        llyPremiumChannels.visibility = View.GONE
        llyEmptyChannels.visibility = View.GONE
    }

    override fun showInputUserError() {}
    /**
     * Reuses the single dialog held in progressDialog. Tools.setProgress is applied before each
     * show.
     */
    private fun showLoading() {
        progressDialog = if (progressDialog == null) {
            ProgressDialog(activity)
        } else {
            progressDialog
        }
        Tools.setProgress(activity, progressDialog)
        progressDialog?.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Gives the presenter this fragment's context, which is null while the fragment is detached.
     */
    override fun context(): Context? {
        return context
    }

    /**
     * If the host does not implement ListenerCards, the cast failure is printed and listener stays
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Analytics and the survey are sent only while Tools.isVisibleTab is true.
     */
    override fun onResume() {
        super.onResume()
        if (Tools.isVisibleTab) {
            enviarAnaliticaTv()
        }
    }

    // Position of the service of the given account, 0 when none matches
    private fun setService(idCuenta: String?) : Int{
        var spinnerPosition = 0
        Tools.getUserPreferences().setConfiguration("idCuentaResumen", "")
        for (i in 0 until servicesList!!.size) {
            if (idCuenta == servicesList!![i].id_Cuenta) {
                spinnerPosition = i
                break
            }
        }
        return spinnerPosition
    }

    /**
     * Like gotoBilling, but it stores id_Servicio instead of id_Cuenta and passes valueItemBilling
     * 1.
     */
    private fun redirectBilling() {
        val intent = Intent(activity, BillingVCKT::class.java)
        intent.putExtra("valueItemBilling", 1)
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service!!.id_Servicio)
        startActivity(intent)
    }

    /**
     * Reads only the first entry of tvCardRules. When premium channels are disabled it removes the
     * tab at index 1, the premium tab added by setTabConfigurations.
     */
    private fun featuresCardsModule(){
        val featuresConfig =  GeneralConfigurationAC.loadConfigurationCardsModule().tvCardRules[0]

        if(!featuresConfig.isEnablePremiumChannels){
            tabLayout.removeTabAt(1)
        }
    }

    private fun setChannelsGuide(){
        if(GeneralConfigurationAC.loadConfigurationCardsModule().isEnableChannelsGuide){
            lyGuideChannels.visibility= View.VISIBLE
        }
    }

    /**
     * Each billing flag can only disable or hide: nothing here turns a view back on. A disabled
     * paperless, send or download option makes its row unclickable and turns its icon and text
     * gray. The billing container is shown only when the web view module is disabled.
     * isEnableShowBilling overrides that by hiding the container and showing the txvShowBilling
     * link instead. Example: web view disabled and show-billing enabled ends with the container
     * hidden and the link visible.
     */
    private fun featuresBillingModule(){

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnablePaperlessTV){
            llactivar.isEnabled = false
            // SRC_IN tints every opaque pixel of the icon with the gray color, keeping its shape.
            ic_activaboleta.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666),android.graphics.PorterDuff.Mode.SRC_IN);
            tvActivarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableSendBillTV){
            llenviar.isEnabled= false
            ic_enviarboleta.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666),android.graphics.PorterDuff.Mode.SRC_IN);
            tvEnviarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadBillTV){
            lldescargar.isEnabled= false
            ic_descargaboleta.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666),android.graphics.PorterDuff.Mode.SRC_IN);
            tvDescargarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadAccountStatementTV){
            btnDescargarEstadocuenta.visibility=View.GONE
        }

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableUpdateEmailTV){
            btnEditarCorreo.visibility=View.GONE
        }

        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableWebViewModule) {
            llyTelevisionBillingContainer.visibility=View.VISIBLE
        } else {
            llyTelevisionBillingContainer.visibility=View.GONE
        }

        if(GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling){
            llyTelevisionBillingContainer.visibility=View.GONE
            txvShowBilling.visibility=View.VISIBLE
        }
    }

    /**
     * Reads every label from Tools.lstTextTranslate. tvTelevisionType uses the selected service's
     * nombre_Plan, so this runs after the service is chosen.
     */
    private fun setTextTranslate(){
        tvEligeOpcion.text = Tools.lstTextTranslate["chooseOne"]
        tvopcion1.text = Tools.lstTextTranslate["address"]
        btpagar.text = Tools.lstTextTranslate["payBill"]
        tvActivarBoleta.text = Tools.lstTextTranslate["activatePaperless"]
        tvEnviarBoleta.text = Tools.lstTextTranslate["sendBill"]
        tvDescargarBoleta.text = Tools.lstTextTranslate["Descarga de boleta"]
        tvtotal.text = Tools.lstTextTranslate["totalToPay"]
        txvDetallePlan.text = Tools.lstTextTranslate["summaryTitle"]
        tvOptionsChannels.text = Tools.lstTextTranslate["premiumChannelsViewAll"]
        tvChannelsImportant.text = Html.fromHtml(Tools.lstTextTranslate["premiumChannelsImportant"])
        tvChannelsChoose.text = Tools.lstTextTranslate["premiumChannelsChoose"]
        tvTelevisionType.text=service?.nombre_Plan
        tvEmptyChannels.text=Tools.lstTextTranslate["premiumChannelsNotFound"]+"."
        txvShowBilling.text = Tools.lstTextTranslate["seeBillLegend"]
        tvTittleChannels.text = Tools.lstTextTranslate["header"]
        tvDesChannels.text = Tools.lstTextTranslate["description"]
        txtDesasociar.text = Tools.lstTextTranslate["removeServiceBtn_desServicio"]

    }

    /**
     * Must run before any other method, because every lateinit view field used by the fragment is
     * assigned only here.
     */
    private fun bindView (view: View) {
        tvopcion1 = view.findViewById(R.id.ftelevision_tv_opcion1)
        tvopcion2 = view.findViewById(R.id.ftelevision_tv_opcion2)
        ivarrow = view.findViewById(R.id.ftelevision_iv_arrow)
        tvservicio = view.findViewById(R.id.ftelevision_tv_servicio)
        tvdescservicio = view.findViewById(R.id.ftelevision_tv_descservicio)
        ivcantidad = view.findViewById(R.id.ftelevision_iv_cantidad)
        tvtotal = view.findViewById(R.id.ftelevision_tv_total)
        tvcantidad = view.findViewById(R.id.ftelevision_tv_cantidad)
        tvvencimiento = view.findViewById(R.id.ftelevision_tv_vencimiento)
        btpagar = view.findViewById(R.id.ftelevision_bt_pagar)
        tvEligeOpcion = view.findViewById(R.id.ftelevision_tv_elige_opcion)
        tvActivarBoleta = view.findViewById(R.id.layout_boletas_tv_activar)
        tvEnviarBoleta = view.findViewById(R.id.layout_boletas_tv_enviar)
        tvDescargarBoleta = view.findViewById(R.id.layout_boletas_tv_descargar)
        btnDescargarEstadocuenta = view.findViewById(R.id.layout_estadocuenta_ll_descargar)
        btnEditarCorreo = view.findViewById(R.id.layout_editar_ll_correo)
        lldetalleplan = view.findViewById(R.id.lly_detalleplan)
        lldescargar = view.findViewById(R.id.layout_boletas_ll_descargar)
        llenviar = view.findViewById(R.id.layout_boletas_ll_enviar)
        llactivar = view.findViewById(R.id.layout_boletas_ll_activar)
        txvDetallePlan = view.findViewById(R.id.ftelevision_tv_detalleplan)
        tabLayout= view.findViewById(R.id.tabs_cards_detail_channels)
        cvDetail= view.findViewById(R.id.cv_detail)
        llyPremiumChannels= view.findViewById(R.id.lly_premium_channels)
        llyEmptyChannels= view.findViewById(R.id.lly_empty_channels)
        llyContainerChannels= view.findViewById(R.id.lly_container_channels)
        tvOptionsChannels= view.findViewById(R.id.tv_options_channels)
        imvChannelsArrow= view.findViewById(R.id.imv_channels_arrow)
        tvChannelsImportant= view.findViewById(R.id.tv_channels_important)
        tvChannelsChoose= view.findViewById(R.id.tv_channels_choose)
        tvTelevisionType= view.findViewById(R.id.tv_type)
        tvEmptyChannels= view.findViewById(R.id.tv_empty_channels)
        llyError= view.findViewById(R.id.lly_error)
        ic_activaboleta = view.findViewById(R.id.ic_activarboleta)
        ic_enviarboleta = view.findViewById(R.id.ic_enviarboleta)
        ic_descargaboleta = view.findViewById(R.id.ic_descargaboleta)
        llyTelevisionBillingContainer = view.findViewById(R.id.llyTelevisionBillingContainer)
        txvShowBilling = view.findViewById(R.id.txvShowBilling)
        lyGuideChannels = view.findViewById(R.id.ly_guide_channels)
        tvTittleChannels = view.findViewById(R.id.tv_titlebanner_channels)
        tvDesChannels = view.findViewById(R.id.tv_descripbanner_channels)
        btnDesServicio = view.findViewById(R.id.btn_des_servicio)
        txtDesasociar = view.findViewById(R.id.txtDesasociar)
    }
}
