/*
 * Holds one promoted-app record. The constructor copies seven strings exactly as passed, with no
 * null or format checks, and the getters return five of them unchanged. Id and Logo sit in
 * package-private fields with no getter, so only code in this package can read them.
 */
package com.rentarel.photoart.exit.services;

public class CommonAllApp {

    String Id, AppName, PackageName, PromoBanner, Logo, Icon, ShortDiscription;

    public CommonAllApp(String id, String appName, String packageName, String promoBanner, String logo, String icon, String shortDiscription) {
        Id = id;
        AppName = appName;
        PackageName = packageName;
        PromoBanner = promoBanner;
        Logo = logo;
        Icon = icon;
        ShortDiscription = shortDiscription;
    }

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPromoBanner() {
        return PromoBanner;
    }

    public String getIcon() {
        return Icon;
    }

    public String getShortDiscription() {
        return ShortDiscription;
    }
}
