package com.pelsarel.app.schedule.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The stores where an online turn can be taken; ActivityOrigin names the screen that opened it. */
class CACDatesStoresVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("tolTitle")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getTextsFromACGlobalOrLocal("tolStoresDescription") + "\n\n" + intent.getStringExtra("ActivityOrigin").orEmpty()
        })
    }
}
