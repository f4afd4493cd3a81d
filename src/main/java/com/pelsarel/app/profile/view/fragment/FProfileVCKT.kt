/*
 * Shows the signed-in user's profile, read-only by default, and lets some users edit their
 * password and benefit interests. Once the general configuration is deserialized in onViewCreated,
 * initView fills in the texts and user data, sets each field's visibility from the configuration,
 * and unlocks edit rows when the user's joined lines of business fully match a configured profile
 * pattern. onResume repeats the same refresh through setFragmentGeneralConfig. Editing interests
 * is a chain: editBenefits loads the associated service, executeServices asks ProfilePresenter for
 * the category preferences, the answer opens BenefitSelectorCategoriesDialog, and its confirmation
 * posts the update back through the presenter. Along that chain the methods share
 * associatedServicesBenefit, lstCategorySelected and the progress dialog.
 */
package com.pelsarel.app.profile.view.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.entity.AssociatedServicesEntity
import com.pelsarel.app.database.room.interfaces.TaskBenefitServicesInterfaces
import com.pelsarel.app.profile.R
import com.pelsarel.app.profile.databinding.FragmentProfileBinding
import com.pelsarel.app.profile.view.activity.ChangePasswordVCKT
import com.pelsarel.app.profile.view.activity.EditProfileInformationVCKT
import com.pelsarel.app.services.presenter.ProfilePresenter
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveCategoryPreferencesResponseMain
import com.pelsarel.app.utils.domain.modelo.benefits.UpdateCategoryPreferencesResponseMain
import com.pelsarel.app.utils.domain.modelo.main.response.LookUp.LookupResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.Modify.response.ModifyResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.updatePasswordEditProfile.response.UpdatePasswordEditProfileResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.updateProfileInformation.response.UpdateProfileInformationResponse
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.interfaces.ListenerCards
import com.pelsarel.app.utils.view.widget.BenefitSelectorCategoriesDialog
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.google.gson.Gson
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection

/**
 * Implements both the selector's update listener and the presenter's view, so the dialog's choices
 * and the service results both call back into this fragment.
 */
