package com.alrirel.premium;

/**
 * View ids used with findViewById.
 */
public final class R$id {
  public static int closeButton = 2131362007;
  
  public static int container = 2131362016;
  
  public static int currencyTextView = 2131362033;
  
  public static int image = 2131362202;
  
  public static int imageView = 2131362203;
  
  public static int infoTextView = 2131362209;
  
  public static int linearLayout = 2131362231;
  
  public static int monthlyPriceTextView = 2131362333;
  
  public static int moreInfoTextView = 2131362334;
  
  public static int premium_card = 2131362495;
  
  public static int price1 = 2131362498;
  
  public static int price2 = 2131362499;
  
  public static int price3 = 2131362500;
  
  public static int priceLayout = 2131362501;
  
  /**
   * PriceView looks up priceTextView, timeTextView, currencyTextView, monthlyPriceTextView and
   * trialTextView; if view_price lacks one, findViewById returns null and PriceView's setText or
   * setVisibility call throws.
   */
  public static int priceTextView = 2131362502;
  
  public static int textView = 2131362646;
  
  public static int text_please = 2131362656;
  
  public static int timeTextView = 2131362665;
  
  public static int titleTextView = 2131362668;
  
  public static int trialTextView = 2131362691;
}
