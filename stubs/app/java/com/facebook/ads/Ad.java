// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry serves: an ad with a placement id.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
