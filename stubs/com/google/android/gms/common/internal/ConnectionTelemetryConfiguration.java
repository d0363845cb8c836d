/* Stand-in for a Play services class: holds what the project decodes. */
package com.google.android.gms.common.internal;

import android.os.Parcelable;

import app.gms.common.ConnectionTelemetryConfigCreator;

/**
 * Holds the six values that ConnectionTelemetryConfigCreator decodes, in public final fields set
 * only by the constructor; both arrays are kept as given.
 */
public class ConnectionTelemetryConfiguration {
    public static final Parcelable.Creator<ConnectionTelemetryConfiguration> CREATOR = new ConnectionTelemetryConfigCreator();
    public final RootTelemetryConfiguration rootField1;
    public final boolean boolField2, boolField3;
    public final int[] intArrayField4;
    public final int intField5;
    public final int[] intArrayField6;

    public ConnectionTelemetryConfiguration(RootTelemetryConfiguration rootField1, boolean boolField2, boolean boolField3,
                                            int[] intArrayField4, int intField5, int[] intArrayField6) {
        this.rootField1 = rootField1;
        this.boolField2 = boolField2;
        this.boolField3 = boolField3;
        this.intArrayField4 = intArrayField4;
        this.intField5 = intField5;
        this.intArrayField6 = intArrayField6;
    }
}
