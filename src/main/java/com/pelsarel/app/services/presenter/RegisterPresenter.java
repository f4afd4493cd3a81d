/*
 * Sends each of its eight operations through ServiceManger.executeOperation with the reply type
 * that its View method expects, then hands the parsed reply to that method. setView has to come
 * before execute. execute binds method references on the view field, and a null view throws
 * NullPointerException there, before any request is made. Replies come back on the main thread, as
 * ServiceManger arranges. Every failure, whatever its cause, reaches the View as the localized
 * "serviceNotRespond" text.
 */
package com.pelsarel.app.services.presenter;

import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;
import com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response.IdentifyUserLoBResponse;
import com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response.AssociateAccountRes;
import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.RegistroCreateResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response.ValidateNumberResponse;
import com.pelsarel.app.utils.domain.modelo.registro.validatePersonalVerificationQuestions.response.RegistroValidateResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response.ValidateRUTResponse;
import com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response.VerifyAssociationToUserIdResponse;

/** Runs the registration's operations and hands each reply to the View. */
public class RegisterPresenter {

    /**
     * Implemented by the screen; this class calls only showMessageError and the eight reply
     * methods, one for each operation in execute.
     */
    public interface View {
        void showInputUserError();

        void showMessageError(String message);

        void hideLoading();

        Context context();

        void retrieveIdentifyUserLob(IdentifyUserLoBResponse response);

        void retriveValidateRUT(ValidateRUTResponse response);

        void retriveRegistroCreateResponseAdapter(RegistroCreateResponseAdapter response);

        void retriveValidateNumber(ValidateNumberResponse response);

        void retriveValidatePersonalVerificationQuestions(RegistroValidateResponseAdapter response);

        void validaAssociatedAccount(AssociateAccountRes response);

        void retriveVerifyAssociationToUserIdResponse(VerifyAssociationToUserIdResponse response);

        void retrieveProfileInformationResponse(RetrieveProfileInformationResponse response);
    }

    /**
     * Read twice. execute binds the success target to the view set at that moment, while onError
     * reads the field when the reply arrives. So after setView swaps views, a success still
     * reaches the old view and an error reaches the new one.
     */
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    /**
     * json is the operation's JSON array text, sent as its params; the call returns at once and
     * the View hears back later. For example, ValidateRUT parses the reply as ValidateRUTResponse
     * and calls retriveValidateRUT.
     */
    public void execute(Operations operation, String json, Context context) {
        switch (operation) {
            case IdentifyUserLoB:
                ServiceManger.executeOperation(operation, json, IdentifyUserLoBResponse.class, reply(view::retrieveIdentifyUserLob));
                break;
            case ValidateRUT:
                ServiceManger.executeOperation(operation, json, ValidateRUTResponse.class, reply(view::retriveValidateRUT));
                break;
            case CreateNewRegister:
                ServiceManger.executeOperation(operation, json, RegistroCreateResponseAdapter.class, reply(view::retriveRegistroCreateResponseAdapter));
                break;
            case ValidateNumber:
                ServiceManger.executeOperation(operation, json, ValidateNumberResponse.class, reply(view::retriveValidateNumber));
                break;
            case ValidatePersonalVerificationQuestions:
                ServiceManger.executeOperation(operation, json, RegistroValidateResponseAdapter.class, reply(view::retriveValidatePersonalVerificationQuestions));
                break;
            case AssociateAccount:
                ServiceManger.executeOperation(operation, json, AssociateAccountRes.class, reply(view::validaAssociatedAccount));
                break;
            case VerifyAssociationToUserId:
                ServiceManger.executeOperation(operation, json, VerifyAssociationToUserIdResponse.class, reply(view::retriveVerifyAssociationToUserIdResponse));
                break;
            case RetrieveProfileInformation:
                ServiceManger.executeOperation(operation, json, RetrieveProfileInformationResponse.class, reply(view::retrieveProfileInformationResponse));
                break;
            // Any other operation sends no request and calls no View method, so the screen gets
            // neither a reply nor an error.
            default:
                break;
        }
    }

    /**
     * Lets reply accept any View method reference that takes one response of type T.
     */
    private interface Receiver<T> {
        void receive(T response);
    }

    /** A reply goes to its View method; a call that failed goes to showMessageError. */
    private <T> OperationCallback<T> reply(Receiver<T> receiver) {
        return new OperationCallback<T>() {
            @Override
            public void onSuccess(T response) {
                receiver.receive(response);
            }

            @Override
            public void onError(String message) {
                // The message from ServiceManger, such as "HTTP 500", is dropped; the user sees
                // the configured text instead.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            }
        };
    }
}
