/*
 * Shows a full-screen alert built from an AlertActivityDTO that arrives as the serializable extra
 * "alert_activity". The screen has a custom action bar with the DTO's title text, then an image, a
 * title, a description and two button labels. The DTO's operation decides which action-bar views
 * and buttons are hidden and what the accept button does. For the CENAM password-change operation,
 * the accept button sends an analytics event and returns RESULT_OK with a true "resultData" extra.
 * Every other path that acts simply finishes the activity.
 */
package com.pelsarel.app.utils.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.R2;
import com.pelsarel.app.utils.commons.AnalyticsAdobe;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.AlertActivityDTO;

public class CustomAlertActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R2.id.btnNextAC)
    Button btnNextAC;
    @BindView(R2.id.btnClosetAC)
    Button btnClosetAC;
    @BindView(R2.id.imgAlertAC)
    AppCompatImageView imgAlertAC;
    @BindView(R2.id.txvTittleAC)
    TextView txvTittleAC;
    @BindView(R2.id.txvDescriptionAC)
    TextView txvDescriptionAC;

    private AlertActivityDTO alertActivityDTO;
    private AppCompatImageView backArrow;
    private AppCompatImageView imvClaro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_activity);

        // Tools.RestartAllApp is called when Tools has no app context, but onCreate keeps running
        // afterward.
        if (Tools.getAppContext() == null) {
            Tools.RestartAllApp(this);
        }
        // Binds the @BindView fields; this must come after setContentView so the views already
        // exist.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            alertActivityDTO = (AlertActivityDTO) this.getIntent().getSerializableExtra("alert_activity");
            String actionBarTittle = alertActivityDTO.getTxtActionBar();
            // invokeActionBar must run before setTextTranslate. It assigns backArrow and imvClaro,
            // which setTextTranslate uses for both password operations.
            invokeActionBar(actionBarTittle);
            setTextTranslate();
        }
        // Registers this activity as the click listener of both buttons through the AppDynamics
        // instrumentation helper, so their clicks reach onClick.
        InstrumentationCallbacks.setOnClickListenerCalled(btnNextAC, CustomAlertActivity.this);
        InstrumentationCallbacks.setOnClickListenerCalled(btnClosetAC, CustomAlertActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setTextTranslate() {
        // Only the two password operations change visibility, and any other operation keeps the
        // layout defaults. Both hide the back arrow and the close button; the MyPerfil case also
        // makes imvClaro visible.
        switch (alertActivityDTO.getOperacion()) {
            case CustomAlertActivityMyPerfilChangePassword:
                imvClaro.setVisibility(View.VISIBLE);
                backArrow.setVisibility(View.GONE);
                btnClosetAC.setVisibility(View.GONE);
                break;
            case CustomAlertActivityChangePasswordCENAM:
                backArrow.setVisibility(View.GONE);
                btnClosetAC.setVisibility(View.GONE);
                break;
        }
        // The image and texts are filled for every operation, after the visibility switch.
        imgAlertAC.setImageResource(alertActivityDTO.getImage());
        txvTittleAC.setText(alertActivityDTO.getTitle());
        txvDescriptionAC.setText(alertActivityDTO.getMessage());
        btnNextAC.setText(alertActivityDTO.getBtnAceptarText());
        btnClosetAC.setText(alertActivityDTO.getBtnCancelText());

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNextAC) {

            // For an operation outside these two cases, the accept button does nothing.
            switch (alertActivityDTO.getOperacion()) {
                case CustomAlertActivityMyPerfilChangePassword:
                    finish();
                    break;
                case CustomAlertActivityChangePasswordCENAM:
                    AnalyticsAdobe.getInstance(this).getActionRecuperarContrasenaContrasenaActualizadaExitoIrInicio();
                    // A caller that started this activity for a result receives RESULT_OK with
                    // resultData=true before the activity finishes.
                    Intent intent = new Intent();
                    intent.putExtra("resultData", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }

        } else if (id == R.id.btnClosetAC) {
            finish();
        }
    }

    /**
     * Inflates the view with no parent and attaches it through setCustomView, so findViewById can
     * then reach action_bar_text, action_bar_return and imvClaro.
     */
    protected void invokeActionBar(String mensaje) {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View viewActionBar = inflater.inflate(R.layout.custom_activity_return_base, null);
        actionbar.setCustomView(viewActionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
        TextView textView = findViewById(R.id.action_bar_text);
        backArrow = findViewById(R.id.action_bar_return);
        imvClaro = findViewById(R.id.imvClaro);
        textView.setText(mensaje);

    }

}
