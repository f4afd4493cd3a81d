package com.pelsarel.app.utils.domain.modelo.miPerfil.Modify.response;

/** Reply of a profile change; the profile's presenter names it, no screen reads it yet. */
public class ModifyResponse {
}
