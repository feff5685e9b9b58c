package com.alrirel.premium;

public final class R {
  /**
   * Attribute ids read by PriceView; each must equal its entry in R$styleable.PriceView.
   */
  public static final class attr {
    public static int currency = 2130969032;

    public static int monthlyPrice = 2130969826;

    public static int price = 2130969944;

    public static int time = 2130970261;
  }

  /**
   * Color resource ids, resolved to actual colors through the app's resources.
   */
  public static final class color {
    public static int background = 2131099692;

    public static int light_gray = 2131099979;

    public static int md_black_1000 = 2131100825;

    public static int md_grey_500 = 2131100931;

    public static int md_grey_700 = 2131100933;

    public static int md_white_1000 = 2131101073;
  }

  /**
   * Drawable resource ids, resolved to images through the app's resources.
   */
  public static final class drawable {
    public static int close_icon = 2131230959;

    public static int gradient_green = 2131231104;

    public static int remove_ads = 2131231602;
  }

  /**
   * View ids used with findViewById.
   */
  public static final class id {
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

  /**
   * Layout ids; view_price is inflated by PriceView with itself as the root.
   */
  public static final class layout {
    public static int dialog_premium = 2131558471;

    public static int view_premium = 2131558621;

    public static int view_price = 2131558622;
  }

  /**
   * String resource ids; they are integers, so turn them into text through Context.getString or a
   * text attribute.
   */
  public static final class string {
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

  /**
   * Theme resource id, for use where a style reference is expected.
   */
  public static final class style {
    public static int GreenButtonTheme = 2132017495;
  }

  public static final class styleable {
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
}
