/*
 * Builds the media-browser caller whitelist once, at construction, by scanning the XML resource
 * for signing_certificate elements. Each element becomes an AllowedCaller filed under its
 * certificate text with whitespace stripped, so one certificate can map to several callers.
 * getPackageInfo separately looks up a package together with its signatures and gives null when
 * the package is absent.
 */
package validation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.media.Logger;

import callers.AllowedCaller;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The media-browser caller whitelist (app kind 29 of app/bridge/CallerValidator, moved here where
 * PlayerService looks for it): res/xml/allowed_media_browser_callers.xml read into a map from
 * signing certificate to the callers allowed with it.
 */
public final class RowAdapter {
    private static final String TAG = Logger.getTag(RowAdapter.class);

    public final HashMap<String, ArrayList<AllowedCaller>> certificateWhitelist;

    public RowAdapter(PlayerService playerService) {
        XmlResourceParser parser = playerService.getResources().getXml(R.xml.allowed_media_browser_callers);
        // Callers grouped by their signing certificate.
        HashMap map = new HashMap<>();
        try {
            // Only start tags of signing_certificate elements are read.
            for (int next = parser.next(); next != XmlPullParser.END_DOCUMENT; next = parser.next()) {
                if (next == XmlPullParser.START_TAG && parser.getName().equals("signing_certificate")) {
                    String name = parser.getAttributeValue(null, "name");
                    String packageName = parser.getAttributeValue(null, "package");
                    // A missing release attribute reads as false.
                    boolean release = parser.getAttributeBooleanValue(null, "release", false);
                    // nextText moves the parser to the element's end tag, so the attributes must
                    // be read before it. Stripping whitespace lets a certificate split across
                    // lines match the same key.
                    String certificate = parser.nextText().replaceAll("\\s|\\n", "");
                    AllowedCaller allowedCaller = new AllowedCaller(name, packageName, release);
                    // A repeated certificate appends to its existing list instead of replacing it.
                    ArrayList list = (ArrayList) map.get(certificate);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(certificate, list);
                    }
                    list.add(allowedCaller);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error keeps the entries read before it, so the whitelist may be partial or
            // empty instead of the constructor throwing.
            Logger.log(TAG, Log.ERROR, e, "Could not read allowed callers from XML.");
        } finally {
            parser.close();
        }
        this.certificateWhitelist = map;
    }

    public static PackageInfo getPackageInfo(PlayerService playerService, String packageName) {
        try {
            // The result includes signing data. An unknown package returns null.
            return playerService.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(TAG, Log.WARN, e, "Package manager can't find package: ", packageName);
            return null;
        }
    }
}
