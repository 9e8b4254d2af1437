// Stand-in for the head-unit SDK's Alhu (vendor code not served here): answers the
// car's QUERY_APPS with one SEND_APP_LIST_ITEM frame per app on this phone that carries the
// head-unit SDK (a receiver for its start broadcast), numbered from 1, and launches them.
package com.wellefen.android.alhu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.wellefen.cir.PacketSender;
import com.wellefen.cir.WellefenPacket;

import java.util.ArrayList;

public class Alhu {
    private final WellefenPacket request;
    private final Context context;
    private final PacketSender sender;
    private final ArrayList<AppListItem> apps = new ArrayList<AppListItem>();

    public Alhu(WellefenPacket request, Context context, PacketSender sender) {
        this.request = request;
        this.context = context;
        this.sender = sender;
    }

    public void downloadAppList() {
        PackageManager pm = context.getPackageManager();
        apps.clear();
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent("wellefen.bluetooth.startservice"), 0)) {
            String packageName = info.activityInfo.packageName;
            String name = String.valueOf(info.activityInfo.applicationInfo.loadLabel(pm));
            AppListItem item = new AppListItem(name, apps.size() + 1, packageName, null, 0, null);
            apps.add(item);
            sender.send(item.getAppListItemPacket());
        }
    }

    public AppListItem getAppItem(int appId) {
        for (AppListItem item : apps) {
            if (item.getAppId() == appId) {
                return item;
            }
        }
        return null;
    }

    /** Where the car asked the list to come from: 1 the phone, higher the store. */
    public int getAppLocationToBeQuerried() {
        char[] location = request.getPayloadForSubtag(1);
        return location == null || location.length == 0 ? 1 : location[0];
    }

    public static Intent getLaunchIntent(PackageManager pm, AppListItem item) {
        return getLaunchIntent(pm, item.getPackageName());
    }

    public static Intent getLaunchIntent(PackageManager pm, String packageName) {
        return pm.getLaunchIntentForPackage(packageName);
    }
}
