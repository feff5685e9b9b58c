package com.alrirel.premium;

/**
 * Layout ids; view_price is inflated by PriceView with itself as the root.
 */
public final class R$layout {
  public static int dialog_premium = 2131558471;
  
  public static int view_premium = 2131558621;
  
  public static int view_price = 2131558622;
}
