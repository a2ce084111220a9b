package com.pribero.frefreshrecyclerview;

public final class R {

    public static final class attr {
        public static final int contentViewId = 2130968719;
        public static final int fastScrollEnabled = 2130968772;
        public static final int fastScrollHorizontalThumbDrawable = 2130968773;
        public static final int fastScrollHorizontalTrackDrawable = 2130968774;
        public static final int fastScrollVerticalThumbDrawable = 2130968775;
        public static final int fastScrollVerticalTrackDrawable = 2130968776;
        public static final int frv_divider = 2130968782;
        public static final int frv_dividerHeight = 2130968783;
        public static final int frv_dividerHorizontal = 2130968784;
        public static final int frv_dividerHorizontalHeight = 2130968785;
        public static final int frv_dividerVertical = 2130968786;
        public static final int frv_dividerVerticalHeight = 2130968787;
        public static final int frv_emptyView = 2130968788;
        public static final int frv_footerDividersEnabled = 2130968789;
        public static final int frv_headerDividersEnabled = 2130968790;
        public static final int frv_isEmptyViewKeepShowHeadOrFooter = 2130968791;
        public static final int frv_isNotShowGridEndDivider = 2130968792;
        public static final int frv_isReverseLayout = 2130968793;
        public static final int frv_itemViewBothSidesMargin = 2130968794;
        public static final int frv_layoutManager = 2130968795;
        public static final int frv_layoutManagerOrientation = 2130968796;
        public static final int frv_spanCount = 2130968797;
        public static final int keylines = 2130968823;
        public static final int layoutManager = 2130968825;
        public static final int layout_anchor = 2130968826;
        public static final int layout_anchorGravity = 2130968827;
        public static final int layout_behavior = 2130968828;
        public static final int layout_dodgeInsetEdges = 2130968831;
        public static final int layout_insetEdge = 2130968832;
        public static final int layout_keyline = 2130968833;
        public static final int leftViewId = 2130968836;
        public static final int reverseLayout = 2130968911;
        public static final int rightViewId = 2130968913;
        public static final int spanCount = 2130968947;
        public static final int stackFromEnd = 2130968953;
        public static final int statusBarBackground = 2130968958;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099736;
        public static final int notification_icon_bg_color = 2131099737;
        public static final int ripple_material_light = 2131099751;
        public static final int secondary_text_default_material_light = 2131099753;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230848;
        public static final int notification_bg = 2131230849;
        public static final int notification_bg_low = 2131230850;
        public static final int notification_bg_low_normal = 2131230851;
        public static final int notification_bg_low_pressed = 2131230852;
        public static final int notification_bg_normal = 2131230853;
        public static final int notification_bg_normal_pressed = 2131230854;
        public static final int notification_icon_background = 2131230855;
        public static final int notification_template_icon_bg = 2131230856;
        public static final int notification_template_icon_low_bg = 2131230857;
        public static final int notification_tile_bg = 2131230858;
        public static final int notify_panel_notification_icon_bg = 2131230859;
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165308;
        public static final int fastscroll_margin = 2131165309;
        public static final int fastscroll_minimum_range = 2131165310;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165322;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165323;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165324;
        public static final int notification_action_icon_size = 2131165339;
        public static final int notification_action_text_size = 2131165340;
        public static final int notification_big_circle_margin = 2131165341;
        public static final int notification_content_margin_start = 2131165342;
        public static final int notification_large_icon_height = 2131165343;
        public static final int notification_large_icon_width = 2131165344;
        public static final int notification_main_column_padding_top = 2131165345;
        public static final int notification_media_narrow_margin = 2131165346;
        public static final int notification_right_icon_size = 2131165347;
        public static final int notification_right_side_padding_top = 2131165348;
        public static final int notification_small_icon_background_padding = 2131165349;
        public static final int notification_small_icon_size_as_large = 2131165350;
        public static final int notification_subtext_size = 2131165351;
        public static final int notification_top_pad = 2131165352;
        public static final int notification_top_pad_large_text = 2131165353;
    }