class FProfileVCKT : Fragment(R.layout.fragment_profile), BenefitSelectorCategoriesDialog.UpdateBenefitsListener,
    ProfilePresenter.View {
    /**
     * This is an instance method, so a caller needs an existing fragment to get a new one; it
     * passes no arguments or state to the new fragment.
     */
    fun newInstance(): FProfileVCKT {
        return FProfileVCKT()
    }
    /**
     * Set in onAttach from the host; it stays null when the host does not implement ListenerCards,
     * which turns every listener call here into a no-op.
     */
    private var listener: ListenerCards? = null
    /**
     * Set in onViewCreated; every view access in this class goes through it with safe calls.
     */
    private var binding: FragmentProfileBinding? = null
    /**
     * Set in initView and again in setFragmentGeneralConfig; setUserInformation and
     * executeServices read it, so they must run after one of those.
     */
    private lateinit var user: User
    /**
     * Created in initView, shown by executeServices and dismissed by hideLoading when a service
     * answer arrives.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * The user's lines of business joined without separators, or "0" when there are none; this is
     * the string the configured profile patterns are matched against.
     */
    private var LOBConcatenados = ""
    /**
     * Prepared in initView and stopped in onDestroyView.
     */
    private var survey: QualtricsSurvey? = null
    /**
     * Loaded asynchronously; the setup methods dereference it with non-null assertions, so they
     * are only called from its load callbacks or after it is set.
     */
    private var generalConfiguration: GeneralConfiguration? = null
    /**
     * Set by editBenefits from the first associated service. executeServices reads its service,
     * business line and account ids, so both requests need editBenefits to have run first.
     */
    private lateinit var associatedServicesBenefit: AssociatedServicesEntity
    /**
     * Kept so that onPause can dismiss an open selector.
     */
    private var benefitSelectorCategoriesDialog: BenefitSelectorCategoriesDialog? = null
    /**
     * The categories chosen in the selector, which the update request sends; a cancel resets it to
     * an empty list.
     */
    private var lstCategorySelected: List<String>? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding  = FragmentProfileBinding.bind(view)
        // initView waits for this callback because visibleFieldsByAC and editableFieldsByLOB
        // dereference the configuration.
        DeserializeAsync(requireActivity(), "objeto_configuracion", object : DeserializeCallback{

            override fun onResponse(`object`: Any?) {
                generalConfiguration = `object` as GeneralConfiguration
                initView()
            }

            override fun onFail(errorMessage: String?) {
                // On failure initView never runs, so texts, user data and field rules are not
                // applied to this view.
                Tools.msjInfoAlertFinishActivity(activity, Tools.getTextsFromACGlobalOrLocal("genericError"), true)
            }

        }).execute()

    }

    /**
     * Runs once per created view, after the configuration arrives. user and progressDialog are set
     * first because the steps below and any later request read them. It ends by preparing the
     * survey with the profile id, the email and this class's simple name.
     */
    private fun initView() {
        AnalyticsAdobe.getInstance(activity).getStatePerfil()
        user = User.getInstance(context)
        progressDialog = Tools.getProgressDialog(activity)
        listener?.homeProgressBarInterface()
        binding?.txvEditarFotoProfile?.setOnClickListener {
                v -> editProfilePhoto(v)
        }

        // The order matters: setUserInformation needs user, and concatenateBusinessLines may
        // unlock rows that disableAllEditableFields has just hidden.
        setTextTranslate()
        setUserInformation()
        disableAllEditableFields()
        concatenateBusinessLines()
        visibleFieldsByAC()

        survey = QualtricsSurvey.getInstance(activity)
        survey?.prepareDataToSend(
            User.getInstance(activity).userProfileID,
            User.getInstance(activity).geteMail(),
            0,
            "",
            FProfileVCKT::class.java.simpleName
        )
    }

    override fun onResume() {
        super.onResume()
        // On the first show, onResume can run before the load started in onViewCreated has
        // answered. In that case a second load starts, and both callbacks then set up the view.
        if (generalConfiguration != null) {
            // When the user comes back from the edit screens, this reloads the user and redraws
            // everything with the stored configuration.
            setFragmentGeneralConfig()
        } else {
            DeserializeAsync(activity!!, "objeto_configuracion", object : DeserializeCallback{
                override fun onResponse(`object`: Any?) {
                    generalConfiguration = `object` as GeneralConfiguration
                    setFragmentGeneralConfig()
                }

                override fun onFail(errorMessage: String?) {
                    Tools.mensajeInformativoAlert(
                        activity,
                        Tools.getTextsFromACGlobalOrLocal("genericError"),
                        true
                    )
                }
            }).execute()
        }
    }

    /**
     * Metodo que permite editar foto de perfil
     */
    private fun editProfilePhoto(v: View) {
        // The tap opens the profile information editor; coming back runs onResume, which redraws
        // the shown data.
        AnalyticsAdobe.getInstance(activity).getActionEditarProfile()
        startActivity(Intent(activity, EditProfileInformationVCKT::class.java))
    }

    /**
     * Metodo que permite editar el password del usuario
     */
    private fun editPassword(v: View) {
        AnalyticsAdobe.getInstance(activity).getActionPerfilEditarPassword()
        if (activity != null) {
            // Asks for confirmation first. Only the confirm button logs the next-step action and
            // opens the change-password screen; cancel does nothing.
            NativeAlertBuilder(
                Operations.AlertDialog,
                "",
                Tools.lstTextTranslate["passwordConfirm"],
                true,
                activity!!
            ).showDialog(object : CallbackDialog{
                override fun onConfirmButton() {
                    AnalyticsAdobe.getInstance(activity).getActionPerfilAlertaCambiarPasswordNext()
                    startActivity(
                        Intent(
                            activity,
                            ChangePasswordVCKT::class.java
                        )
                    )
                }

                override fun onCancelButton() {
                }

            }
            )
                // This state event is logged as soon as the alert is shown, before the user
                // answers.
                AnalyticsAdobe.getInstance(activity).getStatePerfilAlertaCambiarPassword()
        }
    }

    /**
     * Metodo que permite editar los beneficios del usuario
     */
    private fun editBenefits(v: View) {
        if (activity != null) {
            // Reads the associated services from the local Room store. The first entry becomes the
            // service whose preferences are fetched; an empty result ends in the generic error
            // alert and no request is sent.
            DatabaseHelper.getOneServicesAssociatedRoom(
                activity,
                object : TaskBenefitServicesInterfaces{

                    override fun onSuccesData(lstServiciosAsociados: List<AssociatedServicesEntity>) {
                        associatedServicesBenefit = lstServiciosAsociados[0]
                        executeServices(Operations.RetrieveCategoryPreferences)
                    }

                    override fun onEmptyData() {
                        Tools.msjInfoAlertFinishActivity(
                            activity,
                            Tools.getTextsFromACGlobalOrLocal("genericError"),
                            true
                        )
                    }
                }
            )
        }
    }

    /**
     * Metodo que setea los textos con la traducion corredspondiente
     */
    private fun setTextTranslate() {
        // Every label comes from the translation map by key. The password and benefits edit labels
        // share the key "edit".
        binding?.miperfilTvTitulo?.text =
            Tools.lstTextTranslate["title"]
        binding?.miperfilTvSubtitulo?.text =
            Tools.lstTextTranslate["profileDescription"]
        binding?.txvEditarFotoProfile?.text =
            Tools.lstTextTranslate["editYourProfile"]
        binding?.layoutProfileData?.txtCampoNombre?.text =
            Tools.lstTextTranslate["nameLastname"]
        binding?.layoutProfileData?.txtCampoAlias?.text =
            Tools.lstTextTranslate["aliasText"]
        binding?.txvEditarFotoProfile?.text =
            Tools.lstTextTranslate["editYourProfile"]
        binding?.layoutProfileData?.txtCampoRutId?.text =
            Tools.lstTextTranslate["userProfileId"]
        binding?.layoutProfileData?.txtCampoCumpleanosId?.text =
            Tools.lstTextTranslate["birthDate"]
        binding?.layoutProfileData?.txtCampoMovilId?.text =
            Tools.lstTextTranslate["mobile"]
        binding?.layoutProfileData?.txtCampoCorreoId?.text =
            Tools.lstTextTranslate["email"]
        binding?.layoutProfileData?.txtCampoPasswordId?.text =
            Tools.lstTextTranslate["password_login"]
        binding?.layoutProfileData?.editPassword?.text =
            Tools.lstTextTranslate["edit"]
        binding?.layoutProfileData?.txvTittleBenefits?.text =
            Tools.lstTextTranslate["interestsText"]
        binding?.layoutProfileData?.txvSubtitleBenefits?.text =
            Tools.lstTextTranslate["interestsSubText"]
        binding?.layoutProfileData?.txvEditBenefits?.text =
            Tools.lstTextTranslate["edit"]
    }

    /**
     * Metodo que setea los datos del usuario en en fragment
     */
    private fun setUserInformation() {
        setProfileImage()
        // The header shows nombre and apellidoP; the data row below also adds apellidoM.
        binding?.miperfilTvNombre?.text =
            user.nombre + " " + user.apellidoP
        binding?.layoutProfileData?.txtNombre?.text =
            user.nombre + " " + user.apellidoP + " " + user.apellidoM
        binding?.layoutProfileData?.txtAlias?.text =
            Tools.getFileAlias(activity, user.userProfileID)
        binding?.layoutProfileData?.txtCorreo?.text =
            user.geteMail()
        // Keeps at most the first 10 characters. A 19-character value, such as a date followed by
        // a time, shows only its first 10; shorter values are shown as they are.
        binding?.layoutProfileData?.txtCumpleanos?.text =
            if (user.fechaNacimiento.length > 10) user.fechaNacimiento
                .substring(0, 10) else user.fechaNacimiento
        binding?.layoutProfileData?.txtTelefono?.text =
            user.movil
        // A fixed mask of ten asterisks, not tied to the real password.
        binding?.layoutProfileData?.txtContrasena?.text =
            "**********"
        // This row shows the profile id only when the preferred country is CL, compared without
        // case. In any other country it repeats nombre and apellidoP.
        binding?.layoutProfileData?.txtRut?.text =
            if (Tools.getUserPreferences().country
                    .equals("CL", ignoreCase = true)
            ) user.userProfileID else user.nombre + " " + user.apellidoP
    }

    /**
     * Public, unlike the other setters here; it draws the image found for userProfileID into
     * profileImage.
     */
    fun setProfileImage() {
        Tools.setUserProfileImage(
            requireActivity(),
            binding?.profileImage,
            user.userProfileID
        )

    }

    /**
     * Metodo para deshabilitar todos las campos y sea unicamente de lectura
     */
    private fun disableAllEditableFields() {
        // The read-only state hides the password and the benefit edit rows.
        binding?.layoutProfileData?.miperfilRlPasswordEdit?.visibility  = View.GONE
        binding?.layoutProfileData?.rllEditBenefits?.visibility = View.GONE
    }

    /**
     * Metodo para habilitar todos las campos y se pueda editar por completo
     */
    private fun enableEditableFields(editableField: String) {
        // Solo los campos conocidos habilitan la edicion
        when (editableField) {
            "etBeneficios", "etContrasenaNueva", "etConfirmarContrasena", "etContrasenaActual" -> {}
            else -> return
        }
        // Any one of the four accepted names unlocks both rows at once. A profile that lists only
        // "etContrasenaActual" still shows the benefits edit row, and a list with several accepted
        // names just repeats the same work. The white background marks both blocks as editable.
        binding?.layoutProfileData?.miperfilLlPassword
            ?.setBackgroundColor(resources.getColor(R.color.white))
        binding?.layoutProfileData?.lnlBenefits?.setBackgroundColor(resources.getColor(R.color.white))
        binding?.layoutProfileData?.miperfilRlPasswordEdit?.visibility =View.VISIBLE
        binding?.layoutProfileData?.miperfilRlPasswordEdit?.setOnClickListener{
            v->
            editPassword(v)
        }
        binding?.layoutProfileData?.rllEditBenefits?.visibility = View.VISIBLE
        binding?.layoutProfileData?.rllEditBenefits?.setOnClickListener{
            v->
            editBenefits(v)
        }
    }

    /**
     * Metodo que obtiene LOB del usuario de forma concatenada.
     */
    private fun concatenateBusinessLines() {
        // The lines of business arrive in a callback as an untyped object that is cast to a list
        // of strings; null counts as no lines.
        DatabaseHelper.getInstance(activity).getLOBS(activity) { o ->
            // Built anew on each call: this runs from initView and from every onResume.
            LOBConcatenados = ""
            val element = o as List<String>?
            if (element != null) {
                for (elements in element) {
                    // Joined with no separator: lines "A" and "B" give "AB", which is the string
                    // the profile patterns must match.
                    LOBConcatenados += elements
                }
            }
            if (LOBConcatenados.isEmpty()) {
                // An empty join becomes "0", so a user with no lines is matched against the
                // patterns as "0".
                LOBConcatenados = "0"
            }
            // Skips the unlock when the fragment is no longer attached, because
            // enableEditableFields reads resources.
            if (isAdded) {
                editableFieldsByLOB()
            }
        }

    }

    /**
     * Goes through the configuration's permission profiles in list order. It unlocks fields only
     * for the first profile whose exp matches the whole LOB string; later profiles are not
     * checked.
     */
    private fun editableFieldsByLOB() {
        if (LOBConcatenados.isEmpty()) {
            disableAllEditableFields()
        } else {
            val profiles = generalConfiguration?.permissions?.profiles!!
            for (i in profiles.indices) {
                val pivote =
                    Pattern.compile(profiles[i].exp)
                val mat = pivote.matcher(LOBConcatenados)
                // matches() needs the whole string to match: with LOBConcatenados "AB", an exp of
                // "A" fails while "A.*" succeeds.
                if (mat.matches()) {
                    println(profiles[i].exp + " - " + profiles[i].exp + "Match")
                    for (campo in profiles[i].field!!) {
                        enableEditableFields(campo)
                    }
                    break
                }
                // Reached only when the last profile did not match, because a match breaks out of
                // the loop first. An empty profile list runs no iteration and leaves the rows
                // unchanged.
                if (profiles.size - 1 == i) {
                    disableAllEditableFields()
                }
            }
        }
    }

    /** Este metodo setea el estado de visible de los campos segun el archivo de configuracion
     */
    private fun visibleFieldsByAC() {
        // Each data row follows its own viewable flag in the configuration's profile field rules;
        // only the header name is always shown.
        binding?.layoutProfileData?.miperfilLlNombre?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isNameViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.miperfilLlAlias?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isAliasViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.miperfilLlRut?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isRutViewable) View.VISIBLE else View.GONE
        binding?.miperfilTvNombre?.visibility = View.VISIBLE
        binding?.layoutProfileData?.miperfilLlBirthday?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isDateOfBirthViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.miperfilLlMovil?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isMobileNumberViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.miperfilLlMail?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isEmailViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.miperfilLlPassword?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isPasswordViewable) View.VISIBLE else View.GONE
        binding?.layoutProfileData?.lnlBenefits?.visibility =
            if (generalConfiguration!!.fieldsRules!!.profile!!.isBenefitsViewable) View.VISIBLE else View.GONE
    }

    /**
     * Metodo que llama a los metodo de actualizacion de informacion del fragment
     */
    private fun setFragmentGeneralConfig() {
        // The user is fetched again so that data saved on the edit screens shows after returning.
        user = User.getInstance(context)
        setTextTranslate()
        setUserInformation()
        disableAllEditableFields()
        concatenateBusinessLines()
        visibleFieldsByAC()
        listener?.setFileAliasInterface()
        // GotoHome is a one-shot flag: it is reset to 0 before the jump, so the move to the home
        // fragment happens on only one resume.
        if(Tools.getUserPreferences().getConfiguration("GotoHome",0)==1){
            Tools.getUserPreferences().setConfiguration("GotoHome",0)
            listener?.homeFragmentInterface()
        }

    }

    private fun benefitsSelectorDialog(lstCategory: String?,lstCategoryPreferred: String?) {
        if(activity!=null) {
            // Both lists reach the dialog as JSON strings. Registering this fragment as the
            // listener makes the dialog's update and cancel callbacks come back here.
            benefitSelectorCategoriesDialog = BenefitSelectorCategoriesDialog.newInstance(lstCategory, lstCategoryPreferred)
            benefitSelectorCategoriesDialog?.setUpdateBenefitsListener(this)
            // Shown through the activity's platform fragmentManager with the tag "DialogSelector".
            benefitSelectorCategoriesDialog?.show(activity?.fragmentManager,
                "DialogSelector")
        }
    }

    /**
     * Shows the progress dialog, builds the request body for the operation and hands it to a new
     * presenter. The answer comes back through RetrieveCategoryPreferences or
     * UpdateCategoryPreferences, and both dismiss the progress dialog.
     */
    private fun executeServices(opcion: Operations) {
        var json = ""
        progressDialog?.show()
        when (opcion) {
            Operations.RetrieveCategoryPreferences -> {
                // The retrieve body carries no categories; the update body differs only in passing
                // lstCategorySelected.
                json = JSONRequestParser.getGSONBenefitHome(
                    Operations.RetrieveCategoryPreferences,
                    user.userProfileID,
                    associatedServicesBenefit.idServicio,
                    associatedServicesBenefit.lineaNegocio,
                    associatedServicesBenefit.idCuenta,
                    null,
                    null,
                    activity
                )
            }
            Operations.UpdateCategoryPreferences -> {
                json = JSONRequestParser.getGSONBenefitHome(
                    Operations.UpdateCategoryPreferences,
                    user.userProfileID,
                    associatedServicesBenefit.idServicio,
                    associatedServicesBenefit.lineaNegocio,
                    associatedServicesBenefit.idCuenta,
                    lstCategorySelected,
                    null,
                    activity
                )
            }
            else -> {}
        }
        val presenter = ProfilePresenter()
        presenter.setView(this)
        // The body is wrapped as a one-element JSON array. An operation not handled above keeps
        // json empty and sends "[]".
        presenter.consultaAdaptadorMobileFirst(opcion, "[$json]", activity)
    }

    override fun cancelBenefitCategoryInfo() {
        // Cancelling sends no request; it only clears the earlier choice.
        lstCategorySelected = ArrayList()
    }

    override fun updateBenefitCategoryInfo(lstCategory: MutableList<String>?) {
        // The selection must be stored first, because executeServices reads lstCategorySelected
        // when it builds the update body.
        lstCategorySelected = lstCategory
        executeServices(Operations.UpdateCategoryPreferences)
    }

    override fun RetrieveCategoryPreferences(retrieveCategoryPreferencesResponseMain: RetrieveCategoryPreferencesResponseMain?) {
        // The progress dialog is dismissed before any outcome is handled, errors included.
        hideLoading()
        if (retrieveCategoryPreferencesResponseMain != null) {
            // Needs both transport success and an HTTP 200 status; otherwise showMessageServices
            // shows the response's own message.
            if (retrieveCategoryPreferencesResponseMain.isSuccessful && retrieveCategoryPreferencesResponseMain.statusCode == HttpsURLConnection.HTTP_OK) {
                // If a successful answer has no preferences, the generic error is shown instead of
                // opening the selector.
                if (retrieveCategoryPreferencesResponseMain.retrieveCategoryPreferencesResponse.categoryPreferences != null) {
                    benefitsSelectorDialog(
                        Gson().toJson(
                            retrieveCategoryPreferencesResponseMain
                                .retrieveCategoryPreferencesResponse.categoryPreferences.categoryList
                        ),
                        Gson().toJson(
                            retrieveCategoryPreferencesResponseMain
                                .retrieveCategoryPreferencesResponse.categoryPreferences.preferredCategoryList
                        )
                    )
                } else {
                    Tools.mensajeInformativoAlert(
                        activity,
                        Tools.getTextsFromACGlobalOrLocal("genericError"),
                        true
                    )
                }
            } else {
                Tools.showMessageServices(
                    retrieveCategoryPreferencesResponseMain,
                    activity,
                    false
                )
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity,
                Tools.getTextsFromACGlobalOrLocal("genericError"),
                true
            )
        }
    }

    override fun UpdateCategoryPreferences(updateCategoryPreferencesResponseMain: UpdateCategoryPreferencesResponseMain?) {
        hideLoading()
        if (updateCategoryPreferencesResponseMain != null) {
            if (updateCategoryPreferencesResponseMain.isSuccessful && updateCategoryPreferencesResponseMain.statusCode == HttpsURLConnection.HTTP_OK) {
                // Besides the HTTP status, the body's own code must be the string "200" to show
                // the translated success message; any other code shows the generic error.
                if (updateCategoryPreferencesResponseMain.updateCategoryPreferencesResponse.code == "200") {
                    Tools.mensajeInformativoAlert(
                        activity,
                        Tools.lstTextTranslate["success_fansinterests"],
                        false
                    )
                } else {
                    Tools.mensajeInformativoAlert(
                        activity,
                        Tools.getTextsFromACGlobalOrLocal("genericError"),
                        true
                    )
                }
            } else {
                Tools.showMessageServices(updateCategoryPreferencesResponseMain, activity, false)
            }
        } else {
            Tools.mensajeInformativoAlert(
                activity,
                Tools.getTextsFromACGlobalOrLocal("genericError"),
                true
            )
        }
    }


    override fun hideLoading() {
        // Does nothing when initView has not yet created the dialog.
        progressDialog?.dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the survey work that prepareDataToSend started in initView.
        survey?.stopValidation()
    }

    override fun validateLookUp(lookupResponse: LookupResponse?) {
        // Not used
    }

    override fun showMessageError(error: String?) {
        // Not used
    }

    override fun modifyResponse(modifyResponse: ModifyResponse?) {
        // Not used
    }

    override fun actualizaDatosUsuarios(updateProfileInformationResponse: UpdateProfileInformationResponse?) {
        // Not used
    }

    override fun actualizaPasswordUsuarios(updatePasswordEditProfileResponse: UpdatePasswordEditProfileResponse?) {
        // Not used
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement ListenerCards, the stack trace is printed and the
            // fragment still attaches, with a null listener.
            listener = context as ListenerCards
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun context(): Context? {
        // Gives the presenter view contract the fragment's context, which is null while the
        // fragment is detached.
        return context
    }

    override fun onPause() {
        super.onPause()
        // A visible selector is dismissed when the fragment pauses; editing then starts over from
        // editBenefits.
        if (benefitSelectorCategoriesDialog != null) {
            if (benefitSelectorCategoriesDialog?.isVisible!!) {
                benefitSelectorCategoriesDialog?.dismiss()
            }
        }
    }
}
