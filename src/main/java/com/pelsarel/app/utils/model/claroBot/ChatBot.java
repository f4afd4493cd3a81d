/*
 * Carries ten Strings fixed at construction: every field is final and there are no getters, so
 * nothing shown reads them back, and they leave the object only through reflection, as a JSON
 * writer does.
 */
package com.pelsarel.app.utils.model.claroBot;

/** The user's chat, for the chatbot service: the sign-in token, the user and the lines' category. */
public class ChatBot {

    private final String token;
    private final String region;
    private final String catLob;
    private final String date;
    private final String platform;
    private final String userName;
    private final String userProfileID;
    private final String email;
    private final String type;
    private final String userId;

    /**
     * Ten String parameters in a row: swapping two, such as userName and email, still compiles, so
     * arguments must follow this exact order.
     */
    public ChatBot(String token, String region, String catLob, String date, String platform, String userName,
                   String userProfileID, String email, String type, String userId) {
        this.token = token;
        this.region = region;
        this.catLob = catLob;
        this.date = date;
        this.platform = platform;
        this.userName = userName;
        this.userProfileID = userProfileID;
        this.email = email;
        this.type = type;
        this.userId = userId;
    }
}
