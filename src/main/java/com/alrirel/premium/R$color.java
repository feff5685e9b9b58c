package com.alrirel.premium;

/**
 * Color resource ids, resolved to actual colors through the app's resources.
 */
public final class R$color {
  public static int background = 2131099692;
  
  public static int light_gray = 2131099979;
  
  public static int md_black_1000 = 2131100825;
  
  public static int md_grey_500 = 2131100931;
  
  public static int md_grey_700 = 2131100933;
  
  public static int md_white_1000 = 2131101073;
}
