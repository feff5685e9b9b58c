package com.alrirel.premium;

/**
 * Attribute ids read by PriceView; each must equal its entry in R$styleable.PriceView.
 */
public final class R$attr {
  public static int currency = 2130969032;
  
  public static int monthlyPrice = 2130969826;
  
  public static int price = 2130969944;
  
  public static int time = 2130970261;
}
