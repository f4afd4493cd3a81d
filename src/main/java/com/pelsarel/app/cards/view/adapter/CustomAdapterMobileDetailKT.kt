/*
 * Binds one item_consumption row per consumption item. Each row gets a title from the overridable
 * title(item), a "used of total" text and a usage bar. Subclasses change only title; all other
 * binding is shared.
 */
package com.pelsarel.app.cards.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.databinding.ItemConsumptionBinding
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.SubServicesItem
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards

/**
 * The consumption cards of a line (from RetrieveConsumptionDetailInformation): per item its type,
 * what was used of its total and a bar of the share used.
 */
open class CustomAdapterMobileDetailKT(
    private val items: List<SubServicesItem>,
    private val activity: Activity,
    fragmentManager: FragmentManager,
    idCuenta: String?,
    lineaNegocio: String?,
    generalConfiguration: GeneralConfiguration?,
    idServicio: String?,
    listener: ListenerCards?
) : RecyclerView.Adapter<CustomAdapterMobileDetailKT.ConsumptionHolder>() {

    /**
     * The holder keeps the row's view binding, so bind reaches the title, detail and bar views
     * through it.
     */
    class ConsumptionHolder(val binding: ItemConsumptionBinding) : RecyclerView.ViewHolder(binding.root)

    /** The name of the item's kind. */
    protected open fun title(item: SubServicesItem): String? = item.service_Type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsumptionHolder =
        ConsumptionHolder(ItemConsumptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ConsumptionHolder, position: Int) {
        val item = items[position]
        // A missing used or total counts as 0 in both the text and the bar.
        val used = item.datos_Usados ?: 0.0
        val total = item.datos_Totales ?: 0.0
        // title is open, so a subclass chooses which field names the row; its result, possibly
        // null, goes through Tools.formatoFecha1LetraMayuscula.
        holder.binding.consumptionTvTitle.text = Tools.formatoFecha1LetraMayuscula(title(item))
        holder.binding.consumptionTvDetail.text = String.format(
            Tools.getTextsFromACGlobalOrLocal("consumptionUsedOf"),
            Tools.numberFormat(activity, used.toString()), Tools.numberFormat(activity, total.toString()), item.unidad ?: ""
        )
        // When total is positive, the bar is used over total, truncated: 3.5 of 10.0 gives 35.
        // When total is 0 or missing, the bar falls back to porcentaje_Uso, or 0.
        holder.binding.consumptionPbUsage.progress =
            if (total > 0) (100 * used / total).toInt() else (item.porcentaje_Uso ?: 0.0).toInt()
    }

    override fun getItemCount(): Int = items.size
}
