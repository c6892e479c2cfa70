// Stand-in for the Play services null check that the analytics connector calls (no served
// package holds it under this name).
package com.google.android.gms.common.internal;

public class o {

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
