package com.tordara.fastener;

/**
 * Ad unit ids read by setAdMob in MainActivity: banner, screen and exit interstitials.
 * DetailActivity shows the same banner.
 */
public class DeveloperKey {
    //Settings
    public static final boolean APP_UPLOAD = true;
    //Ads Key
    public static final String ADS_BANNER = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADS_SCREEN = "ca-app-pub-0000000000000000/1111111111";
    public static final String ADS_EXIT  = "";
}
