// Stand-in for the TSnackbar library (not served by a registry): hands on to the design
// library's Snackbar, whose text view has the id snackbar_text.
package com.androidadvance.topsnackbar;

import android.support.design.widget.Snackbar;
import android.view.View;

public class TSnackbar {

    private final Snackbar snackbar;

    private TSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** duration takes the Snackbar.LENGTH_* values. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(Snackbar.make(view, text, duration));
    }

    public View getView() {
        return snackbar.getView();
    }

    public void show() {
        snackbar.show();
    }
}
