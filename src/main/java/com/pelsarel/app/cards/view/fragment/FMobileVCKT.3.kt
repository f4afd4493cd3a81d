package com.pelsarel.app.cards.view.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FMovil.RetrieveBalances.response.RetrieveBalanceResponse
import com.pelsarel.app.utils.domain.modelo.FMovil.Saldos
import com.pelsarel.app.utils.domain.modelo.FMovil.changeRoamingLDIStatus.response.ChangeRoamingLDIStatusResponse
import com.pelsarel.app.utils.domain.modelo.PresenterDTO
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumption
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.Hibrido
import com.pelsarel.app.utils.model.configuracion.Prepago
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

/**
 * Fragment that receives FMobilePresenter results for a mobile service: roaming and LDI status
 * changes, balances, and cycle and usage consumption data.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener,
CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private var llContainerConsumos: LinearLayout? = null
    private var llContainerError: LinearLayout? = null
    private var generalConfiguration: GeneralConfiguration? = null
    var service: AssociatedServiceORM? = null
    private var isLDI: Boolean =false
    /**
     * Records which of the four successful outcomes happened last: "romAct", "romDes", "LDIAct" or
     * "LDIDes".
     */
    private var typeActivationSucces = ""
    /**
     * llContainerConsumos must be set before this runs; the error container is optional and only
     * cleared if present.
     */
    private fun setBlankLayout() {
        hideLoading()
        llContainerConsumos!!.visibility = View.GONE
        if (llContainerError != null) llContainerError!!.removeAllViews()
    }
    private var isRoaming = false
    private var LDIStatus = false
    private var RoamingStatus = false
    override fun changeRoamingLDIStatus(response: ChangeRoamingLDIStatusResponse?) {
        hideLoading()
        // A missing body and a non-SUCCESS indicator take the same path: the activation is
        // cancelled and the generic no-response alert is shown.
        if (response?.changeRoamingLDIStatusResponseBody==null){
            cancelActivation()
            Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate.get("serviceNotRespond"), true)

        }else if(response.changeRoamingLDIStatusResponseBody.acknowledgementIndicator == "SUCCESS"){
            // The first else belongs to the RoamingStatus check and the second to isRoaming, so
            // roaming wins when both flags are set. When neither isRoaming nor isLDI is set, a
            // SUCCESS reply shows no dialog.
            if (isRoaming) if (RoamingStatus) {
                typeActivationSucces = "romAct"
                // The property is read only for what its getter does; the value is discarded. The
                // same holds for the other AnalyticsAdobe reads below.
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

    override fun onRetrieveBalances(response: RetrieveBalanceResponse?) {
        val balancesList: MutableList<Saldos> = ArrayList()
        try {
            // A null response, a non-SUCCESS indicator and any exception all end in
            // setEmptyBalances.
            if (response == null) setEmptyBalances(balancesList) else {
                val balanceBody = response.retrieveBalanceResponseBody
                if (balanceBody.acknowledgementIndicator == "SUCCESS") {
                    try {
                        val mobileBalance = generalConfiguration!!.featuresMobileBalance!!
                        // The trimmed business line "4" takes its flags from the first hibrido
                        // entry. Every other value, including a padded " 4 " before trimming, is
                        // handled by the first prepago entry. A null linea_Negocio throws here and
                        // ends in empty balances.
                        if (service?.linea_Negocio!!.trim() == "4") {
                            // Entries are added in a fixed order: principal "0", bonus "52",
                            // promotional "50", periodic "51". Each is added only when its flag is
                            // on, so all flags off gives an empty list passed to setBalances.
                            if ((mobileBalance.hibrido[0] as Hibrido).enablePrincipalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "0"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateCurrent
                                balance.total = balanceBody.currentBalance
                                balancesList.add(balance)
                            }
                            if ((mobileBalance.hibrido[0] as Hibrido).enableBonusBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "52"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateBonus
                                balance.total = balanceBody.bonusBalance
                                balancesList.add(balance)
                            }
                            if ((mobileBalance.hibrido[0] as Hibrido).enablePromotionalBalance) {
                                val baalance = Saldos()
                                baalance.tipo_Servicio = "50"
                                baalance.currency = balanceBody.currency
                                // The promotional entry is filled from the voice4 fields, not from
                                // any promotional field.
                                baalance.fecha_Vencimiento = balanceBody.validTillDateVoice4
                                baalance.total = balanceBody.voice4Balance
                                balancesList.add(baalance)
                            }
                            if ((mobileBalance.hibrido[0] as Hibrido).enablePeriodicBalance) {
                                val balanc = Saldos()
                                balanc.tipo_Servicio = "51"
                                balanc.currency = balanceBody.currency
                                balanc.fecha_Vencimiento = balanceBody.validTillDatePeriodic
                                balanc.total = balanceBody.periodicBalance
                                balancesList.add(balanc)
                            }
                        } else {
                            if ((mobileBalance.prepago[0] as Prepago).enablePrincipalBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "0"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateCurrent
                                balance.total = balanceBody.currentBalance
                                balancesList.add(balance)
                            }
                            if ((mobileBalance.prepago[0] as Prepago).enableBonusBalance) {
                                val balance = Saldos()
                                balance.tipo_Servicio = "52"
                                balance.currency = balanceBody.currency
                                balance.fecha_Vencimiento = balanceBody.validTillDateBonus
                                balance.total = balanceBody.bonusBalance
                                balancesList.add(balance)
                            }
                            if ((mobileBalance.prepago[0] as Prepago).enablePromotionalBalance) {
                                val baalance = Saldos()
                                baalance.tipo_Servicio = "50"
                                baalance.currency = balanceBody.currency
                                baalance.fecha_Vencimiento = balanceBody.validTillDateVoice4
                                baalance.total = balanceBody.voice4Balance
                                balancesList.add(baalance)
                            }
                            if ((mobileBalance.prepago[0] as Prepago).enablePeriodicBalance) {
                                val balanc = Saldos()
                                balanc.tipo_Servicio = "51"
                                balanc.currency = balanceBody.currency
                                balanc.fecha_Vencimiento = balanceBody.validTillDatePeriodic
                                balanc.total = balanceBody.periodicBalance
                                balancesList.add(balanc)
                            }
                        }
                        setBalances(balancesList)
                    } catch (e: Exception) {
                        // Any failure inside the build, such as a null configuration, an empty
                        // hibrido or prepago list or a failed cast, lands here. The list handed
                        // over may already hold the entries added before the failure.
                        setEmptyBalances(balancesList)
                    }
                } else setEmptyBalances(balancesList)
            }
        } catch (e: Exception) {
            setEmptyBalances(balancesList)
        }
    }

    override fun retrieveConsumptionDetailInformation(response: RetrieveConsumptionDetailInfoResponseAdapter?, presenterDTO: PresenterDTO?) {
        // The response is not rendered here. It is wrapped in a task and passed along with state 1
        // for this account and service.
        DatabaseHelper.getInstance(activity).updateRCDIState(activity,
            presenterDTO?.idCuenta,
            presenterDTO?.idServicio,
            1,
            RetrieveConsumptionDetailInformationTask(response, this, presenterDTO))
    }

    override fun retrieveCycleInformation(
        response: RetrieveCycleInformationResponse?,
        presenterDTO: PresenterDTO?
    ) {
        try {
            // Any failure, including a missing inner response or a non-SUCCESS indicator, still
            // renders consumption, just without cycle information (null).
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
     * These are read by gotoSetConsumptionInformation, and only one of them is used per call,
     * chosen by the configuration flag.
     */
    var rcdira: RetrieveConsumptionDetailInfoResponseAdapter? = null
    var usageConsumption: UsageConsumption? = null

    private fun gotoSetConsumptionInformation(
        presenterDTO: PresenterDTO?,
        rcResponse: RetrieveCycleInformationResponse?
    ) {
        // Only the first mobileCardRules entry decides which cached source is used:
        // usageConsumption when usage consumptions are enabled, rcdira otherwise.
        if (GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableUsageConsumptions) {
            setConsumptionInformation(presenterDTO, usageConsumption, rcResponse)
        } else {
            setConsumptionInformation(presenterDTO, rcdira, rcResponse)
        }
    }


    override fun retrieveUsageConsumptionInfo(
        usageConsumptionResponse: UsageConsumptionResponse?,presenterDTO: PresenterDTO?
    ) {
        if (usageConsumptionResponse != null) {
            // The shared flag is 0 when the response carries no usageConsumption, otherwise 1 if
            // any bucket is shared. For example, buckets with isShared false and true give 1.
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
        } else if (presenterDTO?.LOB == "3" || presenterDTO?.LOB == "4"
        ) {
            // generalConfiguration must already be set here, or this throws.
            if (generalConfiguration!!.modulesConfiguration.isEnableBillingCycle) {
                val pFMU = FMobilePresenter(presenterDTO)
                // Registering this fragment as the view routes the cycle reply back to
                // retrieveCycleInformation.
                pFMU.setView(this@FMobileVCKT)
                pFMU.executeMobileFirst(
                    Operations.RetrieveCycleInformation, "[" + JSONRequestParser.ObtenerJSONRetrieveCycleInformation(
                        activity, presenterDTO.LOB, presenterDTO.IdServicio
                    ) + "]", activity
                )
            } else {
                // Without billing cycles, rendering falls back to the cached usageConsumption and
                // no cycle data.
                setConsumptionInformation(presenterDTO , usageConsumption, null)
            }
        }
    }

    // Returns 1 when any bucket is shared, 0 otherwise
    private fun validateIsShare(usageConsumption: UsageConsumptionResponse): Int {
        // A null bucket list counts as not shared. An empty list also gives 0 because the loop
        // never runs.
        val bucketList = usageConsumption.usageConsumption.bucket ?: return 0
        var isShared = false
        // The loop has no early exit, but the result is the same: one shared bucket is enough for
        // 1.
        for (bucket in bucketList) {
            if (bucket.isShared) {
                isShared = true
            }
        }
        return if (isShared) 1 else 0
    }
}
