package com.pelsarel.app.utils.domain.modelo.main.response.LookUp;

/** Reply of a user lookup; the sign-in screen takes it and reads nothing of it. */
public class LookupResponse {
}
