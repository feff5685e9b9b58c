package com.alrirel.premium;

/**
 * Drawable resource ids, resolved to images through the app's resources.
 */
public final class R$drawable {
  public static int close_icon = 2131230959;
  
  public static int gradient_green = 2131231104;
  
  public static int remove_ads = 2131231602;
}
