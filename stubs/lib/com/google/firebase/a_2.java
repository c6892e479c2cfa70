// Stand-in for the Firebase data-collection change event payload (no served package holds it
// under this name).
package com.google.firebase;

public class a_2 {

    /** The new data-collection default. */
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
