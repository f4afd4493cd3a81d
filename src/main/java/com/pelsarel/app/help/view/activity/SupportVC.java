/*
 * Activity titled with the "help" text that shows FSupportVC as its whole content.
 */
package com.pelsarel.app.help.view.activity;

import android.os.Bundle;

import com.pelsarel.app.help.view.fragment.FSupportVC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.view.activity.BaseActivity;

/** The support screen: it hosts the help fragment. */
public class SupportVC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Tools.getTextsFromACGlobalOrLocal("help"));
        // Only on a first start: after recreation the fragment manager restores FSupportVC itself,
        // and replacing it again would throw away the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, FSupportVC.newInstance()).commit();
        }
    }
}
