package com.pelsarel.app.utils.domain.modelo.miPerfil.updateProfileInformation.response;

/** Reply of a profile information update; the profile's presenter names it, no screen reads it yet. */
public class UpdateProfileInformationResponse {
}
