package com.pelsarel.app.cards.view.activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.PackageList

/**
 * The purchase of the postpaid roaming or LDI bags that FBuyBagsVCKT hands in, as
 * BuyBagsConfirmationVCKT buys the prepaid ones, through AddNewRoamingPackage; their price goes to the bill.
 */
class BuyBagsRoamingVCKT : BuyBagsConfirmationVCKT() {

    override val operation = Operations.AddNewRoamingPackage

    override fun packages(json: String): String {
        val bags: List<PackageList> = Gson().fromJson(json, object : TypeToken<List<PackageList>>() {}.type)
        bags.forEach { toBuy.add(it.id.substringBeforeLast("-")) }
        return bags.joinToString("\n") { "${it.name}: $${it.price}" } + "\n" + Tools.lstTextTranslate["buyBagsRoamingBill"]
    }
}
