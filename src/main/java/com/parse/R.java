package com.parse;

/* Top level Resources class - delegates to sub-classes, e.g, R.string */
public final class R {

    public static final class attr {
        public static final int font = 2130969168;
        public static final int fontProviderAuthority = 2130969170;
        public static final int fontProviderCerts = 2130969171;
        public static final int fontProviderFetchStrategy = 2130969172;
        public static final int fontProviderFetchTimeout = 2130969173;
        public static final int fontProviderPackage = 2130969174;
        public static final int fontProviderQuery = 2130969175;
        public static final int fontStyle = 2130969177;
        public static final int fontWeight = 2130969179;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100575;
        public static final int notification_icon_bg_color = 2131100576;
        public static final int ripple_material_light = 2131100597;
        public static final int secondary_text_default_material_light = 2131100606;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166050;
        public static final int compat_button_inset_vertical_material = 2131166051;
        public static final int compat_button_padding_horizontal_material = 2131166052;
        public static final int compat_button_padding_vertical_material = 2131166053;
        public static final int compat_control_corner_material = 2131166054;
        public static final int notification_action_icon_size = 2131166848;
        public static final int notification_action_text_size = 2131166849;
        public static final int notification_big_circle_margin = 2131166850;
        public static final int notification_content_margin_start = 2131166851;
        public static final int notification_large_icon_height = 2131166852;
        public static final int notification_large_icon_width = 2131166853;
        public static final int notification_main_column_padding_top = 2131166854;
        public static final int notification_media_narrow_margin = 2131166855;
        public static final int notification_right_icon_size = 2131166856;
        public static final int notification_right_side_padding_top = 2131166857;
        public static final int notification_small_icon_background_padding = 2131166858;
        public static final int notification_small_icon_size_as_large = 2131166859;
        public static final int notification_subtext_size = 2131166860;
        public static final int notification_top_pad = 2131166861;
        public static final int notification_top_pad_large_text = 2131166862;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231645;
        public static final int notification_bg = 2131231647;
        public static final int notification_bg_low = 2131231648;
        public static final int notification_bg_low_normal = 2131231649;
        public static final int notification_bg_low_pressed = 2131231650;
        public static final int notification_bg_normal = 2131231651;
        public static final int notification_bg_normal_pressed = 2131231652;
        public static final int notification_icon_background = 2131231653;
        public static final int notification_template_icon_bg = 2131231655;
        public static final int notification_template_icon_low_bg = 2131231656;
        public static final int notification_tile_bg = 2131231657;
        public static final int notify_panel_notification_icon_bg = 2131231658;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361863;
        public static final int action_divider = 2131361865;
        public static final int action_image = 2131361869;
        public static final int action_text = 2131361884;
        public static final int actions = 2131361885;
        public static final int async = 2131361952;
        public static final int blocking = 2131361983;
        public static final int chronometer = 2131362093;
        public static final int forever = 2131362467;
        public static final int icon = 2131362550;
        public static final int icon_group = 2131362553;
        public static final int info = 2131362581;
        public static final int italic = 2131362631;
        public static final int line1 = 2131362746;
        public static final int line3 = 2131362747;
        public static final int normal = 2131362927;
        public static final int notification_background = 2131362936;
        public static final int notification_main_column = 2131362938;
        public static final int notification_main_column_container = 2131362939;
        public static final int right_icon = 2131363096;
        public static final int right_side = 2131363097;
        public static final int tag_transition_group = 2131363337;
        public static final int text = 2131363345;
        public static final int text2 = 2131363346;
        public static final int time = 2131363388;
        public static final int title = 2131363392;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427407;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558753;
        public static final int notification_action_tombstone = 2131558754;
        public static final int notification_template_custom_big = 2131558761;
        public static final int notification_template_icon_group = 2131558762;
        public static final int notification_template_part_chronometer = 2131558766;
        public static final int notification_template_part_time = 2131558767;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131953035;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017714;
        public static final int TextAppearance_Compat_Notification_Info = 2132017715;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017717;
        public static final int TextAppearance_Compat_Notification_Time = 2132017720;
        public static final int TextAppearance_Compat_Notification_Title = 2132017722;
        public static final int Widget_Compat_NotificationActionContainer = 2132018094;
        public static final int Widget_Compat_NotificationActionText = 2132018095;

        private style() {
        }
    }

    public static final class styleable {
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = {2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969168, 2130969177, 2130969178, 2130969179, 2130970014};

        private styleable() {
        }
    }

    private R() {
    }
}
