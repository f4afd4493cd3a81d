package com.pelsarel.app.utils.view.observers;

import java.util.Observable;

/** Tells the home fragments that HomeVC finished one of their backend calls. */
public class HomeObservable extends Observable {

    /** Hands the result to every registered home fragment, on the calling thread. */
    public void notifyResult(ObserverDTO result) {
        setChanged();
        notifyObservers(result);
    }
}
