/*
 * Lists a user's associated services as summary cards in a RecyclerView. Each bind copies totals
 * and identifiers from the service record into a HomeGroupedServices object, lets
 * Tools.setSummaryResources complete it, then fills the card from that object. Tapping "view
 * details" stores the service and account ids in user preferences and asks the host activity,
 * through ListenerCards, to switch to the matching tab. update appends to the held list in place
 * and redraws every row.
 */
package com.pelsarel.app.cards.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsarel.app.utils.commons.utils.OnSingleClickListener
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.databinding.LayoutSummaryDetailBinding
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.HomeGroupedServices
import com.pelsarel.app.utils.view.interfaces.ListenerCards

class AdapterRecyclerViewResumenKT(
    items: List<AssociatedServiceORM>,
    activity: Activity
) : RecyclerView.Adapter<AdapterRecyclerViewResumenKT.MyViewHolder>() {
    private var items: List<AssociatedServiceORM>? = null
    private val activity: Activity

    init {
        this.items = items
        this.activity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: LayoutSummaryDetailBinding = LayoutSummaryDetailBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindItem(items!![position], position)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    private fun gotoServiceDetail(
        serviceType: Int,
        todoClaro: Int,
        idSerivce: String
    ) {
        if (todoClaro == 1) (activity as ListenerCards).redireccionTabInterface(Tools.lstTextTranslate["allPackage"]) else when (serviceType) {
            1 -> (activity as ListenerCards).redireccionTabInterface(
                Tools.lstTextTranslate["mobile"]
            )

            4 -> (activity as ListenerCards).redireccionTabInterface(
                Tools.lstTextTranslate["tv"]
            )

            5 -> (activity as ListenerCards)
                .redireccionTabInterface(Tools.lstTextTranslate["internet"])

            // Only the fixed-line case saves the id under its own preference key before switching
            // tabs.
            3 -> {
                Tools.getUserPreferences().setConfiguration(
                    "idServicioResumenFixedLine",
                    idSerivce
                )
                (activity as ListenerCards).redireccionTabInterface(Tools.lstTextTranslate["fixedLine"])
            }
        }
    }

    /**
     * The list given to the constructor must be mutable, because new items are appended to that
     * same object; a null argument throws.
     */
    fun update(newItems: List<AssociatedServiceORM>?) {
        (items as MutableList<AssociatedServiceORM>).addAll(newItems!!)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(binding: LayoutSummaryDetailBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        private val binding: LayoutSummaryDetailBinding?

        init {
            this.binding = binding
        }

        fun bindItem(itemService: AssociatedServiceORM, position: Int) {
            // setSummaryResources receives the activity, the raw item and this partly filled
            // object. The group name, icon, amount, due date and account id are read from the
            // object after that call.
            val services = HomeGroupedServices()
            services.total = Tools.getBigDecimalTotal(
                Tools.getUserPreferences().getCountry(), itemService.total,
                itemService.total_Formato, true
            )
            services.serviceType = itemService.tipo_Servicio
            services.serviceID = itemService.id_Servicio
            services.todoClaro = itemService.todo_Claro
            Tools.setSummaryResources(activity, itemService, services)
            binding!!.resumenTvService.text = services.groupName
            binding.resumenIvImagen.setImageResource(services.groupIcon.toInt())
            binding.resumenTvAmmount.text = services.ammount

            // Business line "1" shows the plan's address as the account text; any other value
            // shows the service id.
            if (itemService.linea_Negocio == "1")
                binding.resumenTvAccount.text = itemService.domicilio_Plan
            else
                binding.resumenTvAccount.text = itemService.id_Servicio

            binding.resumenTvDuedate.text = services.dueDate
            binding.resumenTvDetails.text = Tools.lstTextTranslate["viewDetails"]

            // The handler is wrapped in OnSingleClickListener, and the ids are written to
            // preferences before gotoServiceDetail runs.
            binding.resumenTvDetails.setOnClickListener(OnSingleClickListener { view: View? ->
                Tools.getUserPreferences().setConfiguration("idServicioResumen", services.serviceID)
                Tools.getUserPreferences().setConfiguration("idCuentaResumen", services.idCuenta)
                gotoServiceDetail(services.serviceType, services.todoClaro, services.serviceID)
            })
        }
    }
}
