package com.alrirel.premium;

/**
 * Theme resource id, for use where a style reference is expected.
 */
public final class R$style {
  public static int GreenButtonTheme = 2132017495;
}
