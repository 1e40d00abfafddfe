package com.brivazo.android.commonutils;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int dividerWidth=0x7f010093;
        public static final int corner_radius=0x7f0100e8;
        public static final int border_width=0x7f0100e9;
        public static final int border_color=0x7f0100ea;
        public static final int mutate_background=0x7f0100eb;
        public static final int oval=0x7f0100ec;
        public static final int stickyListHeadersListViewStyle=0x7f01011d;
        public static final int hasStickyHeaders=0x7f01011e;
        public static final int isDrawingListUnderStickyHeader=0x7f01011f;
        public static final int civ_borderWidth=0x7f010061;
        public static final int civ_borderColor=0x7f010062;
    }
    public static final class dimen {
        public static final int activity_vertical_margin=0x7f060043;
        public static final int activity_horizontal_margin=0x7f060011;
    }
    public static final class drawable {
        public static final int wheel_value=0x7f020430;
        public static final int lib_transparent=0x7f0202ca;
    }
    public static final class string {
        public static final int action_settings=0x7f05001b;
        public static final int app_name=0x7f05001d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070003;
        public static final int AppTheme=0x7f070031;
    }
    public static final class styleable {
        public static final int[] HorizontalListView=new int[] {
            0x010100e0, 0x01010129, 0x010103a5, R.attr.dividerWidth
        };
        public static final int HorizontalListView_android_fadingEdgeLength=0;
        public static final int HorizontalListView_android_divider=1;
        public static final int HorizontalListView_android_requiresFadingEdge=2;
        public static final int HorizontalListView_dividerWidth=3;
        public static final int[] RoundedImageView=new int[] {
            0x0101011d, R.attr.corner_radius, R.attr.border_width, R.attr.border_color,
            R.attr.mutate_background, R.attr.oval
        };
        public static final int RoundedImageView_android_scaleType=0;
        public static final int RoundedImageView_corner_radius=1;
        public static final int RoundedImageView_border_width=2;
        public static final int RoundedImageView_border_color=3;
        public static final int RoundedImageView_mutate_background=4;
        public static final int RoundedImageView_oval=5;
        public static final int[] StickyListHeadersListView=new int[] {
            0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100de, 0x010100e0,
            0x010100eb, 0x010100fb, 0x010100fc, 0x010100fd,
            0x010100fe, 0x01010100, 0x01010101,
            0x01010129, 0x0101012a, 0x0101012b,
            0x01010226, 0x010102c1, 0x01010335,
            0x010103a5, R.attr.stickyListHeadersListViewStyle, R.attr.hasStickyHeaders,
            R.attr.isDrawingListUnderStickyHeader
        };
        public static final int StickyListHeadersListView_android_scrollbarStyle=0;
        public static final int StickyListHeadersListView_android_padding=1;
        public static final int StickyListHeadersListView_android_paddingLeft=2;
        public static final int StickyListHeadersListView_android_paddingTop=3;
        public static final int StickyListHeadersListView_android_paddingRight=4;
        public static final int StickyListHeadersListView_android_paddingBottom=5;
        public static final int StickyListHeadersListView_android_scrollbars=6;
        public static final int StickyListHeadersListView_android_fadingEdgeLength=7;
        public static final int StickyListHeadersListView_android_clipToPadding=8;
        public static final int StickyListHeadersListView_android_listSelector=9;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop=10;
        public static final int StickyListHeadersListView_android_stackFromBottom=11;
        public static final int StickyListHeadersListView_android_scrollingCache=12;
        public static final int StickyListHeadersListView_android_transcriptMode=13;
        public static final int StickyListHeadersListView_android_cacheColorHint=14;
        public static final int StickyListHeadersListView_android_divider=15;
        public static final int StickyListHeadersListView_android_dividerHeight=16;
        public static final int StickyListHeadersListView_android_choiceMode=17;
        public static final int StickyListHeadersListView_android_fastScrollEnabled=18;
        public static final int StickyListHeadersListView_android_overScrollMode=19;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible=20;
        public static final int StickyListHeadersListView_android_requiresFadingEdge=21;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle=22;
        public static final int StickyListHeadersListView_hasStickyHeaders=23;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader=24;
        public static final int[] CircleImageView=new int[] {
            0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064
        };
        public static final int CircleImageView_civ_borderWidth=0;
        public static final int CircleImageView_civ_borderColor=1;
    };
}
