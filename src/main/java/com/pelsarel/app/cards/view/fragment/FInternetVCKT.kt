/*
 * Shows one Internet service card. After the view stub inflates, it binds the views, sets
 * translated texts and click handling, then loads the user's associated services from the database
 * and displays the first one. The selected service lives in service and spinnerPositionServices.
 * The spinner dialog, findServiceID and UpdateFragmentInfo all change it and call setFragmentInfo,
 * which refreshes the amount, due date and plan details and saves idServicioResumen. Configuration
 * flags decide which billing, Wi-Fi and disassociate controls are shown or enabled, and each click
 * action works on the currently selected service.
 */
package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.pelsarel.app.billing.view.activity.BillingVCKT
import com.pelsarel.app.cards.R
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures
import com.pelsarel.app.settingswifi.Activity.WifiSettingsVC
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

/**
 * Implements UpdateListener so the spinner dialog it opens can report the chosen service back, and
 * OnClickListener so a single onClick handles every control registered in setTextTranslate.
 */
class FInternetVCKT : BaseViewStubFragmentKT(), NativeDialogSpinner.UpdateListener, View.OnClickListener {
    /**
     * Host activity, cast in onAttach; it stays null if the host does not implement ListenerCards.
     * The pay and disassociate actions call it.
     */
    private var listener: ListenerCards? = null
    /**
     * Services read from the database; null until the load started in
     * onCreateViewAfterViewStubInflated succeeds.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    private var tvopcion1: TextView? = null
    private var tvopcion2: TextView? = null
    private var ivarrow: ImageView? = null
    private var tvservicio: TextView? = null
    private var tvdescservicio: TextView? = null
    private var ivcantidad: ImageView? = null
    private var tvcantidad: TextView? = null
    private var tvtotal: TextView? = null
    private var tvvencimiento: TextView? = null
    private var tvEligeOpcion: TextView? = null
    private var tvDetallePlan: TextView? = null
    private var tvActivarBoleta: TextView? = null
    private var tvEnviarBoleta: TextView? = null
    private var tvDescargarBoleta: TextView? = null
    private var btnDescargarEstadocuenta: LinearLayout? = null
    private var btnEditarCorreo: LinearLayout? = null
    private var btnDesServicio: RelativeLayout? = null
    private var lldescargar: LinearLayout? = null
    private var llenviar: LinearLayout? = null
    private var llactivar: LinearLayout? = null
    private var lldetalleplan: LinearLayout? = null
    private var ic_activaboleta: AppCompatImageView? = null
    private var ic_enviarboleta: AppCompatImageView? = null
    private var ic_descargaboleta: AppCompatImageView? = null
    private var btpagar: TextView? = null
    private var txvShowBilling: TextView? = null
    private var llyInternetBillingContainer: LinearLayout? = null
    private var lySettingsWifi: LinearLayout? = null
    private var tvTittleWifi: TextView? = null
    private var tvDescWifi: TextView? = null
    /**
     * Service currently shown; setFragmentInfo, gotoBilling and the click actions all read it.
     */
    private var service: AssociatedServiceORM? = null
    /**
     * Index of service within servicesList, handed to the spinner dialog as its preselected row.
     */
    private var spinnerPositionServices = 0
    /**
     * Set at view creation and used by enviarAnaliticaInternet to send survey data for the shown
     * service.
     */
    private var survey: QualtricsSurvey? = null
    private var txtDesasociar: TextView? = null

    override fun getViewStubLayoutResource(): Int {
        return R.layout.fragment_finternet_vc
    }

