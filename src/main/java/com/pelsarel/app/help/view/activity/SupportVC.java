package com.pelsarel.app.help.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelsarel.app.utils.view.activity.BaseActivity;

/** The support screen: it hosts the help fragment. */
public class SupportVC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
