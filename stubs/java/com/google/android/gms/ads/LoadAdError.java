// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
// here. The stand-in never fails a load; the class is there for the listener signatures.
package com.google.android.gms.ads;

public class LoadAdError {
}
