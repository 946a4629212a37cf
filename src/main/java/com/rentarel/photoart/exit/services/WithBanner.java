/*
 * Holds one app record with a banner. The constructor copies ten strings as passed, with no
 * checks, and getters return five of them; the rest, including Views and Downloads, are reachable
 * only as package-private fields.
 */
package com.rentarel.photoart.exit.services;

public class WithBanner {

    String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

    /**
     * The argument order differs from CommonAllApp: acName comes second and shortDiscription
     * fifth, so strings passed in the wrong order still compile.
     */
    public WithBanner(String id, String acName, String appName, String packageName, String shortDiscription, String logo, String icon, String promoBanner, String views, String downloads) {
        Id = id;
        AcName = acName;
        AppName = appName;
        PackageName = packageName;
        ShortDiscription = shortDiscription;
        Logo = logo;
        Icon = icon;
        PromoBanner = promoBanner;
        Views = views;
        Downloads = downloads;
    }

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getShortDiscription() {
        return ShortDiscription;
    }

    public String getIcon() {
        return Icon;
    }

    public String getPromoBanner() {
        return PromoBanner;
    }
}
