package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API token, such as Wearable.API.
 */
public final class Api {
}
