package com.pelsarel.app.benefits.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.pelsarel.app.utils.R
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions
import com.pelsarel.app.utils.view.activity.BaseActivity

/** One benefit of the home's banner (extra valueCoupon, its JSON): picture, title and description. */
class BenefitsDetailVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coupon = Gson().fromJson(intent.getStringExtra("valueCoupon"), CouponsBenefitsAndPromotions::class.java)
        title = coupon.title
        val picture = ImageView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(picture, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400))
            addView(TextView(this@BenefitsDetailVCKT).apply { text = coupon.description })
        })
        Tools.setImagePicassoWithHolder(this, coupon.pictureHighlight, R.drawable.dummy, picture)
    }
}
