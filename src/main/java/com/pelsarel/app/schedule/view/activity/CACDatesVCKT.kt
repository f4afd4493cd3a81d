/*
 * Shows the store appointments title and description, read from the global or local texts, in a
 * TextView built in code with 48 pixels of padding on each side.
 */
package com.pelsarel.app.schedule.view.activity

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** The store appointments module: how to book an appointment at a store. */
class CACDatesVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("cacDateTitle")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getTextsFromACGlobalOrLocal("cacDateDescription")
        })
    }
}
