package com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Acknowledgement of ValidateRUT. */
public class ValidateRUTResponseBody extends CreateNewRegisterResponse {
}
