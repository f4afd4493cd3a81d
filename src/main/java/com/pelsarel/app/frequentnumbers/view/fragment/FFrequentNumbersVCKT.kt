/*
 * Shows the frequent numbers stored for one of the user's prepaid service lines, and lets the user
 * edit or delete them. On view creation it loads the prepaid services from the local database,
 * then checks the READ_CONTACTS permission; both outcomes lead to initView, which selects the
 * first service. setDataSpinner then asks FrequentNumbersPresenter for the list, and the presenter
 * answers through the View callbacks, which fill the adapter or show the empty or error layout.
 * Row clicks save their index in itemPosition, which the edit intent, the delete request and the
 * delete reply all read later. A service picked in the spinner comes back through
 * UpdateFragmentInfo and reloads the list.
 */
package com.pelsarel.app.frequentnumbers.view.fragment

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.frequentnumbers.R
import com.pelsarel.app.frequentnumbers.databinding.FragmentFrequentNumberVcBinding
import com.pelsarel.app.frequentnumbers.view.activity.EditContactVCKT
import com.pelsarel.app.frequentnumbers.view.adapter.CustomAdapterFrequentNumberKT
import com.pelsarel.app.services.presenter.FrequentNumbersPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.DeleteFrequentNumber.response.DeleteFrequentNumberResponse
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.EditAliasFrequentNumber.response.EditAliasFrequentNumberResponse
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response.FrequentNumbers
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response.RetrieveFrequentNumberDetailListResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.model.AlertBuilderDTO
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

class FFrequentNumbersVCKT : Fragment(), View.OnClickListener, NativeDialogSpinner.UpdateListener, FrequentNumbersPresenter.View {

    /**
     * Nullable backing for the view binding; it is cleared in onDestroyView, which is why each
     * presenter callback tests it before touching views.
     */
    private var initBinding: FragmentFrequentNumberVcBinding? = null
    /**
     * Throws if read while initBinding is null, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding: FragmentFrequentNumberVcBinding get() = initBinding!!

    private var nativeSpinner: NativeDialogSpinner? = null
    private var progressDialog: ProgressDialog? = null
    private var listenerInterface: ListenerCards? = null
    /**
     * Stays null until the database query succeeds; initView treats null or empty as the error
     * state.
     */
    private var servicesList: List<AssociatedServiceORM>? = null
    private var associatedService: AssociatedServiceORM? = null
    /**
     * Index into servicesList of the selected service; the spinner dialog receives it to preselect
     * that row.
     */
    private var spinnerPositionServices = 0
    /**
     * Edit-mode click counter: 0 means normal mode and 1 (editar) means edit mode; reaching 2
     * (cancelar) resets it to 0.
     */
    private var contSwitch = 0
    private val editar = 1
    private val cancelar = 2
    private var customAdapter: CustomAdapterFrequentNumberKT? = null
    /**
     * Replaced as a whole only by a successful retrieve reply; itemPosition indexes into it.
     */
    private var frequentNumbersList: List<FrequentNumbers>? = null
    private var customAlertBuilder: CustomAlertBuilder? = null
    /**
     * Set from the clicked row's tag, and read later by editNicknameContact, the delete request
     * and deleteFrequentNumberResponse, which removes the adapter row at whatever index this holds
     * when the reply arrives.
     */
    private var itemPosition = 0
    /**
     * Result of the READ_CONTACTS check, passed on to the adapter and to the delete alert.
     */
    private var isPermission = false
    private var firstVisit = false

    /**
     * An instance method, so it needs an existing fragment; it returns a fresh one with no
     * arguments.
     */
    fun newInstance(): Fragment {
        return FFrequentNumbersVCKT()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initBinding = FragmentFrequentNumberVcBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the analytics property read is done here; its value is discarded.
        AnalyticsAdobe.getInstance(activity).stateNumerosFrecuentes
        setTextTranslate()
        // When the query returns a non-null list, the list is reset to empty and the permission
        // check starts; a null list or an error leaves the inflated layout as it is, and an error
        // is only logged.
        DatabaseHelper.getInstance(activity).getPrepaidServices(activity, object : TaskAssociatedServices {
            override fun onSuccess(associatedServiceORM: List<AssociatedServiceORM>?) {
                if (associatedServiceORM != null) {
                    frequentNumbersList = ArrayList()
                    servicesList = associatedServiceORM
                    checkPermissionReadContacts()
                }
            }

            override fun onError(error: String?) {
                Log.e(javaClass.simpleName, error)
            }
        })
    }

