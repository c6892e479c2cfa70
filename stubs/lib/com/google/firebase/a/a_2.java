// Stand-in for the Firebase event (no served package holds it under this name): b() gives the
// payload.
package com.google.firebase.a;

public class a_2<T> {

    private final T payload;

    public a_2(T payload) {
        this.payload = payload;
    }

    public T b() {
        return payload;
    }
}
