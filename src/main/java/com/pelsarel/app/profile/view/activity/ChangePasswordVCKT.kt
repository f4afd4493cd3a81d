/*
 * Checks the three password fields locally and, when they pass, sends UpdatePasswordEditProfile
 * through ProfilePresenter with this activity as its View. The presenter answers in
 * actualizaPasswordUsuarios, which hides the progress dialog and then either opens the success
 * alert or shows the acknowledgement error. Of the View callbacks, only that one, hideLoading,
 * showMessageError and context have bodies here.
 */
package com.pelsarel.app.profile.view.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.pelsarel.app.database.model.User
import com.pelsarel.app.profile.R
import com.pelsarel.app.services.presenter.ProfilePresenter
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveCategoryPreferencesResponseMain
import com.pelsarel.app.utils.domain.modelo.benefits.UpdateCategoryPreferencesResponseMain
import com.pelsarel.app.utils.domain.modelo.main.response.LookUp.LookupResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.Modify.response.ModifyResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.updatePasswordEditProfile.response.UpdatePasswordEditProfileResponse
import com.pelsarel.app.utils.domain.modelo.miPerfil.updateProfileInformation.response.UpdateProfileInformationResponse
import com.pelsarel.app.utils.model.AlertActivityDTO
import com.pelsarel.app.utils.view.activity.BaseActivity
import com.pelsarel.app.utils.view.activity.CustomAlertActivity

/**
 * The profile's change of password: the current password and the new one twice
 * (UpdatePasswordEditProfile). When it is changed, CustomAlertActivity says so and this screen
 * closes; the next sign-in takes the new password.
 */
class ChangePasswordVCKT : BaseActivity(), ProfilePresenter.View {

    private lateinit var current: EditText
    private lateinit var newPassword: EditText
    private lateinit var confirm: EditText
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("changePasswordTitle")
        setContentView(R.layout.activity_change_password)
        current = findViewById(R.id.etContrasenaActual)
        newPassword = findViewById(R.id.etContrasenaNueva)
        confirm = findViewById(R.id.etConfirmarContrasena)
        current.hint = Tools.getTextsFromACGlobalOrLocal("currentPassword")
        newPassword.hint = Tools.getTextsFromACGlobalOrLocal("password_generales")
        confirm.hint = Tools.getTextsFromACGlobalOrLocal("confirmPassword")
        progressDialog = Tools.getProgressDialog(this)
        findViewById<Button>(R.id.btnChangePassword).apply {
            text = Tools.getTextsFromACGlobalOrLocal("changePasswordTitle")
            setOnClickListener { changePassword() }
        }
    }

    private fun changePassword() {
        // Every empty field gets the emptyField error in the same pass, so one tap marks all of
        // them, not just the first.
        val empty = listOf(current, newPassword, confirm).filter { it.text.isEmpty() }
        empty.forEach { it.error = Tools.getTextsFromACGlobalOrLocal("emptyField") }
        when {
            // Any empty field stops the checks before the match test and the rule test run.
            empty.isNotEmpty() -> return
            // The match test comes before the password rule: a new "abc1" with a confirmation of
            // "abc2" shows only passwordSameError on the confirm field, whatever the rule says
            // about "abc1".
            newPassword.text.toString() != confirm.text.toString() ->
                confirm.error = Tools.getTextsFromACGlobalOrLocal("passwordSameError")
            !Tools.validaExpresionRegularPassWord(newPassword.text.toString(), this) ->
                newPassword.error = Tools.getTextsFromACGlobalOrLocal("passwordRuleError")
            else -> {
                progressDialog?.show()
                // The confirm field is not sent, because it has already been shown to equal the
                // new password.
                val json = JSONRequestParser.getJSONUpdatePasswordEditProfile(
                    this, User.getInstance(this).userProfileID, current.text.toString(), newPassword.text.toString()
                )
                // The request body is the JSON object inside square brackets, which makes it a
                // one-element array.
                ProfilePresenter().setView(this)
                    .consultaAdaptadorMobileFirst(Operations.UpdatePasswordEditProfile, "[$json]", this)
            }
        }
    }

    override fun actualizaPasswordUsuarios(response: UpdatePasswordEditProfileResponse?) {
        hideLoading()
        val ack = response?.updatePasswordEditProfileResponse
        // Only the exact text "SUCCESS" counts. A null response or a missing acknowledgement fails
        // the test and reaches the error dialog with a null code and description.
        if (ack?.acknowledgementIndicator == "SUCCESS") {
            val alert = AlertActivityDTO(
                Tools.getTextsFromACGlobalOrLocal("changePasswordTitle"),
                Operations.CustomAlertActivityMyPerfilChangePassword,
                R.drawable.ic_icono_cuenta_exitosa,
                Tools.getTextsFromACGlobalOrLocal("recoverySuccessTitle"),
                Tools.getTextsFromACGlobalOrLocal("changePasswordSuccess"),
                Tools.getTextsFromACGlobalOrLocal("acceptBtn"),
                Tools.getTextsFromACGlobalOrLocal("cancelBtn")
            )
            // finish() runs after the alert starts, so closing the alert does not return to this
            // form.
            startActivity(Intent(this, CustomAlertActivity::class.java).putExtra("alert_activity", alert))
            finish()
        } else {
            Tools.showAcknowledgmentErrorMsgDialog(
                ack?.acknowledgementCode, ack?.acknowledgementDescription, Tools.getGeneralConfiguration(), this
            )
        }
    }

    /**
     * This is called first in actualizaPasswordUsuarios, so the dialog is gone before any alert
     * appears.
     */
    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    override fun showMessageError(message: String?) {
        Tools.mensajeInformativoAlert(this, message, true)
    }

    override fun context(): Context = this

    /**
     * The callbacks from here down belong to ProfilePresenter.View's other operations. This screen
     * starts none of them, so their bodies stay empty.
     */
    override fun RetrieveCategoryPreferences(response: RetrieveCategoryPreferencesResponseMain?) {
    }

    override fun UpdateCategoryPreferences(response: UpdateCategoryPreferencesResponseMain?) {
    }

    override fun validateLookUp(response: LookupResponse?) {
    }

    override fun modifyResponse(response: ModifyResponse?) {
    }

    override fun actualizaDatosUsuarios(response: UpdateProfileInformationResponse?) {
    }
}
