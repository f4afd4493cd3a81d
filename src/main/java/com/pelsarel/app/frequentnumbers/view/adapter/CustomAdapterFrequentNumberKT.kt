package com.pelsarel.app.frequentnumbers.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.frequentnumbers.R
import com.pelsarel.app.frequentnumbers.view.fragment.FFrequentNumbersVCKT
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response.FrequentNumbers

/**
 * The rows of the frequent numbers: alias and number, and in edit mode the edit and delete icons,
 * tagged with their row's position, whose clicks go to the listener. It works on the fragment's own
 * list, so that a deleted row leaves the fragment's positions right.
 */
class CustomAdapterFrequentNumberKT(
    list: List<FrequentNumbers>?,
    private val isEdit: Boolean,
    isPermission: Boolean,
    private val listener: View.OnClickListener,
    private val fragment: FFrequentNumbersVCKT,
    activity: Activity?
) : RecyclerView.Adapter<CustomAdapterFrequentNumberKT.Holder>() {

    private val items: MutableList<FrequentNumbers> = list as? MutableList<FrequentNumbers> ?: ArrayList(list.orEmpty())

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val alias: TextView = view.findViewById(R.id.txvAliasItemNF)
        val number: TextView = view.findViewById(R.id.txvNumberItemNF)
        val edit: ImageView = view.findViewById(R.id.imvEditItemNF)
        val delete: ImageView = view.findViewById(R.id.imvDelateItemNF)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_frequent_number, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.alias.text = items[position].alias
        holder.number.text = items[position].phoneNumber
        for (icon in listOf(holder.edit, holder.delete)) {
            icon.visibility = if (isEdit) View.VISIBLE else View.GONE
            icon.tag = position
            icon.setOnClickListener(listener)
        }
    }

    /** Removes the row; the fragment shows the new count, or its empty view after the last row. */
    fun deleteItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
        if (items.isEmpty()) fragment.serviceEmptyView() else fragment.refreshListSize()
    }
}
