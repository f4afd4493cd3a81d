package com.pelsarel.app.cards.view.fragment

import android.app.Activity
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.view.adapter.CustomAdapterExpandMovilKT
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedAccount
import com.pelsarel.app.database.room.interfaces.TaskAssociatedSubServices
import com.pelsarel.app.database.room.interfaces.TaskServiceFeatures
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.SubServicesItem
import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.google.android.material.tabs.TabLayout
import java.nio.charset.Charset
import java.io.UnsupportedEncodingException

class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View, NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private var customAdapterExpandMovil: CustomAdapterExpandMovilKT?= null
    var service: AssociatedServiceORM?= null
    var generalConfiguration: GeneralConfiguration?= null

    private var tvDetallePlanPospago: TextView? = null

    private var llDetallePlan: LinearLayout? = null
    private var llContainerError: LinearLayout? = null

    private var idServiceRV:String?= null
    private var rvConsumo: RecyclerView? = null
    private var scrollView: NestedScrollView? = null

    private var llContainerSaldo: LinearLayout? = null
    private var llContainerSaldoPromocional: LinearLayout? = null
    private var llContainerSaldoMaestro: LinearLayout? = null

    private var tvAmountSaldoPromocional: TextView? = null
    private var tvAmountSaldoMaestro: TextView? = null

    private var tvDateSaldoMaestro: TextView? = null
    private var tvDateSaldoPromocional: TextView? = null

    private lateinit var btnDesServicio: ConstraintLayout

    private var tabLayout: TabLayout? = null

    private var isHaveSaldoPromocional = false
    private var isHaveSaldoMaestro = false

    private var listener: ListenerCards? = null

    /**
     * Loads plan features, the plan description, balances for line "3", and the consumption list
     * for the current service. The service must be non-null.
     */
    private fun setConsumptionDetailInfo() {
        val dbH =
            DatabaseHelper.getInstance(activity as Activity)
        dbH.getServiceFeatures(activity as Activity, service!!.id_Cuenta, service!!.id_Servicio, object :
            TaskServiceFeatures {
            override fun onSucces(serviceFeatures: List<ServiceFeaturesORM>) {
                Tools.getServiceDetails(activity as Activity, serviceFeatures, llDetallePlan)
            }

            override fun onError(error: String) {
                Log.e(javaClass.simpleName, error)
            }
        })

        // Null or empty descriptions leave tvDetallePlanPospago untouched.
        if (service!!.descripcion_Plan != null && service!!.descripcion_Plan.isNotEmpty()) {
            try {
                // The plan description arrives as mis-decoded ISO-8859-1 text; re-read its bytes as UTF-8
                val textoOriginal = service!!.descripcion_Plan
                // For example, "Ã©" becomes bytes C3 A9, which read as UTF-8 give "é".
                val bytes = textoOriginal.toByteArray(Charset.forName("ISO-8859-1"))
                // Html.fromHtml collapses raw newlines, so they are turned into <br> to keep the
                // line breaks.
                val resultado = String(bytes, Charset.forName("UTF-8")).replace("\n", "<br>")
                tvDetallePlanPospago!!.text = Html.fromHtml(resultado)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()

            }
        }

        // For business line "3" the consumption list is hidden and balances are loaded instead.
        // The sub-service callback below still calls setConsumoList, which makes rvConsumo visible
        // again if both lookups succeed.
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
                    // The list is shown only after the account bill also loads; an error in either
                    // lookup is only logged, and the view stays as it was.
                    DatabaseHelper.getInstance(activity as Activity).getBill(
                        activity as Activity,
                        service!!.id_Cuenta, object : TaskAssociatedAccount {
                            override fun onSucces(account: AssociatedAccountORM) {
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
     * Builds the expandable consumption list. The V2 ordering and grouping are used only when
     * usage consumptions are enabled. The Cenam or CL grouping is chosen by the
     * additional-packages flag.
     */
    fun setConsumoList(lstItem: List<SubServicesItem>) {
        llContainerError!!.visibility = View.GONE
        rvConsumo!!.visibility = View.VISIBLE

        rvConsumo!!.setHasFixedSize(true)
        rvConsumo!!.layoutManager = LinearLayoutManager(activity as Context)
        rvConsumo!!.isNestedScrollingEnabled=false

        // Only the first mobile card rule is read, so an empty mobileCardRules list throws.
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

        idServiceRV = service!!.id_Servicio

        customAdapterExpandMovil = CustomAdapterExpandMovilKT(
            map,
            rvConsumo!!,
            service!!,
            childFragmentManager,
            requireActivity() as Activity,
            generalConfiguration!!,
            true,
            service!!.id_Servicio,
            listener!!
        ) {
            // Runs when the adapter requests it and scrolls down to btnDesServicio, which must be
            // initialized by then.
            Tools.scrollToView(scrollView,btnDesServicio)
        }

        // Existing child views are cleared before the new adapter is attached.
        rvConsumo!!.removeAllViews()
        rvConsumo!!.adapter = customAdapterExpandMovil

        // "knowplan0" selects tab 0 and "knowplan1" selects tab 1. Any other value, including the
        // default "", leaves focus and tabs unchanged.
        val idServicio = Tools.getUserPreferences().getConfiguration("FHomeVC", "")

        if (idServicio == "knowplan0" || idServicio == "knowplan1") {
            setScrollFocusDown()

            if (idServicio == "knowplan0") {
                tabLayout!!.getTabAt(0)!!.select()
            } else {
                // Throws if the tab bar has fewer than two tabs.
                tabLayout!!.getTabAt(1)!!.select()
            }
        }
    }

    private fun validateSaldo() {
        // Flags and rows are reset before the async query, so values from an earlier call are not
        // left showing when the new result has no matching keys.
        isHaveSaldoMaestro = false
        isHaveSaldoPromocional = false

        llContainerSaldoMaestro!!.visibility= View.GONE
        llContainerSaldoPromocional!!.visibility= View.GONE

        DatabaseHelper.getInstance(activity as Activity)
            .getBalances(
                activity as Activity,
                service!!.id_Cuenta, service!!.id_Servicio,
                { map ->
                    if (map != null && map.size > 1) {
                        // The tab is inserted at index 1, so the tab bar must already hold at
                        // least one tab.
                        tabLayout!!.addTab(tabLayout!!.newTab().setText("Saldo"), 1)

                        // Key "6" holds the promotional balance, key "8" the master balance
                        for (key in map.keys) {
                            when (key) {
                                "6" -> {
                                    isHaveSaldoPromocional = true
                                    // The cast assumes key "6" maps to a SubServicesItem; any
                                    // other type throws ClassCastException.
                                    val objSub: SubServicesItem =
                                        map[key] as SubServicesItem
                                    tvDateSaldoPromocional!!.text =
                                        Tools.formatDateFact(objSub.fecha_Limite_Uso)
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
     * Shows the plan detail view. For line "3" it shows either the text description or the feature
     * list, depending on descripcion_Servicio. Other lines show both. Consumption, error and
     * balance sections are hidden.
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
}
