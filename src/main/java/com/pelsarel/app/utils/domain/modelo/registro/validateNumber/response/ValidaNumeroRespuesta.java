package com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Acknowledgement of ValidateNumber. */
public class ValidaNumeroRespuesta extends CreateNewRegisterResponse {
}