    /**
     * Granting or denying both reach initView; only isPermission differs. Below API 23 nothing is
     * asked and isPermission is false.
     */
    private fun checkPermissionReadContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(activity).withPermission(Manifest.permission.READ_CONTACTS).withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    isPermission = true
                    initView()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    isPermission = false
                    initView()
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    // Continues the request without showing any rationale to the user.
                    token.continuePermissionRequest()
                }
            }).check()
        } else {
            isPermission = false
            initView()
        }
    }

    /**
     * Always restarts on the first service (index 0), dropping an earlier spinner choice; any
     * exception here shows the error layout.
     */
    private fun initView() {
        try {
            if (servicesList != null && servicesList!!.isNotEmpty()) {
                spinnerPositionServices = 0
                associatedService = servicesList!![0]
                setDataSpinner()
            } else {
                serviceErrorView()
            }
        } catch (e: Exception) {
            serviceErrorView()
        }
    }

    /**
     * Differs from serviceEmptyView only in its analytics call, red icon and colour, and text key;
     * the !! throws if the key is missing from the translation map.
     */
    private fun serviceErrorView() {
        AnalyticsAdobe.getInstance(activity).stateNumerosFrecuentesError
        binding.lnlNumberOn.visibility = View.GONE
        binding.lnlEditFN.visibility = View.GONE
        binding.recyclerViewFN.visibility = View.GONE
        binding.lnlErrorFN.visibility = View.VISIBLE
        binding.imvExclamationFN.setImageDrawable(resources.getDrawable(R.drawable.ic_exclamation_red))
        binding.txtErrorFN.setTextColor(resources.getColor(R.color.redColor))
        binding.txtErrorFN.setHtml(Tools.lstTextTranslate["frequentNumbersUnaviableService"]!!, HtmlHttpImageGetter(binding.txtErrorFN))
    }

    fun serviceEmptyView() {
        AnalyticsAdobe.getInstance(activity).stateNumerosFrecuentesSinNumerosFrecuentes
        binding.lnlNumberOn.visibility = View.GONE
        binding.lnlEditFN.visibility = View.GONE
        binding.recyclerViewFN.visibility = View.GONE
        binding.lnlErrorFN.visibility = View.VISIBLE
        binding.imvExclamationFN.setImageDrawable(resources.getDrawable(R.drawable.ic_exclamation_gray))
        binding.txtErrorFN.setTextColor(resources.getColor(R.color.grayInput))
        binding.txtErrorFN.setHtml(Tools.lstTextTranslate["frequentNumbersEmptyList"]!!, HtmlHttpImageGetter(binding.txtErrorFN))
    }

    /**
     * Handles both the row icons and the alert's confirm and cancel buttons, since the fragment is
     * passed to CustomAlertBuilder as its listener. Row tags must be Int indexes into
     * frequentNumbersList; analytics gets the 1-based position, so tag 0 is reported as 1.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.imvEditItemNF) {
            itemPosition = v.tag as Int
            editNicknameContact()
        } else if (v.id == R.id.imvDelateItemNF) {
            itemPosition = v.tag as Int
            if (activity != null) {
                customAlertBuilder = CustomAlertBuilder(requireActivity(), AlertBuilderDTO(
                        R.drawable.ic_alerta_error,
                        frequentNumbersList!![itemPosition].alias,
                        frequentNumbersList!![itemPosition].phoneNumber,
                        Operations.CustomDeleteContact
                ), this, isPermission)
                customAlertBuilder!!.show()
                AnalyticsAdobe.getInstance(activity).getActionNumerosFrecuentesEliminarElemento(itemPosition + 1)
            }
        } else if (v.id == R.id.customalert_button_confirm) {
            AnalyticsAdobe.getInstance(activity).actionNumerosFrecuentesEliminarContacto
            deleteContact()
        } else if (v.id == R.id.customalert_button_cancel) {
            customAlertBuilder?.dismiss()
        }
    }

    /**
     * The chosen service comes back through UpdateFragmentInfo; if the host isn't a ListenerCards,
     * listenerInterface is null and the else branch does nothing.
     */
    private fun onClickSpinnerService(view: View) {
        if (servicesList != null) {
            nativeSpinner = NativeDialogSpinner(activity, Tools.lstTextTranslate["mobile"], this)
            nativeSpinner!!.setAssociatedServiceORM(servicesList, spinnerPositionServices)
            nativeSpinner!!.show()
        } else {
            listenerInterface?.bagsErrorRedirectionInterface(Tools.getTextsFromACGlobalOrLocal("genericError"))
        }
    }

    // Toggles between edit and normal mode on every click
    private fun onClickEdit(view: View) {
        // Trace: from 0 the increment gives 1 (editar) and edit mode starts; the next click gives
        // 2 (cancelar), which resets the counter to 0 and rebuilds the list in normal mode.
        // setButtonEdit(true) resets only the icon and label, not this counter.
        if (++contSwitch == cancelar) {
            AnalyticsAdobe.getInstance(activity).actionNumerosFrecuentesCancelar
            contSwitch = 0
            binding.imvEditIcon.setImageResource(R.drawable.ic_editar)
            binding.txvEditFN.text = Tools.lstTextTranslate["frequentNumbersEdit"]
            initRecyclerViewFN(false)
        } else if (contSwitch == editar) {
            AnalyticsAdobe.getInstance(activity).actionNumerosFrecuentesEditar
            binding.imvEditIcon.setImageResource(R.drawable.ic_cancelar)
            binding.txvEditFN.text = Tools.lstTextTranslate["cancelBtn"]
            initRecyclerViewFN(true)
        }
    }

    /**
     * Objects that aren't AssociatedServiceORM are ignored; otherwise the position is stored and
     * the list reloads.
     */
    override fun UpdateFragmentInfo(`object`: Any?, position: Int) {
        if (`object` is AssociatedServiceORM) {
            spinnerPositionServices = position
            associatedService = `object`
            setDataSpinner()
        }
    }

    private fun setDataSpinner() {
        setVisibleViews()
        // Shows the selected line's service id above the list before the request runs.
        binding.txtNumberFN.text = associatedService?.id_Servicio
        executeServices(Operations.RetrieveFrequentNumberDetailList)
    }

    private fun setVisibleViews() {
        binding.lnlNumberOn.visibility = View.VISIBLE
        binding.lnlEditFN.visibility = View.VISIBLE
        binding.recyclerViewFN.visibility = View.VISIBLE
        binding.lnlErrorFN.visibility = View.GONE
        // Listeners are set again on every reload and replace the earlier ones.
        binding.rllSpinnerNumFN.setOnClickListener { view: View -> onClickSpinnerService(view) }
        binding.lnlEditFN.setOnClickListener { view: View -> onClickEdit(view) }
        setButtonEdit(true)
    }

    /**
     * With false it also rebuilds the adapter in edit mode; with true it only changes the icon and
     * label.
     */
    fun setButtonEdit(isON: Boolean) {
        if (isON) {
            binding.imvEditIcon.setImageResource(R.drawable.ic_editar)
            binding.txvEditFN.text = Tools.lstTextTranslate["frequentNumbersEdit"]
        } else {
            binding.imvEditIcon.setImageResource(R.drawable.ic_cancelar)
            binding.txvEditFN.text = Tools.lstTextTranslate["cancelBtn"]
            initRecyclerViewFN(true)
        }
    }

    private fun initRecyclerViewFN(isEdit: Boolean) {
        // A new adapter is built on every call from the current list and mode, instead of updating
        // the existing one.
        customAdapter = CustomAdapterFrequentNumberKT(frequentNumbersList, isEdit, isPermission, this, this, activity)
        binding.recyclerViewFN.setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        binding.recyclerViewFN.layoutManager = manager
        binding.recyclerViewFN.adapter = customAdapter
        binding.recyclerViewFN.isNestedScrollingEnabled = false
        AnalyticsAdobe.getInstance(activity).stateNumerosFrecuentesEditar
    }

    /**
     * Writes the translated template, reads it back and replaces %s with the list size; with 3
     * entries "%s" becomes "3", and with a null list it becomes "null".
     */
    fun refreshListSize() {
        binding.txvNumberOnFN.text = Tools.lstTextTranslate["frequentNumbersUnavailableFunds"]
        val string = binding.txvNumberOnFN.text.toString()
        val output = string.replace("%s", "" + frequentNumbersList?.size)
        binding.txvNumberOnFN.text = output
    }

    private fun deleteContact() {
        // The alert is closed before the request, which deletes the entry at itemPosition.
        customAlertBuilder?.dismiss()
        executeServices(Operations.DeleteFrequentNumber)
    }

    private fun editNicknameContact() {
        AnalyticsAdobe.getInstance(activity).getActionNumerosFrecuentesEditarElemento(itemPosition + 1)
        val intent = Intent(activity, EditContactVCKT::class.java)
        intent.putExtra("AccountID", associatedService?.id_Cuenta)
        intent.putExtra("FrequentNumberType", frequentNumbersList!![itemPosition].frequentNumberType)
        intent.putExtra("PhoneNumber", frequentNumbersList!![itemPosition].phoneNumber)
        intent.putExtra("Alias", frequentNumbersList!![itemPosition].alias)
        // Sent 1-based, matching the analytics position.
        intent.putExtra("numPosition", itemPosition + 1)
        intent.putExtra("lob", associatedService?.linea_Negocio)
        startActivity(intent)
    }

    private fun executeServices(operations: Operations) {
        // The loading dialog is shown before the request is built; each reply callback hides it.
        showLoading()
        var request = ""
        when (operations) {
            // The retrieve request sends empty strings for type, phone and alias; only the delete
            // request fills them from the selected row.
            Operations.RetrieveFrequentNumberDetailList -> request = JSONRequestParser.ObtenerJSONRequestFrequentNumbers(operations, activity, associatedService?.linea_Negocio, associatedService?.id_Cuenta, "", "", "")
            Operations.DeleteFrequentNumber -> request = JSONRequestParser.ObtenerJSONRequestFrequentNumbers(operations, activity, associatedService?.linea_Negocio, associatedService?.id_Cuenta, frequentNumbersList!![itemPosition].frequentNumberType, frequentNumbersList!![itemPosition].phoneNumber, frequentNumbersList!![itemPosition].alias)
            else -> {}
        }
        val presenter = FrequentNumbersPresenter()
        presenter.setView(this)
        // The JSON is wrapped in brackets; for any other operation request stays empty, so "[]" is
        // sent. A new presenter is made for each call.
        presenter.execute(operations, "[$request]", activity)
    }

    override fun retrieveFrequentNumberDetailListResponse(retrieveFrequentNumberDetailListResponse: RetrieveFrequentNumberDetailListResponse?) {
        // Hidden before the binding test, so the dialog closes even if the view is already gone.
        hideLoading()
        // The view may be gone by the time the reply arrives.
        if (initBinding == null) return
        // A null body shows the error layout; a body whose indicator isn't "SUCCESS", or an empty
        // list, shows the empty layout; otherwise the list is stored, the count text updated and
        // the adapter rebuilt in normal mode.
        if (retrieveFrequentNumberDetailListResponse?.retrieveFrequentNumberDetailListResponseBody != null) {
            if (retrieveFrequentNumberDetailListResponse.retrieveFrequentNumberDetailListResponseBody!!.acknowledgementIndicator == "SUCCESS") {
                if (retrieveFrequentNumberDetailListResponse.retrieveFrequentNumberDetailListResponseBody!!.frequentNumbersList.size > 0) {
                    frequentNumbersList = retrieveFrequentNumberDetailListResponse.retrieveFrequentNumberDetailListResponseBody!!.frequentNumbersList
                    refreshListSize()
                    initRecyclerViewFN(false)
                } else {
                    serviceEmptyView()
                }
            } else {
                serviceEmptyView()
            }
        } else {
            serviceErrorView()
        }
    }

    /**
     * Alias edit replies need no handling in this fragment.
     */
    override fun editAliasFrequentNumberResponse(editAliasFrequentNumberResponse: EditAliasFrequentNumberResponse?) {}
    /**
     * On "SUCCESS" only the adapter row at itemPosition is removed; frequentNumbersList and the
     * count text aren't updated here. Any other reply shows the error layout.
     */
    override fun deleteFrequentNumberResponse(deleteFrequentNumberResponse: DeleteFrequentNumberResponse?) {
        hideLoading()
        if (initBinding == null) return
        if (deleteFrequentNumberResponse?.deleteFrequentNumberResponse != null) {
            if (deleteFrequentNumberResponse.deleteFrequentNumberResponse!!.acknowledgementIndicator == "SUCCESS") {
                customAdapter?.deleteItem(itemPosition)
            } else {
                serviceErrorView()
            }
        } else {
            serviceErrorView()
        }
    }

    override fun showInputUserError() {}
    override fun showMessageError(error: String?) {
        // Dismisses the dialog directly, as hideLoading does, before checking that the view still
        // exists.
        progressDialog?.dismiss()
        if (initBinding == null) return
        serviceErrorView()
    }

    private fun showLoading() {
        // Created on first use and reused for later requests.
        progressDialog = progressDialog ?: ProgressDialog(activity)
        Tools.setProgress(activity, progressDialog)
        progressDialog!!.show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }


    override fun onPause() {
        super.onPause()
        // Closes an open delete alert when the fragment pauses.
        customAlertBuilder?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Defaults to true when the "Alias" preferences have no "firstVisit" entry, so no reload
        // happens then; once it's false, every resume reloads from the first service.
        firstVisit = requireActivity().getSharedPreferences("Alias", Context.MODE_PRIVATE).getBoolean("firstVisit", true)
        if (!firstVisit) {
            initView()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; callbacks that arrive later return early on the null check.
        initBinding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that doesn't implement ListenerCards only logs the cast failure and leaves
            // listenerInterface null.
            listenerInterface = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Throws if the fragment isn't attached when the presenter asks for a context.
     */
    override fun context(): Context { return requireContext() }



    /**
     * Static labels come from the shared translation map; a missing key gives null text.
     */
    private fun setTextTranslate() {
        binding.txvTitleFN.text = Tools.lstTextTranslate["frequentNumbersSubtitle"]
        binding.txvDescFN.text = Tools.lstTextTranslate["frequentNumbersDescription"]
        binding.txtNumberLineFN.text = Tools.lstTextTranslate["lineNumber"]
    }
}
