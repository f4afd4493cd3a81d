/*
 * Gson target whose prize is reached through getRetrieveGameResultResponse().getGamePrize().
 * Success and error fields are inherited from BenefitResponseMain.
 */
package com.pelsarel.app.utils.domain.modelo.benefits;

/** Reply of RetrieveGameResult: the result of the user's roulette game. */
public class RetrieveGameResultResponseMain extends BenefitResponseMain {

    private RetrieveGameResultResponse retrieveGameResultResponse;

    public RetrieveGameResultResponse getRetrieveGameResultResponse() {
        return retrieveGameResultResponse;
    }

    public static class RetrieveGameResultResponse {
        private GamePrize gamePrize;

        public GamePrize getGamePrize() {
            return gamePrize;
        }
    }
}
