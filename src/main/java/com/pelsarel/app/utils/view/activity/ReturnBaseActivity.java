package com.pelsarel.app.utils.view.activity;

import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pelsarel.app.utils.R;

/** A screen whose action bar shows a title and a return arrow that steps back like the back key. */
public class ReturnBaseActivity extends BaseActivity {

    protected void invokeActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.custom_activity_return_base, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT));
        ((TextView) findViewById(R.id.action_bar_text)).setText(title);
        findViewById(R.id.action_bar_return).setOnClickListener(v -> onBackPressed());
    }
}
