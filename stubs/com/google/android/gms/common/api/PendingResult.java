package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services pending result; the stand-in APIs complete at once, so
 * await returns the result.
 */
public interface PendingResult<R> {
    R await();
}
