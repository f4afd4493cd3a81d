package com.pelsarel.app.cards.view.fragment

import android.text.Html
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

/**
 * The roaming and LDI switches both report to this fragment through onCheckedChanged, so
 * swListeners detaches and reattaches both of them together.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private var servicesList: List<AssociatedServiceORM>? = null
    var service: AssociatedServiceORM? = null
    private var listener: ListenerCards? = null
    private var isHaveSaldoPromocional: Boolean = false
    private var isHaveSaldoMaestro: Boolean = false
    private var RoamingStatus: Boolean = false
    private var LDIStatus: Boolean = false
    private var isRoaming: Boolean = false
    private var isLDI: Boolean = false
    private var idServiceRV: String? = ""
    private lateinit var rvConsumo: RecyclerView
    private var swButtonState: CompoundButton? = null

    private lateinit var tvDetallePlanPospago: TextView

    private lateinit var tvTotal: TextView
    private lateinit var tvVencimiento: TextView
    private lateinit var txvFechaVencimiento: TextView
    private lateinit var tvCantidad: TextView
    private lateinit var llFechaVencimiento: LinearLayout

    private lateinit var llDetallePlan: LinearLayout
    private lateinit var llContainerError: LinearLayout
    private lateinit var llContainerSaldo: LinearLayout
    private lateinit var llContainerSaldoPromocional: LinearLayout
    private lateinit var llContainerSaldoMaestro: LinearLayout

    private lateinit var swLDI: SwitchCompat
    private lateinit var swRoaming: SwitchCompat

    /**
     * Consumption tab. rvConsumo and llContainerError are both hidden first, so at most one of
     * them ends up visible.
     */
    private fun consumo() {
        rvConsumo.visibility = View.GONE
        llContainerError.visibility = View.GONE
        if (rvConsumo.adapter != null) {
            if (rvConsumo.adapter!!.itemCount > 0) {
                // Trimmed on both sides, so ids that differ only by surrounding spaces count as
                // the same service. Both idServiceRV and service must be non-null here.
                if (idServiceRV!!.trim() == service!!.id_Servicio.trim()) {
                    rvConsumo.visibility = View.VISIBLE
                } else {
                    // The adapter holds another service's rows. Error views already added win;
                    // with none, the existing list is shown anyway.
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
            // With no adapter yet, the list stays visible as a placeholder unless error views were
            // already added.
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

        // Any exception here, such as a missing map key or a missing translation, is only printed.
        // The views keep their previous state.
        try {
            // Both end dates must be non-null and non-empty before comparing, otherwise nothing
            // changes.
            if (service?.zB1EndDate != null && service.zB2EndDate != null && (service.zB1EndDate!!.isNotEmpty() && service.zB2EndDate!!.isNotEmpty())) {
                val validate = Tools.getValidateDates(
                    service.zB1EndDate,
                    service.zB2EndDate
                )
                val result = validate["ZB1EndDate"]
                val z1Dif = validate["Z1Dif"]
                val z2Dif = validate["Z2Dif"]

                if (activity != null) {
                    // result is the day count under the "ZB1EndDate" key. Above 5 days the notice
                    // is hidden. With 5 or fewer (for example 3), it is shown with that number and
                    // in red.
                    if (result!! > 5) {
                        llFechaVencimiento.visibility = View.GONE
                        // Business line "2" never shows tvVencimiento on the far-expiry path.
                        if (service.linea_Negocio == "2") {
                            tvVencimiento.visibility = View.GONE
                        } else {
                            tvVencimiento.visibility = View.VISIBLE
                        }
                    } else if (result <= 5) {
                        llFechaVencimiento.visibility = View.VISIBLE
                        tvVencimiento.visibility = View.GONE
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
     * Returns the index of the first entry whose id matches the current service. With no match it
     * returns the list size, for example 3 for three entries. Throws if servicesList or service is
     * null.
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

    private fun showAlertBuilder(typeDialog: String, isChecked: Boolean) {
        // The loading indicator starts before the dialog. Every cancel path hides it again.
        showLoading()
        if (typeDialog == "roaming") {
            // isRoaming and isLDI mark which switch the pending change belongs to. They are set
            // before the dialog, so they are updated even if the user cancels.
            isRoaming = true
            isLDI = false
            if (isChecked) {
                AnalyticsAdobe.getInstance(activity).getStateActivarRoamingModal()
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
                        // A confirm always clears the other status, so RoamingStatus and LDIStatus
                        // are never both true after a confirm.
                        RoamingStatus = true
                        LDIStatus = false
                        executeServices(Operations.ChangeRoamingLDIStatus, true, "roaming")
                    }

                    override fun onCancelButton() {
                        hideLoading()
                        // The listener is detached while the switch is reverted, so the revert
                        // does not reach onCheckedChanged and open another dialog. swButtonState
                        // must already be set.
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
     * Does nothing unless the fragment is added. Without a connection the listeners are left as
     * they are, whatever the flag.
     */
    private fun swListeners(isFlagListener: Boolean) {
        if (isAdded) {
            if (activity != null && Tools.isConnectionNetwork(activity)) {
                if (isFlagListener) {
                    swRoaming.setOnCheckedChangeListener(this)
                    swLDI.setOnCheckedChangeListener(this)
                } else {
                    swRoaming.setOnCheckedChangeListener(null)
                    swLDI.setOnCheckedChangeListener(null)
                }
            } else {
                Tools.mensajeInformativoAlert(
                    activity,
                    GeneralConfigurationAC.loadTextsGlobalConfig().noInternetConnectionText,
                    true
                )
                // Both switches are unchecked after the no-internet alert. A listener that is
                // still attached receives these changes.
                swRoaming.isChecked = false
                swLDI.isChecked = false
            }
        }
    }
}
