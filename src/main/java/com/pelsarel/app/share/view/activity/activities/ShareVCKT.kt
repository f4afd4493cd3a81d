package com.pelsarel.app.share.view.activity.activities

import android.os.Bundle
import android.widget.TextView
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.view.activity.BaseActivity

/** Sharing the line's balance, opened from the mobile card's share row: it names what it is. */
class ShareVCKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Tools.getTextsFromACGlobalOrLocal("headerEntrance")
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = Tools.getTextsFromACGlobalOrLocal("headerEntrance")
        })
    }
}
