// Stand-in for the Firebase events subscriber (no served package holds it under this name); the
// caller of the analytics connector hands one in.
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d_2 {

    /** Calls handler, through executor, with every event published for type. */
    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
