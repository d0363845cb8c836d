/* Stand-in for a Play services class: holds what the project decodes. */
package com.google.android.gms.common.internal;

import android.os.Parcelable;

import app.gms.common.RootTelemetryConfigCreator;

/**
 * Unlike the Play services class, not Parcelable here: it cannot be written.
 */
public class RootTelemetryConfiguration {
    public static final Parcelable.Creator<RootTelemetryConfiguration> CREATOR = new RootTelemetryConfigCreator();
    public final int intField1;
    public final boolean boolField2, boolField3;
    public final int intField4, intField5;

    public RootTelemetryConfiguration(int intField1, boolean boolField2, boolean boolField3, int intField4, int intField5) {
        this.intField1 = intField1;
        this.boolField2 = boolField2;
        this.boolField3 = boolField3;
        this.intField4 = intField4;
        this.intField5 = intField5;
    }
}
