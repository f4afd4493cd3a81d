/*
 * Abstract base activity that inflates the layout id returned by getLayoutResource, binds its
 * toolbar and send button, and installs the toolbar as the support action bar. The action bar gets
 * an up indicator drawn with ic_back_arrow. Subclasses then use the helpers to toggle the send
 * button, swap the navigation icon or change the title.
 */
package com.pelsarel.app.utils.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.R2;

public abstract class ToolBarVC extends AppCompatActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.btnSend)
    ImageView btnSend;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Showing the button attaches the listener. Hiding it only sets GONE, so any listener attached
     * earlier remains in place.
     */
    protected void showSendButton(boolean show, View.OnClickListener listener){
        if(show){
            btnSend.setVisibility(View.VISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(btnSend, listener);
        }else {
            btnSend.setVisibility(View.GONE);
        }
    }

    protected void setActionBarIcon(@DrawableRes int drawable){
        toolbar.setNavigationIcon(drawable);
    }

    /**
     * Does nothing when getSupportActionBar returns null.
     */
    public void cambiarTituloActionBar(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


}
