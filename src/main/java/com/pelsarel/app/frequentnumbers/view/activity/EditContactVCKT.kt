/*
 * Lets the user change the nickname of a saved frequent number. onCreate reads the contact's
 * account, type, phone, alias, position and lob from the intent extras, fills the form with the
 * phone field disabled, and attaches texts and listeners. Save checks that the nickname is not
 * empty, builds a JSON request and hands it to a new FrequentNumbersPresenter, which answers
 * through the View callbacks. An acknowledgement of SUCCESS writes firstVisit=false to the Alias
 * preferences and closes the screen; any other or missing response shows the generic error. The
 * progress dialog is shown before the request and dismissed at the start of the response callback.
 */
package com.pelsarel.app.frequentnumbers.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import com.adobe.marketing.mobile.MobileCore
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.pelsarel.app.frequentnumbers.databinding.ActivityEditFrequentNumberVcBinding
import com.pelsarel.app.services.presenter.FrequentNumbersPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.DeleteFrequentNumber.response.DeleteFrequentNumberResponse
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.EditAliasFrequentNumber.response.EditAliasFrequentNumberResponse
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response.RetrieveFrequentNumberDetailListResponse
import com.pelsarel.app.utils.view.activity.ReturnBaseActivity

class EditContactVCKT : ReturnBaseActivity(), FrequentNumbersPresenter.View {

    /**
     * Read from the numPosition extra, defaulting to 0 when absent, and used only to build the
     * nickname hint.
     */
    private var numPosition: Int = 0
    private lateinit var binding: ActivityEditFrequentNumberVcBinding
    /**
     * Created on the first save and reused after that; hideLoading checks for null because no
     * dialog exists before the first save.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * These string fields default to empty text, so a missing extra still gives a non-null value
     * for the request.
     */
    private var numberPhone: String = ""
    private var accountID: String = ""
    private var frequentNumberType: String = ""
    private var nickname: String = ""
    private var lob: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditFrequentNumberVcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // toolbar
        invokeActionBar(Tools.lstTextTranslate.get("frequentNumbersEditContactTitle"))

