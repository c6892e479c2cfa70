// Stand-in for the Firebase events handler (no served package holds it under this name).
package com.google.firebase.a;

public interface b_2<T> {

    void a(a_2<? extends T> event);
}
