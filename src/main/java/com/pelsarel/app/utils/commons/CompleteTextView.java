/*
 * Remembers the user IDs that signed in as one comma-joined preference string and feeds them to an
 * AutoCompleteTextView as drop-down suggestions; saveUser appends to that string and savedUsers
 * splits it back into a list.
 */
package com.pelsarel.app.utils.commons;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.pelsarel.app.utils.commons.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Offers the user IDs that signed in on this device as suggestions of the ID field. */
public class CompleteTextView {

    private static final String KEY = "savedUsers";
    private static final String SEPARATOR = ",";

    private final Context context;

    public CompleteTextView(Context context) {
        this.context = context;
    }

    /**
     * The adapter gets the list as it is at this call, so IDs saved afterwards show only once this
     * is called again; a threshold of 1 opens suggestions after the first typed character.
     */
    public void autocomplete(AutoCompleteTextView field) {
        field.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, savedUsers()));
        field.setThreshold(1);
    }

    public void saveUser(String user) {
        List<String> users = savedUsers();
        // The check runs on the trimmed value, so " 12345 " is skipped when "12345" is already
        // stored; a null or blank ID adds nothing.
        if (user != null && !user.trim().isEmpty() && !users.contains(user.trim())) {
            users.add(user.trim());
            Tools.getUserPreferences().setConfiguration(KEY, String.join(SEPARATOR, users));
        }
    }

    private List<String> savedUsers() {
        String saved = Tools.getUserPreferences().getConfiguration(KEY, "");
        List<String> users = new ArrayList<>();
        if (!saved.isEmpty()) {
            users.addAll(Arrays.asList(saved.split(SEPARATOR)));
        }
        return users;
    }
}
