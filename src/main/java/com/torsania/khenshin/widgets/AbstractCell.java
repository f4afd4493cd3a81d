package com.torsania.khenshin.widgets;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One cell of a FormActivity's form: a fragment that holds one field and says what is wrong with
 * its value.
 */
public abstract class AbstractCell extends Fragment {

    protected Application app;
    protected boolean secure;
    protected boolean last;
    protected boolean focused;
    private String cellId;
    private String savedValue;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        app = requireActivity().getApplication();
    }

    public abstract View getFieldView();

    public abstract String[] getValue();

    /** What is wrong with the value, or null when it is valid. */
    public abstract String validationError();

    public abstract boolean isFocused();

    public abstract void clean();

    public abstract boolean requestFocus();

    public abstract void addText(CharSequence charSequence);

    public abstract void backSpace();

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getSavedValue() {
        return savedValue;
    }

    public void setSavedValue(String savedValue) {
        this.savedValue = savedValue;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
