package com.pelsarel.app.benefits.view

import android.os.Bundle
import com.google.gson.Gson
import com.pelsarel.app.benefits.dialog.BenefitsDialogKT
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.Coupon
import com.pelsarel.app.utils.view.activity.BaseActivity

/**
 * A coupon of the user (extra valueCoupon, its JSON; the home's banner hands a benefit with the
 * user's coupon), shown in BenefitsDialogKT; closing the coupon closes the screen.
 */
open class BenefitsDetailVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("claroFanTitle")
        if (savedInstanceState == null) {
            val coupon = Gson().fromJson(intent.getStringExtra("valueCoupon"), Coupon::class.java)
            BenefitsDialogKT().newInstance(coupon).show(supportFragmentManager, "coupon")
        }
    }

    fun finishDetail() {
        finish()
    }
}
