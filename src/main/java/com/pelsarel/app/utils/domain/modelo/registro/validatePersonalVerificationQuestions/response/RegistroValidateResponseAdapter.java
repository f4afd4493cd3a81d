/*
 * Wraps one CreateNewRegisterResponse; the verification outcome is read from its indicator, code
 * and description, as this class holds nothing else.
 */
package com.pelsarel.app.utils.domain.modelo.registro.validatePersonalVerificationQuestions.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of ValidatePersonalVerificationQuestions: whether the verification code was right. */
public class RegistroValidateResponseAdapter {

    private CreateNewRegisterResponse createNewRegisterResponse;

    public CreateNewRegisterResponse getCreateNewRegisterResponse() {
        return createNewRegisterResponse;
    }
}
