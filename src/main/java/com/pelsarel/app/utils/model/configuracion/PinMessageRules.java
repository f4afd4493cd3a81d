package com.pelsarel.app.utils.model.configuracion;

import java.io.Serializable;

/** How a number that a code was sent to is shown: masked, keeping its last characters. */
public class PinMessageRules implements Serializable {

    private boolean showMaskedPhoneNumber;
    private int unmaskedCharactersForPhone;

    public boolean getShowMaskedPhoneNumber() {
        return showMaskedPhoneNumber;
    }

    public int getUnmaskedCharactersForPhone() {
        return unmaskedCharactersForPhone;
    }
}
