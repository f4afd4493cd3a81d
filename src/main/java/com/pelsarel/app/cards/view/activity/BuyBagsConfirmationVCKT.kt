package com.pelsarel.app.cards.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelsarel.app.cards.databinding.ActivityBuyBagsConfirmationBinding
import com.pelsarel.app.services.presenter.BuyBagsPresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response.AddNewPackageResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response.AddNewRoamingPackageResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.PackagesList
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.RetrievePackageListResponse
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.RetrieveRoamingListResponse
import com.pelsarel.app.utils.view.activity.ReturnBaseActivity

/**
 * The purchase of the prepaid bags that FBuyBagsVCKT hands in (extras serviceID, packages as JSON,
 * commercialTerms): it shows them with their terms and, on Confirm, buys them one after the other
 * (AddNewPackage). The bag ids come with a "-index" suffix, which is taken off before they are sent.
 */
open class BuyBagsConfirmationVCKT : ReturnBaseActivity(), BuyBagsPresenter.View {

    protected lateinit var binding: ActivityBuyBagsConfirmationBinding
    protected lateinit var serviceId: String
    /** The ids of the bags still to buy, without their suffix. */
    protected val toBuy = ArrayDeque<String>()
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyBagsConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        invokeActionBar(Tools.lstTextTranslate["buyBagsConfirmTitle"])
        serviceId = intent.getStringExtra("serviceID")!!
        binding.txvLineConfirmation.text = "${Tools.lstTextTranslate["lineNumber"]}: $serviceId"
        binding.txvPackagesConfirmation.text = packages(intent.getStringExtra("packages")!!)
        binding.txvTermsConfirmation.text = intent.getStringExtra("commercialTerms")
        binding.btnConfirmation.text = Tools.lstTextTranslate["confirmBtn"]
        binding.btnConfirmation.setOnClickListener {
            binding.btnConfirmation.isEnabled = false
            showLoading()
            buyNext()
        }
    }

    /** Keeps the bags to buy and tells them, one a line with its price, then the total. */
    protected open fun packages(json: String): String {
        val bags: List<PackagesList> = Gson().fromJson(json, object : TypeToken<List<PackagesList>>() {}.type)
        bags.forEach { toBuy.add(it.id.substringBeforeLast("-")) }
        val total = bags.sumOf { it.price.toInt() }
        return bags.joinToString("\n") { "${it.name}: $${it.priceFormat}" } +
                "\n${Tools.lstTextTranslate["totalToPay"]}: $${Tools.formateaMoneda(total.toString())}"
    }

    protected open val operation = Operations.AddNewPackage

    private fun buyNext() {
        BuyBagsPresenter().setView(this).execute(
            operation, "[" + JSONRequestParser.ObtenerJSONRequestAddNewPackage(this, serviceId, toBuy.first()) + "]", this)
    }

    /** One bag bought: the next one, or the success once all are; a refusal stops with the server's reason. */
    protected fun bought(indicator: String?, code: String?, description: String?) {
        if (indicator == "SUCCESS") {
            toBuy.removeFirst()
            if (toBuy.isEmpty()) {
                hideLoading()
                Tools.msjInfoAlertFinishActivity(this, Tools.lstTextTranslate["buyBagsSuccess"], false)
            } else {
                buyNext()
            }
        } else {
            hideLoading()
            binding.btnConfirmation.isEnabled = true
            Tools.mensajeInformativoAlert(this, Tools.obtenerMensajeError(code, description, this, null), true)
        }
    }

    override fun addNewPackageResponse(response: AddNewPackageResponse?) {
        val body = response?.addNewPackageResponseBody
        bought(body?.acknowledgementIndicator, body?.acknowledgementCode, body?.acknowledgementDescription)
    }

    override fun addNewRoamingPackagesResponse(response: AddNewRoamingPackageResponse?) {
        val body = response?.addNewRoamingPackageResponseBody
        bought(body?.acknowledgementIndicator, body?.acknowledgementCode, body?.acknowledgementDescription)
    }

    override fun retrievePackageListResponse(response: RetrievePackageListResponse?) {}

    override fun retrieveRoamingListResponse(response: RetrieveRoamingListResponse?) {}

    override fun showMessageError(message: String?) {
        bought(null, null, null)
    }

    private fun showLoading() {
        progressDialog = ProgressDialog(this).also {
            Tools.setProgress(this, it)
            it.show()
        }
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun context(): Context = this
}
