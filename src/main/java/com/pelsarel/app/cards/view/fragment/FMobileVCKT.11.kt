package com.pelsarel.app.cards.view.fragment

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.pelsarel.app.cards.R
import com.pelsarel.app.database.model.User
import com.pelsarel.app.services.commons.tasks.TokenSSOTask
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.PresenterDTO
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails.RetrieveBillDetailsResponseAdapter
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.pelsarel.app.utils.view.widget.WebViewConstruct
import com.google.android.material.tabs.TabLayout

/**
 * Mobile-line card screen. It acts as the FMobilePresenter view and also handles spinner updates,
 * switch toggles and clicks itself.
 */
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View,
        NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private lateinit var listener: ListenerCards

    var service: AssociatedServiceORM? = null

    var generalConfiguration: GeneralConfiguration? = null

    private var tvEligeOpcion: TextView? = null
    private var tvOpcion1: TextView? = null
    private var tvOpcion2: TextView? = null
    private var ivArrow: AppCompatImageView? = null
    private var tvServicio: TextView? = null
    private var tvDescServicio: TextView? = null
    private var llLineInfoContainer: LinearLayout? = null
    private var tvResumenLinea: TextView? = null
    private var tvDetallePlanPospago: TextView? = null
    private var tvActualizaPlan: TextView? = null
    private var llDetallePlan: LinearLayout? = null

    private var scrollView: NestedScrollView? = null

    private var llContainerSaldo: LinearLayout? = null
    private var llContainerSaldoMaestro: LinearLayout? = null
    private var llContainerSaldoPromocional: LinearLayout? = null

    private var rvConsumo: RecyclerView? = null
    private var llContainerError: LinearLayout? = null

    private var tvTitleContainerServices: TextView? = null
    private var tvTitleRoaming: TextView? = null
    private var swRoaming: SwitchCompat? = null
    private var tvSubTitleRoaming: TextView? = null
    private var tvTitleStateRoaming: TextView? = null
    private var tvStateRoaming: TextView? = null
    private var tvModeUseRoaming: TextView? = null
    private var tvShopRoaming: TextView? = null
    private var llyRoamingContainer: LinearLayout? = null
    private var tvTitleModeUseRoaming: TextView? = null
    private var tvTitleModeUseLDI: TextView? = null
    private var tvModeUseLDI: TextView? = null
    private var swLDI: SwitchCompat? = null
    private var tvTitleLDI: TextView? = null
    private var tvSubTitleLDI: TextView? = null
    private var tvStateTitleLDI: TextView? = null
    private var tvStateLDI: TextView? = null
    private var tvShopLDI: TextView? = null

    private var tvDateSaldoMaestro: TextView? = null
    private var tvDateSaldoPromocional: TextView? = null

    private var tvAmountSaldoMaestro: TextView? = null
    private var tvAmountSaldoPromocional: TextView? = null

    private var llContainerConsumos: LinearLayout? = null
    private var llContainerConsumo2: LinearLayout? = null
    private var llContenedorModoUso: LinearLayout? = null
    private var llContenedorModoUsoLdi: LinearLayout? = null

    private var tabLayout: TabLayout? = null

    private var fmovilpb: ProgressBar? = null
    private var llMobileHeader: LinearLayout? = null
    private lateinit var btnDesServicio: ConstraintLayout
    private lateinit var btnDesServicioText: TextView

    private fun setScrollFocusDown() {
        // Sets the "FHomeVC" configuration entry to an empty string before scrolling the line
        // summary into view.
        Tools.getUserPreferences().setConfiguration("FHomeVC", "")
        Tools.scrollToView(scrollView, tvResumenLinea)
    }

    private fun setTextTranslate() {
        // Requires bindView to have run first. Every view here is dereferenced with !! or is
        // lateinit, so calling this earlier throws.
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
        // Roaming and LDI start out showing the inactive status and the "noInformation" usage
        // text. These are the initial labels set at this point.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A context that does not implement ListenerCards is only logged here. listener then
            // stays uninitialized, and any later read of it throws
            // UninitializedPropertyAccessException.
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // requireActivity() throws when the fragment is detached, so the null check guards it. The
        // "FragmentBottom" tag is cast to DialogFragment, so a fragment of another type under that
        // tag throws ClassCastException.
        if (activity != null) {
            val bottomSheet = requireActivity().supportFragmentManager
                    .findFragmentByTag("FragmentBottom")
            bottomSheet?.let { (it as DialogFragment).dismiss() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Analytics are sent on resume only while Tools.isVisibleTab is true. A resume while the
        // tab is hidden sends nothing.
        if (Tools.isVisibleTab) {
            enviarAnaliticaMovil()
        }
    }

    /**
     * Must run before setTextTranslate and any other use of these views. Most fields here are
     * dereferenced with !!, and btnDesServicio and btnDesServicioText are lateinit. A missing view
     * id leaves a nullable field null and makes those later calls throw.
     */
    private fun bindView(view: View) {
        tvEligeOpcion = view.findViewById(R.id.fmovil_tv_elige_opcion)
        tvOpcion1 = view.findViewById(R.id.fmovil_tv_opcion1)
        // Both option labels and the arrow route their taps to this fragment's onClick.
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

    override fun retrieveBillDetails(rbr: RetrieveBillDetailsResponseAdapter?, presenterDTO: PresenterDTO?) {

    }

    // Requests an SSO token and opens the promotions and discounts web view ("PYD").
    private fun gotoDisscountsWV() {
        try {
            TokenSSOTask(activity) { newToken, error ->
                var url = ""
                val currentProfileId = User.getInstance(activity).userProfileID
                // Takes the URL of the first configured web view whose description is exactly
                // "PYD". If none matches, url stays empty and the generic error is shown.
                // generalConfiguration must be set before this runs, because the !! throws on
                // null.
                for (it in generalConfiguration!!.webViews) {
                    if (it.description.equals("PYD")) {
                        url = it.url
                        break
                    }
                }
                // The URL must be non-empty and contain the literal "{rut}" placeholder. Anything
                // else is treated as unusable and shows the generic error instead of opening the
                // web view.
                if (url.isNotEmpty() && url.contains("{rut}")) {
                    WebViewConstruct(activity).promotionsAndDiscounts(activity, newToken,
                            currentProfileId, service?.id_Servicio, url)
                } else {
                    Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["genericError"], true)
                }
                // Runs after either branch, so the loading indicator is cleared whether the web
                // view opened or the error was shown.
                hideLoading()
            }.executeTaskServicesEncrypt()
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            Tools.mensajeInformativoAlert(activity, Tools.lstTextTranslate["genericError"], true)
        }
    }
}
