package com.pelsarel.app.utils.model.claroBot;

/** What the chatbot service is sent: the device (general) and the user's chat (chatBot). */
public class ClaroBotRequest {

    private final General general;
    private final ChatBot chatBot;

    public ClaroBotRequest(General general, ChatBot chatBot) {
        this.general = general;
        this.chatBot = chatBot;
    }
}
