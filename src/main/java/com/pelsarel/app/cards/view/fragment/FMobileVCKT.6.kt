package com.pelsarel.app.cards.view.fragment

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelsarel.app.cards.R
import com.pelsarel.app.services.presenter.FMobilePresenter
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FMovil.Saldos
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import java.util.regex.Pattern

// Builds the balance rows shown in the fragment and formats each balance amount for display.
class FMobileVCKT : BaseViewStubFragmentKT(), FMobilePresenter.View,
    NativeDialogSpinner.UpdateListener, CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {
    internal var generalConfiguration: GeneralConfiguration? = null
    internal var service: AssociatedServiceORM? = null
    private var tvTotal: TextView? = null
    private var tvCantidad: TextView? = null
    private var tvVencimiento: TextView? = null
    private var ivCantidad: ImageView? = null

    private fun setBalances(saldos: List<Saldos?>?) {
        // service must be set before this runs, or the !! throws.
        val negocio = service!!.linea_Negocio
        val contenedor: LinearLayout
        // "4" selects the hybrid container. Every other value uses the prepaid/postpaid container.
        if (negocio.trim() == "4") {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_hybryd)
        } else {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_prepostPaid)
        }
        // Old rows are removed first so repeated calls do not stack duplicate rows.
        contenedor.removeAllViews()
        val saldo: List<Saldos?>
        // Balances are only shown when enabled in the cards module configuration
        var configurationCoordinator =
            GeneralConfigurationAC.loadConfigurationCardsModule()
        // Only the first entry of mobileCardRules is consulted. An empty list throws here.
        val isBalancesFunctionalityEnable =
            (configurationCoordinator.mobileCardRules[0]).isEnableBalances
        // The container is hidden when the feature is disabled or when saldos is null or empty.
        if (isBalancesFunctionalityEnable) {
            if (saldos != null) {
                if (saldos.size > 0) {
                    contenedor.setVisibility(View.VISIBLE)
                    saldo = saldos
                    val max = saldo.size - 1
                    if (max >= 0) {
                        var i = 0
                        // i is increased before each use, so saldo[i - 1] visits indices 0..max
                        // and the loop stops after index max. With three balances, max is 2 and i
                        // runs 1, 2, 3.
                        while (true) {
                            i++
                            val cantidad = saldo[i - 1]!!.total
                            val currecy = saldo[i - 1]!!.getCurrency()
                            val estado = saldo.get(i - 1)!!
                                .fecha_Vencimiento
                            // Only the text before the first "T" is kept as the date given to
                            // parsearFechaVencimiento. A value with no "T" is passed whole.
                            val texto = estado?.split("T")?.toTypedArray()
                            val fecha = texto?.get(0)
                            val linearLayout = layoutInflater
                                .inflate(R.layout.fragment_fmobile_saldos, null)

                            val tvSaldo: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldo)
                            val tvSaldoCantidad: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldocantidad)
                            val tvSaldoVencimiento: TextView = linearLayout
                                .findViewById(R.id.fmovil_tv_saldo_vencimiento)
                            val ivSaldo: ImageView = linearLayout
                                .findViewById(R.id.fmovil_iv_saldo)

                            if (saldo.get(i - 1)!!.fecha_Vencimiento != null) {
                                if (saldo.get(i - 1)!!.fecha_Vencimiento.length != 0) {
                                    tvSaldoVencimiento.setText(
                                        Tools.lstTextTranslate.get("expiration")
                                            .toString() + " " + Tools.parsearFechaVencimiento(
                                            fecha, activity
                                        )
                                    )
                                } else {
                                    tvSaldoVencimiento.setText(
                                        Tools.lstTextTranslate.get("noInformation")
                                    )
                                }
                            } else {
                                tvSaldoVencimiento.setText(
                                    Tools.lstTextTranslate.get("noInformation")
                                )
                            }
                            // "50", "51" and "52" pick the promotional, periodic and bonus labels.
                            // Any other value, including null, gets the available-balance label.
                            // The amount is formatted the same way in every branch.
                            when (saldo.get(i - 1)!!.tipo_Servicio) {
                                "50" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoPromocional")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                "51" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoPeriodico")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                "52" -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoBono")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }

                                else -> {
                                    tvSaldo.setText(
                                        Tools.lstTextTranslate.get("saldoDisponible")
                                    )
                                    processBalances(cantidad, currecy, tvSaldoCantidad, ivSaldo)
                                }
                            }

                            contenedor.addView(linearLayout)
                            if (i > max) break
                        }
                    }
                } else {
                    contenedor.setVisibility(View.GONE)
                }
            } else {
                contenedor.setVisibility(View.GONE)
            }
        } else {
            contenedor.setVisibility(View.GONE)
        }
    }

    private fun setEmptyBalances(saldos: MutableList<Saldos>?) {
        val negocio = service!!.getLinea_Negocio()
        val contenedor: LinearLayout
        if (negocio.trim() == "4") {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_hybryd)
        } else {
            contenedor = requireActivity().findViewById(R.id.contenedor_saldos_prepostPaid)
        }
        contenedor.removeAllViews()
        contenedor.setVisibility(View.VISIBLE)
        var saldo = saldos
        // The caller's list is cleared in place and refilled with placeholders. A null list is
        // replaced by a new local list.
        if (saldo != null) saldo.clear()
        else saldo = ArrayList()
        // tvTotal, tvCantidad and tvVencimiento must be assigned before this runs, or the !!
        // throws.
        tvTotal!!.setText(
            Tools.lstTextTranslate.get("saldoDisponible")
        )
        tvTotal!!.setVisibility(View.VISIBLE)
        tvCantidad!!.setVisibility(View.VISIBLE)
        tvVencimiento!!.setVisibility(View.VISIBLE)
        val featuresMobileBalance =
            generalConfiguration!!.featuresMobileBalance

        if (service!!.linea_Negocio.trim() == "4") {
            val saldosDashBoard = Saldos()

            // Each flag is read from the first hibrido entry. A missing configuration or null flag
            // makes the !! below throw.
            val principalHybrid = featuresMobileBalance?.hibrido?.get(0)?.enablePrincipalBalance

            if (principalHybrid!!) {
                // Type "0" has no case of its own in the label switch, so it is labelled as
                // available balance.
                saldosDashBoard.tipo_Servicio = ("0")
                saldo.add(saldosDashBoard)
            }

            val bonoHybrid = featuresMobileBalance.hibrido?.get(0)?.enableBonusBalance

            if (bonoHybrid!!) {
                val secondBalance = Saldos()
                secondBalance.tipo_Servicio = ("52")
                saldo.add(secondBalance)
            }

            val promocionalHybrid =
                featuresMobileBalance.hibrido?.get(0)?.enablePromotionalBalance

            if (promocionalHybrid!!) {
                val thirdBalance = Saldos()
                thirdBalance.tipo_Servicio = ("50")
                saldo.add(thirdBalance)
            }

            val periodicHybrid = featuresMobileBalance.hibrido?.get(0)?.enablePeriodicBalance

            if (periodicHybrid!!) {
                val fourthBalance = Saldos()
                fourthBalance.tipo_Servicio = ("51")
                saldo.add(fourthBalance)
            }
        } else if (service!!.getLinea_Negocio().trim() == "2") {
            val saldosDashBoard = Saldos()

            // Prepaid flags come from the first prepago entry, with the same !! rule as the hybrid
            // flags.
            val bonus = featuresMobileBalance?.prepago?.get(0)?.enableBonusBalance

            if (bonus!!) {
                saldosDashBoard.tipo_Servicio = ("52")
                saldo.add(saldosDashBoard)
            }

            val promotional = featuresMobileBalance?.prepago?.get(0)?.enablePromotionalBalance

            if (promotional!!) {
                val secondBalance = Saldos()
                secondBalance.tipo_Servicio = ("50")
                saldo.add(secondBalance)
            }

            val periodic = featuresMobileBalance.prepago?.get(0)?.enablePeriodicBalance

            if (periodic!!) {
                val thirdBalance = Saldos()
                thirdBalance.tipo_Servicio = ("51")
                saldo.add(thirdBalance)
            }
        } else {
            // Lines other than "4" and "2" get bonus, promotional and periodic rows without
            // checking any flag.
            val saldosDashBoard = Saldos()
            if (service!!.getLinea_Negocio().trim() == "4") {
                saldosDashBoard.tipo_Servicio = ("0")
                saldo.add(saldosDashBoard)
            }
            saldosDashBoard.tipo_Servicio = ("52")
            saldo.add(saldosDashBoard)
            val secondBalance = Saldos()
            secondBalance.tipo_Servicio = ("50")
            saldo.add(secondBalance)
            val thirdBalance = Saldos()
            thirdBalance.tipo_Servicio = ("51")
            saldo.add(thirdBalance)
        }

        // max is -1 when every flag is off. In that case no rows are added, but the container
        // stays visible.
        val max = saldo.size - 1
        if (max >= 0) {
            var i = 0
            // This loop counts the same way as in setBalances: one row per entry of saldo, in the
            // order the entries were added.
            while (true) {
                i++
                val linearLayout = layoutInflater
                    .inflate(R.layout.fragment_fmobile_saldos, null)
                val tvSaldo: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldo)
                val tvSaldoCantidad: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldocantidad)
                val tvSaldoVencimiento: TextView = linearLayout
                    .findViewById(R.id.fmovil_tv_saldo_vencimiento)
                val ivSaldo: ImageView = linearLayout
                    .findViewById(R.id.fmovil_iv_saldo)
                if (saldo[i - 1].fecha_Vencimiento != null) {
                    val fecha = saldo[i - 1].fecha_Vencimiento
                    if (fecha.length != 0) {
                        tvSaldoVencimiento.setText(
                            Tools.lstTextTranslate.get("expiration")
                                .toString() + " " + Tools.parsearFechaVencimiento(
                                fecha, activity
                            )
                        )
                    } else {
                        tvSaldoVencimiento.setText(
                            Tools.lstTextTranslate.get("noInformation")
                        )
                    }
                } else {
                    tvSaldoVencimiento.setText(
                        Tools.lstTextTranslate.get("noInformation")
                    )
                }
                when (saldo[i - 1].tipo_Servicio) {
                    "50" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoPromocional")
                        )
                        // Placeholder rows always pass a null total, so their amount reads
                        // "noInformation".
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    "51" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoPeriodico")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    "52" -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoBono")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }

                    else -> {
                        tvSaldo.setText(
                            Tools.lstTextTranslate.get("saldoDisponible")
                        )
                        processBalances(null, "", tvSaldoCantidad, ivSaldo)
                    }
                }
                contenedor.addView(linearLayout)
                if (i > max) break
            }
        }
    }

    private fun processBalances(
        total: String?,
        currecy: String,
        tvcantidad: TextView,
        ivcantidad: ImageView
    ) {
        // Hybrid lines never show the icon, whatever the total is.
        val isHybrid =
            service!!.linea_Negocio.trim().equals("4")
        if (isHybrid) {
            if (total == null) {
                tvCantidad!!.setText(
                    Tools.lstTextTranslate.get("noInformation")
                )
                ivCantidad!!.setVisibility(View.GONE)
            } else {
                // Pattern.matches needs the whole total to match: one or more zeros, at most one
                // character of any kind, then zeros. "0", "0.00" and "00,0" match, but "0.50" and
                // "" do not. A matching zero total is still shown with its currency symbol.
                if (Pattern.matches("[0]+(.){0,1}[0]*", total)) {
                    tvCantidad!!.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                    ivCantidad!!.setVisibility(View.GONE)
                    return
                } else if (total.isEmpty()) {
                    // An empty total only gets here because the zero pattern needs at least one
                    // "0".
                    tvCantidad!!.setText("")
                } else {
                    tvCantidad!!.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                }
                ivCantidad!!.setVisibility(View.GONE)
                return
            }
        } else {
            if (total == null) {
                tvCantidad!!.setText(
                    Tools.lstTextTranslate.get("noInformation")
                )
                ivCantidad!!.setVisibility(View.GONE)
                return
            } else if (Pattern.matches("[0]+(.){0,1}[0]*", total)) {
                tvCantidad!!.setText(
                    Tools.getCurrencyType(
                        currecy,
                        activity
                    )
                            + Tools.numberFormat(
                        activity,
                        total
                    )
                )
                ivCantidad!!.setVisibility(View.GONE)
                return
            } else {
                ivCantidad!!.setVisibility(View.GONE)
                // Among non-hybrid lines, only the exact value "2" shows a non-zero amount. Any
                // other value shows the "noPayment" text and turns the icon back on.
                if ((service!!.getLinea_Negocio() == "2")) {
                    tvCantidad!!.setText(
                        Tools.getCurrencyType(
                            currecy,
                            activity
                        )
                                + Tools.numberFormat(
                            activity,
                            total
                        )
                    )
                    return
                } else {
                    // This is the only path where the icon is made visible. Every other path
                    // leaves it hidden.
                    ivCantidad!!.setVisibility(View.VISIBLE)
                    tvCantidad!!.setText(
                        Tools.lstTextTranslate.get("noPayment")
                    )
                    return
                }
            }
        }
    }
}
