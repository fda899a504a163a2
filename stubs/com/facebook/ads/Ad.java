// Stand-in for the Facebook Audience Network SDK: the ad type its callbacks pass.
package com.facebook.ads;

public interface Ad {
}
