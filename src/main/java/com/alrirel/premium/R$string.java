package com.alrirel.premium;

/**
 * String resource ids; they are integers, so turn them into text through Context.getString or a
 * text attribute.
 */
public final class R$string {
  public static int dont_remind = 2131951762;
  
  public static int install = 2131951847;
  
  public static int later = 2131951849;
  
  public static int lifetime = 2131951915;
  
  public static int month = 2131951963;
  
  public static int monthly = 2131951964;
  
  public static int more_info = 2131951967;
  
  public static int more_info_content = 2131951968;
  
  public static int pay_only_once = 2131952110;
  
  public static int remove_ads = 2131952133;
  
  public static int sub_is_auto = 2131952155;
  
  public static int try_premium = 2131952159;
  
  public static int yearly = 2131952165;
}
