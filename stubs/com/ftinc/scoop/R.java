// Stand-in for the Scoop library's R class (com.ftinc:scoop is not served): its resources are written in the app's
// src/main/res, so each field names the app's resource id.
package com.ftinc.scoop;

public final class R {
    public static final class layout {
        public static final int activity_scoop_settings = fm.radio.sanity.radiofm.R.layout.activity_scoop_settings;
        public static final int item_layout_flavor = fm.radio.sanity.radiofm.R.layout.item_layout_flavor;
    }

    public static final class id {
        public static final int appbar = fm.radio.sanity.radiofm.R.id.appbar;
        public static final int recycler = fm.radio.sanity.radiofm.R.id.recycler;
        public static final int title = fm.radio.sanity.radiofm.R.id.title;
        public static final int primaryColor = fm.radio.sanity.radiofm.R.id.primaryColor;
        public static final int primaryColorDark = fm.radio.sanity.radiofm.R.id.primaryColorDark;
        public static final int accentColor = fm.radio.sanity.radiofm.R.id.accentColor;
        public static final int indicator = fm.radio.sanity.radiofm.R.id.indicator;
    }

    public static final class string {
        public static final int activity_settings = fm.radio.sanity.radiofm.R.string.activity_settings;
    }
}
