/* Stand-in for a Play services class: holds what the project decodes. */
package com.google.android.gms.common.internal;

import android.os.Parcelable;

import app.gms.common.MethodInvocationCreator;

/**
 * Holds the nine values that MethodInvocationCreator decodes, in public final fields set only by
 * the constructor, with no checks on any of them.
 */
public class MethodInvocation {
    public static final Parcelable.Creator<MethodInvocation> CREATOR = new MethodInvocationCreator();
    public final int intField1, intField2, intField3;
    public final long longField4, longField5;
    public final String stringField6, stringField7;
    public final int intField8, intField9;

    public MethodInvocation(int intField1, int intField2, int intField3, long longField4, long longField5,
                            String stringField6, String stringField7, int intField8, int intField9) {
        this.intField1 = intField1;
        this.intField2 = intField2;
        this.intField3 = intField3;
        this.longField4 = longField4;
        this.longField5 = longField5;
        this.stringField6 = stringField6;
        this.stringField7 = stringField7;
        this.intField8 = intField8;
        this.intField9 = intField9;
    }
}
