// Stand-in for Google Play services' sign-in (not rebuilt): the result of a load.
package com.google.android.gms.common.api;

/**
 * Has no getStatus(), unlike Play services' Result.
 */
public interface Result {
}
