// Stand-in for Google Play services' com.google.android.gms.common.api.Status (a status code).
package com.google.android.gms.common.api;

public class Status {
    private final int _statusCode;

    public Status(int statusCode) {
        _statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + _statusCode + "}";
    }
}
