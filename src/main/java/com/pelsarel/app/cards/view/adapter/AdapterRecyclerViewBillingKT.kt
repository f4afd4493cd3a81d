/*
 * Binds a list of bill records to rows of a RecyclerView. Each row shows the amount with its
 * currency symbol, the due month, the pay-until date and, when today is past that date, an overdue
 * alert with a star icon. The list and activity are kept from construction, and the activity
 * supplies resources and the currency lookup. Any exception while binding a row is printed, and
 * the row keeps whatever was set before the failure.
 */
package com.pelsarel.app.cards.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.cards.R
import com.pelsarel.app.cards.databinding.ItemBillingDetailsBinding
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.BillDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdapterRecyclerViewBillingKT(
    billDetailsList: List<BillDetails>,
    activity: Activity
) : RecyclerView.Adapter<AdapterRecyclerViewBillingKT.MyViewHolder>() {
    /**
     * These are nullable only in type; the init block always assigns both from the constructor
     * arguments.
     */
    private var billDetailsList: List<BillDetails>? = null
    private var activity: Activity? = null

    init {
        this.billDetailsList = billDetailsList
        this.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemBillingDetailsBinding = ItemBillingDetailsBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindItem(billDetailsList!![position], position)
    }

    override fun getItemCount(): Int {
        return billDetailsList!!.size
    }

    inner class MyViewHolder(binding: ItemBillingDetailsBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        private val binding: ItemBillingDetailsBinding?

        init {
            this.binding = binding
        }

        fun bindItem(itemBillDetails: BillDetails, position: Int) {
            try {
                // The amount is formatted to two decimals in the default locale, so 12.5 becomes
                // "12.50", or "12,50" where the comma is the decimal separator, placed after the
                // currency prefix.
                binding!!.txvBillQuantity.setText(
                    Tools.getCurrencyType(itemBillDetails.currency, activity!!) + String.format(
                        "%.2f",
                        itemBillDetails.getTotalAmount()
                    )
                )
                // Removes every asterisk from the translated overdue text.
                binding.txvPayAlert.text = (Tools.lstTextTranslate["overdueBill"] as String).replace("*", "")
                // The due date is rendered as month name and year, then its first character is
                // upper-cased with the default locale and the rest is appended unchanged. An empty
                // result makes substring throw, and the catch below absorbs it.
                binding.txvBillDate.text = Tools.parsearFechaDatos(
                    itemBillDetails.dueDate,
                    "MMMM yyyy"
                ).substring(0, 1).uppercase(Locale.getDefault()) + Tools.parsearFechaDatos(
                    itemBillDetails.dueDate,
                    "MMMM yyyy"
                ).substring(1)
                binding.txvPayLimit.text = Tools.lstTextTranslate["paymentLimit"] + " " +
                        Tools.parsearFechaDatos(itemBillDetails.payUntilDate, "dd/MM/yyyy")
                // Both dates fall at midnight at the start of their day, so a bill is overdue only
                // from the day after its pay-until day.
                val fechaVencimiento = SimpleDateFormat("dd/MM/yyyy")
                    .parse(Tools.parsearFechaDatos(itemBillDetails.payUntilDate, "dd/MM/yyyy"))
                // Formatting the current time and parsing it back drops the time of day, which
                // leaves today's midnight in the same time zone as the due date.
                val fechaActual = SimpleDateFormat("dd/MM/yyyy").let { it.parse(it.format(Date())) }
                if (fechaActual.after(fechaVencimiento)) {
                    binding.txvBillQuantity.setCompoundDrawablesWithIntrinsicBounds(
                        activity!!.resources.getDrawable(R.drawable.ic_star),
                        null,
                        null,
                        null
                    )
                    binding.txvPayAlert
                        .setCompoundDrawablesWithIntrinsicBounds(
                            activity!!.resources.getDrawable(R.drawable.ic_star),
                            null,
                            null,
                            null
                        )
                    // Both the amount and the alert get the star on the left, and the alert is
                    // made visible; the else branch undoes this for rows that are not overdue.
                    binding.txvPayAlert.setVisibility(View.VISIBLE)
                } else {
                    // A recycled row may have shown an overdue bill.
                    binding.txvBillQuantity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    binding.txvPayAlert.setVisibility(View.GONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
