package com.pelsarel.app.schedule.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The user's online turn at a store, which the home's online-turn card shows is waiting. */
class CACDatesScheduleVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("tolTitle")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getTextsFromACGlobalOrLocal("tolDescription")
        })
    }
}
