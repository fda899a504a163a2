// Stand-in for the AdMob SDK's ad request: it carries nothing, since no real ad is loaded.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
