package com.brivazo.android.retrofit;

public final class R {
	public static final class attr {
        public static final int corner_radius=0x7f0100e8;
        public static final int border_width=0x7f0100e9;
        public static final int border_color=0x7f0100ea;
        public static final int mutate_background=0x7f0100eb;
        public static final int oval=0x7f0100ec;
        /** 圆形图像边框宽度。
         */
        public static final int civ_borderWidth=0x7f010061;
        /** 圆形图像边框颜色。
         */
        public static final int civ_borderColor=0x7f010062;
        /** Width of the divider to be used between the children.
         */
        public static final int dividerWidth=0x7f010093;
        /** Reference to a style resource defining the
         *  styleable attributes for the
         *  {@link se.emilsjolander.stickylistheaders.StickyListHeadersListView}.
         */
        public static final int stickyListHeadersListViewStyle=0x7f01011d;
        /** Boolean flag indicating whether this
         *  {@link se.emilsjolander.stickylistheaders.StickyListHeadersListView}
         *  contains sticky headers.
         */
        public static final int hasStickyHeaders=0x7f01011e;
        /** Boolean flag indicating whether this
         {@link se.emilsjolander.stickylistheaders.StickyListHeadersListView}
         *  should draw a list
         *  beneath the sticky header.
         */
        public static final int isDrawingListUnderStickyHeader=0x7f01011f;
    }
	public static final class drawable {
		public static final int ic_launcher=0x7f02014b;
		public static final int lib_transparent=0x7f0202ca;
		public static final int wheel_value=0x7f020430;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f060011;
		public static final int activity_vertical_margin=0x7f060043;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f070003;
		public static final int AppTheme=0x7f070031;
	}
	public static final class string {
		public static final int action_settings=0x7f05001b;
		public static final int app_name=0x7f05001d;
	}
	public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
         @see #CircleImageView_civ_borderColor
         @see #CircleImageView_civ_borderWidth
         */
        public static final int[] CircleImageView = {
            0x7f010061, 0x7f010062, 0x7f010063,
            0x7f010064
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#civ_borderColor}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_civ_borderColor = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#civ_borderWidth}
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_civ_borderWidth = 0;

        /** Attributes that can be used with a HorizontalListView.
         @see #HorizontalListView_android_divider
         @see #HorizontalListView_android_fadingEdgeLength
         @see #HorizontalListView_android_requiresFadingEdge
         @see #HorizontalListView_dividerWidth
         */
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5,
            0x7f010093
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:divider
        */
        public static final int HorizontalListView_android_divider = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:fadingEdgeLength
        */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #HorizontalListView} array.

          @attr name android:requiresFadingEdge
        */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#dividerWidth}
          attribute's value can be found in the {@link #HorizontalListView} array.
        */
        public static final int HorizontalListView_dividerWidth = 3;

        /** Attributes that can be used with a RoundedImageView.
         @see #RoundedImageView_android_scaleType
         @see #RoundedImageView_border_color
         @see #RoundedImageView_border_width
         @see #RoundedImageView_corner_radius
         @see #RoundedImageView_mutate_background
         @see #RoundedImageView_oval
         */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f0100e8, 0x7f0100e9,
            0x7f0100ea, 0x7f0100eb, 0x7f0100ec
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scaleType}
          attribute's value can be found in the {@link #RoundedImageView} array.

