package com.brivazo.chat.client;

public final class R {
    public static final class styleable {
        public static final int CircleImageView_civ_borderColor = 1;
        public static final int CircleImageView_civ_borderWidth = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;

        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_mutate_background = 4;
        public static final int RoundedImageView_oval = 5;

        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        public static final int StickyListHeadersListView_android_choiceMode = 17;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 15;
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 19;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        public static final int StickyListHeadersListView_hasStickyHeaders = 23;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;

        public static final int[] CircleImageView = {
            2130772065, 2130772066, 2130772067, 2130772068
        };

        public static final int[] HorizontalListView = {
            16842976, 16843049, 16843685, 2130772115
        };

        public static final int[] RoundedImageView = {
            16843037, 2130772200, 2130772201, 2130772202, 2130772203,
            2130772204
        };

        public static final int[] StickyListHeadersListView = {
            16842879, 16842965, 16842966, 16842967, 16842968,
            16842969, 16842974, 16842976, 16842987, 16843003,
            16843004, 16843005, 16843006, 16843008, 16843009,
            16843049, 16843050, 16843051, 16843302, 16843457,
            16843573, 16843685, 2130772253, 2130772254, 2130772255
        };
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165187;
        public static final int AppTheme = 2131165233;
    }

    public static final class string {
        public static final int action_settings = 2131034139;
        public static final int app_name = 2131034141;
    }

    public static final class layout {
        public static final int getui_notification = 2130903340;
    }

    public static final class id {
        public static final int getui_big_bigtext_defaultView = 2131494111;
        public static final int getui_big_bigview_defaultView = 2131494110;
        public static final int getui_big_defaultView = 2131494102;
        public static final int getui_big_default_Content = 2131494101;
        public static final int getui_big_imageView_headsup = 2131494099;
        public static final int getui_big_imageView_headsup2 = 2131494094;
        public static final int getui_big_notification = 2131494106;
        public static final int getui_big_notification_content = 2131494109;
        public static final int getui_big_notification_date = 2131494104;
        public static final int getui_big_notification_icon = 2131494103;
        public static final int getui_big_notification_icon2 = 2131494105;
        public static final int getui_big_notification_title = 2131494107;
        public static final int getui_big_notification_title_center = 2131494108;
        public static final int getui_big_text_headsup = 2131494100;
        public static final int getui_bigview_banner = 2131494091;
        public static final int getui_bigview_expanded = 2131494090;
        public static final int getui_headsup_banner = 2131494093;
        public static final int getui_icon_headsup = 2131494095;
        public static final int getui_message_headsup = 2131494098;
        public static final int getui_notification_L = 2131494120;
        public static final int getui_notification_L_context = 2131494125;
        public static final int getui_notification_L_icon = 2131494113;
        public static final int getui_notification_L_line1 = 2131494117;
        public static final int getui_notification_L_line2 = 2131494121;
        public static final int getui_notification_L_line3 = 2131494124;
        public static final int getui_notification_L_right_icon = 2131494126;
        public static final int getui_notification_L_time = 2131494123;
        public static final int getui_notification__style2_title = 2131494084;
        public static final int getui_notification_bg = 2131494076;
        public static final int getui_notification_date = 2131494078;
        public static final int getui_notification_download_L = 2131494114;
        public static final int getui_notification_download_content = 2131494088;
        public static final int getui_notification_download_content_L = 2131494118;
        public static final int getui_notification_download_info_L = 2131494119;
        public static final int getui_notification_download_progressBar_L = 2131494116;
        public static final int getui_notification_download_progressbar = 2131494089;
        public static final int getui_notification_download_title_L = 2131494115;
        public static final int getui_notification_headsup = 2131494092;
        public static final int getui_notification_icon = 2131494077;
        public static final int getui_notification_icon2 = 2131494079;
        public static final int getui_notification_l_layout = 2131494112;
        public static final int getui_notification_style1 = 2131494080;
        public static final int getui_notification_style1_content = 2131494082;
        public static final int getui_notification_style1_title = 2131494081;
        public static final int getui_notification_style2 = 2131494083;
        public static final int getui_notification_style3 = 2131494085;
        public static final int getui_notification_style3_content = 2131494086;
        public static final int getui_notification_style4 = 2131494087;
        public static final int getui_notification_title_L = 2131494122;
        public static final int getui_root_view = 2131494075;
        public static final int getui_time_headsup = 2131494097;
        public static final int getui_title_headsup = 2131494096;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837835;
        public static final int lib_transparent = 2130838218;
        public static final int wheel_value = 2130838576;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099665;
        public static final int activity_vertical_margin = 2131099715;
    }

    public static final class attr {
        public static final int border_color = 2130772202;
        public static final int border_width = 2130772201;
        public static final int civ_borderColor = 2130772066;
        public static final int civ_borderWidth = 2130772065;
        public static final int corner_radius = 2130772200;
        public static final int dividerWidth = 2130772115;
        public static final int hasStickyHeaders = 2130772254;
        public static final int isDrawingListUnderStickyHeader = 2130772255;
        public static final int mutate_background = 2130772203;
        public static final int oval = 2130772204;
        public static final int stickyListHeadersListViewStyle = 2130772253;
    }
}
