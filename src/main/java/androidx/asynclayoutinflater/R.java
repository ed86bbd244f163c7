package androidx.asynclayoutinflater;

public final class R {

  public static final class attr {

    public static final int alpha = 2130968631;

    public static final int font = 2130969250;

    public static final int fontProviderAuthority = 2130969252;

    public static final int fontProviderCerts = 2130969253;

    public static final int fontProviderFetchStrategy = 2130969255;

    public static final int fontProviderFetchTimeout = 2130969256;

    public static final int fontProviderPackage = 2130969257;

    public static final int fontProviderQuery = 2130969258;

    public static final int fontStyle = 2130969260;

    public static final int fontVariationSettings = 2130969261;

    public static final int fontWeight = 2130969262;

    public static final int ttcIndex = 2130970635;
  }

  public static final class color {

    public static final int notification_action_color_filter = 2131100722;

    public static final int notification_icon_bg_color = 2131100723;

    public static final int ripple_material_light = 2131100749;

    public static final int secondary_text_default_material_light = 2131100753;
  }

  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 2131165294;

    public static final int compat_button_inset_vertical_material = 2131165295;

    public static final int compat_button_padding_horizontal_material = 2131165296;

    public static final int compat_button_padding_vertical_material = 2131165297;

    public static final int compat_control_corner_material = 2131165298;

    public static final int compat_notification_large_icon_max_height = 2131165299;

    public static final int compat_notification_large_icon_max_width = 2131165300;

    public static final int notification_action_icon_size = 2131166396;

    public static final int notification_action_text_size = 2131166397;

    public static final int notification_big_circle_margin = 2131166398;

    public static final int notification_content_margin_start = 2131166399;

    public static final int notification_large_icon_height = 2131166400;

    public static final int notification_large_icon_width = 2131166401;

    public static final int notification_main_column_padding_top = 2131166402;

    public static final int notification_media_narrow_margin = 2131166403;

    public static final int notification_right_icon_size = 2131166404;

    public static final int notification_right_side_padding_top = 2131166405;

    public static final int notification_small_icon_background_padding = 2131166406;

    public static final int notification_small_icon_size_as_large = 2131166407;

    public static final int notification_subtext_size = 2131166408;

    public static final int notification_top_pad = 2131166409;

    public static final int notification_top_pad_large_text = 2131166410;
  }

  public static final class drawable {

    public static final int notification_action_background = 2131231918;

    public static final int notification_bg = 2131231919;

    public static final int notification_bg_low = 2131231920;

    public static final int notification_bg_low_normal = 2131231921;

    public static final int notification_bg_low_pressed = 2131231922;

    public static final int notification_bg_normal = 2131231923;

    public static final int notification_bg_normal_pressed = 2131231924;

    public static final int notification_icon_background = 2131231926;

    public static final int notification_template_icon_bg = 2131231928;

    public static final int notification_template_icon_low_bg = 2131231929;

    public static final int notification_tile_bg = 2131231930;

    public static final int notify_panel_notification_icon_bg = 2131231931;
  }

  public static final class id {

    public static final int action_container = 2131361929;

    public static final int action_divider = 2131361931;

    public static final int action_image = 2131361933;

    public static final int action_text = 2131361940;

    public static final int actions = 2131361941;

    public static final int async = 2131362168;

    public static final int blocking = 2131362330;

    public static final int chronometer = 2131362816;

    public static final int forever = 2131364063;

    public static final int icon = 2131364360;

    public static final int icon_group = 2131364367;

    public static final int info = 2131364409;

    public static final int italic = 2131364456;

    public static final int line1 = 2131364645;

    public static final int line3 = 2131364646;

    public static final int normal = 2131365118;

    public static final int notification_background = 2131365126;

    public static final int notification_main_column = 2131365133;

    public static final int notification_main_column_container = 2131365134;

    public static final int right_icon = 2131366038;

    public static final int right_side = 2131366039;

    public static final int tag_transition_group = 2131366882;

    public static final int tag_unhandled_key_event_manager = 2131366883;

    public static final int tag_unhandled_key_listeners = 2131366884;

    public static final int text = 2131366912;

    public static final int text2 = 2131366913;

    public static final int time = 2131366959;

    public static final int title = 2131367004;
  }

  public static final class integer {

    public static final int status_bar_notification_info_maxnum = 2131427404;
  }

  public static final class layout {

    public static final int notification_action = 2131559135;

    public static final int notification_action_tombstone = 2131559136;

    public static final int notification_template_custom_big = 2131559149;

    public static final int notification_template_icon_group = 2131559150;

    public static final int notification_template_part_chronometer = 2131559154;

    public static final int notification_template_part_time = 2131559155;
  }

  public static final class string {

    public static final int status_bar_notification_info_overflow = 2131952532;
  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification = 2132017889;

    public static final int TextAppearance_Compat_Notification_Info = 2132017890;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132017892;

    public static final int TextAppearance_Compat_Notification_Time = 2132017895;

    public static final int TextAppearance_Compat_Notification_Title = 2132017897;

    public static final int Widget_Compat_NotificationActionContainer = 2132018350;

    public static final int Widget_Compat_NotificationActionText = 2132018351;
  }

  public static final class styleable {

    public static final int[] ColorStateListItem = new int[] {
      16843173,
      16843551,
      16844359,
      2130968631,
      2130969384
    };

    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int[] FontFamily = new int[] {
      2130969252,
      2130969253,
      2130969254,
      2130969255,
      2130969256,
      2130969257,
      2130969258,
      2130969259
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969250,
      2130969260,
      2130969261,
      2130969262,
      2130970635
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] GradientColor = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    public static final int[] GradientColorItem = new int[] {
      16843173,
      16844052
    };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;
  }
}
