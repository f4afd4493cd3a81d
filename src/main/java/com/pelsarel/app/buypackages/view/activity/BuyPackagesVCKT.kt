/*
 * Loads the prepaid lines from the database, keeps the first one, then asks the server for its
 * packages and lists each one as a radio button. Adding a number sends the chosen package's
 * frequentNumberType with the typed number and alias. On success, it clears the fields and reloads
 * the packages so their used counts refresh. Both server calls build their parameters through
 * params, which wraps one JSON request in brackets and encodes it with ServiceManger, and every
 * failed or non-SUCCESS reply ends in failed. params needs line to be set; add reaches it only
 * after a radio exists, and radios appear only after line was found.
 */
package com.pelsarel.app.buypackages.view.activity

import android.os.Bundle
import android.widget.RadioButton
import com.pelsarel.app.buypackages.databinding.ActivityBuyPackagesBinding
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.services.retrofit.BuyBagsPackagesServices
import com.pelsarel.app.services.retrofit.ServiceManger
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.BuyPackages.request.AddNumFrecuents.response.FrequentNumberResponse
import com.pelsarel.app.utils.domain.modelo.BuyPackages.response.BuyPackagesResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.view.activity.ReturnBaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Frequent numbers for the first prepaid line: its packages (retrieveBuyPackages, how many numbers
 * of each kind it may have and has) and a number with its alias to add to one of them
 * (createFrecuentNumber).
 */
class BuyPackagesVCKT : ReturnBaseActivity() {

    private lateinit var binding: ActivityBuyPackagesBinding
    /**
     * null until the database answers. When there is no prepaid line, the screen closes with a
     * message instead.
     */
    private var line: AssociatedServiceORM? = null
    /**
     * Indexed by radio id minus one, so its order must stay the one used in showPackages.
     */
    private var packages: List<BuyPackagesResponse.BuyPackage> = emptyList()

    /**
     * A getter, so each use asks ServiceManger again.
     */
    private val services get() = ServiceManger.getServices(BuyBagsPackagesServices::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyPackagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        invokeActionBar(Tools.lstTextTranslate["buyPackagesFrequentNumbersButton"])
        binding.tilNumberBP.hint = Tools.lstTextTranslate["registerPrepaidNumber"]
        binding.tilAliasBP.hint = Tools.lstTextTranslate["frequentNumbersNickName"]
        binding.btnAddBP.text = Tools.lstTextTranslate["frequentNumbersAdd"]
        binding.btnAddBP.setOnClickListener { add() }
        DatabaseHelper.getInstance(this).getPrepaidServices(this, object : TaskAssociatedServices {
            // Only the first prepaid line is used, even when there are several.
            override fun onSuccess(lines: List<AssociatedServiceORM>?) {
                line = lines?.firstOrNull()
                if (line == null) {
                    Tools.msjInfoAlertFinishActivity(this@BuyPackagesVCKT, Tools.lstTextTranslate["frequentNumbersUnaviableService"], false)
                } else {
                    binding.txvLineBP.text = "${Tools.lstTextTranslate["lineNumber"]}: ${line!!.id_Servicio}"
                    retrievePackages()
                }
            }

            override fun onError(error: String?) {
                Tools.msjInfoAlertFinishActivity(this@BuyPackagesVCKT, Tools.getTextsFromACGlobalOrLocal("genericError"), false)
            }
        })
    }

    /**
     * Uses line!!, so it may run only after onSuccess has set line. The retrieve call passes an
     * empty type, number and alias.
     */
    private fun params(operation: Operations, type: String, number: String, alias: String) = ServiceManger.encodeParams(
        "[" + JSONRequestParser.ObtenerJSONRequestFrequentNumbers(operation, this, line!!.linea_Negocio, line!!.id_Cuenta, type, number, alias) + "]")