          @attr name android:scaleType
        */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#border_color}
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_border_color = 3;
        /**
          <p>This symbol is the offset where the {@link R.attr#border_width}
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_border_width = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#corner_radius}
          attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_corner_radius = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#mutate_background}
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_mutate_background = 4;
        /**
          <p>This symbol is the offset where the {@link R.attr#oval}
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_oval = 5;

        /** Attributes that can be used with a StickyListHeadersListView.
         @see #StickyListHeadersListView_android_cacheColorHint
         @see #StickyListHeadersListView_android_choiceMode
         @see #StickyListHeadersListView_android_clipToPadding
         @see #StickyListHeadersListView_android_divider
         @see #StickyListHeadersListView_android_dividerHeight
         @see #StickyListHeadersListView_android_drawSelectorOnTop
         @see #StickyListHeadersListView_android_fadingEdgeLength
         @see #StickyListHeadersListView_android_fastScrollAlwaysVisible
         @see #StickyListHeadersListView_android_fastScrollEnabled
         @see #StickyListHeadersListView_android_listSelector
         @see #StickyListHeadersListView_android_overScrollMode
         @see #StickyListHeadersListView_android_padding
         @see #StickyListHeadersListView_android_paddingBottom
         @see #StickyListHeadersListView_android_paddingLeft
         @see #StickyListHeadersListView_android_paddingRight
         @see #StickyListHeadersListView_android_paddingTop
         @see #StickyListHeadersListView_android_requiresFadingEdge
         @see #StickyListHeadersListView_android_scrollbarStyle
         @see #StickyListHeadersListView_android_scrollbars
         @see #StickyListHeadersListView_android_scrollingCache
         @see #StickyListHeadersListView_android_stackFromBottom
         @see #StickyListHeadersListView_android_transcriptMode
         @see #StickyListHeadersListView_hasStickyHeaders
         @see #StickyListHeadersListView_isDrawingListUnderStickyHeader
         @see #StickyListHeadersListView_stickyListHeadersListViewStyle
         */
        public static final int[] StickyListHeadersListView = {
            0x0101007f, 0x010100d5, 0x010100d6,
            0x010100d7, 0x010100d8, 0x010100d9,
            0x010100de, 0x010100e0, 0x010100eb,
            0x010100fb, 0x010100fc, 0x010100fd,
            0x010100fe, 0x01010100, 0x01010101,
            0x01010129, 0x0101012a, 0x0101012b,
            0x01010226, 0x010102c1, 0x01010335,
            0x010103a5, 0x7f01011d, 0x7f01011e,
            0x7f01011f
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#cacheColorHint}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:cacheColorHint
        */
        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#choiceMode}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:choiceMode
        */
        public static final int StickyListHeadersListView_android_choiceMode = 17;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:clipToPadding
        */
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:divider
        */
        public static final int StickyListHeadersListView_android_divider = 15;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#dividerHeight}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:dividerHeight
        */
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#drawSelectorOnTop}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:drawSelectorOnTop
        */
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:fadingEdgeLength
        */
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fastScrollAlwaysVisible}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:fastScrollAlwaysVisible
        */
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fastScrollEnabled}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:fastScrollEnabled
        */
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#listSelector}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:listSelector
        */
        public static final int StickyListHeadersListView_android_listSelector = 9;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#overScrollMode}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:overScrollMode
        */
        public static final int StickyListHeadersListView_android_overScrollMode = 19;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#padding}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:padding
        */
        public static final int StickyListHeadersListView_android_padding = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#paddingBottom}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:paddingBottom
        */
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#paddingLeft}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:paddingLeft
        */
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#paddingRight}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:paddingRight
        */
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#paddingTop}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:paddingTop
        */
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:requiresFadingEdge
        */
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scrollbarStyle}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:scrollbarStyle
        */
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scrollbars}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:scrollbars
        */
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scrollingCache}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:scrollingCache
        */
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#stackFromBottom}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:stackFromBottom
        */
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#transcriptMode}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.

          @attr name android:transcriptMode
        */
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        /**
          <p>This symbol is the offset where the {@link R.attr#hasStickyHeaders}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
        */
        public static final int StickyListHeadersListView_hasStickyHeaders = 23;
        /**
          <p>This symbol is the offset where the {@link R.attr#isDrawingListUnderStickyHeader}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
        */
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
        /**
          <p>This symbol is the offset where the {@link R.attr#stickyListHeadersListViewStyle}
          attribute's value can be found in the {@link #StickyListHeadersListView} array.
        */
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
    }
}
