package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.view.activity.ChangePlanVCKT
import com.pelsarel.app.rechargehistory.view.activity.RechargeHistoryVCKT
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.share.view.activity.activities.ShareVCKT
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.UserPreferences
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response.RetrieveRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import java.io.Serializable

/**
 * Fragment for the mobile service card. The roaming and LDI switches never apply a change
 * directly: each toggle opens a confirmation dialog, and the change request is sent only from the
 * dialog's confirm button.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View,
    NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {

    private var spinnerPositionServices: Int = 0
    private var swRoaming: SwitchCompat? = null
    private var swLDI: SwitchCompat? = null
    private val POSITION: String
    private val ACTIVATE: String
    private val DEACTIVATE: String
    private val CONFIRM: String
    private val ROAMING_GROUP: String
    private val LDI_VOICE_GROUP: String
    private var servicesList: List<AssociatedServiceORM>? = null
    private var listener: ListenerCards? = null
    private var tvOpcion2: TextView? = null
    var service: AssociatedServiceORM? = null
    private var dto: AlertBuilderDTO? = null
    private var alertBuilder: CustomAlertBuilder? = null
    private var tvServicio: TextView? = null
    private var typeActivationSucces: String = ""
    private var swButtonState: CompoundButton? = null

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.fmovil_tv_opcion1 -> {
                if (childFragmentManager != null) {
                    val nativeDialogSpinner =
                        NativeDialogSpinner(
                            activity as Activity,
                            Tools.lstTextTranslate["mobile"],
                            this
                        )
                    // All three opener views show the same spinner, preselected at
                    // spinnerPositionServices.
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
            R.id.fmovil_bt_pagar -> {
                // Business line "2" opens the recharge web view. Any other value, including a null
                // service, goes to payment. That branch then dereferences service with !!, so a
                // service must be set.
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

            R.id.fmovil_bt_recargar -> {
                // trim { it <= ' ' } strips spaces and control characters. Line "4" logs one extra
                // analytics event, and every line then opens recharge.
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
            R.id.layout_boletas_ll_activar -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilActivarBoletaElectronica()
                // The selected service id is saved under "HOME_EC_LINE" before the listener opens
                // the boleta screen. The three boleta actions differ only in the analytics event.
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
            R.id.fmovil_tv_actualizaplan -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionCardsMovilActualizaPlan()
                // The element position is saved under POSITION before ChangePlanVCKT starts.
                Tools.getUserPreferences().setConfiguration(POSITION, getElementPosition())
                val intent = Intent(
                    activity as Context,
                    ChangePlanVCKT::class.java
                )
                // The service travels as a Serializable extra. A non-null service that does not
                // implement Serializable would throw ClassCastException here.
                intent.putExtra("service_object", service as Serializable?)
                startActivity(intent)
            }
            R.id.txvRechargeHistoryFmovil -> {
                val intent = Intent(
                    activity as Context,
                    RechargeHistoryVCKT::class.java
                )
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionMisServiciosMovilPrepagoHistorialRecargas()
                // The number passed on is whatever tvOpcion2 currently displays, so the view must
                // already be bound.
                intent.putExtra("NumeroSeleccionado", tvOpcion2!!.text.toString())
                startActivity(intent);
            }
            // The dialog is dismissed first, then the action is chosen from the dto saved when the
            // dialog was built.
            R.id.customalert_button_confirm -> {
                alertBuilder?.dismiss()

                if (dto?.typeDialog == "ldi") {
                    if (dto?.typeActivate == ACTIVATE) {
                        AnalyticsAdobe.getInstance(activity as Activity)
                            .getActionActivarLDIModalConfirmar()
                        // The boolean is the requested target state, and the last argument names
                        // the service, "ldi" or "roaming".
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
                    // typeActivationSucces only selects which analytics event is logged when a
                    // success dialog is closed.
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
                    // Listeners are detached during the revert so the programmatic change does not
                    // call onCheckedChanged and reopen the dialog. A cancelled ACTIVATE means the
                    // switch had been turned on, so it goes back off. DEACTIVATE works the other
                    // way.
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
            R.id.btn_des_service_container -> {
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getActionCardsDesasociarServicioMovil(service?.linea_Negocio!!.trim())
                AnalyticsAdobe.getInstance(activity as Activity)
                    .getStateCardsDesasociarServicioConfirmacion()
                // The text shown in tvServicio is passed along with the service, so that view must
                // be bound.
                listener?.desasociarServicioListener(service, tvServicio!!.text.toString())
            }
            R.id.txtShopRoaming -> {
                // The first argument selects the bag type: 1 for roaming, 0 for LDI.
                listener?.buyBagsInterface(1, service?.id_Servicio)
            }
            R.id.txtShopLDI -> {
                listener?.buyBagsInterface(0, service?.id_Servicio)
            }
            R.id.txtView -> {
                showAlertBilling()
            }
            R.id.txtDescuentos -> {
                // Loading is shown before the discounts web view activity is launched.
                showLoading()
                gotoDisscountsWV()
            }
            R.id.infoDescuentos -> {
                showAlertDiscounts()
            }
        }
    }

    /**
     * Informational dialog. The confirm text is null, leaving only the close button, and touches
     * outside do not dismiss it.
     */
    private fun showAlertBilling() {
        customAlertBuilder = CustomMensajeRoamingDialog(activity as Activity)
        customAlertBuilder!!.setTitleText(Tools.lstTextTranslate["getAlertTitleBilling"])
            .setMessageText(Tools.lstTextTranslate["getAlertContentBilling"])
            .setConfirmText(null)
            .setCancelText(Tools.lstTextTranslate["btClose"])
            .setCloseButtonVisible(false)
            .setCanceledOnTouchOutside(false).build().show()
    }

    private fun showAlertDiscounts() {
        customAlertBuilder = CustomMensajeRoamingDialog(activity as Activity)
        customAlertBuilder!!.setTitleText(Tools.lstTextTranslate["getAlertTitleDiscounts"])
            .setMessageText(Tools.lstTextTranslate["getAlertContentDiscounts"])
            .setConfirmText(null)
            .setCancelText(Tools.lstTextTranslate["btClose"])
            .setCloseButtonVisible(false)
            .setCanceledOnTouchOutside(false).build().show()
    }

    private fun gotoDisscountsWV() {
        startActivity(
            Intent(
                activity as Context,
                DisscountsMobileWV::class.java
            )
        )
    }

    /**
     * Each switch's tag ("roaming" or "ldi") picks the dialog. When there is no activity or no
     * network, no dialog opens and both switches are unchecked, whichever one was toggled.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (activity != null && Tools.isConnectionNetwork(activity as Activity)) {
            val typeDialog = buttonView!!.tag as String
            // The toggled switch is remembered so the cancel button can put back that exact
            // switch.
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
            Tools.mensajeInformativoAlert(
                activity as Activity?,
                GeneralConfigurationAC.loadTextsGlobalConfig().noInternetConnectionText, true
            )
            swRoaming!!.isChecked = false
            swLDI!!.isChecked = false
        }
    }

    /**
     * Any open dialog is cancelled first, so at most one confirmation is visible. LDI uses
     * CustomAlertBuilder and roaming uses CustomPilot2AlertBuilder. The casts below require both
     * to be CustomAlertBuilder instances.
     */
    private fun showAlertBuilder(typeDialog: String, active: Boolean) {
        if (customAlertBuilder != null) customAlertBuilder!!.cancel()
        if (typeDialog == "ldi") {
            customAlertBuilder = CustomAlertBuilder(activity as Activity)
        } else {
            customAlertBuilder = CustomPilot2AlertBuilder(activity as Activity)
        }
        customAlertBuilder!!.setCanceledOnTouchOutside(false)
        (customAlertBuilder as CustomAlertBuilder).changeCloseImageButtonPosition(52)
        (customAlertBuilder as CustomAlertBuilder).changeTvAcceptPadding(4)
        (customAlertBuilder as CustomAlertBuilder).changeTvCancelPadding(4)
        (customAlertBuilder as CustomAlertBuilder).setMessagePadding(8)
        // These defaults stay empty if typeDialog is neither "roaming" nor "ldi". onCheckedChanged
        // only passes those two values.
        var btnConfirm: String? = ""
        var title = ""
        var content: String? = ""
        val btnCancel = Tools.lstTextTranslate["btCancelPaymentLinea"]
        when {
            typeDialog == "roaming" && !active -> {
                title = Tools.lstTextTranslate["titleDeactivationRoamingML"]
                content = Tools.lstTextTranslate["deactivedRoaming"]
                btnConfirm = Tools.lstTextTranslate["btnDeactivationRoaming"]
            }
            typeDialog == "roaming" && active -> {
                title = Tools.lstTextTranslate["titleActivationRoamingML"]
                content = Tools.lstTextTranslate["activateRoaming"]
                btnConfirm = Tools.lstTextTranslate["btnActivedRoaming"]
            }
            typeDialog == "ldi" && !active -> {
                title = Tools.lstTextTranslate["titleDeactivationLDI"]
                content = Tools.lstTextTranslate["deactivedLDI"]
                btnConfirm = Tools.lstTextTranslate["btnDeactivationLDI"]
            }
            typeDialog == "ldi" && active -> {
                title = Tools.lstTextTranslate["titleActivationLDI"]
                content = Tools.lstTextTranslate["activateLDI"]
                btnConfirm = Tools.lstTextTranslate["btnActivedLDI"]
            }
        }
        (customAlertBuilder as CustomAlertBuilder).setTitleText(title)
            .setMessageText(content)
            .setConfirmText(btnConfirm)
            .setCancelText(btnCancel)
            .setCloseButtonVisible(false)
            .setCloseButtonImage(R.drawable.icon_close_plan)
            .setCanceledOnTouchOutside(false).build().show()
        if (active) {
            if (typeDialog == "roaming") {
                AnalyticsAdobe.getInstance(activity as Activity).getStateCardsRoamingActivar()
            } else {
                AnalyticsAdobe.getInstance(activity as Activity).getStateCardsLDIActivar()
            }
        } else {
            if (typeDialog == "roaming") {
                AnalyticsAdobe.getInstance(activity as Activity).getStateCardsRoamingDesactivar()
            } else {
                AnalyticsAdobe.getInstance(activity as Activity).getStateCardsLDIDesactivar()
            }
        }
        // Saved after show(). The confirm and cancel handlers read it on later taps, so it must
        // describe the dialog currently open.
        dto = AlertBuilderDTO(
            content,
            (if (active) ACTIVATE else DEACTIVATE),
            typeDialog
        )
    }

    /**
     * Loading is hidden on every path. A null body and a non-"SUCCESS" acknowledgement both show
     * the same "serviceNotRespond" message.
     */
    override fun getRoamingLDIStatus(response: RetrieveRoamingLDIStatusResponse?) {

        val retrieveRoamingLDIStatusResponseBody = response?.retrieveRoamingLDIStatusResponseBody

        if (retrieveRoamingLDIStatusResponseBody == null) {
            Tools.mensajeInformativoAlert(
                activity as Activity, Tools.lstTextTranslate["serviceNotRespond"],
                true
            )
            hideLoading()
            return
        }
        val serviceStatus = retrieveRoamingLDIStatusResponseBody.serviceStatus
        if (retrieveRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS") {
            hideLoading()
            for (i in serviceStatus.indices) {
                // The switches are updated only while the fragment is attached.
                if (isAdded) {
                    // Service names are matched case-insensitively against ROAMING_GROUP and
                    // LDI_VOICE_GROUP. Other entries are ignored. If a name appears more than
                    // once, the last entry wins.
                    if (serviceStatus[i].serviceName.equals(ROAMING_GROUP, ignoreCase = true)) {
                        // Listeners are detached so that syncing a switch to the server state does
                        // not open a confirmation dialog.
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

}
