package com.google.android.play.corecommon;

public final class R {
  /**
   * Style id for a transparent theme, assigned once when the class loads.
   */
  public static final class style {
    public static int Theme_PlayCore_Transparent;

    static {
      Theme_PlayCore_Transparent = 2132017974;
    }
  }
}
