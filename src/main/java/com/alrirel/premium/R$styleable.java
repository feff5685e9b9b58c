package com.alrirel.premium;

public final class R$styleable {
  /**
   * Holds the R$attr values in ascending order; each PriceView_ index below is a position in this
   * array.
   */
  public static int[] PriceView = new int[] { 2130969032, 2130969826, 2130969944, 2130970261 };
  
  public static int PriceView_currency = 0;
  
  public static int PriceView_monthlyPrice = 1;
  
  public static int PriceView_price = 2;
  
  public static int PriceView_time = 3;
}
