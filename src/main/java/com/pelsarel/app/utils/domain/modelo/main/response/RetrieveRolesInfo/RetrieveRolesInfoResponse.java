package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveRolesInfo;

/** Reply of the roles lookup; the sign-in screen takes it and reads nothing of it. */
public class RetrieveRolesInfoResponse {
}
