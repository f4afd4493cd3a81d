/*
 * Shows a mobile line's consumption as expandable groups keyed by name. Each group header sums its
 * items' used and total values into a text and a bar. An open group rebuilds one item_consumption
 * row per item inside the header's container on each bind. A header tap flips the group's open
 * state in the opened set and rebinds that position. Opening the last group also calls onScroll.
 */
package com.pelsarel.app.cards.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.databinding.ItemConsumptionBinding
import com.pelsarel.app.cards.databinding.ItemExpandMovilBinding
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.SubServicesItem
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards

/**
 * A mobile line's consumption in groups (Tools.getMapCompactServices*): each group shows its kind,
 * what was used of its total and a bar; a tap opens or closes its items. Opening the last group
 * calls onScroll, so that the card can bring what follows the list into view.
 */
class CustomAdapterExpandMovilKT(
    private val groups: Map<String, List<SubServicesItem>>,
    recyclerView: RecyclerView,
    service: AssociatedServiceORM,
    fragmentManager: FragmentManager,
    private val activity: Activity,
    generalConfiguration: GeneralConfiguration,
    isMobile: Boolean,
    idServicio: String,
    listener: ListenerCards,
    private val onScroll: () -> Unit
) : RecyclerView.Adapter<CustomAdapterExpandMovilKT.GroupHolder>() {

    /**
     * The group order is fixed once, at construction, from the map's key order, so a position
     * always maps to the same group.
     */
    private val names = groups.keys.toList()
    /**
     * Open groups are kept by name rather than position, so the state follows the group across
     * rebinds; it lasts as long as the adapter does.
     */
    private val opened = mutableSetOf<String>()

    class GroupHolder(val binding: ItemExpandMovilBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder =
        GroupHolder(ItemExpandMovilBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val name = names[position]
        val items = groups[name].orEmpty()
        // A missing used or total counts as 0. For example, items with used 2.0 of 5.0 and used
        // null of 3.0 sum to 2.0 of 8.0.
        val used = items.sumOf { it.datos_Usados ?: 0.0 }
        val total = items.sumOf { it.datos_Totales ?: 0.0 }
        // Only the part of the key before its first space is shown; a key with no space is shown
        // whole.
        holder.binding.expandTvTitle.text = Tools.formatoFecha1LetraMayuscula(name.substringBefore(' '))
        // The unit shown for the whole group is that of its first item, or empty when the group
        // has no items.
        holder.binding.expandTvSummary.text = usedOf(used, total, items.firstOrNull()?.unidad)
        // The percent is used over total, truncated: 2.0 of 8.0 gives 25. A total of 0 gives 0
        // instead of dividing by zero.
        holder.binding.expandPbUsage.progress = if (total > 0) (100 * used / total).toInt() else 0
        val open = name in opened
        holder.binding.expandLlItems.visibility = if (open) View.VISIBLE else View.GONE
        holder.binding.expandIvArrow.setImageResource(if (open) R.drawable.arrow_up else R.drawable.arrow_down)
        // The container is emptied on every bind because a recycled holder may still hold the rows
        // of another group; a closed group is left with none.
        holder.binding.expandLlItems.removeAllViews()
        if (open) {
            items.forEach { item ->
                val row = ItemConsumptionBinding.inflate(LayoutInflater.from(activity), holder.binding.expandLlItems, false)
                // The params are set explicitly so that each item row fills the container's width.
                row.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                row.consumptionTvTitle.text = "${Tools.lstTextTranslate["expiration"].orEmpty()} ${Tools.formatDateFact(item.fecha_Limite_Uso)}"
                row.consumptionTvDetail.text = usedOf(item.datos_Usados ?: 0.0, item.datos_Totales ?: 0.0, item.unidad)
                // An item's bar takes porcentaje_Uso as given (0 when missing), unlike the header,
                // which works it out from used and total.
                row.consumptionPbUsage.progress = (item.porcentaje_Uso ?: 0.0).toInt()
                holder.binding.expandLlItems.addView(row.root)
            }
        }
        holder.binding.expandLlHeader.setOnClickListener {
            // remove returns false when the group was not open, so one tap flips the state: open
            // becomes closed, and closed becomes open.
            if (!opened.remove(name)) {
                opened.add(name)
            }
            // The position is read at tap time, so the right row is rebound even if positions
            // shifted after bind; the rebind redraws the arrow and the item rows.
            notifyItemChanged(holder.bindingAdapterPosition)
            // onScroll fires only when this tap opened the group and the group is the last one.
            // With 3 groups, opening position 2 scrolls; opening 0 or 1, or closing 2, does not.
            if (name in opened && holder.bindingAdapterPosition == itemCount - 1) {
                onScroll()
            }
        }
    }

    /**
     * The consumptionUsedOf text receives, in this order, the formatted used, the formatted total
     * and the unit (empty when null).
     */
    private fun usedOf(used: Double, total: Double, unit: String?): String = String.format(
        Tools.getTextsFromACGlobalOrLocal("consumptionUsedOf"),
        Tools.numberFormat(activity, used.toString()), Tools.numberFormat(activity, total.toString()), unit.orEmpty()
    )

    override fun getItemCount(): Int = names.size
}
