package com.pelsarel.app.utils.view.observers;

import com.pelsarel.app.utils.commons.Operations;

/** The outcome of one operation that HomeVC ran for a home fragment, and its reply when valid. */
public class ObserverDTO {

    private final Operations operation;
    private final boolean validState;
    private final Object object;

    public ObserverDTO(Operations operation, boolean validState, Object object) {
        this.operation = operation;
        this.validState = validState;
        this.object = object;
    }

    public Operations getOperation() {
        return operation;
    }

    public boolean isValidState() {
        return validState;
    }

    public Object getObject() {
        return object;
    }
}
