/*
 * Shows roaming or LDI packages as item_buy_bags rows, using the Holder of CustomAdapterBuyBagsKT.
 * Each row's checkbox and details link carry their PackageList as the tag and share one click
 * listener. The listener reads the tag to know which package was touched. Whether a row is ticked
 * comes from the selected list, which the adapter reads on bind but never changes.
 */
package com.pelsarel.app.cards.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.PackageList

/** The roaming or LDI bags of a group, as CustomAdapterBuyBagsKT shows the prepaid ones. */
class CustomAdapterBuyBagsRoamingKT(
    private val packages: List<PackageList>,
    private val selected: MutableList<PackageList>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<CustomAdapterBuyBagsKT.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CustomAdapterBuyBagsKT.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_buy_bags, parent, false))

    override fun onBindViewHolder(holder: CustomAdapterBuyBagsKT.Holder, position: Int) {
        val item = packages[position]
        holder.bag.text = item.name
        holder.bag.tag = item
        // The tick is set again on every bind from selected, so a recycled row does not keep the
        // tick of the package it showed before.
        holder.bag.isChecked = selected.contains(item)
        holder.bag.setOnClickListener(listener)
        // The price is joined as it is after "$", with no number formatting.
        holder.price.text = "$" + item.price
        holder.details.text = Tools.lstTextTranslate["viewDetails"]
        holder.details.tag = item
        holder.details.setOnClickListener(listener)
    }

    override fun getItemCount() = packages.size
}
