package com.pelsarel.app.benefits.view

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The benefits module's screen, opened from the home's benefits card. */
class BenefitHomeVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("claroFanTitle")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getTextsFromACGlobalOrLocal("claroFanDescription")
        })
    }
}
