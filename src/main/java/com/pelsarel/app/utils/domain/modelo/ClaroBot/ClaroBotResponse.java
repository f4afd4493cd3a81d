package com.pelsarel.app.utils.domain.modelo.ClaroBot;

/** The chatbot service's reply: {"url": {"chatbot": address of the user's chat}}. */
public class ClaroBotResponse {

    private Url url;

    public Url getUrl() {
        return url;
    }

    public static class Url {
        private String chatbot;

        public String getChatbot() {
            return chatbot;
        }
    }
}
