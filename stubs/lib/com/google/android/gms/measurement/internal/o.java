// Stand-in for the measurement service's initialisation parameters (no served package holds
// them under this name).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class o {

    final boolean dataCollectionDefaultEnabled;

    private o(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Reads "dataCollectionDefaultEnabled" (true when absent). */
    public static o a(Bundle bundle) {
        return new o(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
