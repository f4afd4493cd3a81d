package com.pelsarel.app.database.room.interfaces;

import java.util.Map;

/** A postpaid line's balances read from the database: "6" the promotional one, "8" the master one. */
public interface TaskBalancesInterfaces {
    void onBalances(Map<String, Object> balances);
}
