package com.pelsarel.app.utils.domain.modelo.CACDates.response;

/** Reply of the online-turn operation of the same name (the schedule screens read it). */
public class RequestTolNumberResponse {
}