        val analyticsAdobe = AnalyticsAdobe.getInstance(this)
        analyticsAdobe.getStateNumerosFrecuentesEditarContacto()
        // Without extras, the fields keep their empty defaults and only an alert is shown.
        if (intent.extras != null) {
            // Information Contact
            accountID = intent.getStringExtra("AccountID") ?: ""
            frequentNumberType = intent.getStringExtra("FrequentNumberType") ?: ""
            numberPhone = intent.getStringExtra("PhoneNumber") ?: ""
            nickname = intent.getStringExtra("Alias") ?: ""
            // getExtras() cannot be null here because of the check above; a missing numPosition
            // key returns 0.
            numPosition = intent.getExtras()!!.getInt("numPosition")
            lob = intent.getStringExtra("lob") ?: ""
            // Setting Contact
            binding.edtNicknameFNEdit.setText(nickname)
            binding.edtNoMovilFNEdit.setEnabled(false)
            binding.edtNoMovilFNEdit.setText(numberPhone)
            // For example, numPosition 3 gives the hint Favorito 3.
            binding.tilNicknameFNEdit.hint = "Favorito $numPosition"
            binding.edtNoMovilFNEdit.hint = numberPhone
            setTextTranslate()
        } else {
            Tools.mensajeInformativoAlert(
                this,
                Tools.getTextsFromACGlobalOrLocal("genericError"), true
            )
        }
        // Runs on both branches, so the buttons and labels are set even without extras; with
        // extras it runs a second time and replaces the same listeners and texts.
        setTextTranslate()
    }

    private fun onClickSave(view: View?) {
        // Only the length is checked, so a nickname made only of spaces is accepted.
        if (binding.edtNicknameFNEdit.getText().toString().length > 0) {
            val analyticsAdobe = AnalyticsAdobe.getInstance(this)
            analyticsAdobe.getActionNumerosFrecuentesEditarContactoGuardar()
            // Clears any earlier empty-field error before the request goes out.
            binding.tilNicknameFNEdit.setError(null)
            executeServices()
        } else {
            binding.tilNicknameFNEdit.setError(Tools.lstTextTranslate.get("emptyField"))
        }
    }

    private fun onClickCancel(view: View?) {
        finish()
    }

    private fun executeServices() {
        showLoading()
        // Combines the values from the extras with the current nickname text; since the phone
        // field is disabled, only the alias can differ from the stored contact.
        val sendObject = JSONRequestParser.ObtenerJSONRequestFrequentNumbers(
            Operations.EditAliasFrequentNumber,
            this, lob, accountID, frequentNumberType, numberPhone,
            binding.edtNicknameFNEdit.getText().toString()
        )
        // A new presenter is made for each save, and setView must come before execute so the
        // results reach this activity's callbacks.
        val frequentNumbersPresenter = FrequentNumbersPresenter()
        frequentNumbersPresenter.setView(this)
        // Wraps the request text in brackets, so the body sent is a one-element array.
        frequentNumbersPresenter.execute(
            Operations.EditAliasFrequentNumber,
            "[" + sendObject + "]",
            this
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which hands the application back to MobileCore.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.setApplication(getApplication())
    }

    private fun showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        // The dialog is configured by Tools before it is shown.
        Tools.setProgress(this, progressDialog)
        progressDialog!!.show()
    }

    override fun hideLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }


    /**
     * Required by FrequentNumbersPresenter.View and left empty, as are the delete and list
     * callbacks; this screen only sends the edit-alias operation.
     */
    override fun showInputUserError() {
    }

    override fun showMessageError(error: String) {
    }

    override fun context(): Context {
        return this
    }

    override fun onBackPressed() {
        // Closes without saving, the same as the cancel button.
        finish()
    }

    override fun deleteFrequentNumberResponse(deleteFrequentNumberResponse: DeleteFrequentNumberResponse) {
    }

    override fun retrieveFrequentNumberDetailListResponse(retrieveFrequentNumberDetailListResponse: RetrieveFrequentNumberDetailListResponse?) {
    }


    override fun editAliasFrequentNumberResponse(editAliasFrequentNumberResponse: EditAliasFrequentNumberResponse?) {
        // Dismissed before branching, so the dialog closes on every outcome.
        hideLoading()
        if (editAliasFrequentNumberResponse?.editAliasFrequentNumberResponseBody != null) {
            // The match is exact and case-sensitive; any other value, such as success, goes to the
            // error branch.
            if (editAliasFrequentNumberResponse.editAliasFrequentNumberResponseBody.acknowledgementIndicator == "SUCCESS") {
                val sharedPrefs: SharedPreferences =
                    this.getSharedPreferences("Alias", Context.MODE_PRIVATE)
                val sharedPrefEditor: SharedPreferences.Editor = sharedPrefs.edit()
                // Set to false on every successful edit, and apply writes it in the background.
                sharedPrefEditor.putBoolean("firstVisit", false)
                sharedPrefEditor.apply()
                finish()
            } else {
                Tools.mensajeInformativoAlert(
                    this,
                    Tools.getTextsFromACGlobalOrLocal("genericError"), true
                )
            }
        } else {
            Tools.mensajeInformativoAlert(
                this,
                Tools.getTextsFromACGlobalOrLocal("genericError"), true
            )
        }
    }

    private fun setTextTranslate() {
        InstrumentationCallbacks.setOnClickListenerCalled(binding.btnSaveFNEdit, View.OnClickListener { view -> onClickSave(view) })
        InstrumentationCallbacks.setOnClickListenerCalled(binding.btnCancelFNEdit, View.OnClickListener { view ->
            onClickCancel(
                view
            )
        })
        // Falls back to buyPackagesContactData when the subtitle key is missing; the key is looked
        // up twice.
        binding.txvTitleFNEdit.setText(
            if (Tools.lstTextTranslate.get("frequentNumbersEditContactSubtitle") != null) Tools.lstTextTranslate.get(
                "frequentNumbersEditContactSubtitle"
            ) else Tools.lstTextTranslate.get("buyPackagesContactData")
        )
        binding.txvNicknameFNEdit.setText(Tools.lstTextTranslate.get("frequentNumbersNickName"))
        binding.txvTitleNumFNEdit.setText(Tools.lstTextTranslate.get("registerPrepaidNumber"))
        // Falls back to acceptText when frequentNumbersSave is missing.
        binding.btnSaveFNEdit.setText(
            if (Tools.lstTextTranslate.get("frequentNumbersSave") != null) Tools.lstTextTranslate.get(
                "frequentNumbersSave"
            ) else Tools.lstTextTranslate.get("acceptText")
        )
        binding.btnCancelFNEdit.setText(Tools.lstTextTranslate.get("cancelBtn"))
    }
}
