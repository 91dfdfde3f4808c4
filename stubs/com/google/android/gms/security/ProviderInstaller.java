// Stand-in for Play services' ProviderInstaller (not served on Maven Central). The real one installs
// an up-to-date TLS security provider from Play services; here there is nothing to install: the JVM
// (and Robolectric's Conscrypt) already supply the TLS provider, so it never throws.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
