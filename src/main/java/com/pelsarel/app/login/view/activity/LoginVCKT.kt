/*
 * Drives the sign-in screen: it loads the general configuration asynchronously, wires the form
 * only once that arrives, and then walks a successful sign-in through a chain of asynchronous
 * steps that ends at HomeVC. A submit passes an update gate and local field checks, disables the
 * login button and calls TokenSSOTask. Its completion stores the ID, encrypts the credentials into
 * preferences, deletes the stored user and asks LoginPresenter for profile information. The
 * presenter answers through the LoginPresenter.View overrides here: a good profile is saved to
 * Room, then either the last-step panel is shown or associated accounts are requested, and the
 * callbacks setTodoClaro and userWithoutAccounts both end in gotoHome. The lateinit configuration
 * fields must be set before any handler runs, and hidenLoading is the one place that re-enables
 * both submit buttons.
 */
package com.pelsarel.app.login.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.app.ProgressDialog
import com.adobe.marketing.mobile.MobileCore
import com.pelsarel.app.database.DatabaseHelper
import com.pelsarel.app.database.model.User
import com.pelsarel.app.database.room.DataBaseRoom
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation
import com.pelsarel.app.help.view.activity.SupportVC
import com.pelsarel.app.home.view.activity.HomeVC
import com.pelsarel.app.login.databinding.ActivityLoginBinding
import com.pelsarel.app.recoverypassword.view.activity.RecoveryPasswordVCKT
import com.pelsarel.app.registrer.view.activity.RegisterVC
import com.pelsarel.app.services.commons.tasks.CardViewInformationTasks
import com.pelsarel.app.services.commons.tasks.ConfigurationFilesTasks
import com.pelsarel.app.services.commons.tasks.TokenSSOTask
import com.pelsarel.app.services.presenter.LoginPresenter
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.CompleteTextView
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.commons.utils.Errors
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC
import com.pelsarel.app.utils.commons.utils.JSONRequestParser
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.login.response.IdentityLoginResponse
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM
import com.pelsarel.app.utils.domain.modelo.main.response.LookUp.LookupResponse
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveRolesInfo.RetrieveRolesInfoResponse
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration
import com.pelsarel.app.utils.model.configuracion.UserProfileIdConfig
import com.pelsarel.app.utils.view.activity.BaseActivity
import com.pelsarel.app.utils.view.interfaces.CallbackDialog
import com.pelsarel.app.utils.view.interfaces.TokenSSOlistener
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder
import com.pelsarel.app.utils.view.widget.UpdateAlertBuilder
import com.google.gson.Gson
import com.urbanairship.UAirship
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class LoginVCKT : BaseActivity(), LoginPresenter.View {

    /**
     * Created lazily by showLoading and reused for every later request, so at most one dialog
     * instance exists per activity.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Parsed from the password rules in initInformation and applied as the password field's length
     * filter.
     */
    private var passwordMaxLength = 0
    /**
     * Holds the acknowledgement code of the last failed validateCredentials response so the dialog
     * callback can read it after the method has returned.
     */
    private var codeError: String? = null

    private lateinit var binding: ActivityLoginBinding
    /**
     * Set only in the DeserializeAsync success callback; reading it or userProfileIdConfig earlier
     * throws UninitializedPropertyAccessException, which is why every handler that uses them is
     * registered after they are assigned.
     */
    private lateinit var generalConfiguration: GeneralConfiguration
    private lateinit var userProfileIdConfig: UserProfileIdConfig

    /**
     * Attached to the user field in listenerFields; each text change re-runs the ID check with the
     * configured min and max lengths.
     */
    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Tools.validaTextChangedRutInWatcher(
                this,
                binding.fldLoginUser,
                userProfileIdConfig.min,
                userProfileIdConfig.max
            )
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The configuration is read asynchronously under the key "objeto_configuracion", and no
        // click listener exists until onResponse runs initInformation, so the screen stays inert
        // until then.
        DeserializeAsync(
            this,
            "objeto_configuracion",
            object : DeserializeCallback {
                override fun onResponse(response: Any?) {
                    // The cast throws ClassCastException if the callback delivers any other type.
                    generalConfiguration = response as GeneralConfiguration
                    initInformation()
                }

                override fun onFail(error: String?) {
                    // Any deserialization failure shows the generic error text through the alert
                    // helper instead of building the form.
                    Tools.msjInfoAlertFinishActivity(
                        this@LoginVCKT,
                        Tools.getTextsFromACGlobalOrLocal("genericError"),
                        true
                    )
                }

            }).execute()

    }

    /**
     * Builds the form in a fixed order: texts and fonts, click listeners, configuration-derived
     * fields and filters, the remember-account state, and only then the text watcher, so watcher
     * and filters never see an unset userProfileIdConfig.
     */
    private fun initInformation() {
        textTranslate()

        binding.btnLoginAccount.setOnClickListener { onClickLogin(it) }
        binding.includedLayout.btnLastStepLogin.setOnClickListener { onClickLastStepLogin(it) }
        binding.btnLoginForgotPassword.setOnClickListener { onClickRecoveryPassword(it) }
        binding.btnLoginRegister.setOnClickListener { onClickRegister(it) }
        binding.btnLoginHelp.setOnClickListener { onClickHelp(it) }

        // Starts on the credentials panel; showRememberView later swaps these two containers.
        binding.containerLogin.visibility = View.VISIBLE
        binding.containerLastStep.visibility = View.GONE

        binding.nsvLoginScroll.fullScroll(View.FOCUS_DOWN)

        userProfileIdConfig = generalConfiguration.country.userProfileIdConfig
        // The max length arrives as a string and must be a decimal integer, or parseInt throws
        // NumberFormatException inside the callback.
        this.passwordMaxLength = Integer.parseInt(generalConfiguration.fieldsRules.passwordRules.actual_password_max_length)
        Tools.setPasswordLengthFilter(binding.fldLoginPassword, passwordMaxLength)
        // Filters run in array order, so AllCaps upper-cases input before the separator check sees
        // it.
        binding.fldLoginUser.filters =
            arrayOf(
                InputFilter.LengthFilter(userProfileIdConfig.max),
                InputFilter.AllCaps(),
                // Drops typed characters that belong to the ID separator
                InputFilter { src, start, end, dst, dstart, dend ->
                    if (src != null && userProfileIdConfig.separador.contains("$src")) {
                        return@InputFilter ""
                    }
                    null
                }
            )


        // The remember-account feature is gated by the login module configuration; when disabled
        // the checkbox is hidden and no saved ID is restored.
        if (GeneralConfigurationAC.loadConfigurationLoginLoginModule().isEnableRememberAccount) {

            binding.fldLoginRememberRut.visibility = View.VISIBLE
            binding.fldLoginRememberRut.isChecked =
                Tools.getUserPreferences().getBooleanForKey("saveRut", false)

            // Each toggle stores the choice first, because getUserProfileIDSaved reads "saveRut"
            // back to decide whether to save the field or clear it.
            binding.fldLoginRememberRut.setOnCheckedChangeListener { buttonView, isChecked ->
                Tools.getUserPreferences().setConfiguration("saveRut", isChecked)
                getUserProfileIDSaved()
            }

            if (Tools.getUserPreferences().getStringForKey("rememberRut", "") != null) {
                // This setText runs before listenerFields adds the watcher, so restoring a saved
                // ID does not trigger the length validation.
                binding.fldLoginUser.setText(
                    Tools.getUserPreferences().getStringForKey("rememberRut", "")
                )
            }

        } else {
            binding.fldLoginRememberRut.visibility = View.GONE
        }

        binding.fldLoginUser.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        Tools.prettyLogger("Version App: " + Constantes.VERSION_NAME + " v", "I")

        listenerFields()

        // Suggestions come from IDs that gotoHome saves with CompleteTextView.saveUser after a
        // successful login.
        CompleteTextView(applicationContext).autocomplete(binding.fldLoginUser)

    }

    /**
     * Registers the field behaviour that reads userProfileIdConfig; must run after that field is
     * assigned in initInformation.
     */
    private fun listenerFields() {

        binding.fldLoginUser.addTextChangedListener(watcher)

        // Any focus change on the password field, gained or lost, re-validates the user ID so its
        // error shows as soon as the user moves on.
        binding.fldLoginPassword.setOnFocusChangeListener { v, hasFocus ->
            Tools.validateUserProfileID(
                binding.tilLoginUser,
                binding.fldLoginUser,
                userProfileIdConfig.msgError,
                this,
                generalConfiguration
            )
        }

        // Any focus change on the user field strips the separator, for example "AB-12" becomes
        // "AB12" with separador "-"; the setText also fires the watcher.
        binding.fldLoginUser.setOnFocusChangeListener { v, hasFocus ->
            binding.fldLoginUser.setText(
                binding.fldLoginUser.text.toString().replace(
                    userProfileIdConfig.separador,
                    ""
                )
            )
        }

    }

    /**
     * Forced updates always block with the update alert; optional updates block only when
     * Tools.validateCache with argument 3 returns true, otherwise login proceeds. The same gate
     * guards register, recovery and help below.
     */
    private fun onClickLogin(view: View) {

        Tools.hideKeyboard(this)
        // The property getter is read only for its analytics side effect; the value is discarded.
        AnalyticsAdobe.getInstance(this).actionLoginIniciaSesion

        if (generalConfiguration.newUpdate.isUpdateAvailable) {
            if (generalConfiguration.newUpdate.isForcedUpdate) {
                UpdateAlertBuilder.getInstance(this).execute()
            } else {

                if (Tools.validateCache(Tools.getUserPreferences(), this, 3)) {
                    UpdateAlertBuilder.getInstance(this).execute()
                } else {
                    login()
                }

            }
        } else {
            login()
        }


    }

    /**
     * Shows the loading dialog and sends the upper-cased, trimmed ID with the raw password to
     * TokenSSOTask. The completion callback continues the login, and the failure lambda hides the
     * loading dialog, which also re-enables the login button.
     */
    private fun initSSOServices() {

        showLoading()

        TokenSSOTask(
            this, binding.fldLoginUser.text.toString().toUpperCase().trim(), binding.fldLoginPassword.text.toString(),
            object : TokenSSOlistener {
                override fun onCompleteTokenService(
                    error: String?, token: String?
                ) {
                    // Stores the trimmed ID under "RUT" before getUserInformation, which only
                    // backfills this key when it is empty.
                    Tools.getUserPreferences().setConfiguration("RUT", binding.fldLoginUser.text.toString().trim())

                    onFinishSuccessLogin()

                    Tools.enableNotificationPush(applicationContext)

                    Tools.setUserId(binding.tilLoginUser.editText?.text.toString().trim(), this@LoginVCKT)

                    getUserInformation()

                }
            }).executeTaskServiceWithFailCallBack {
            hidenLoading()
        }

    }

    /**
     * Disabled until hidenLoading, so repeated taps cannot start parallel account requests.
     */
    private fun onClickLastStepLogin(view: View) {
        binding.includedLayout.btnLastStepLogin.isEnabled = false
        getAssociatedAccounts()
    }

    private fun onClickRecoveryPassword(view: View) {

        Tools.hideKeyboard(this)

        if (generalConfiguration.newUpdate.isUpdateAvailable) {
            if (generalConfiguration.newUpdate.isForcedUpdate) {
                UpdateAlertBuilder.getInstance(this).execute()
            } else {

                if (Tools.validateCache(Tools.getUserPreferences(), this, 3)) {
                    UpdateAlertBuilder.getInstance(this).execute()
                } else {
                    gotoRecoveryPassword()
                }

            }
        } else {
            gotoRecoveryPassword()
        }

    }

    private fun onClickRegister(view: View) {

        Tools.hideKeyboard(this)

        if (generalConfiguration.newUpdate.isUpdateAvailable) {
            if (generalConfiguration.newUpdate.isForcedUpdate) {
                UpdateAlertBuilder.getInstance(this).execute()
            } else {

                if (Tools.validateCache(Tools.getUserPreferences(), this, 3)) {
                    UpdateAlertBuilder.getInstance(this).execute()
                } else {
                    gotoRegister()
                }
            }
        } else {
            gotoRegister()
        }
    }

    private fun onClickHelp(view: View) {

        Tools.hideKeyboard(this)

        if (generalConfiguration.newUpdate.isUpdateAvailable) {
            if (generalConfiguration.newUpdate.isForcedUpdate) {
                UpdateAlertBuilder.getInstance(this).execute()
            } else {
                if (Tools.validateCache(Tools.getUserPreferences(), this, 3)) {
                    UpdateAlertBuilder.getInstance(this).execute()
                } else {
                    gotoHelp()
                }
            }
        } else {
            gotoHelp()
        }
    }

    /**
     * Persists or clears the remembered ID according to "saveRut". When saving, dashes are
     * removed, so "AB-12" is stored as "AB12"; when not, the stored value and the field are both
     * cleared and focus returns to the field. Exceptions are printed and ignored.
     */
    private fun getUserProfileIDSaved() {

        try {

            val isEnableRememberAccount = Tools.getUserPreferences().getBooleanForKey("saveRut", false)

            if (isEnableRememberAccount) {
                Tools.getUserPreferences().setConfiguration("rememberRut", binding.fldLoginUser.text.toString().replace("-", ""))
            } else {
                Tools.getUserPreferences().setConfiguration("rememberRut", "")
                binding.fldLoginUser.setText(null)
                binding.fldLoginUser.requestFocus()
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
        }

    }

    /**
     * Validates locally and only then starts the network login. Empty fields get the "emptyField"
     * error on each empty input and stop; an ID error left by validateUserProfileID stops
     * silently; a disabled button means a request is already in flight.
     */
    private fun login() {

        Tools.validateUserProfileID(
            binding.tilLoginUser,
            binding.fldLoginUser,
            userProfileIdConfig.msgError,
            this, generalConfiguration
        )

        if (TextUtils.isEmpty(binding.fldLoginUser.text) && TextUtils.isEmpty(binding.fldLoginPassword.text)) {
            binding.tilLoginUser.error = Tools.lstTextTranslate["emptyField"]
            binding.tilLoginPassword.error = Tools.lstTextTranslate["emptyField"]
            return
        }

        if (TextUtils.isEmpty(binding.fldLoginUser.text)) {
            binding.tilLoginUser.error = Tools.lstTextTranslate["emptyField"]
            return
        }

        if (TextUtils.isEmpty(binding.fldLoginPassword.text)) {
            binding.tilLoginPassword.error = Tools.lstTextTranslate["emptyField"]
            return
        }

        // Relies on validateUserProfileID above having set the configured msgError on the user
        // field when the ID is invalid.
        if (userProfileIdConfig.msgError == binding.tilLoginUser.error) {
            return
        }

        if (!binding.btnLoginAccount.isEnabled) {
            return
        }

        binding.tilLoginUser.error = null
        binding.tilLoginPassword.error = null
        // Stays disabled until hidenLoading runs from a failure, error or callback path, which
        // blocks double submits.
        binding.btnLoginAccount.isEnabled = false

        // Records the login type as "rut" before the request is sent.
        Tools.setLoginTypPreference(this, "rut")
        initSSOServices()
    }

    /**
     * Runs the ID check so any error is shown, but navigates regardless of its outcome.
     */
    private fun gotoRecoveryPassword() {

        Tools.validateUserProfileID(
            binding.tilLoginUser,
            binding.fldLoginUser,
            userProfileIdConfig.msgError,
            this, generalConfiguration
        )

        AnalyticsAdobe.getInstance(this).actionLoginOlvidasteContrasena

        val intent = Intent(this, RecoveryPasswordVCKT::class.java)
        startActivity(intent)
    }

    private fun gotoRegister() {

        Tools.validateUserProfileID(
            binding.tilLoginUser,
            binding.fldLoginUser,
            userProfileIdConfig.msgError,
            this, generalConfiguration
        )

        AnalyticsAdobe.getInstance(this).actionLoginRegistrate

        val intent = Intent(this, RegisterVC::class.java)
        startActivity(intent)
    }

    /**
     * Besides validating, this persists the remembered ID before leaving for the help screen.
     */
    private fun gotoHelp() {

        Tools.validateUserProfileID(
            binding.tilLoginUser,
            binding.fldLoginUser,
            userProfileIdConfig.msgError,
            this, generalConfiguration
        )

        getUserProfileIDSaved()

        val intent = Intent(this, SupportVC::class.java)
        startActivity(intent)

    }

    /**
     * Final step of every successful login: registers the device for push with country, ID, app
     * version, device model and channel id, saves the ID for autocomplete, refreshes preference
     * flags and analytics, then opens HomeVC and finishes this activity so back does not return
     * here.
     */
    internal fun gotoHome() {

        val country = Tools.getUserPreferences().country
        val UserProfileID = binding.fldLoginUser.text.toString()
        val argumentos = Tools.createArguments(
            country, UserProfileID,
            Constantes.VERSION_NAME, android.os.Build.MODEL,
            UAirship.shared().channel.id, ""
        )

        ConfigurationFilesTasks(
            Operations.EnviarRegistroPush,
            argumentos,
            applicationContext
        ).executeTask()

        CompleteTextView(this).saveUser(binding.fldLoginUser.text.toString())

        // The return value is ignored; only the call with argument 1 is needed here.
        Tools.validateCache(Tools.getUserPreferences(), this, 1)
        Tools.getUserPreferences().setStateSmartPullToRefresh(true)
        CardViewInformationTasks().getAnalitycServices(this)

        val intent = Intent(this, HomeVC::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Swaps to the last-step panel and persists "Last_Step" as true, so setUserInformation skips
     * this panel on later logins and goes straight to associated accounts.
     */
    private fun showRememberView() {

        hidenLoading()

        binding.containerLogin.visibility = View.GONE
        binding.containerLastStep.visibility = View.VISIBLE

        Tools.getUserPreferences().persistBoolForKey("Last_Step", true)

    }

    /**
     * Deletes the locally stored user, then requests profile information. The "RUT" key is
     * backfilled from the User instance only when it is still empty.
     */
    private fun getUserInformation() {

        DatabaseHelper.getInstance(
            this
        )?.deleteUser(this, object :
            TaskBooleanOperation {
            override fun onSuccess() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

                    if (Tools.getUserPreferences().getConfiguration(
                            "RUT",
                            ""
                        ).isEmpty()
                    ) {
                        Tools.getUserPreferences().setConfiguration(
                            "RUT",
                            User.getInstance(this@LoginVCKT).userProfileID
                        )
                    }
                }

                executeServices(Operations.RetrieveProfileInformation)
            }

            override fun onError() { }

        })

    }

    /**
     * Builds the user entity from the profile response, keeps a JSON copy under
     * "user_info_entity", and inserts it into Room on the io scheduler with the result observed on
     * the main thread.
     */
    private fun setUserInformation(response: Any?) {

        val user = DatabaseHelper.setUserInformationValues(
            response, Tools.getRoleInfo(null), this
        )

        val userJosn = Gson().toJson(user)

        Tools.getUserPreferences().setConfiguration("user_info_entity", userJosn)

        DataBaseRoom.getInstance(this)
            .userDao
            .insertUser(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}

                // On insert success the session is marked valid. With last step enabled and
                // "Last_Step" still false, the last-step panel is shown and the user must tap it
                // to continue; in every other case associated accounts are requested at once.
                override fun onComplete() {
                    Tools.setIsValidUser(true, this@LoginVCKT)
                    Tools.getUserPreferences()
                        .setConfiguration("SessionValid", true)

                    if (GeneralConfigurationAC.loadConfigurationLoginLoginModule().isEnableLastStep) {
                        if (Tools.getUserPreferences().getBooleanForKey("Last_Step", false)) {
                            getAssociatedAccounts()
                        } else {
                            showRememberView()
                        }
                    } else {
                        getAssociatedAccounts()
                    }
                }

                // A failed insert marks the user invalid and shows the "serviceNotRespond"
                // message, ending the login chain.
                override fun onError(e: Throwable) {
                    Tools.setIsValidUser(false, this@LoginVCKT)
                    User().on_click_error(
                        this@LoginVCKT,
                        Tools.lstTextTranslate["serviceNotRespond"]
                    )
                }

            })

    }

    /**
     * Generates a fresh 128-bit AES key on each call, encrypts the username and password with it,
     * and stores both ciphertexts together with the raw key bytes through setData. Any exception
     * is printed and the login carries on.
     */
    private fun onFinishSuccessLogin() {

        try {
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(128)

            val rawKey = keyGenerator.generateKey().encoded
            val key = SecretKeySpec(rawKey, "AES")

            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val encryptedUsername = cipher.doFinal(binding.fldLoginUser.text.toString().toByteArray(Charsets.UTF_8))
            val encryptedPassword = cipher.doFinal(binding.fldLoginPassword.text.toString().toByteArray(Charsets.UTF_8))

            Tools.getUserPreferences().setData(
                encryptedUsername!!,
                encryptedPassword!!,
                rawKey
            )


        } catch (exp: Exception) {
            exp.printStackTrace()
        }

    }

    /**
     * Clears stored account information, then requests associated accounts whether the cleanup
     * succeeded or failed, since both callbacks issue the same request.
     */
    private fun getAssociatedAccounts() {

        DatabaseHelper.getInstance(this)
            ?.cleanAccountsInformation(this, true, object : TaskBooleanOperation {
                override fun onSuccess() {
                    LoginPresenter().apply {
                        setView(this@LoginVCKT)
                        executeMainObserver(
                            Operations.RetrieveAssociatedAccounts,
                            "[" + JSONRequestParser.ObtenerJSONRetrieveAssociatedAccounts(this@LoginVCKT) + "]",
                            this@LoginVCKT
                        )
                    }
                }

                override fun onError() {
                    LoginPresenter().apply {
                        setView(this@LoginVCKT)
                        executeMainObserver(
                            Operations.RetrieveAssociatedAccounts,
                            "[" + JSONRequestParser.ObtenerJSONRetrieveAssociatedAccounts(this@LoginVCKT) + "]",
                            this@LoginVCKT
                        )
                    }
                }

            })

    }

    /**
     * Builds the request body for the given operation and hands it to a new LoginPresenter bound
     * to this view. Operations other than the two handled cases leave request empty, so the
     * presenter receives "[]".
     */
    private fun executeServices(typeServices: Operations) {

        showLoading()

        var request = ""
        when (typeServices) {
            Operations.ValidateCredentials ->
                request = JSONRequestParser.getJSONLoginRequest(
                    this,
                    binding.fldLoginUser.text.toString(),
                    binding.fldLoginPassword.text.toString()
                )

            Operations.RetrieveProfileInformation ->
                request = JSONRequestParser.obtenerJSONRPI(
                    this, Tools.getUserPreferences().getConfiguration("RUT", ""))

            else -> {
            }
        }

        LoginPresenter().apply {
            setView(this@LoginVCKT)
            executeMainObserver(typeServices, "[$request]", this@LoginVCKT)
        }
    }

    /**
     * Continues the chain only when the response body exists and its acknowledgementIndicator is
     * exactly "SUCCESS"; a null body, any other indicator or any thrown exception hides loading
     * and shows "serviceNotRespond".
     */
    override fun getUserData(response: RetrieveProfileInformationResponse?) {
        try {

            if (response?.retrieveInformationResponse == null) {
                hidenLoading()
                User().on_click_error(this, Tools.lstTextTranslate["serviceNotRespond"])
                return
            }

            if (response.retrieveInformationResponse.acknowledgementIndicator == "SUCCESS") {
                setUserInformation(response)
            } else {
                hidenLoading()
                User().on_click_error(this, Tools.lstTextTranslate["serviceNotRespond"])
            }

        } catch (exp: Exception) {
            hidenLoading()
            User().on_click_error(this, Tools.lstTextTranslate["serviceNotRespond"])
        }
    }

    override fun lookup(response: LookupResponse?) { }

    override fun retrieveRolesInfo(response: RetrieveRolesInfoResponse?) { }

    /**
     * Every branch ends in gotoHome. With the feature enabled, services whose elementos exceeds 1
     * are collected, for example counts 1, 3 and 2 yield the ids of the second and third, and they
     * are written through DatabaseHelper.setTodoClaro before going home whether that write
     * succeeds or fails.
     */
    override fun setTodoClaro() {
        if (GeneralConfigurationAC.loadConfigurationCardsModule().isEnableTodoClaro) {
            DatabaseHelper.getInstance(this)?.getFilterForTodoClaro(this, false, object : TaskAssociatedServices {
                override fun onSuccess(response: List<AssociatedServiceORM>) {

                    if (response.isEmpty()) {
                        gotoHome()
                    } else {

                        val id_Service = java.util.ArrayList<String>()

                        for (service in response) {
                            if (service.elementos > 1) {
                                id_Service.add(service.id_Servicio)
                            }
                        }

                        if (id_Service.size > 0) {

                            DatabaseHelper.getInstance(this@LoginVCKT)?.setTodoClaro(this@LoginVCKT, id_Service, false, object : TaskBooleanOperation {
                                override fun onSuccess() {
                                    gotoHome()
                                }

                                override fun onError() {
                                    gotoHome()
                                }

                            })


                        } else {
                            gotoHome()
                        }

                    }
                }

                override fun onError(message: String) {
                    gotoHome()
                }

            })
        } else {
            gotoHome()
        }
    }

    /**
     * Handles a credentials response the same way as the token path on "SUCCESS", except that the
     * ID is stored untrimmed. On any other indicator it shows the mapped error text; a null body
     * or an exception hides loading and passes "serviceNotRespond" to
     * Tools.RedireccionarActividad.
     */
    override fun validateCredentials(response: IdentityLoginResponse?) {
        try {
            if (response?.createNewRegisterResponse == null) {
                hidenLoading()
                Tools.RedireccionarActividad(this, null, Tools.lstTextTranslate["serviceNotRespond"])
                return
            }

            if (response.createNewRegisterResponse.acknowledgementIndicator == "SUCCESS") {

                Tools.getUserPreferences().setConfiguration("RUT", binding.fldLoginUser.text.toString())

                onFinishSuccessLogin()

                Tools.enableNotificationPush(applicationContext)

                Tools.setUserId(binding.tilLoginUser.editText?.text.toString(), this)

                getUserInformation()

            } else {
                hidenLoading()

                // Kept in the field because the dialog's confirm callback runs after this method
                // has returned.
                codeError = response.createNewRegisterResponse.acknowledgementCode

                val textError = Tools.obtenerMensajeError(
                    response.createNewRegisterResponse.acknowledgementCode,
                    response.createNewRegisterResponse.acknowledgementDescription,
                    this,
                    generalConfiguration
                )

                NativeAlertBuilder(Operations.ErrorDialog, null, textError, false, this)
                    .showDialog(object : CallbackDialog {
                        override fun onConfirmButton() {

                            // Only the two blocked-account codes send the user to password
                            // recovery and close this screen; for any other code confirming just
                            // closes the dialog.
                            if (codeError == Errors.LOGIN_USUARIO_BLOQUEADO_POR_INTENTOS.codigo || codeError == Errors.LOGIN_USUARIO_BLOQUEADO.codigo) {
                                startActivity(Intent(this@LoginVCKT, RecoveryPasswordVCKT::class.java))
                                finish()
                            }

                        }

                        override fun onCancelButton() {

                        }

                    })

            }
        } catch (exp: Exception) {
            hidenLoading()
            Tools.RedireccionarActividad(this, null, Tools.lstTextTranslate["serviceNotRespond"])
        }
    }

    override fun userWithoutAccounts() {
        gotoHome()
    }

    override fun context(): Context {
        return this
    }

    /**
     * Hides loading, which re-enables the buttons, before showing the message with its first
     * letter capitalized.
     */
    override fun showMessageError(message: String?) {
        hidenLoading()
        Tools.mensajeInformativoAlert(this, Tools.capitalizarPrimeraLetra(message), true)
    }

    /**
     * Shows the configured ID error on the user field, the same text that login compares against
     * to block submission.
     */
    override fun showInputUserError() {
        hidenLoading()
        binding.tilLoginUser.error = this.userProfileIdConfig.msgError
    }

    /**
     * Reuses the single dialog, re-applying Tools.setProgress before each show.
     */
    override fun showLoading() {
        if (progressDialog == null) progressDialog = ProgressDialog(this)
        Tools.setProgress(this, progressDialog)
        progressDialog!!.show()
    }

    /**
     * The only place both submit buttons are re-enabled, so every failure path must reach it or
     * the form stays locked.
     */
    override fun hidenLoading() {
        progressDialog?.dismiss()
        binding.btnLoginAccount.isEnabled = true
        binding.includedLayout.btnLastStepLogin.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Paired with setApplication in onResume so MobileCore sees each pause and resume.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.setApplication(this.application)
        AnalyticsAdobe.getInstance(this).stateLogin
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Moves the task to the background after the default back handling has run.
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Persists or clears the remembered ID from the current field text when the screen is
        // destroyed.
        getUserProfileIDSaved()
    }

    /**
     * Applies fonts and translated texts from Tools.lstTextTranslate. A missing key yields a null
     * text, except the version label, where toString turns it into the literal "null" before the
     * version name. Any exception is logged and the remaining assignments are skipped.
     */
    private fun textTranslate(){
        try {
            Tools.cambiarTypefaceView(
                "roboto_bold.ttf",
                binding.btnLoginAccount,
                binding.btnLoginRegister,
                binding.tilLoginUser
            )

            Tools.cambiarTypefaceView(
                "roboto_medium.ttf",
                binding.lblLoginTitle,
                binding.btnLoginForgotPassword,
                binding.btnLoginHelp
            )

            Tools.cambiarTypefaceView(
                "roboto_regular.ttf",
                binding.lblLoginSubtitle,
                binding.lblLoginHint
            )

            binding.tilLoginUser. hint = Tools.lstTextTranslate["user"]
            binding.tilLoginPassword.hint = Tools.lstTextTranslate["password_login"]

            binding.btnLoginAccount.text = Tools.lstTextTranslate["loginBtn"]
            binding.btnLoginForgotPassword.text = Tools.lstTextTranslate["passwordRecovery"]

            // ORs in the underline flag so the existing paint flags are kept.
            binding.btnLoginForgotPassword.paintFlags =
                binding.btnLoginForgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            binding.btnLoginRegister.text = Tools.lstTextTranslate["registerBtn"]
            binding.btnLoginHelp.text = Tools.lstTextTranslate["help"]

            binding.lblLoginTitle.text = Tools.lstTextTranslate["title_login"]
            binding.lblLoginSubtitle.text = Tools.lstTextTranslate["subtitle"]
            binding.lblLoginHint.text = Html.fromHtml(Tools.lstTextTranslate["hint"])
            binding.lblLoginVersionName.text = Tools.lstTextTranslate["version"].toString() + " " + Constantes.VERSION_NAME
            binding.lblLoginCopyRight.text = Tools.lstTextTranslate["copyright"]
            binding.fldLoginRememberRut.text = Tools.lstTextTranslate["rememberRut"]

            binding.includedLayout.titleLastStepLogin.text = Tools.lstTextTranslate["login_last_step_title"]
            binding.includedLayout.btnLastStepLogin.text = Tools.lstTextTranslate["nextBtn"]

        }
        catch (e: Exception){
            Log.e(this.javaClass.simpleName,e.message)
        }
    }

}
