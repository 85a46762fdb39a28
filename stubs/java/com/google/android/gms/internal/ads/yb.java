// Plain stand-in for an ad-SDK internal exception thrown when ad signals cannot be added to a URL.
package com.google.android.gms.internal.ads;

public class yb extends Exception {
}
