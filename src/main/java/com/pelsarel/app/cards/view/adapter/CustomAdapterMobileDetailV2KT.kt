/*
 * Keeps all of CustomAdapterMobileDetailKT's binding and changes only the field that titles each
 * row.
 */
package com.pelsarel.app.cards.view.adapter

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.pelsarel.app.utils.domain.modelo.SubServicesItem
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.ListenerCards

/** The consumption cards of a line from GetUsageConsumptions, named by their usage kind. */
class CustomAdapterMobileDetailV2KT(
    items: List<SubServicesItem>,
    activity: Activity,
    fragmentManager: FragmentManager,
    idCuenta: String?,
    lineaNegocio: String?,
    generalConfiguration: GeneralConfiguration?,
    idServicio: String?,
    listener: ListenerCards?,
    isHome: Boolean
) : CustomAdapterMobileDetailKT(items, activity, fragmentManager, idCuenta, lineaNegocio, generalConfiguration, idServicio, listener) {

    /**
     * Rows are titled by serviceFeatureSubType instead of service_Type; a null value is passed on
     * to formatting just as the base class does.
     */
    override fun title(item: SubServicesItem): String? = item.serviceFeatureSubType
}
