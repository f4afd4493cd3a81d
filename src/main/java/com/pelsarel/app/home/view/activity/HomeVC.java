package com.pelsarel.app.home.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelsarel.app.utils.view.activity.BaseActivity;

/** The home of a signed-in user: it hosts the home fragments and the service tabs. */
public class HomeVC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
