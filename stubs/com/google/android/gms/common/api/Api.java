// Plain stand-in for Google Play services' API key (see GoogleApiClient).
package com.google.android.gms.common.api;

public final class Api {
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