    private fun retrievePackages() {
        services.retrieveBuyPackages(Operations.RetrieveBuyPackages.path, params(Operations.RetrieveBuyPackages, "", "", ""))
            .enqueue(object : Callback<BuyPackagesResponse> {
                override fun onResponse(call: Call<BuyPackagesResponse>, response: Response<BuyPackagesResponse>) {
                    val body = response.body()?.retrieveBuyPackagesResponse
                    // No body, or any indicator other than SUCCESS, ends in failed with no code or
                    // description.
                    if (body?.acknowledgementIndicator == "SUCCESS") showPackages(body.packages) else failed(null, null)
                }

                override fun onFailure(call: Call<BuyPackagesResponse>, t: Throwable) = failed(null, null)
            })
    }

    private fun showPackages(list: List<BuyPackagesResponse.BuyPackage>) {
        packages = list
        // The group is cleared first because a successful add calls retrievePackages again;
        // otherwise the list would appear twice.
        binding.rgPackagesBP.removeAllViews()
        list.forEachIndexed { index, offer ->
            binding.rgPackagesBP.addView(RadioButton(this).apply {
                // Ids start at 1 because checkedRadioButtonId is -1 when nothing is checked, and
                // add treats anything at or below 0 as no choice. For example, the third package
                // gets id 3, and add maps it back to packages[2].
                id = index + 1
                // For example, a package with 2 of its 5 numbers used reads as its name followed
                // by (2/5), with its description on the next line.
                text = "${offer.name} (${offer.usedNumbers}/${offer.maxNumbers})\n${offer.description}"
            })
        }
    }

    /** A package must be chosen and the number and alias typed; the server checks the rest. */
    private fun add() {
        val chosen = binding.rgPackagesBP.checkedRadioButtonId
        val number = binding.edtNumberBP.text.toString().trim()
        val alias = binding.edtAliasBP.text.toString().trim()
        // Both field errors are set or cleared on every tap, so a corrected field loses its old
        // error.
        binding.tilNumberBP.error = if (number.isEmpty()) Tools.lstTextTranslate["emptyField"] else null
        binding.tilAliasBP.error = if (alias.isEmpty()) Tools.lstTextTranslate["emptyField"] else null
        // A missing package gets an alert rather than a field error. The next check then stops the
        // call if any input is missing.
        if (chosen <= 0) {
            Tools.mensajeInformativoAlert(this, Tools.lstTextTranslate["frequentNumbersChoosePackage"], true)
        }
        if (chosen <= 0 || number.isEmpty() || alias.isEmpty()) {
            return
        }
        // chosen is at least 1 here, because the radio ids were index + 1.
        val type = packages[chosen - 1].frequentNumberType
        services.createFrecuentNumber(Operations.CreateFrequentNumber.path, params(Operations.CreateFrequentNumber, type, number, alias))
            .enqueue(object : Callback<FrequentNumberResponse> {
                override fun onResponse(call: Call<FrequentNumberResponse>, response: Response<FrequentNumberResponse>) {
                    val body = response.body()?.createFrequentNumberResponse
                    if (body?.acknowledgementIndicator == "SUCCESS") {
                        // On success, the typed fields are emptied and the packages reloaded so
                        // the counts include the new number.
                        binding.edtNumberBP.text = null
                        binding.edtAliasBP.text = null
                        Tools.mensajeInformativoAlert(this@BuyPackagesVCKT, Tools.lstTextTranslate["frequentNumbersAdded"], true)
                        retrievePackages()
                    } else {
                        failed(body?.acknowledgementCode, body?.acknowledgementDescription)
                    }
                }

                // A network failure gets the same message as a reply that carried no code or
                // description.
                override fun onFailure(call: Call<FrequentNumberResponse>, t: Throwable) = failed(null, null)
            })
    }

    /** The configuration's message for the server's code, else the server's own, else the generic error. */
    private fun failed(code: String?, description: String?) {
        // Passes null as the configuration argument, whereas BillingVCKT passes the general
        // configuration.
        Tools.mensajeInformativoAlert(this, Tools.obtenerMensajeError(code, description, this, null), true)
    }
}
