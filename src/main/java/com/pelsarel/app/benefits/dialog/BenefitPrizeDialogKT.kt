/*
 * Shows a full-screen modal with the result of a prize attempt. newInstance packs a prize JSON
 * string and a result type into the arguments, and onViewCreated reads them back (parsing the JSON
 * with Gson) before initView fills the layout for "REPLY", "LOST" or "WIN". initView stores the
 * translation key it used for the close button in typeBtnClose, and onClick matches on that key to
 * pick the analytics action before passing typePrize to the listener and dismissing. setListener
 * must be called before the close button is tapped, because onClick dereferences listener with !!.
 */
package com.pelsarel.app.benefits.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.pelsarel.app.utils.commons.AnalyticsAdobe
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.Prize
import com.google.gson.Gson
import com.miclaro.app.benefits.R
import com.miclaro.app.benefits.databinding.DialogBenefitPrizeBinding
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

/**
 * =================================================================================================
 * DESCRIPCIÓN:
 * -------------------------------------------------------------------------------------------------
 * Clase para la implementación de pantalla de premio modal
 *
 *
 * -------------------------------------------------------------------------------------------------
 * =================================================================================================
 */
class BenefitPrizeDialogKT : DialogFragment(),View.OnClickListener {

    private var listener: DialogInterfacePrize? = null

    private var typePrize: String? = null

    /**
     * Translation key of the close button text chosen in initView. It stays null when typePrize
     * matches none of the three cases, and then onClick tracks no analytics action.
     */
    private var typeBtnClose : String ? = null

    private var prize: Prize? = null

    private var _binding : DialogBenefitPrizeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding : DialogBenefitPrizeBinding get() = _binding!!

    @SuppressLint("UseRequireInsteadOfGet")
    fun newInstance(data: String,typePrize: String): BenefitPrizeDialogKT {
        val args = Bundle()
        val benefitPrizeDialogKT =
            BenefitPrizeDialogKT()
        args.putString("bundle", data)
        args.putString("bundle2", typePrize)
        benefitPrizeDialogKT.arguments = args
        return benefitPrizeDialogKT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogBenefitPrizeBinding.inflate(inflater, container, false)
        val root : RelativeLayout = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundleData()
        initView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun getBundleData() {
        typePrize = requireArguments().getString("bundle2")
        // Gson returns null for a null JSON string, so a missing "bundle" leaves prize null; only
        // the WIN branch dereferences it.
        prize = Gson().fromJson(requireArguments().getString("bundle"), Prize::class.java)
        binding.btnClose.setOnClickListener(this@BenefitPrizeDialogKT)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Any other value, including null, keeps the layout's default texts and image and leaves
        // typeBtnClose null.
        when(typePrize){
            "REPLY" ->{
                // A retry has no prize, so the code, URL and condition views are hidden; LOST does
                // the same.
                hideTextFileds()
                AnalyticsAdobe.getInstance(activity).getStateClaroFansModalVuelveAIntentar()
                binding.imageView.setImageResource(R.drawable.ic_perdon)
                binding.txtTitle.text = Tools.lstTextTranslate["TITLEON_RetryAlert"]
                binding.txtSubTitle.text = Tools.lstTextTranslate["REMINDERTEXTON_RetryAlert"]
                binding.btnClose.text = Tools.lstTextTranslate["CLOSETEXT_RetryAlert"]
                typeBtnClose = "CLOSETEXT_RetryAlert"
            }
            "LOST" ->{
                AnalyticsAdobe.getInstance(activity).getStateClaroFansModalNoHasGanado()
                hideTextFileds()
                binding.imageView.setImageResource(R.drawable.ic_perdon)
                binding.txtTitle.text = Tools.lstTextTranslate["TITLEON_LooserAlert"]
                binding.txtSubTitle.text = Tools.lstTextTranslate["REMINDERTEXTON_LooserAlert"]
                binding.btnClose.text = Tools.lstTextTranslate["CLOSETEXT_LooserAlert"]
                typeBtnClose = "CLOSETEXT_LooserAlert"
            }
            "WIN" ->{
                AnalyticsAdobe.getInstance(activity).getStateClaroFansModalGanadoPremio()
                binding.imageView.setImageResource(R.drawable.ic_premio)
                binding.txtTitle.text = Tools.lstTextTranslate["titleON_WinnerAlert"]
                // WIN requires a parsed prize; the !! throws if the "bundle" JSON was absent.
                binding.txtSubTitle.text = prize!!.title
                binding.txtCodeTitle.text = Tools.lstTextTranslate["yourCodeIs"]
                binding.txtCode.text = prize!!.code
                // The same url is used as both the href and the visible text, so the HtmlTextView
                // renders it as a tappable link.
                binding.txtUrl.setHtml(
                    "<a href=\"${prize!!.url}\">${prize!!.url}</a>",
                    HtmlHttpImageGetter(binding.txtUrl)
                )
                binding.txtCondition.text = prize!!.condition
                binding.btnClose.text = Tools.lstTextTranslate["closeText_WinnerAlert"]
                typeBtnClose = "closeText_WinnerAlert"
            }
        }

    }

    /**
     * Hides the four prize-detail views; WIN never calls this, so there they keep the layout's
     * visibility.
     */
    private fun hideTextFileds() {
        binding.txtCodeTitle.visibility = View.GONE
        binding.txtCode.visibility = View.GONE
        binding.txtUrl.visibility = View.GONE
        binding.txtCondition.visibility = View.GONE
    }

    interface DialogInterfacePrize {
        fun onDissmisDialogResult(typePrize: String?)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // Only btnClose has this listener attached, so other ids fall through and do nothing.
        when (v!!.id) {
            R.id.btnClose -> {
                typeBtnClose?.let {

                    when (it) {
                        "CLOSETEXT_RetryAlert" -> {
                            AnalyticsAdobe.getInstance(activity).getActionClaroFansModalVuelveAIntentarBoton()
                        }
                        "CLOSETEXT_LooserAlert" -> {
                            AnalyticsAdobe.getInstance(activity).getActionClaroFansModalNoHasGanadoBoton()
                        }
                        "closeText_WinnerAlert" -> {
                            AnalyticsAdobe.getInstance(activity).getActionClaroFansModalGanadoPremioBoton()
                        }
                    }
                }
                // The listener gets the original result type, not the close-button key, and is
                // notified before the dialog is dismissed.
                listener!!.onDissmisDialogResult(typePrize)
                dismiss() }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window.requestFeature must run before content is set, so it is applied right after super
        // creates the dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog;
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Stretches the window to full screen and clears its background so only the layout's
            // own background shows; done in onStart, once the dialog exists.
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setListener(listener: DialogInterfacePrize?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view is destroyed.
        _binding = null
    }

}
