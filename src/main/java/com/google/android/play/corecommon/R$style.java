package com.google.android.play.corecommon;

/**
 * Style id for a transparent theme, assigned once when the class loads.
 */
public final class R$style {
  public static int Theme_PlayCore_Transparent;
  
  static {
    Theme_PlayCore_Transparent = 2132017974;
  }
}
