/*
 * Shows a full-screen, non-cancelable progress dialog that disassociates a service from an account
 * and then reports the outcome. Once the view exists, it starts a looping animation, reads lob,
 * account and service id from its arguments, and hands a JSON request to DesasociarPresenter,
 * which answers through showMessageError or onSuccess. Either answer goes through
 * onCompleteServices, which lets the loop finish, then plays a success or error segment and
 * reveals the confirm button. That button dismisses the dialog, and onDismiss asks the caller to
 * refresh only after a success.
 */
package com.pelsarel.app.services.utils;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.services.R;
import com.pelsarel.app.services.presenter.DesasociarPresenter;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.callbacks.DesasociarServicesCallBack;
import com.pelsarel.app.utils.commons.utils.JSONRequestParser;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.main.DisassociateAccount.response.DisassociateAccountResponse;

public class DialogDesasociarServicio extends DialogFragment implements DesasociarPresenter.View {
    private static final String LOB = "lob";
    private static final String CLARO_ACCOUNT = "claroAccount";
    private static final String ID_SERVICES = "idServices";
    private LottieAnimationView lottieAnimationView;
    private Button btnConfirm;
    private TextView txtTitle, txtSubTitle;
    private String lob, claroAccount, idServices;
    private DesasociarServicesCallBack desasociarServicesCallBack;

    /**
     * Only onSuccesServices sets this to true, and onDismiss reads it, so it stays false on error
     * or before any result.
     */
    private Boolean isSuccess = false;

    public DialogDesasociarServicio(DesasociarServicesCallBack callback) {
        desasociarServicesCallBack = callback;
    }

    /** The one the system uses to recreate the dialog; the caller's callback is then gone. */
    public DialogDesasociarServicio() {
    }

    /**
     * Build the dialog through this factory: getBundleData reads the three strings from the
     * arguments set here, and getArguments() returns null for an instance that never received
     * them.
     */
    public static DialogDesasociarServicio newInstance(String lob, String claroAccount, String idServices, DesasociarServicesCallBack callback) {
        Bundle args = new Bundle();
        DialogDesasociarServicio fragment = new DialogDesasociarServicio(callback);
        args.putString(LOB, lob);
        args.putString(CLARO_ACCOUNT, claroAccount);
        args.putString(ID_SERVICES, idServices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_desasociar_servicio, container, false);
        lottieAnimationView = view.findViewById(R.id.lottieView);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtSubTitle = view.findViewById(R.id.txtSubTitle);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getBundleData must run before executeServices, which builds the request from lob,
        // claroAccount and idServices.
        initView();
        getBundleData();
        executeServices();
    }

    private void getBundleData() {
        lob = getArguments().getString(LOB);
        claroAccount = getArguments().getString(CLARO_ACCOUNT);
        idServices = getArguments().getString(ID_SERVICES);
    }

    private void initView() {
        // Frames 15 to 100 form the waiting loop. onCompleteServices replays the same range once
        // before switching to an outcome segment.
        lottieAnimationView.setMinAndMaxFrame(15, 100);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        btnConfirm.setOnClickListener(this::closeDialog);
        setTextTranslate();
        // The user cannot back out while the request runs; the confirm button, shown only after an
        // outcome, is the way to close.
        setCancelable(false);
    }

    private void setTextTranslate() {
        txtTitle.setText(Tools.lstTextTranslate.get("modalTitle"));
        txtSubTitle.setText(Tools.lstTextTranslate.get("modalSubTitleTitle"));
    }

    private void executeServices() {
        // The single request object is wrapped in square brackets, so the presenter receives a
        // JSON array with one element.
        String services = "[" + JSONRequestParser.ObtenerJSONDisassociateAccount(getActivity(), lob, claroAccount, idServices) + "]";
        DesasociarPresenter presenter = new DesasociarPresenter();
        presenter.setView(this);
        presenter.executeMainObserver(Operations.DesasociateServices, services, getActivity());
    }

    private void simulateServices() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCompleteServices(true);
            }
        }, 5000);
    }

    /**
     * The parameter shadows the field, so the listener branches on this call's outcome.
     * playAnimation with looping off plays frames 15 to 100 once, so onAnimationEnd fires after
     * that pass.
     */
    private void onCompleteServices(Boolean isSuccess) {
        lottieAnimationView.setMinAndMaxFrame(15, 100);
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Once: the outcome's own segment ends too.
                lottieAnimationView.removeAnimatorListener(this);
                if (isSuccess) {
                    onSuccesServices();
                } else {
                    onErrorServices();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
    }

    private void onSuccesServices() {
        // Frames 110 to 154 hold the success segment; onErrorServices plays the error segment at
        // 164 to 210.
        lottieAnimationView.setMinAndMaxFrame(110, 154);
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
        btnConfirm.setVisibility(View.VISIBLE);
        txtSubTitle.setText(Tools.lstTextTranslate.get("modalSubTitleSuccess"));
        isSuccess = true;
    }

    private void onErrorServices() {
        lottieAnimationView.setMinAndMaxFrame(164, 210);
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
        btnConfirm.setVisibility(View.VISIBLE);
        txtSubTitle.setText(Tools.lstTextTranslate.get("modalSubTitleError"));
        isSuccess = false;
    }

    private void closeDialog(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both conditions matter. A failed disassociation leaves the caller's data alone. After
        // the system recreates the dialog, only the no-argument constructor has run, so the
        // callback is null.
        if (isSuccess && desasociarServicesCallBack != null) {
            Tools.prettyLogger(Tools.lstTextTranslate.get("alertServiceSuccess"), "I");
            desasociarServicesCallBack.onRefreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void showMessageError(String msg) {
        // Every error the presenter reports, whatever msg says, ends in the error segment.
        onCompleteServices(false);
    }

    @Override
    public void onSuccess(DisassociateAccountResponse disassociateAccountResponse) {
        // A successful response still has to delete the locally stored service info for
        // claroAccount before success is shown. If that delete fails, the dialog shows the error
        // outcome even though the server call succeeded.
        if (disassociateAccountResponse.isIsSuccessful()) {
            DatabaseHelper.getInstance(getActivity()).deleteServiceInfo(getActivity(), claroAccount, new TaskBooleanOperation() {
                @Override
                public void onSuccess() {
                    onCompleteServices(true);

                }

                @Override
                public void onError() {
                    // Inside the anonymous callback, this is the TaskBooleanOperation instance, so
                    // the log shows that anonymous class's name rather than the dialog's.
                    Tools.prettyLogger(this.getClass().getSimpleName() + " Fail deleting DataBase", "E");
                    onCompleteServices(false);
                }
            });
        } else {
            onCompleteServices(false);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }
}
