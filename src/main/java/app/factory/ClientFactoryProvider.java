/*
 * Assembles an AdClient from five stored objects. c() calls c() on each of them in field order,
 * casts each result to the type the AdClient constructor expects, and returns a new AdClient on
 * every call, so nothing is cached here.
 */
package app.factory;

import app.settings.AppSettings;
import app.ads.AdClient;
import app.options.AppOptions;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.qM;
import com.google.android.gms.internal.ads.rM;

public final class ClientFactoryProvider implements rM {
    public final lh contextProvider;
    public final lh settingsProvider;
    public final qM packageInfoProvider;
    public final qM packageNameProvider;
    public final qM optionsProvider;

    public ClientFactoryProvider(lh contextProvider, lh settingsProvider, qM packageInfoProvider, qM packageNameProvider, qM optionsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.packageNameProvider = packageNameProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public AdClient c() {
        Context context = (Context) contextProvider.c();
        AppSettings settings = (AppSettings) settingsProvider.c();
        PackageInfo packageInfo = (PackageInfo) packageInfoProvider.c();
        String packageName = (String) packageNameProvider.c();
        AppOptions options = (AppOptions) optionsProvider.c();
        return new AdClient(context, settings, packageInfo, packageName, options);
    }
}
