package com.pelsarel.app.cards.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.PackagesList

/**
 * The prepaid bags of a type: each one's check box is checked while it is in the cart (selected);
 * the check box and the "view details" link carry the bag as their tag and go to the listener.
 */
class CustomAdapterBuyBagsKT(
    private val packages: List<PackagesList>,
    private val selected: MutableList<PackagesList>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<CustomAdapterBuyBagsKT.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val bag: CheckBox = view.findViewById(R.id.chbBag)
        val price: TextView = view.findViewById(R.id.txvPriceBag)
        val details: TextView = view.findViewById(R.id.txvViewDetailsLink)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_buy_bags, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = packages[position]
        holder.bag.text = item.name
        holder.bag.tag = item
        holder.bag.isChecked = selected.contains(item)
        holder.bag.setOnClickListener(listener)
        holder.price.text = "$" + item.priceFormat
        holder.details.text = Tools.lstTextTranslate["viewDetails"]
        holder.details.tag = item
        holder.details.setOnClickListener(listener)
    }

    override fun getItemCount() = packages.size
}
