/*
 * A static helper that loads the bundled font asset and applies it to a text input layout or a
 * plain text view.
 */
package com.torsania.khenshin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/** The library's helpers. */
public final class Util {

    private static final String FONT = "fonts/roboto_regular.ttf";

    private Util() {
    }

    /** Gives a field, its label or a hint the library's typeface. */
    public static void setKhenshinTypeFace(Context context, View view) {
        if (view == null) {
            return;
        }
        // The typeface is loaded from assets on every call, and the asset must exist. A null view
        // returns before the context is touched.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT);
        // TextInputLayout is tested first because it is not a TextView. Views of any other type
        // are left unchanged.
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setTypeface(typeface);
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }
}