    public static final class id {
        public static final int action_container = 2131296280;
        public static final int action_divider = 2131296282;
        public static final int action_image = 2131296283;
        public static final int action_text = 2131296289;
        public static final int actions = 2131296290;
        public static final int bottom = 2131296305;
        public static final int chronometer = 2131296317;
        public static final int end = 2131296347;
        public static final int grid = 2131296395;
        public static final int horizontal = 2131296399;
        public static final int icon = 2131296400;
        public static final int icon_group = 2131296401;
        public static final int info = 2131296406;
        public static final int item_touch_helper_previous_elevation = 2131296407;
        public static final int left = 2131296431;
        public static final int line1 = 2131296433;
        public static final int line3 = 2131296434;
        public static final int linear = 2131296436;
        public static final int none = 2131296477;
        public static final int normal = 2131296478;
        public static final int notification_background = 2131296479;
        public static final int notification_main_column = 2131296480;
        public static final int notification_main_column_container = 2131296481;
        public static final int right = 2131296505;
        public static final int right_icon = 2131296507;
        public static final int right_side = 2131296508;
        public static final int staggeredGrid = 2131296558;
        public static final int start = 2131296559;
        public static final int swipe_content = 2131296567;
        public static final int swipe_left = 2131296568;
        public static final int swipe_right = 2131296569;
        public static final int text = 2131296574;
        public static final int text2 = 2131296575;
        public static final int time = 2131296586;
        public static final int title = 2131296587;
        public static final int top = 2131296595;
        public static final int vertical = 2131296682;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361800;
    }

    public static final class layout {
        public static final int notification_action = 2131427434;
        public static final int notification_action_tombstone = 2131427435;
        public static final int notification_template_custom_big = 2131427442;
        public static final int notification_template_icon_group = 2131427443;
        public static final int notification_template_part_chronometer = 2131427447;
        public static final int notification_template_part_time = 2131427448;
        public static final int yanzhenjie_item_default = 2131427471;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558620;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {R.attr.keylines, R.attr.statusBarBackground};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FamiliarRecyclerView = {R.attr.frv_divider, R.attr.frv_dividerHeight, R.attr.frv_dividerHorizontal, R.attr.frv_dividerHorizontalHeight, R.attr.frv_dividerVertical, R.attr.frv_dividerVerticalHeight, R.attr.frv_emptyView, R.attr.frv_footerDividersEnabled, R.attr.frv_headerDividersEnabled, R.attr.frv_isEmptyViewKeepShowHeadOrFooter, R.attr.frv_isNotShowGridEndDivider, R.attr.frv_isReverseLayout, R.attr.frv_itemViewBothSidesMargin, R.attr.frv_layoutManager, R.attr.frv_layoutManagerOrientation, R.attr.frv_spanCount};
        public static final int FamiliarRecyclerView_frv_divider = 0;
        public static final int FamiliarRecyclerView_frv_dividerHeight = 1;
        public static final int FamiliarRecyclerView_frv_dividerHorizontal = 2;
        public static final int FamiliarRecyclerView_frv_dividerHorizontalHeight = 3;
        public static final int FamiliarRecyclerView_frv_dividerVertical = 4;
        public static final int FamiliarRecyclerView_frv_dividerVerticalHeight = 5;
        public static final int FamiliarRecyclerView_frv_emptyView = 6;
        public static final int FamiliarRecyclerView_frv_footerDividersEnabled = 7;
        public static final int FamiliarRecyclerView_frv_headerDividersEnabled = 8;
        public static final int FamiliarRecyclerView_frv_isEmptyViewKeepShowHeadOrFooter = 9;
        public static final int FamiliarRecyclerView_frv_isNotShowGridEndDivider = 10;
        public static final int FamiliarRecyclerView_frv_isReverseLayout = 11;
        public static final int FamiliarRecyclerView_frv_itemViewBothSidesMargin = 12;
        public static final int FamiliarRecyclerView_frv_layoutManager = 13;
        public static final int FamiliarRecyclerView_frv_layoutManagerOrientation = 14;
        public static final int FamiliarRecyclerView_frv_spanCount = 15;
        public static final int[] RecyclerView = {16842948, 16842993, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SwipeMenuLayout = {R.attr.contentViewId, R.attr.leftViewId, R.attr.rightViewId};
        public static final int SwipeMenuLayout_contentViewId = 0;
        public static final int SwipeMenuLayout_leftViewId = 1;
        public static final int SwipeMenuLayout_rightViewId = 2;
    }
}
