/*
 * Builds a Material snackbar anchored to a given view, restyles it with the app's arcade font and
 * theme colors, and shows it at once.
 */
package com.valderix.xpboostfast.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.snackbar.Snackbar;
import com.valderix.xpboostfast.R;

public class SnackbarHelper {

    /**
     * Holds the most recently built snackbar; each call to setSnackbar replaces it.
     */
    public Snackbar snackbar;
    TextView snackbarText;
    TextView snackbarAction;

    public void setSnackbar(View view, String message, int duration, Context context) {
        snackbar = Snackbar.make(view, message, duration);
        snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTypeface(ResourcesCompat.getFont(context, R.font.font_arcade));
        // The single-argument setTextSize takes scaled pixels, so the message renders at 9sp.
        snackbarText.setTextSize(9);
        snackbarAction = snackbar.getView().findViewById(R.id.snackbar_action);
        snackbarAction.setTypeface(ResourcesCompat.getFont(context, R.font.font_arcade));
        // The colors come from theme attributes resolved through the view, so they follow
        // whichever theme that view uses.
        snackbar.setBackgroundTint(MaterialColors.getColor(view, R.attr.ref_snackbarBackgroundColor)).setTextColor(MaterialColors.getColor(view, R.attr.ref_snackbarTextColor)).setActionTextColor(MaterialColors.getColor(view, R.attr.ref_snackbarActionTextColor));
        snackbar.show();
    }
}
