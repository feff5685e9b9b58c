/*
 * Recognizes the Android Auto projection app by its package name.
 */
package app.media;

public abstract class AndroidAutoPackages {

    private static final String TAG = Logger.getTag(AndroidAutoPackages.class);

    public static boolean isAndroidAutoPackage(String callingPackage) {
        // A null package returns false because equals is called on the literal.
        return "com.google.android.projection.gearhead".equals(callingPackage);
    }

}
