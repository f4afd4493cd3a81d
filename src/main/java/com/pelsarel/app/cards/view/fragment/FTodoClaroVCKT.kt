/*
 * Shows a card for the user's associated services and a premium-channel catalogue. After the view
 * stub inflates, bindView assigns every view field and the general configuration is deserialized.
 * Only when that succeeds does initView wire clicks and load the associated services from the
 * database. Those services fill the plan, billing, Wi‑Fi and guide sections. The second tab asks
 * PremiumChannelsPresenter for channels, and the presenter answers through retrieveChannelsOffer,
 * updateChannelStatus or showMessageError. A contract request needs compId and serviceId from an
 * earlier successful channel retrieval, and channelSelected from the tapped contract button.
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
import com.pelsarel.app.settingswifi.Activity.WifiSettingsVC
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

class FTodoClaroVCKT : BaseViewStubFragmentKT(),NativeDialogSpinner.UpdateListener,PremiumChannelsPresenter.View,
    View.OnClickListener {

    /**
     * Service currently shown on the card. It stays null until the database callback or a spinner
     * pick sets it, and many click and render paths read it with !!.
     */
    private var service : AssociatedServiceORM? = null
    private lateinit var tvopcion1 : TextView
    private lateinit var tvopcion2 : TextView
    private lateinit var ivarrow : ImageView
    private lateinit var tvservicio : TextView
    private lateinit var tvdescservicio : TextView
    private lateinit var ivcantidad : ImageView
    private lateinit var tvcantidad : TextView
    private lateinit var tvtotal : TextView
    private lateinit var tvvencimiento : TextView
    private lateinit var tvActivarBoleta : TextView
    private lateinit var tvEnviarBoleta : TextView
    private lateinit var tvDescargarBoleta : TextView
    private lateinit var tvEligeOpcion : TextView
    private lateinit var btpagar : Button
    private lateinit var llactivar : LinearLayout
    private lateinit var llenviar : LinearLayout
    private lateinit var lldescargar :LinearLayout
    private lateinit var lySettingsWifi : LinearLayout
    private lateinit var tvTittleWifi : TextView
    private lateinit var tvDescWifi : TextView
    private lateinit var lyGuideChannels: LinearLayout
    private lateinit var tvTittleChannels: TextView
    private lateinit var tvDesChannels: TextView
    private lateinit var btnDescargarEstadocuenta : LinearLayout
    private lateinit var btnEditarCorreo : LinearLayout
    private lateinit var lldetalleplan : LinearLayout
    private lateinit var txvDetallePlan : TextView
    private lateinit var cvDetail : CardView

    /**
     * Host activity cast in onAttach. It stays null when the host does not implement
     * ListenerCards, and then the pay and disassociate clicks do nothing.
     */
    private var listener: ListenerCards? = null
    /**
     * Assigned at the end of initView; setFragmentInfo and the resume analytics dereference it
     * with !!.
     */
    private var survey : QualtricsSurvey? = null
    /**
     * Created on the first showLoading call and reused afterwards; hideLoading only dismisses it.
     */
    private var progressDialog : ProgressDialog?= null
    private lateinit var tabLayout : TabLayout

    private lateinit var llyPremiumChannels: LinearLayout
    private lateinit var llyEmptyChannels: LinearLayout
    private lateinit var llyContainerChannels: LinearLayout

    /**
     * Channel filter entries: index 0 is the "view all" entry built by addListGeneral, followed by
     * the types from the last successful retrieval.
     */
    private var typeList: ArrayList<TypeList> = arrayListOf()
    /**
     * Flattened channels of every entry in typeList, rebuilt by fillListGeneral and also handed to
     * the "view all" entry.
     */
    private var channelList: ArrayList<ChannelList> = arrayListOf()
    private lateinit var tvOptionsChannels : TextView
    private lateinit var imvChannelsArrow : ImageView
    private lateinit var tvChannelsImportant: TextView
    private lateinit var tvChannelsChoose: TextView
    private lateinit var tvTelevisionType: TextView
    private lateinit var tvEmptyChannels: TextView
    private lateinit var llyError: LinearLayout

    /**
     * Channel whose contract button was tapped last; the update request and the contract screen
     * both read it.
     */
    private var channelSelected: ChannelList? = null
    /**
     * Taken from the last successful channel retrieval and empty before it; the update request
     * sends serviceId and a value derived from compId.
     */
    private var compId: String = ""
    private var serviceId: String = ""
    /**
     * Index of the chosen channel filter, handed back to the dialog so that it opens on the same
     * entry.
     */
    private var spinnerPositionChannel: Int = 0

    private lateinit var ic_activaboleta : AppCompatImageView
    private lateinit var ic_enviarboleta : AppCompatImageView
    private lateinit var ic_descargaboleta : AppCompatImageView
    private lateinit var txvShowBilling : TextView
    private lateinit var llyTodoClaroBillingContainer : LinearLayout
    private lateinit var btnDesServicio : RelativeLayout
    private lateinit var txtDesasociar : TextView
    /**
     * Services from the initial database load; findAccountID and setSettingsWifi search this list.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    /**
     * Spinner index of the shown service, passed to the services dialog so it preselects it.
     */
    private var spinnerPositionServices = 0
    /**
     * Set in the deserialization callback; updateChannelStatus passes it to
     * Tools.obtenerMensajeError.
     */
    private var generalConfiguration : GeneralConfiguration?=null
    /**
     * Last alert opened from the channel list. The cancel click and updateChannelStatus dismiss
     * whichever alert this holds.
     */
    private var customAlertBuilder: CustomAlertBuilder? = null

    /**
     * Este método obtiene el listener del contexto
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast is to a nullable type, so a host that is not a ListenerCards throws
            // ClassCastException here; it is caught and listener stays null.
            listener = context as ListenerCards?
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Mètodo onResume
     */
    override fun onResume() {
        super.onResume()
        // Analytics and survey data are sent on resume only while the shared flag
        // Tools.isVisibleTab is true.
        if (Tools.isVisibleTab){
            enviarAnaliticaTodoClaro()
        }
    }

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_ftodo_claro_vc_nl
    }

    /**
     * Método sobreescrito onCreateViewAfterViewStubInflated
     * @param inflatedView vista Inflada
     * @param inState estado creado
     */
    override fun onCreateViewAfterViewStubInflated(
        inflatedView: View?,
        inState: Bundle?
    ) {
        // Views are bound before the asynchronous configuration load, so every lateinit field
        // exists by the time initView runs in the callback.
        bindView(inflatedView)

        // initView runs only in onResponse. On failure a generic error goes through
        // msjInfoAlertFinishActivity, and no listeners or service data are ever set up.
        DeserializeAsync(requireActivity(),"objeto_configuracion", object :
            DeserializeCallback {
            override fun onResponse(result: Any?) {
                generalConfiguration = result as GeneralConfiguration
                initView()
            }

            override fun onFail(result: String?) {
                Tools.msjInfoAlertFinishActivity(requireActivity(), Tools.getTextsFromACGlobalOrLocal("genericError"), true)
            }

        }).execute()
    }

    private fun initView(){
        // Texts and tabs are set before the listeners and before the asynchronous service load.
        // featuresCardsModule, which runs in that load's callback, removes a tab added here.
        setTextTranslate()
        setTabConfigurations()
        tvopcion1.setOnClickListener(this)
        tvopcion2.setOnClickListener(this)
        ivarrow.setOnClickListener(this)
        btpagar.setOnClickListener(this)
        lldescargar.setOnClickListener(this)
        llactivar.setOnClickListener(this)
        llenviar.setOnClickListener(this)
        ivarrow.setOnClickListener(this)
        tvOptionsChannels.setOnClickListener(this)
        imvChannelsArrow.setOnClickListener(this)
        txvShowBilling.setOnClickListener(this)
        lySettingsWifi.setOnClickListener(this)
        lyGuideChannels.setOnClickListener(this)
        btnDesServicio.setOnClickListener(this)

        // The disassociate button is hidden when the cards configuration turns that feature off.
        if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine) btnDesServicio.visibility = View.GONE

        // An empty result or an error leaves the card in its initial state. Otherwise the first
        // service becomes current and the feature sections are applied.
        DatabaseHelper.getInstance(activity).getTodoClaroServices(activity, object :
            TaskAssociatedServices {
            override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                // A card that has been replaced does nothing with them.
                if (!isAdded) return
                if (associatedServicesORM.isNotEmpty()){
                    service = associatedServicesORM[0]
                    spinnerPositionServices = 0
                    servicesList = associatedServicesORM
                    // Passing the first service's own account id makes findAccountID match item 0
                    // and render it at position 0. If that id is empty, its fallback renders item
                    // 0 as well.
                    findAccountID(service?.getId_Cuenta())
                    featuresBillingModule()
                    // This may remove the premium-channels tab; it relies on setTabConfigurations
                    // having added it first.
                    featuresCardsModule()
                    setSettingsWifi()
                    setChannelsGuide()
                }
            }
            override fun onError(error: String) {
            }
        })
        survey = QualtricsSurvey.getInstance(activity)
    }

    private fun setTabConfigurations(){
        // The tab texts come from the same translated strings that onTabSelected compares against,
        // so the label text picks the branch. The listener is attached after the tabs are added,
        // so the automatic selection of the first tab does not trigger it.
        tabLayout.addTab(tabLayout.newTab().setText(Tools.lstTextTranslate["planDetails"]))
        tabLayout.addTab(tabLayout.newTab().setText(Tools.lstTextTranslate["premiumChannelsTitle"]))
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when {
                    // The plan tab hides every channel panel, including the error panel, and shows
                    // the detail card.
                    tab.text == Tools.lstTextTranslate["planDetails"] -> {
                        cvDetail.visibility = View.VISIBLE
                        llyEmptyChannels.visibility = View.GONE
                        llyPremiumChannels.visibility = View.GONE
                        llyError.visibility = View.GONE
                    }

                    tab.text == Tools.lstTextTranslate["premiumChannelsTitle"] -> {
                        // Each selection of this tab starts a new retrieval. The channel panels
                        // become visible later, in fillCanales or showMessageError.
                        AnalyticsAdobe.getInstance(activity).actionMisServiciosTelevisionCanalesPremium
                        executeServices(Operations.RetrieveChannelsOffer)
                        cvDetail.visibility = View.GONE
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
     * Shows the service stored under idServicioResumen, if any. UpdateFragmentInfo writes that key
     * again during findAccountID, and the following line blanks it, so the stored choice is
     * applied only once.
     */
    fun getDetail(){
        var idServicio = Tools.getUserPreferences().getConfiguration("idServicioResumen","")
        if (idServicio.isNotEmpty()){
            findAccountID(idServicio)
            Tools.getUserPreferences().setConfiguration("idServicioResumen","")
        }
    }

    /**
     * Does nothing while servicesList is null, and leaves the card unchanged when no item matches.
     * An empty id falls back to the first service. A match is always rendered with position 0, so
     * spinnerPositionServices resets to 0 even for a later item.
     */
    private fun findAccountID(accountId : String?){
        if (servicesList != null)
            if (accountId!!.isNotEmpty())
                for (item in servicesList!!){
                    // getDetail hands in a service id (idServicioResumen), the start an account id
                    if (accountId == item.getId_Cuenta() || accountId == item.getId_Servicio()){
                        service = item
                        UpdateFragmentInfo(item,0)
                        return
                    }
                }
            else UpdateFragmentInfo(servicesList?.get(0),0)
    }

    private fun bindView(view: View?) {
        // Requires a non-null inflated view; every id below is looked up in that single layout.
        tvopcion1 = view!!.findViewById(R.id.ftodoclaro_tv_opcion1)
        tvopcion2 = view.findViewById(R.id.ftodoclaro_tv_opcion2)
        ivarrow = view.findViewById(R.id.ftodoclaro_iv_arrow)
        tvservicio = view.findViewById(R.id.ftodoclaro_tv_servicio)
        tvdescservicio = view.findViewById(R.id.ftodoclaro_tv_descservicio)
        ivcantidad = view.findViewById(R.id.ftodoclaro_iv_cantidad)
        tvcantidad = view.findViewById(R.id.ftodoclaro_tv_cantidad)
        tvtotal = view.findViewById(R.id.ftodoclaro_tv_total)
        tvvencimiento = view.findViewById(R.id.ftodoclaro_tv_vencimiento)
        tvActivarBoleta = view.findViewById(R.id.layout_boletas_tv_activar)
        tvEnviarBoleta = view.findViewById(R.id.layout_boletas_tv_enviar)
        tvDescargarBoleta = view.findViewById(R.id.layout_boletas_tv_descargar)
        tvEligeOpcion = view.findViewById(R.id.ftodoclaro_tv_elige_opcion)
        btpagar = view.findViewById(R.id.ftodoclaro_bt_pagar)
        lldetalleplan = view.findViewById(R.id.lly_detalleplan)
        lldescargar = view.findViewById(R.id.layout_boletas_ll_descargar)
        llenviar = view.findViewById(R.id.layout_boletas_ll_enviar)
        llactivar = view.findViewById(R.id.layout_boletas_ll_activar)
        lySettingsWifi = view.findViewById(R.id.ly_settings_wifi)
        tvTittleWifi = view.findViewById(R.id.tv_titlebanner_wifi)
        tvDescWifi = view.findViewById(R.id.tv_descripbanner_wifi)
        lyGuideChannels = view.findViewById(R.id.ly_guide_channels)
        tvTittleChannels = view.findViewById(R.id.tv_titlebanner_channels)
        tvDesChannels = view.findViewById(R.id.tv_descripbanner_channels)
        btnDescargarEstadocuenta = view.findViewById(R.id.layout_estadocuenta_ll_descargar)
        btnEditarCorreo = view.findViewById(R.id.layout_editar_ll_correo)
        txvDetallePlan = view.findViewById(R.id.ftodoclaro_tv_detalleplan)
        cvDetail = view.findViewById(R.id.cv_detail)
        llyPremiumChannels = view.findViewById(R.id.lly_premium_channels)
        llyEmptyChannels = view.findViewById(R.id.lly_empty_channels)
        llyContainerChannels = view.findViewById(R.id.lly_container_channels)
        tvOptionsChannels = view.findViewById(R.id.tv_options_channels)
        imvChannelsArrow = view.findViewById(R.id.imv_channels_arrow)
        tvChannelsImportant = view.findViewById(R.id.tv_channels_important)
        tvChannelsChoose = view.findViewById(R.id.tv_channels_choose)
        tvTelevisionType = view.findViewById(R.id.tv_type)
        tvEmptyChannels = view.findViewById(R.id.tv_empty_channels)
        llyError = view.findViewById(R.id.lly_error)
        ic_activaboleta = view.findViewById(R.id.ic_activarboleta)
        ic_enviarboleta = view.findViewById(R.id.ic_enviarboleta)
        ic_descargaboleta = view.findViewById(R.id.ic_descargaboleta)
        txvShowBilling = view.findViewById(R.id.txvShowBilling)
        llyTodoClaroBillingContainer = view.findViewById(R.id.llyTodoClaroBillingContainer)
        tabLayout = view.findViewById(R.id.tabs_cards_detail_channels)
        btnDesServicio = view.findViewById(R.id.btn_des_servicio)
        txtDesasociar = view.findViewById(R.id.txtDesasociar)
    }

    /***
     * Método para enviar analítica a todo claro
     */
    fun enviarAnaliticaTodoClaro() {
        // Runs only once a service is shown. It records the analytics state and prepares survey
        // data from the user profile and the current service's type and line of business.
        if (activity != null &&
            service != null &&
            tvdescservicio != null) {
            AnalyticsAdobe.getInstance(activity).stateCardsMisServiciosTodoClaro
            survey!!.prepareDataToSend(
                    User.getInstance(activity).getUserProfileID(),
                    User.getInstance(activity).geteMail(),
                    service!!.tipo_Servicio,
                    service!!.linea_Negocio,
                    FTodoClaroVCKT::class.java.simpleName
            )
        }
    }

    /***

     * @param view: View
     */
    override fun onClick(view: View?) {
        // Every listener set in initView routes here, as do the confirm and cancel buttons of the
        // contract alert, which receives this fragment as its click target.
        when (view!!.id) {
            R.id.ftodoclaro_tv_opcion1, R.id.ftodoclaro_tv_opcion2, R.id.ftodoclaro_iv_arrow -> {
                if (fragmentManager != null) {
                    // The dialog list comes from a separate database query than the initial load.
                    // A pick in it goes back through UpdateFragmentInfo with its position.
                    DatabaseHelper.getInstance(activity).obtenerServiciosTodoClaroSppiner(activity, object: TaskAssociatedServices {
                        override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                            NativeDialogSpinner(activity, Tools.lstTextTranslate["allPackage"],
                                    NativeDialogSpinner.UpdateListener { `object`, position -> UpdateFragmentInfo(`object`, position) }).apply {
                                setAssociatedServiceORM(associatedServicesORM, spinnerPositionServices)
                                show()
                            }
                        }

                        override fun onError(error: String) {
                            Log.e(javaClass.simpleName, error)
                        }
                    })
                }
            }
            R.id.ftodoclaro_bt_pagar -> {
                // Payment is delegated to the host through the listener after the analytics
                // action.
                AnalyticsAdobe.getInstance(activity).actionCardsPagarBoletaTodoClaro
                if (listener != null) {
                    listener!!.pagoWebViewInterface()
                }
            }
            R.id.txvShowBilling -> {
                Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service!!.id_Cuenta)
                val intent = Intent(activity, BillingVCKT::class.java)
                intent.putExtra("valueItemBilling", 6)
                startActivity(intent)
            }
            R.id.layout_boletas_ll_activar, R.id.layout_boletas_ll_enviar, R.id.layout_boletas_ll_descargar -> {
                Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service!!.id_Cuenta)
                val intent = Intent(activity, BillingVCKT::class.java)
                intent.putExtra("valueItemBilling", 6)
                intent.putExtra("todoClaroBilling", "TODO")
                startActivity(intent)
            }
            // Sends the contract request for channelSelected, which the contract button stored
            // before opening the alert.
            R.id.customalert_button_confirm -> executeServices(Operations.UpdateChannelStatus)
            R.id.customalert_button_cancel -> if (customAlertBuilder != null) {
                customAlertBuilder!!.dismiss()
            }

            R.id.imv_channels_arrow -> {

                if (fragmentManager != null){
                    // The fragment itself is the UpdateListener, so a pick arrives in
                    // UpdateFragmentInfo as a TypeList. The filter list stays empty until a
                    // retrieval succeeds.
                    NativeDialogSpinner(activity, Tools.lstTextTranslate["premiumChannelsFilter"],
                        this)
                        .apply {
                            setChannelFilters(typeList, spinnerPositionChannel)
                            show()
                        }
                }
            }
            R.id.ly_settings_wifi -> {
                // Passes the current account, address, line of business and user name to the Wi‑Fi
                // screen.
                AnalyticsAdobe.getInstance(activity).actionCardsAdministraRedWifi
                val intent = Intent(activity, WifiSettingsVC::class.java)
                intent.putExtra("accountid", service!!.id_Cuenta)
                intent.putExtra("address", service!!.domicilio_Plan)
                intent.putExtra("LOB", service!!.linea_Negocio)
                intent.putExtra("user", User.getInstance(context).nombre)
                startActivity(intent)
            }
            R.id.ly_guide_channels -> {
                // Both navigation flags are set before the web view opens. The URL is read from a
                // freshly deserialized configuration, so its webViews list must have at least five
                // entries.
                Tools.goToHomeVCNotRefresh = true
                Tools.goToHomeVCNotValidateInfoCuentas = true
                val generalConfiguration = Tools.deserializeObject(activity,"objeto_configuracion") as GeneralConfiguration
                Tools.webViewGenerico(activity,generalConfiguration.webViews[4].url,3028, null)
            }
            R.id.btn_des_servicio ->{
                // The host receives the current service and the displayed service title, which
                // setFragmentInfo sets to the allPackage text.
                AnalyticsAdobe.getInstance(activity).actionCardsDesasociarServicioTodoClaro
                AnalyticsAdobe.getInstance(activity).stateCardsDesasociarServicioConfirmacion
                if (listener != null) listener!!.desasociarServicioListener(service, tvservicio.text.toString())
            }
        }
    }

    /***
     * Metodo para actualizar los campos del fragment
     * @param entity: Any?
     * @param position: Int
     */
    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        // Shared callback for both dialogs; the runtime type of entity picks the branch, and any
        // other type is ignored. A service pick persists its id_Servicio under idServicioResumen,
        // which getDetail reads.
        if (entity is AssociatedServiceORM){
            spinnerPositionServices = position
            service = entity
            Tools.getUserPreferences().setConfiguration("idServicioResumen",service!!.id_Servicio)
            setFragmentInfo()
        }
        else if (entity is TypeList){
            spinnerPositionChannel = position
            setChannels(entity)
        }
    }

    private fun setFragmentInfo(){
        // Requires survey and service to be set. Survey data is refreshed for every service shown,
        // not only on resume.
        survey!!.prepareDataToSend(
                User.getInstance(activity).getUserProfileID(),
                User.getInstance(activity).geteMail(),
                service!!.tipo_Servicio,
                service!!.linea_Negocio,
                FTodoClaroVCKT::class.java.simpleName
        )

        tvopcion2.text = service!!.domicilio_Plan
        tvservicio.text = Tools.lstTextTranslate["allPackage"]
        tvdescservicio.text = service!!.nombre_Plan

        // A positive total shows the formatted amount and the due date. For example, a total of
        // 15990.0 is passed to numberFormat as "15990.0" and prefixed with the currency symbol. A
        // zero or negative total hides the due date, shows the no-payment icon and text, and
        // disables the pay button; a positive one shows and enables them again.
        if (service?.getTotal()!! > 0.0){
            tvcantidad.text = "${Tools.getCurrencyType(service!!.currency, activity)}${Tools.numberFormat(activity, service!!.getTotal().toString())}"
            ivcantidad.visibility = View.GONE
            tvvencimiento.visibility = View.VISIBLE
            tvvencimiento.text = "${Tools.lstTextTranslate["expiration"]} ${Tools.parsearFechaVencimiento(service!!.fecha_Vencimiento, activity)}"
            btpagar.isEnabled = true
        }
        else{
            tvvencimiento.visibility = View.GONE
            ivcantidad.visibility = View.VISIBLE
            tvcantidad.text = Tools.lstTextTranslate["noPayment"]
            btpagar.isEnabled = false
        }

        // Plan features load asynchronously by account id and are rendered into lldetalleplan by
        // Tools.getServiceDetails; errors are only logged.
        DatabaseHelper.getInstance(activity).getTodoClaroFeatures(activity, service!!.id_Cuenta , object : TaskServiceFeatures {
            override fun onSucces(serviceFeatures: List<ServiceFeaturesORM>) {
                Tools.getServiceDetails(activity, serviceFeatures, lldetalleplan)
            }

            override fun onError(error: String) {
                Log.e(javaClass.simpleName, error)
            }
        })
    }

    private fun executeServices(operations: Operations?) {
        // The loading dialog opens before the request, and each presenter callback hides it again.
        showLoading()
        val operationService = when (operations) {
            Operations.RetrieveChannelsOffer -> {
                JSONRequestParser.obtenerJSONRequestRetrieveChannelsOffer(
                        activity,
                        "1",
                        service!!.id_Cuenta
                )
            }

            Operations.UpdateChannelStatus -> {
                // The offering id is the channel name when the mapped compId equals "HFC" and the
                // channel id otherwise. Both are null if no channel was selected.
                val offeringId = if (Tools.getCompIdUpdateStatus(compId) == "HFC"){
                    channelSelected?.name
                }else{
                    channelSelected?.id
                }

                JSONRequestParser.obtenerJSONRequestUpdateChannelStatus(
                        activity,
                        "1",
                        Contact(
                                User.getInstance(activity).getUserProfileID(),
                                User.getInstance(activity).getNombre(),
                                User.getInstance(activity).getApellidoP(),
                                User.getInstance(activity).getApellidoM(),
                                service!!.domicilio_Plan,
                                User.getInstance(activity).getMovil(),
                                User.getInstance(activity).geteMail()
                        ),
                        Service(
                                serviceId,
                                Tools.getCompIdUpdateStatus(compId),
                                service!!.domicilio_Plan
                        ),
                        ProductRequest(
                                offeringId,
                                channelSelected?.priceFormat ?: (channelSelected?.price.toString())
                        )
                )
            }
            else -> ""
        }

        val presenter = PremiumChannelsPresenter()
        presenter.setView(this)
        // The request text is wrapped in square brackets, so a body {…} is sent as [{…}].
        // Operations other than the two above send "[]".
        presenter.execute(operations, "[$operationService]", activity)
    }

    private fun setChannels(typeList: TypeList?) {
        // A null type clears the filter label and leaves the current channel cards as they are.
        if (typeList != null) {
            tvOptionsChannels.text = typeList.name
            fillCanales(typeList.channelList)
        } else tvOptionsChannels.text = ""
    }

    /**
     * Empties channelList and refills it by appending the channel lists of every typeList entry in
     * order, the "view all" entry at index 0 included. Types holding 2 and 3 channels contribute 5
     * entries.
     */
    private fun fillListGeneral() {
        channelList.clear()

        val listChannelList= arrayListOf<ArrayList<ChannelList>>()

        for (i in 0..typeList.size-1){
            listChannelList.add(typeList[i].channelList)
        }

        for (j in 0..listChannelList.size-1){
            channelList.addAll(listChannelList[j])
        }
    }

    /**
     * Builds the "view all" filter entry with id "0" and channelList as its channels.
     * retrieveChannelsOffer calls it right after clearing typeList, so the entry sits at index 0.
     */
    private fun addListGeneral() {
        val typeList = TypeList(
                "0",
                Tools.lstTextTranslate["premiumChannelsViewAll"],
                channelList
        )
        this.typeList.add(typeList)
    }

    private fun featuresBillingModule() {
        // Each disabled bill feature disables its button and greys its icon and text. The billing
        // configuration is loaded again for every check.
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnablePaperlessTodoClaro){
            llactivar.isEnabled = false
            ic_activaboleta.setColorFilter(ContextCompat.getColor(requireContext(), R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvActivarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableSendBillTodoClaro){
            llenviar.isEnabled = false
            ic_enviarboleta.setColorFilter(ContextCompat.getColor(requireContext(), R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvEnviarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadBillTodoClaro){
            lldescargar.isEnabled = false
            ic_descargaboleta.setColorFilter(ContextCompat.getColor(requireContext(), R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvDescargarBoleta.setTextColor(resources.getColor(R.color.gray_666))
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadAccountStatementTodoClaro){
            btnDescargarEstadocuenta.visibility = View.GONE
        }
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableUpdateEmailTodoClaro){
            btnEditarCorreo.visibility = View.GONE
        }
        // The bill container shows only when the web view module is off. isEnableShowBilling then
        // overrides that, hiding the container and showing the billing link instead.
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableWebViewModule) llyTodoClaroBillingContainer.visibility = View.VISIBLE
        else llyTodoClaroBillingContainer.visibility = View.GONE

        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling){
            llyTodoClaroBillingContainer.visibility = View.GONE
            txvShowBilling.visibility = View.VISIBLE
        }
    }

    private fun featuresCardsModule() {
        // Only the first card rule is consulted. When premium channels are off, the tab at index 1
        // is removed, leaving only plan details.
        if (!GeneralConfigurationAC.loadConfigurationCardsModule().todoClaroCardRules!![0].isEnablePremiumChannels){
            tabLayout.removeTabAt(1)
        }
    }

    private fun setSettingsWifi(){
        // The Wi‑Fi banner appears when the feature is on and any loaded service has tipo_Servicio
        // 5. Nothing here hides it again.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableWifiSettings){
            for (item in servicesList!!){
                if (item.tipo_Servicio == 5){
                    lySettingsWifi.visibility = View.VISIBLE
                    return
                }
            }
        }
    }

    private fun setChannelsGuide() {
        // The guide banner only ever switches to visible here.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableChannelsGuide) lyGuideChannels.visibility = View.VISIBLE
    }

    private fun fillCanales(channelList: List<ChannelList>) {
        // An empty list hides the channel panel and shows the empty panel, leaving the error panel
        // as it was. A non-empty list rebuilds the container from scratch.
        if (channelList.isNotEmpty()) {
            llyEmptyChannels.visibility = View.GONE
            llyPremiumChannels.visibility = View.VISIBLE
            llyError.visibility = View.GONE
            llyContainerChannels.removeAllViews()
            for (channel in channelList) {
                // Each card is inflated without a parent and appended to llyContainerChannels at
                // the end of the loop.
                var constraintLayout = layoutInflater.inflate(R.layout.item_premium_channels,null)
                val imvIcon = constraintLayout.findViewById<ImageView>(R.id.imv_canales_icon)
                val tvTitle = constraintLayout.findViewById<TextView>(R.id.tv_canales_title)
                val tvCost = constraintLayout.findViewById<TextView>(R.id.tv_canales_cost)
                val tvDetail = constraintLayout.findViewById<TextView>(R.id.tv_canales_detail)
                val btnContract = constraintLayout.findViewById<Button>(R.id.btn_canales_contract)

                btnContract.text = Tools.lstTextTranslate["premiumChannelsObtain"]

                Tools.setImagePicasso(context, channel.imageUrl, imvIcon)
                tvTitle.text = channel.name
                // With priceFormat set, "$" is prefixed to it. Otherwise the raw price and the
                // period text follow "$"; a price of 9.9 shows as "$9.9" plus that text.
                tvCost.text = if (channel.priceFormat != null) {
                    "$${channel.priceFormat}"
                } else {
                    "$${channel.price} ${Tools.lstTextTranslate["premiumChannelsPeriod"]}"
                }

                tvDetail.text = Tools.lstTextTranslate["viewDetailsPlural"]
                tvDetail.setOnClickListener {
                    if (activity != null) {
                        // The details alert is kept in customAlertBuilder, so the cancel click in
                        // onClick dismisses it.
                        val alertBuilder = CustomAlertBuilder(
                                requireActivity(),
                                AlertBuilderDTO(
                                        channel.imageUrl,
                                        0,
                                        Tools.lstTextTranslate["descriptionText"],
                                        channel.description,
                                        channel.conditions,
                                        "",
                                        "",
                                        Operations.CustomPremiumChannelDescription
                                )
                        )

                        customAlertBuilder = alertBuilder
                        if (customAlertBuilder != null) customAlertBuilder!!.show()
                    }
                }

                btnContract.text = Tools.lstTextTranslate["premiumChannelsObtain"]
                btnContract.setOnClickListener {
                    // The channel is stored before the alert opens, so a later confirm click
                    // builds its request for this card.
                    channelSelected = channel

                    if (activity != null) {
                        // The contract alert gets the channel and this fragment, whose onClick
                        // handles its confirm and cancel ids.
                        val alertBuilder = CustomAlertBuilder(
                                requireActivity(),
                                AlertBuilderDTO(
                                        channel.imageUrl,
                                        0,
                                        Tools.lstTextTranslate["premiumChannelsConfirm"],
                                        Tools.lstTextTranslate["premiumChannelsSure"],
                                        service!!.domicilio_Plan,
                                        "",
                                        "",
                                        Operations.CustomContractPremiumChannel
                                ),
                                channel,
                                this
                        )

                        customAlertBuilder = alertBuilder
                        if (customAlertBuilder != null) customAlertBuilder!!.show()
                    }
                }



                llyContainerChannels.addView(constraintLayout)
            }
        } else{
            llyPremiumChannels.visibility = View.GONE
            llyEmptyChannels.visibility = View.VISIBLE
        }
    }

    override fun retrieveChannelsOffer(retrieveChannelsOfferResponse: RetrieveChannelsOfferResponse?) {
        // typeList is rebuilt only when a response arrives. On SUCCESS it becomes the "view all"
        // entry followed by the response types, channelList is flattened, and every channel is
        // shown. Other acknowledgements show the not-found message, and a null response shows the
        // generic error.
        hideLoading()
        if (retrieveChannelsOfferResponse != null) {
            typeList.clear()

            if (retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.acknowledgementIndicator == "SUCCESS") {
                // These ids are kept for the contract request in executeServices.
                compId = retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.compId
                serviceId = retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.servId
                addListGeneral()
                typeList.addAll(retrieveChannelsOfferResponse.retrieveChannelsOfferResponseBody.typeList)
                fillListGeneral()
                fillCanales(channelList)
            } else Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["premiumChannelsNotFound"], true)
        }
        else Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
    }

    override fun updateChannelStatus(updateChannelStatusResponse: UpdateChannelStatusResponse?) {
        // The contract screen receives the channel name, the price, the service address and the
        // response ticket. Every outcome ends by dismissing the alert that started the request.
        hideLoading()

        if (updateChannelStatusResponse != null) {
            if (updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
                // A SUCCESS acknowledgement alone does not open the contract screen. The ticket
                // must also be there and non-empty; without one the same error message as a failed
                // acknowledgement shows.
                if (updateChannelStatusResponse.updateChannelStatusResponseBody.ticket != null && updateChannelStatusResponse.updateChannelStatusResponseBody.ticket != "") {

                    val intent = Intent(activity, ContractChannelVCKT::class.java)

                    intent.putExtra("channel", channelSelected!!.name)
                    // Uses the same price rule as the request: priceFormat when present, otherwise
                    // the price as text.
                    intent.putExtra("price", if (channelSelected!!.priceFormat != null) channelSelected!!.priceFormat else channelSelected!!.price.toString())
                    intent.putExtra("direction", service!!.domicilio_Plan)
                    intent.putExtra("ticket", updateChannelStatusResponse.updateChannelStatusResponseBody.ticket)

                    startActivity(intent)
                } else Tools.mensajeInformativoAlert(activity, Tools.obtenerMensajeError(updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementCode, updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementDescription, activity, generalConfiguration), true)
            } else Tools.mensajeInformativoAlert(activity, Tools.obtenerMensajeError(updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementCode, updateChannelStatusResponse.updateChannelStatusResponseBody.acknowledgementDescription, activity, generalConfiguration), true)
        } else Tools.mensajeInformativoAlert(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
        // Runs after every branch; the request always starts from the contract alert's confirm
        // click, which sets customAlertBuilder.
        customAlertBuilder!!.dismiss()
    }

    override fun showMessageError(error: String?) {
        // The error text is not shown; only the error panel replaces the channel and empty panels.
        hideLoading()
        llyError.visibility = View.VISIBLE
        llyPremiumChannels.visibility = View.GONE
        llyEmptyChannels.visibility = View.GONE
    }

    override fun hideLoading() {
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    override fun context(): Context? {
        // Gives the presenter the fragment's current context, which is null while the fragment is
        // detached.
        return context
    }

    private fun showLoading() {
        // The dialog is created once, while Tools.setProgress runs on every call before show.
        if (progressDialog == null) progressDialog = ProgressDialog(activity)
        Tools.setProgress(activity,progressDialog)
        if (progressDialog != null) progressDialog!!.show()
    }


    /**
     * Seteo de textos traducidos
     */

    private fun setTextTranslate() {
        // Every label comes from the shared translation map, and a key missing from it leaves its
        // label without text.
        tvopcion1.text = Tools.lstTextTranslate["address"]
        tvActivarBoleta.text = Tools.lstTextTranslate["activatePaperless"]
        tvEnviarBoleta.text = Tools.lstTextTranslate["sendBill"]
        tvDescargarBoleta.text = Tools.lstTextTranslate["Descarga de boleta"]
        tvEligeOpcion.text = Tools.lstTextTranslate["chooseOne"]
        btpagar.text = Tools.lstTextTranslate["payBill"]
        tvtotal.text = Tools.lstTextTranslate["totalToPay"]
        txvDetallePlan.text = Tools.lstTextTranslate["viewDetailsPlan"]
        tvOptionsChannels.text = Tools.lstTextTranslate["premiumChannelsViewAll"]
        // The important note is passed through Html.fromHtml, so markup in the translated text is
        // rendered.
        tvChannelsImportant.text = Html.fromHtml(Tools.lstTextTranslate["premiumChannelsImportant"])
        tvChannelsChoose.text = Tools.lstTextTranslate["premiumChannelsChoose"]
        tvTelevisionType.text = Tools.lstTextTranslate["allPackage"]
        // A period is appended to the not-found text, unlike the alert that shows the same key
        // after a failed retrieval.
        tvEmptyChannels.text = "${Tools.lstTextTranslate["premiumChannelsNotFound"]}."
        txvShowBilling.text = Tools.lstTextTranslate["seeBillLegend"]
        tvTittleWifi.text = Tools.lstTextTranslate["configWiFiTitleCard"]
        tvDescWifi.text = Tools.lstTextTranslate["configWiFiSubTitleCard"]
        tvTittleChannels.text = Tools.lstTextTranslate["header"]
        tvDesChannels.text =Tools.lstTextTranslate["description"]
        txtDesasociar.text = Tools.lstTextTranslate["removeServiceBtn_desServicio"]
    }

}
