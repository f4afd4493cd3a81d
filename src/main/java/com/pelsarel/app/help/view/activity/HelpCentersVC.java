package com.pelsarel.app.help.view.activity;

import android.os.Bundle;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.view.activity.BaseActivity;

/** The care centers, opened from the support screen (in its plainest form: the screen with its title). */
public class HelpCentersVC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Tools.getTextsFromACGlobalOrLocal("helpCentersTitle"));
    }
}
