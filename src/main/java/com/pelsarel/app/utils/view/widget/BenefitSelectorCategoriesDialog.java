/*
 * newInstance stores the two JSON strings in the fragment's arguments, and onCreateDialog rebuilds
 * both lists from them each time the dialog is created. A checked array is shared by the item
 * listener and the confirm action, and it holds the user's toggles. The listener must be set
 * before either button is pressed, because both buttons call it directly.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pelsarel.app.utils.commons.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The benefit categories to choose from (a platform dialog, shown with the activity's platform
 * fragment manager): the categories there are, those the user prefers already checked. Confirm
 * hands the checked ones to the listener; cancel tells it the choice was dropped.
 */
public class BenefitSelectorCategoriesDialog extends DialogFragment {

    public interface UpdateBenefitsListener {
        void cancelBenefitCategoryInfo();

        void updateBenefitCategoryInfo(List<String> lstCategory);
    }

    private static final String CATEGORIES = "categoryList";
    private static final String PREFERRED = "preferredCategoryList";

    private UpdateBenefitsListener updateBenefitsListener;

    /** Both lists are JSON arrays of category names; a missing one reads as empty. */
    public static BenefitSelectorCategoriesDialog newInstance(String categoryListJson, String preferredCategoryListJson) {
        BenefitSelectorCategoriesDialog dialog = new BenefitSelectorCategoriesDialog();
        Bundle args = new Bundle();
        args.putString(CATEGORIES, categoryListJson);
        args.putString(PREFERRED, preferredCategoryListJson);
        dialog.setArguments(args);
        return dialog;
    }

    public void setUpdateBenefitsListener(UpdateBenefitsListener updateBenefitsListener) {
        this.updateBenefitsListener = updateBenefitsListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] categories = names(getArguments().getString(CATEGORIES));
        // contains compares names with equals, so a preferred name must match a category exactly,
        // including case and spaces.
        List<String> preferred = Arrays.asList(names(getArguments().getString(PREFERRED)));
        // Example: categories [A, B, C] and preferred [C] give checked [false, false, true]. A
        // preferred name that is not among the categories is ignored.
        boolean[] checked = new boolean[categories.length];
        for (int i = 0; i < categories.length; i++) {
            checked[i] = preferred.contains(categories[i]);
        }
        // The multi-choice listener writes into the same checked array that the confirm button
        // reads, so confirm reports the toggles as they stand when it is pressed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(Tools.getTextsFromACGlobalOrLocal("interestsText"))
                .setMultiChoiceItems(categories, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(Tools.getTextsFromACGlobalOrLocal("confirmBtn"), (dialog, which) -> {
                    // Checked names are collected in category order. With nothing checked, the
                    // listener receives an empty list, not null.
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; i < categories.length; i++) {
                        if (checked[i]) {
                            chosen.add(categories[i]);
                        }
                    }
                    updateBenefitsListener.updateBenefitCategoryInfo(chosen);
                })
                .setNegativeButton(Tools.getTextsFromACGlobalOrLocal("cancelBtn"),
                        (dialog, which) -> updateBenefitsListener.cancelBenefitCategoryInfo())
                .create();
    }

    private static String[] names(String json) {
        // A null argument skips parsing, and Gson returns null for a JSON null literal. Both
        // become an empty array, so the dialog shows no items. Malformed JSON still throws from
        // fromJson.
        String[] names = json == null ? null : new Gson().fromJson(json, String[].class);
        return names == null ? new String[0] : names;
    }
}
