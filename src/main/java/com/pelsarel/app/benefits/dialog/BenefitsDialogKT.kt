/*
 * Shows a full-screen modal with a coupon's details. newInstance serializes a Coupon to JSON under
 * VALUE_COUPON, and onViewCreated parses it back before initView fills the title, code, link,
 * conditions and picture. The submit button and the close icon both lead to onClick, which
 * dismisses the dialog and, when the host is one of three detail activities, calls that activity's
 * finishDetail so the host closes too. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.pelsarel.app.benefits.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelsarel.app.benefits.view.BenefitsDetailVCKT
import com.pelsarel.app.benefits.view.CouponsDetailVCKT
import com.pelsarel.app.benefits.view.PrizeDetailVCKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.Coupon
import com.google.gson.Gson
import com.miclaro.app.benefits.R
import com.miclaro.app.benefits.databinding.DialogBenefitsSuccesBinding
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

/**
 * =================================================================================================
 * DESCRIPCIÓN:
 * -------------------------------------------------------------------------------------------------
 * Clase para la implementación de pantalla de beneficios modal
 *
 *
 * -------------------------------------------------------------------------------------------------
 * =================================================================================================
 */

@SuppressLint("SetTextI18n")
class BenefitsDialogKT : DialogFragment() ,View.OnClickListener {

    /**
     * Argument key written by newInstance and read by getDataBundle; both must use the same value.
     */
    private val VALUE_COUPON = "valueCoupon"

    private var coupon: Coupon? = null

    private var _binding: DialogBenefitsSuccesBinding? = null
    private val binding get() = _binding!!

    /**
     * Creates a new dialog holding the given coupon,
     * serialized as JSON in the arguments bundle.
     *
     * @param coupon The coupon to display in the dialog.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun newInstance(coupon: Coupon): BenefitsDialogKT {
        val args = Bundle()
        val benefitsDialogKT =
            BenefitsDialogKT()
        args.putString(VALUE_COUPON, Gson().toJson(coupon))
        benefitsDialogKT.setArguments(args)
        return benefitsDialogKT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen theme is set in onCreate, before the dialog is built, so it applies to
        // the dialog's window.
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenDialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogBenefitsSuccesBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Set up the view, and load the content from
     * the arguments bundle.
     *
     * @param view The fragment's root view.
     * @param savedInstanceState The previous state, to restore.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataBundle()
        initView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun getDataBundle() {
        // A missing argument yields a null coupon, and initView then throws on its first coupon!!
        // access.
        coupon = Gson().fromJson(
            requireArguments().getString(VALUE_COUPON),
            Coupon::class.java
        )

    }

    private fun initView() {
        binding.btnSubmit.setOnClickListener(this)
        binding.icClose.setOnClickListener(this)
        binding.btnSubmit.text = Tools.lstTextTranslate["closeTextfansDetailcoupons"]
        binding.txtTitleCoupon.text =
            coupon!!.title
        // The subtitle is explicitly blanked, whatever text the layout holds.
        binding.txtSubTitleCoupon.text = ""
        binding.txtTitleCodeCoupon.text =
            Tools.lstTextTranslate["remindertextONfansDetailcoupons"]
        binding.txtCodeCoupon.text = coupon!!.code
        // The coupon url is used as both href and visible text, so the view renders it as a link.
        binding.txtUrlCoupon.setHtml(
            "<a href=\"${coupon!!.url}\">${coupon!!.url}</a>",
            HtmlHttpImageGetter(
                binding.txtUrlCoupon
            )
        )
        binding.txtContentCoupon.text =
            coupon!!.condition

        // R.drawable.dummy is passed as the holder image alongside the coupon's picture URL.
        Tools.setImagePicassoWithHolder(
            activity,
            coupon!!.picture,
            R.drawable.dummy,
            binding.imageViewCoupon
        )
    }

    override fun onClick(v: View?) {
        // Both clickable views share this handler; with any other host activity only the dialog
        // closes.
        dismiss()
        when(activity){
            is BenefitsDetailVCKT ->{
                (activity as BenefitsDetailVCKT).finishDetail()
            }
            is CouponsDetailVCKT->{
                (activity as CouponsDetailVCKT).finishDetail()
            }
            is PrizeDetailVCKT ->{
                (activity as PrizeDetailVCKT).finishDetail()
            }
        }
    }

    override fun onStart() {
        super.onStart()


        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Only the size is set here; unlike the prize dialog, the window background is left to
            // the style set in onCreate.
            dialog.window!!.setLayout(width, height)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view is destroyed.
        _binding = null
    }

}
