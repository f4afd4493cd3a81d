package com.torsania.khenshin.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.torsania.khenshin.widgets.AbstractCell;

/**
 * A screen that holds a form of cells. next() checks the cells in order: the first invalid one
 * gets the focus and shows its error; when all are valid the form ends with their values.
 */
public class FormActivity extends AppCompatActivity {

    public static final String EXTRA_VALUES = "values";

    public void next() {
        Intent values = new Intent();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof AbstractCell)) {
                continue;
            }
            AbstractCell cell = (AbstractCell) fragment;
            String error = cell.validationError();
            if (error != null) {
                cell.requestFocus();
                showError(cell, error);
                return;
            }
            values.putExtra(cell.getCellId(), cell.getValue());
        }
        setResult(RESULT_OK, values);
        finish();
    }

    private void showError(AbstractCell cell, String error) {
        View parent = (View) cell.getFieldView().getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (parent != null) {
            ((TextInputLayout) parent).setError(error);
        } else if (cell.getFieldView() instanceof TextView) {
            ((TextView) cell.getFieldView()).setError(error);
        }
    }
}