    /**
     * Order matters: bindView fills the fields that setTextTranslate and every later step
     * dereference with !!, so it must run first.
     */
    override fun onCreateViewAfterViewStubInflated(view: View?, savedInstanceState: Bundle?) {
        bindView(view!!)
        setTextTranslate()

        if (!GeneralConfigurationAC.loadConfigurationCardsModule().isEnableButtonDisassociateLine())
            btnDesServicio!!.visibility = View.GONE

        // Loads the associated services through a callback; on success the first entry becomes the
        // selection, then the card and the billing controls are filled.
        DatabaseHelper.getInstance(activity as Activity).serviciosSinTodoClaro(5, activity as Activity, object : TaskAssociatedServices {
            override fun onSuccess(associatedServicesORM: List<AssociatedServiceORM>) {
                // A card that has been replaced does nothing with them.
                if (!isAdded) return
                servicesList = associatedServicesORM
                service = servicesList!![0]
                spinnerPositionServices = 0
                setFragmentInfo()
                featuresBillingModule()
            }

            override fun onError(error: String) {
            }
        })

        survey = QualtricsSurvey.getInstance(activity as Activity)

        // This flag can only make the Wi-Fi banner visible; nothing in this class hides it.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableWifiSettings()) {
            lySettingsWifi!!.visibility = View.VISIBLE
        }
    }

    // Selects the service whose id was stored under "idServicioResumen", then clears it
    fun getDetail() {
        // An empty string is the default, so a missing key and a cleared key both skip the lookup.
        val idServicioResumen = Tools.getUserPreferences().getConfiguration("idServicioResumen", "")
        if (idServicioResumen.length != 0) {
            findServiceID(idServicioResumen)
            // Runs after findServiceID, whose refresh through setFragmentInfo has just stored the
            // selected id again, so the key always ends empty here.
            Tools.getUserPreferences().setConfiguration("idServicioResumen", "")
        }
    }

    /**
     * Selects the service with a matching id, or falls back to the first one when none matches;
     * does nothing while servicesList is still null. Example: ids A, B and C with idServicio B
     * select index 1; idServicio D selects index 0.
     */
    private fun findServiceID(idServicio: String) {
        if (servicesList != null) {
            for (associatedService in servicesList!!) {
                if (idServicio == associatedService.getId_Servicio()) {
                    service = associatedService
                    UpdateFragmentInfo(associatedService, servicesList!!.indexOf(associatedService))
                    return
                }
            }
            UpdateFragmentInfo(servicesList!![0], 0)
        }
    }

    /**
     * Sends the Adobe state and the Qualtrics survey data for the shown service; skipped while no
     * service has been loaded.
     */
    fun enviarAnaliticaInternet() {
        if(service != null) {
            AnalyticsAdobe.getInstance(activity as Activity).getStateCardsMisServiciosInternet()
            survey!!.prepareDataToSend(User.getInstance(activity as Context).userProfileID,
                User.getInstance(activity as Context).geteMail(), service!!.getTipo_Servicio(),
                service!!.getLinea_Negocio(), FInternetVCKT::class.java.simpleName)
        }

    }

    /**
     * Called by NativeDialogSpinner, which receives this fragment as its UpdateListener, and by
     * findServiceID. The entity must be an AssociatedServiceORM, or the cast throws.
     */
    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        service = entity as AssociatedServiceORM
        spinnerPositionServices = position
        setFragmentInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id!!) {
            // The address label, its value and the arrow all open the same spinner over
            // servicesList with the current index preselected; nothing opens when fragmentManager
            // is null.
            R.id.finternet_tv_opcion1, R.id.finternet_tv_opcion2, R.id.finternet_iv_arrow -> if (fragmentManager != null) {
                val nativeDialogSpinner =
                    NativeDialogSpinner(activity as Activity, Tools.lstTextTranslate["internet"],
                        this)
                nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices)
                nativeDialogSpinner.show()
            }
            R.id.finternet_bt_pagar -> {
                AnalyticsAdobe.getInstance(activity as Activity).getActionCardsPagarBoletaInternet()
                // Payment itself is handed to the host activity through listener.
                listener!!.pagoWebViewInterface()
            }
            // Every billing entry point ends in gotoBilling; the three bill rows first log their
            // own analytics event.
            R.id.txvShowBilling -> gotoBilling()
            R.id.layout_boletas_ll_activar -> {
                AnalyticsAdobe.getInstance(activity as Activity).getActionMisServiciosInternetActivarBoletaElectronica()
                gotoBilling()
            }
            R.id.layout_boletas_ll_enviar -> {
                AnalyticsAdobe.getInstance(activity as Activity).getActionMisServiciosInternetEnviarBoletaEmail()
                gotoBilling()
            }
            R.id.layout_boletas_ll_descargar -> {
                AnalyticsAdobe.getInstance(activity as Activity).getActionMisServiciosInternetDescargaBoleta()
                gotoBilling()
            }
            R.id.btn_des_servicio -> {
                AnalyticsAdobe.getInstance(activity as Activity).getActionCardsDesasociarServicioInternet()
                AnalyticsAdobe.getInstance(activity as Activity).getStateCardsDesasociarServicioConfirmacion()
                // Passes the shown service together with the label text currently in tvservicio.
                listener!!.desasociarServicioListener(service, tvservicio!!.text.toString())
            }
            R.id.ly_settings_wifi -> {
                // The Wi-Fi settings screen gets the account id, plan address and business line of
                // the current service, plus the user's name, as extras.
                val intent = Intent(activity as Context, WifiSettingsVC::class.java)
                intent.putExtra("accountid", service!!.getId_Cuenta())
                intent.putExtra("address", service!!.getDomicilio_Plan())
                intent.putExtra("LOB", service!!.getLinea_Negocio())
                intent.putExtra("user", User.getInstance(context).nombre)
                startActivity(intent)
            }
        }
    }

    private fun gotoBilling() {
        // The account id is saved under HOME_EC_LINE before the billing screen is started, so the
        // value is already stored when that screen starts.
        Tools.getUserPreferences().setConfiguration("HOME_EC_LINE", service!!.getId_Cuenta())
        val intent = Intent(activity as Context, BillingVCKT::class.java)
        intent.putExtra("valueItemBilling", 5)
        startActivity(intent)
    }

    /**
     * Refreshes every service-dependent view from service. It also saves the service id under
     * idServicioResumen, which getDetail reads later to restore the selection.
     */
    private fun setFragmentInfo() {
        tvopcion2!!.text = service!!.getDomicilio_Plan()
        tvservicio!!.text = Tools.lstTextTranslate["internet"]
        tvdescservicio!!.text = service!!.getNombre_Plan()

        Tools.getUserPreferences().setConfiguration("idServicioResumen", service?.getId_Servicio())
        // A total of zero or less shows the "noPayment" text and the icon instead of an amount,
        // hides the expiration line and disables the pay button; a positive total shows and
        // enables them again.
        if (service!!.getTotal() > 0) {
            // Example: a positive total shows the currency symbol for the service's currency
            // followed by Tools.numberFormat of the total, and the expiration text followed by the
            // parsed due date.
            val currencySymbol = Tools.getCurrencyType(
                service!!.getCurrency(),
                activity as Activity
            )
            tvcantidad!!.text = currencySymbol + Tools.numberFormat(activity as Context, service!!.getTotal().toString())
            ivcantidad!!.visibility = View.GONE
            tvvencimiento!!.visibility = View.VISIBLE
            tvvencimiento!!.text = Tools.lstTextTranslate["expiration"].toString() + " " + Tools.parsearFechaVencimiento(service!!.getFecha_Vencimiento(), activity as Activity)
            btpagar!!.isEnabled = true
        } else {
            tvvencimiento!!.visibility = View.GONE
            ivcantidad!!.visibility = View.VISIBLE
            tvcantidad!!.text = Tools.lstTextTranslate["noPayment"]
            btpagar!!.isEnabled = false
        }

        // Each refresh requests the plan features for the current account and service. On success
        // Tools.getServiceDetails fills lldetalleplan; on error only a log line is written.
        DatabaseHelper.getInstance(activity as Activity).getServiceFeatures(activity as Activity, service!!.getId_Cuenta(), service!!.getId_Servicio(), object : TaskServiceFeatures {
            override fun onSucces(serviceFeatures: List<ServiceFeaturesORM>) {
                Tools.getServiceDetails(activity as Activity, serviceFeatures, lldetalleplan)
            }

            override fun onError(error: String) {
                Log.e(javaClass.simpleName, error)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a ListenerCards leaves listener null; the cast failure is only
        // printed.
        try {
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Analytics are sent on resume only while Tools.isVisibleTab is true.
        if (Tools.isVisibleTab) {
            enviarAnaliticaInternet()
        }
    }

    /**
     * Applies the billing flags after each successful load. A disabled paperless, send or download
     * option keeps its row but turns it off and greys its icon and text. A disabled statement
     * download or email update is hidden. Nothing here re-enables or re-shows a control.
     */
    private fun featuresBillingModule() {
        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnablePaperlessInternet()) {
            llactivar!!.isEnabled = false
            ic_activaboleta!!.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvActivarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableSendBillInternet()) {
            llenviar!!.isEnabled = false
            ic_enviarboleta!!.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvEnviarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadBillInternet()) {
            lldescargar!!.isEnabled = false
            ic_descargaboleta!!.setColorFilter(ContextCompat.getColor(requireContext(),R.color.gray_666), PorterDuff.Mode.SRC_IN)
            tvDescargarBoleta!!.setTextColor(resources.getColor(R.color.gray_666))
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableDownloadAccountStatementInternet()) {
            btnDescargarEstadocuenta!!.visibility = View.GONE
        }

        if (!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableUpdateEmailInternet()) {
            btnEditarCorreo!!.visibility = View.GONE
        }

        // The last two blocks interact. The container shows only while the web view module is
        // disabled, but an enabled ShowBilling flag hides it anyway and shows txvShowBilling
        // instead. Example: web view off and ShowBilling on leave the container gone.
        if(!GeneralConfigurationAC.loadConfigurationBillingModule().isEnableWebViewModule()){
            llyInternetBillingContainer!!.visibility = View.VISIBLE
        }else {
            llyInternetBillingContainer!!.visibility = View.GONE
        }

        if(GeneralConfigurationAC.loadConfigurationCardsModule().isEnableShowBilling()){
            llyInternetBillingContainer!!.visibility = View.GONE
            txvShowBilling!!.visibility = View.VISIBLE
        }

    }

    /**
     * Besides setting the translated labels, it registers this fragment as click listener on every
     * clickable control, including btnDesServicio even when that button has been hidden.
     */
    private fun setTextTranslate(){
        tvopcion1!!.setOnClickListener(this)
        tvopcion2!!.setOnClickListener(this)
        ivarrow!!.setOnClickListener(this)
        btpagar!!.setOnClickListener(this)
        lldescargar!!.setOnClickListener(this)
        llactivar!!.setOnClickListener(this)
        llenviar!!.setOnClickListener(this)
        txvShowBilling!!.setOnClickListener(this)
        lySettingsWifi!!.setOnClickListener(this)
        btnDesServicio!!.setOnClickListener(this)

        tvEligeOpcion!!.text = Tools.lstTextTranslate["chooseOne"]
        tvopcion1!!.text = Tools.lstTextTranslate["address"]
        btpagar!!.text = Tools.lstTextTranslate["payBill"]
        tvActivarBoleta!!.text = Tools.lstTextTranslate["activatePaperless"]
        tvEnviarBoleta!!.text = Tools.lstTextTranslate["sendBill"]
        tvDescargarBoleta!!.text = Tools.lstTextTranslate["Descarga de boleta"]
        tvtotal!!.text = Tools.lstTextTranslate["totalToPay"]
        tvDetallePlan!!.text = Tools.lstTextTranslate["viewDetailsPlan"]
        txvShowBilling!!.text = Tools.lstTextTranslate["seeBillLegend"]
        tvTittleWifi!!.text = Tools.lstTextTranslate["configWiFiTitleCard"]
        tvDescWifi!!.text = Tools.lstTextTranslate["configWiFiSubTitleCard"]
        txtDesasociar!!.text = Tools.lstTextTranslate["removeServiceBtn_desServicio"]
    }

    /**
     * Looks up every view used by this class; it must run before any other method that reads these
     * fields, since they are all dereferenced with !!.
     */
    private fun bindView(view: View){
        tvopcion1 = view.findViewById(R.id.finternet_tv_opcion1)
        tvopcion2 = view.findViewById(R.id.finternet_tv_opcion2)
        ivarrow = view.findViewById(R.id.finternet_iv_arrow)
        tvservicio = view.findViewById(R.id.finternet_tv_servicio)
        tvdescservicio = view.findViewById(R.id.finternet_tv_descservicio)
        ivcantidad = view.findViewById(R.id.finternet_iv_cantidad)
        tvcantidad = view.findViewById(R.id.finternet_tv_cantidad)
        tvtotal = view.findViewById(R.id.finternet_tv_total)
        tvvencimiento = view.findViewById(R.id.finternet_tv_vencimiento)
        btpagar = view.findViewById(R.id.finternet_bt_pagar)
        tvEligeOpcion = view.findViewById(R.id.finternet_tv_elige_opcion)
        tvDetallePlan = view.findViewById(R.id.finternet_tv_detalleplan)
        tvActivarBoleta = view.findViewById(R.id.layout_boletas_tv_activar)
        tvEnviarBoleta = view.findViewById(R.id.layout_boletas_tv_enviar)
        tvDescargarBoleta = view.findViewById(R.id.layout_boletas_tv_descargar)
        btnDescargarEstadocuenta = view.findViewById(R.id.layout_estadocuenta_ll_descargar)
        btnEditarCorreo = view.findViewById(R.id.layout_editar_ll_correo)
        lldetalleplan = view.findViewById(R.id.finternet_ll_detalleplan)
        lldescargar = view.findViewById(R.id.layout_boletas_ll_descargar)
        llenviar = view.findViewById(R.id.layout_boletas_ll_enviar)
        llactivar = view.findViewById(R.id.layout_boletas_ll_activar)
        ic_activaboleta = view.findViewById(R.id.ic_activarboleta)
        ic_enviarboleta = view.findViewById(R.id.ic_enviarboleta)
        ic_descargaboleta = view.findViewById(R.id.ic_descargaboleta)
        txvShowBilling = view.findViewById(R.id.txvShowBilling)
        llyInternetBillingContainer = view.findViewById(R.id.llyInternetBillingContainer)
        lySettingsWifi = view.findViewById(R.id.ly_settings_wifi)
        tvTittleWifi = view.findViewById(R.id.tv_titlebanner_wifi)
        tvDescWifi = view.findViewById(R.id.tv_descripbanner_wifi)
        btnDesServicio = view.findViewById(R.id.btn_des_servicio)
        txtDesasociar = view.findViewById(R.id.txtDesasociar)

    }
}
