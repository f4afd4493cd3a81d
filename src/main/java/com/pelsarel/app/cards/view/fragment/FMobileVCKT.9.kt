package com.pelsarel.app.cards.view.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.PresenterDTO
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumption
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner

class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener,
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private var swLDI: SwitchCompat? = null
    private var swRoaming: SwitchCompat? = null
    private lateinit var btnDesServicio: ConstraintLayout
    private var ivArrow: AppCompatImageView? = null
    private var tvActualizaPlan: TextView? = null
    private var tvOpcion1: TextView? = null
    private var tvOpcion2: TextView? = null
    private var tvShopLDI: TextView? = null
    private var tvShopRoaming: TextView? = null
    private var tvStateLDI: TextView? = null
    private var tvStateRoaming: TextView? = null
    private var rvConsumo: RecyclerView? = null
    private var llContainerConsumo2: LinearLayout? = null
    private var llyRoamingContainer: LinearLayout? = null

    private var servicesList: List<AssociatedServiceORM>? = null
    var service: AssociatedServiceORM? = null

    private var progressDialog: ProgressDialog? = null
    private val POSITION = ""
    private var spinnerPositionServices = 0

    private var isRoaming = false
    private var isLDI = false
    private var RoamingStatus = false
    private var LDIStatus = false
    private var scrollView: NestedScrollView? = null

    override fun UpdateFragmentInfo(entity: Any?, position: Int) {
        try {
            val service: AssociatedServiceORM?
            var presenter: FMobilePresenter? = null
            if (entity != null) {
                service = entity as AssociatedServiceORM

                // Only a different service id goes through setService. Since this.service is set
                // first, the nested UpdateFragmentInfo call from setService sees a matching id and
                // skips this branch, so the two methods do not loop.
                if (this.service?.id_Servicio != service.id_Servicio) {

                    this.service = service
                    this.setService(service.id_Servicio)
                }
                val consumptionDetailsInformationDAO =
                    DatabaseHelper.getInstance(this.activity).getConsumptionDetailsInformation(
                        this.activity,
                        this.service?.id_Servicio
                    )
                if (consumptionDetailsInformationDAO != null) {
                    val retrieveCycleInformationResponse =
                        DatabaseHelper.getInstance(this.activity).getRetrieveCycleInformation(
                            this.activity,
                            this.service?.id_Servicio
                        )
                    val retrieveConsumptionDetailInfoResponseAdapter =
                        GSONBuilder.getGsonInstance().fromJson(
                            consumptionDetailsInformationDAO.body,
                            RetrieveConsumptionDetailInfoResponseAdapter::class.java
                        )
                    // The cached detail is reused only when both the cycle body and the parsed
                    // detail body exist. Otherwise the loader is hidden and the detail is
                    // requested again.
                    if (retrieveCycleInformationResponse != null && retrieveCycleInformationResponse.body != null && retrieveConsumptionDetailInfoResponseAdapter.body != null) {
                        this.setPrePosPaidInfo()
                    } else {
                        hideLoading()
                        this.retrieveConsumptionDetailsInformation(this.service)
                    }
                }
                // Throws if no service was ever set, which leads to the error layout below.
                val linea_Negocio = this.service!!.linea_Negocio
                val usage = DatabaseHelper.getInstance(this.activity).getUsageConsumption(
                    this.activity,
                    this.service!!.id_Servicio
                )
                // With no cached usage, lob "1" and "2" fetch it remotely and keep the list hidden
                // until the result arrives. Other lobs show the list as it is.
                if (usage == null) {
                    if (linea_Negocio.equals("1") || linea_Negocio.equals("2")) {
                        this.service = this.service
                        this.retrieveUsageConsumptionInformation(this.service)
                        rvConsumo?.visibility = View.GONE
                    } else {
                        rvConsumo?.visibility = View.VISIBLE
                    }
                } else {
                    val presenterDTO = PresenterDTO()
                    presenterDTO.idCuenta =
                        this.service!!.id_Cuenta
                    presenterDTO.idServicio =
                        this.service!!.id_Servicio
                    presenterDTO.lob =
                        this.service!!.linea_Negocio
                    if (linea_Negocio.equals("1") || linea_Negocio.equals("2")) {
                        this.service = this.service
                        this.retrieveUsageConsumptionInformation(this.service)
                    } else {
                        presenterDTO.tipoServicio =
                            this.service!!.tipo_Servicio
                    }
                    val dto = PresenterDTO(
                        this.service?.linea_Negocio,
                        this.service?.id_Cuenta,
                        this.service?.id_Servicio,
                        this.service?.tipo_Servicio.toString()
                    )
                    presenter = FMobilePresenter(dto)
                    presenter.setView(this)

                    // This request is sent with lob "2" whatever the service's own lob is.
                    presenter.executeMobileFirst(Operations.GetUsageConsumptions, "[" + JSONRequestParser.JSONRequestGetUsageConsumptions(
                        activity, this.service?.id_Servicio, "2", "false") + "]", activity)
                    val rClaroConfiguracion =
                        Tools.lstClaroConfiguracionCm.get(0)
                    // Grouping is (A || B) && flag && lob "4", so balances are fetched only for
                    // lob "4" with isDisplayBalanceConsumption on. Inside that, both alternatives
                    // need DashBoardActivityKT: either the package differs from the fixed code, or
                    // the response type is "NotInPackage".
                    if ((activity is DashBoardActivityKT
                                && linea_Negocio == "4"
                                && !usage!!.data.paquete.equals("LØG1CØS")
                                || activity is DashBoardActivityKT
                                && usage!!.data.tipoResponse.equals("NotInPackage"))
                        && rClaroConfiguracion.isDisplayBalanceConsumption && linea_Negocio == "4"
                    ) {
                        executeServices(Operations.RetrieveBalances, false, "")
                    }
                    // Bill history is loaded only for lob "2" when the first card rule enables
                    // consumption.
                    if (this.service!!.linea_Negocio == "2" && GeneralConfigurationAC.loadConfigurationCardsModule().mobileCardRules[0].isEnableConsumption) {
                        showLoading()
                        this.executeServices(Operations.RetrieveBillHistoryList, false, "Postpago")
                    }
                    this.drawLineInformation()
                }
            }
            // Runs on every path, including a null entity, so the switches are listening again
            // once the screen is refreshed.
            swListeners(true)
        } catch (e: Exception) {
            setErrorLayout()
        }
    }

    fun drawLineInformation() {
        try {
            // Old rows and the adapter are cleared before the info is redrawn, so switching
            // services does not leave the previous line's rows on screen.
            rvConsumo!!.removeAllViews()
            rvConsumo!!.adapter = null
            hideLoading()
            // Trimmed, so " 4" is treated as hybrid as well.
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

    private fun retrieveConsumptionDetailsInformation(service: AssociatedServiceORM?) {
        showLoading()
        val idCuenta: String
        // tipo_Servicio.toString() turns a null service type into the text "null", not a Kotlin
        // null.
        val pDTO = PresenterDTO(
            service?.linea_Negocio,
            service?.id_Cuenta,
            service?.id_Servicio,
            service?.tipo_Servicio.toString()
        )
        // The request id depends on lob. "2" uses the account id, "3" and "4" use the service id,
        // and any other lob sends an empty string.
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

    private fun setConsumptionInformation(
        pDTO: PresenterDTO, rcdi: RetrieveConsumptionDetailInfoResponseAdapter,
        rci: RetrieveCycleInformationResponse
    ) {
        // Both callbacks redraw, so the screen refreshes whether or not the store succeeds.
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
        presenterDTO: PresenterDTO,
        usageConsumption: UsageConsumption,
        rci: RetrieveCycleInformationResponse
    ) {
        // As above, a failed store still redraws from whatever is cached.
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
        // No id matched, so fall back to the stored position, reset to 0 when it is out of range.
        // A stored 5 with 3 services selects index 0.
        if(service == null){
            spinnerPositionServices = if (Tools.getUserPreferences().getConfiguration(POSITION, 0)!! < servicesList!!.size)
                Tools.getUserPreferences().getConfiguration(POSITION, 0)!!
            else 0
            UpdateFragmentInfo(servicesList!![spinnerPositionServices], 0)
        }
    }

    private fun setGeneralComponents(serviceSelected: AssociatedServiceORM) {
        // The field is assigned only while the fragment is attached. The listeners below are still
        // set either way.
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
        // Brings the view back to the top when another service is selected.
        scrollView!!.scrollTo(0, 0)
    }

    private fun executeServices(
        typeServices: Operations,
        isActivate: Boolean,
        typeOperation: String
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
        val presenter = FMobilePresenter()
        presenter.setView(this)
        // The body is wrapped as a one-element JSON array. Operations without a case here send
        // "[]".
        presenter.executeMobileFirst(typeServices, "[$bodyJSON]", activity)
    }

    /**
     * Both listeners are detached and both switches made unclickable, so no second change request
     * can start while one is pending. The tag, set in featuresCardsModule, picks which status is
     * changed.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.tag) {
            "ldi" -> {
                swListeners(false)
                swRoaming?.isClickable = false
                swLDI?.isClickable = false

                executeServices(
                    Operations.ChangeRoamingLDIStatus,
                    true,
                    JSONRequestParser.LDI
                )
            }
            "roaming" -> {
                swListeners(false)
                swLDI?.isClickable = false
                swRoaming?.isClickable = false

                executeServices(
                    Operations.ChangeRoamingLDIStatus,
                    true,
                    JSONRequestParser.ROAMING
                )
            }
        }
        // Runs for any button, including one whose tag matches neither case.
        showLoading()
    }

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
     * Sets the switch to the opposite of the stored status. The listeners are detached first so
     * this programmatic change does not fire onCheckedChanged and send another request. Roaming is
     * checked before LDI, so when both flags are set only roaming is reverted.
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
     * The roaming container is shown only when isEnableRoamingActivation is on and the business
     * type contains "POS". That branch also assigns the "roaming" and "ldi" tags that
     * onCheckedChanged switches on. An empty business type leaves the container as it was but
     * still applies the consumption visibility. A null one changes neither.
     */
    private fun featuresCardsModule() {
        DatabaseHelper.getInstance(this.activity).getServicesBusinessType(this.activity,
            service?.id_Servicio!!) { businessType: String? ->
            if (businessType != null) {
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
     * Passing false lets code change isChecked without triggering onCheckedChanged.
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

    override fun onClick(v: View) {
        val desasociarServicioParams = Bundle()
        when (v.id) {
            R.id.tvActualizaPlan -> {
                llContainerConsumo2!!.visibility = View.GONE
                tvActualizaPlan!!.visibility = View.GONE
                retrieveUsageConsumptionInformation(service)
            }
            R.id.tvOpcion1 -> {
                (activity as DashBoardActivityKT?)?.setTabToBeSelected(2)
            }
            R.id.tvOpcion2 -> {
                val sharedInstance: GoogleSheetsService = GoogleSheetsService.getInstance()
                sharedInstance.executeGoogleSheetsCall("No Podo Pagar", activity as BaseActivityKT)
            }
            R.id.ivArrow -> {
                // Usage is multiplied by 1024 * 1024 and printed with two decimals, so 0.5 becomes
                // "524288.00". Cached usage is read twice, and a missing row throws.
                CustomToolTipDialog.newInstance(""+ String.format("%.02f",(DatabaseHelper.getInstance(activity)
                        .getUsageConsumption(activity, service!!.id_Servicio)!!.data.totalLineaUsage )
                        * 1024 * 1024.toDouble()),
                    DatabaseHelper.getInstance(activity)
                            .getUsageConsumption(activity, service!!.id_Servicio)!!.data.totalPlanUsed,
                    GeneralConfigurationAC.loadConfigurationCardsModule()).show(parentFragmentManager,"")
            }
            R.id.btnDesServicio -> {
                desasociarServicioParams.putString("idServicio", service!!.id_Servicio)
                desasociarServicioParams.putString("idCuenta", service!!.id_Cuenta)
                desasociarServicioParams.putString("servicio", "Data Plan")
                desasociarServicioParams.putString("telefono", service!!.tipo_Servicio)
            }
            R.id.tvShopRoaming -> {
            }
            R.id.tvShopLDI -> {
            }
            else -> {
            }
        }
    }
}
