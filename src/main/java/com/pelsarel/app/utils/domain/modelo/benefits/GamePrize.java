package com.pelsarel.app.utils.domain.modelo.benefits;

import java.util.List;

/** A roulette game's result: the sector it stops at (1..8), WIN, LOST or REPLY, and its prize. */
public class GamePrize {

    private int position;
    private String action;
    private List<Prize> prize;

    public int getPosition() {
        return position;
    }

    public String getAction() {
        return action;
    }

    public List<Prize> getPrize() {
        return prize;
    }
}
