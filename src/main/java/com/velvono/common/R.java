package com.velvono.common;

public final class R {
	public static final class anim {
		public static final int rotate = 2130968576;
		public static final int umeng_fb_slide_in_from_left = 2130968577;
		public static final int umeng_fb_slide_in_from_right = 2130968578;
		public static final int umeng_fb_slide_out_from_left = 2130968579;
		public static final int umeng_fb_slide_out_from_right = 2130968580;
		public static final int umeng_socialize_fade_in = 2130968581;
		public static final int umeng_socialize_fade_out = 2130968582;
		public static final int umeng_socialize_shareboard_animation_in = 2130968583;
		public static final int umeng_socialize_shareboard_animation_out = 2130968584;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968585;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968586;
	}

	public static final class attr {
		public static final int dragndrop_background = 2130771971;
		public static final int expanded_height = 2130771969;
		public static final int grabber = 2130771970;
		public static final int normal_height = 2130771968;
		public static final int remove_mode = 2130771972;
	}

	public static final class color {
		public static final int bg_0 = 2131165223;
		public static final int bg_1 = 2131165224;
		public static final int bg_2 = 2131165225;
		public static final int bg_3 = 2131165226;
		public static final int bg_4 = 2131165227;
		public static final int bg_5 = 2131165228;
		public static final int bg_6 = 2131165229;
		public static final int bg_7 = 2131165230;
		public static final int bg_8 = 2131165231;
		public static final int bg_blue = 2131165214;
		public static final int bg_gray_divider = 2131165222;
		public static final int bg_selected = 2131165213;
		public static final int black = 2131165199;
		public static final int black_alpha = 2131165204;
		public static final int black_alpha_deep = 2131165205;
		public static final int color_blue = 2131165216;
		public static final int color_green = 2131165217;
		public static final int color_purple = 2131165218;
		public static final int color_red = 2131165215;
		public static final int contents_text = 2131165232;
		public static final int encode_view = 2131165233;
		public static final int font_blue = 2131165220;
		public static final int font_gray = 2131165219;
		public static final int font_gray_press = 2131165221;

		public static final int gray = 2131165201;
		public static final int help_button_view = 2131165234;
		public static final int help_view = 2131165235;
		public static final int possible_result_points = 2131165236;
		public static final int red = 2131165202;
		public static final int result_image_border = 2131165237;
		public static final int result_minor_text = 2131165238;
		public static final int result_points = 2131165239;
		public static final int result_text = 2131165240;
		public static final int result_view = 2131165241;
		public static final int sbc_header_text = 2131165242;
		public static final int sbc_header_view = 2131165243;
		public static final int sbc_layout_view = 2131165245;
		public static final int sbc_list_item = 2131165244;
		public static final int sbc_page_number_text = 2131165246;
		public static final int sbc_snippet_text = 2131165247;
		public static final int share_text = 2131165248;
		public static final int status_text = 2131165250;
		public static final int status_view = 2131165249;
		public static final int transparent = 2131165203;
		public static final int txt_blue = 2131165210;
		public static final int txt_blue_alpha = 2131165212;
		public static final int txt_nav_disable = 2131165209;
		public static final int txt_nav_normal = 2131165208;
		public static final int txt_orange = 2131165211;

		public static final int umeng_fb_color_btn_normal = 2131165185;
		public static final int umeng_fb_color_btn_pressed = 2131165184;

		public static final int umeng_socialize_color_group = 2131165187;

		public static final int umeng_socialize_comments_bg = 2131165186;

		public static final int umeng_socialize_divider = 2131165190;

		public static final int umeng_socialize_edit_bg = 2131165197;

		public static final int umeng_socialize_grid_divider_line = 2131165198;

		public static final int umeng_socialize_list_item_bgcolor = 2131165189;

		public static final int umeng_socialize_list_item_textcolor = 2131165188;

		public static final int umeng_socialize_text_friends_list = 2131165193;

		public static final int umeng_socialize_text_share_content = 2131165194;

		public static final int umeng_socialize_text_time = 2131165191;

		public static final int umeng_socialize_text_title = 2131165192;

		public static final int umeng_socialize_text_ucenter = 2131165196;

		public static final int umeng_socialize_ucenter_bg = 2131165195;

		public static final int viewfinder_frame = 2131165251;
		public static final int viewfinder_laser = 2131165252;
		public static final int viewfinder_mask = 2131165253;
		public static final int white = 2131165200;
		public static final int white_alpha = 2131165206;
		public static final int white_alpha_deep = 2131165207;
	}

	public static final class dimen {
		public static final int ad_height = 2131230732;

		public static final int ad_height_big = 2131230733;

		public static final int alphabet_size = 2131230720;
		public static final int avatar_mini = 2131230725;

		public static final int avatar_rect = 2131230724;

		public static final int block_gap = 2131230734;
		public static final int font_big = 2131230739;
		public static final int font_middle = 2131230740;
		public static final int font_small = 2131230741;
		public static final int font_small_er = 2131230742;
		public static final int grid_2_width = 2131230743;
		public static final int image_height = 2131230729;

		public static final int image_width = 2131230728;

		public static final int item_mini = 2131230727;

		public static final int item_rect = 2131230726;
		public static final int padding_big = 2131230737;
		public static final int padding_biger = 2131230738;

		public static final int padding_middle = 2131230736;

		public static final int padding_small = 2131230735;

		public static final int thumb_height = 2131230723;
		public static final int umeng_socialize_pad_window_height = 2131230721;
		public static final int umeng_socialize_pad_window_width = 2131230722;

		public static final int vertical_height_small = 2131230731;

		public static final int vertical_width_small = 2131230730;
	}

	public static final class drawable {
		public static final int adchina_close = 2130837504;
		public static final int app_bg_disable = 2130837505;

		public static final int app_bg_normal = 2130837506;

		public static final int app_bg_pressed = 2130837507;

		public static final int bg_alpha_selector = 2130837508;
		public static final int bg_appadvance = 2130837509;
		public static final int bg_black = 2130837510;
		public static final int bg_black_alpha_selector = 2130837511;
		public static final int bg_black_sand = 2130837512;
		public static final int bg_black_tile = 2130837513;
		public static final int bg_btn_alipay = 2130837515;
		public static final int bg_btn_selector = 2130837516;
		public static final int bg_cicle = 2130837517;
		public static final int bg_cicle_new = 2130837518;
		public static final int bg_cicle_select = 2130837519;
		public static final int bg_cicle_selector = 2130837520;
		public static final int bg_cicle_selector_new = 2130837521;
		public static final int bg_comment_content = 2130837522;
		public static final int bg_edit_input = 2130837527;
		public static final int bg_green = 2130837528;

		public static final int bg_h_cicle = 2130837529;
		public static final int bg_h_cicle_select = 2130837530;
		public static final int bg_h_cicle_selector = 2130837531;
		public static final int bg_lol = 2130837532;
		public static final int bg_normal = 2130837533;
		public static final int bg_option_contain_selector = 2130837534;
		public static final int bg_sand_balck_tile = 2130837535;
		public static final int bg_sand_black = 2130837536;
		public static final int bg_sand_blue = 2130837537;
		public static final int bg_sand_blue_tile = 2130837538;
		public static final int bg_sand_brown = 2130837539;
		public static final int bg_sand_brown_tile = 2130837540;
		public static final int bg_sand_green = 2130837541;
		public static final int bg_sand_green_tile = 2130837542;
		public static final int bg_sand_normal = 2130837543;
		public static final int bg_sand_normal_tile = 2130837544;
		public static final int bg_sand_pink = 2130837545;
		public static final int bg_sand_pink_tile = 2130837546;
		public static final int bg_sand_yellow = 2130837547;
		public static final int bg_sand_yellow_tile = 2130837548;
		public static final int bg_setting = 2130837549;
		public static final int bg_switch_left = 2130837550;
		public static final int bg_switch_right = 2130837551;
		public static final int bg_theme_item_icon = 2130837552;
		public static final int bg_thumb_theme = 2130837553;
		public static final int bg_title_alpha = 2130837555;
		public static final int bg_title_bottom_alpha = 2130837556;
		public static final int bg_um = 2130837557;
		public static final int bg_white = 2130837558;
		public static final int black_corner = 2130837559;
		public static final int btn_close = 2130837561;
		public static final int btn_hover = 2130837563;
		public static final int btn_submit = 2130837572;
		public static final int btn_theme_down = 2130837577;
		public static final int btn_theme_next = 2130837578;
		public static final int btn_theme_prev = 2130837579;
		public static final int btn_theme_top = 2130837580;
		public static final int camera_crop_height = 2130837582;
		public static final int camera_crop_width = 2130837583;
		public static final int category_selection_gridview_bg = 2130837584;
		public static final int check_box_txt_color_selector = 2130837585;
		public static final int check_box_txt_color_selector_white = 2130837586;
		public static final int edit_input_normal = 2130837594;
		public static final int edit_input_press = 2130837595;

		public static final int filled_box = 2130837596;
		public static final int font_normal_selector = 2130837597;
		public static final int ic_null = 2130837599;
		public static final int icon_alipay = 2130837603;
		public static final int icon_alipay_rect = 2130837604;
		public static final int icon_apps = 2130837605;
		public static final int icon_close = 2130837607;
		public static final int icon_close_pressed = 2130837608;

		public static final int icon_comment_upload = 2130837609;
		public static final int icon_droid = 2130837614;
		public static final int icon_femail = 2130837617;
		public static final int icon_free = 2130837618;
		public static final int icon_gift = 2130837619;
		public static final int icon_heart_circle = 2130837622;
		public static final int icon_list = 2130837623;
		public static final int icon_list_more = 2130837624;
		public static final int icon_loading = 2130837625;
		public static final int icon_mail = 2130837626;
		public static final int icon_more = 2130837627;
		public static final int icon_newwork = 2130837628;
		public static final int icon_play_selector = 2130837629;
		public static final int icon_refresh = 2130837631;
		public static final int icon_reply = 2130837632;
		public static final int icon_search = 2130837633;
		public static final int icon_share = 2130837634;

		public static final int icon_talk = 2130837636;
		public static final int icon_teemo = 2130837637;

		public static final int icon_triange = 2130837638;

		public static final int icon_wall_paper = 2130837639;
		public static final int icon_web = 2130837640;
		public static final int icon_zoom = 2130837641;

		public static final int image_background = 2130837642;
		public static final int indicator_autocrop = 2130837643;
		public static final int list_item_selected = 2130837644;
		public static final int list_selector = 2130837645;

		public static final int loading = 2130837646;
		public static final int mandi_ic_null = 2130837647;
		public static final int mandi_icon_down = 2130837648;
		public static final int mandi_icon_down_error = 2130837649;

		public static final int mini_qqmusic_panel_play = 2130837654;
		public static final int mini_qqmusic_panel_play_hl = 2130837655;
		public static final int option_button_selector = 2130837658;
		public static final int separator_all_black = 2130837664;

		public static final int skin_down = 2130837665;
		public static final int skin_down_disable = 2130837666;
		public static final int skin_down_press = 2130837667;
		public static final int skin_left = 2130837668;
		public static final int skin_left_disable = 2130837669;
		public static final int skin_left_press = 2130837670;
		public static final int skin_right = 2130837671;
		public static final int skin_right_disable = 2130837672;
		public static final int skin_right_press = 2130837673;
		public static final int skin_top = 2130837677;
		public static final int skin_top_disable = 2130837678;
		public static final int skin_top_press = 2130837679;
		public static final int tree_bg_default = 2130837684;
		public static final int umeng_common_gradient_green = 2130837685;
		public static final int umeng_common_gradient_orange = 2130837686;
		public static final int umeng_common_gradient_red = 2130837687;

		public static final int umeng_fb_arrow_right = 2130837688;

		public static final int umeng_fb_back_normal = 2130837689;
		public static final int umeng_fb_back_selected = 2130837690;

		public static final int umeng_fb_back_selector = 2130837691;
		public static final int umeng_fb_bar_bg = 2130837692;
		public static final int umeng_fb_btn_bg_selector = 2130837693;

		public static final int umeng_fb_conversation_bg = 2130837694;
		public static final int umeng_fb_gradient_green = 2130837695;
		public static final int umeng_fb_gradient_orange = 2130837696;

		public static final int umeng_fb_gray_frame = 2130837697;

		public static final int umeng_fb_list_item = 2130837698;
		public static final int umeng_fb_list_item_pressed = 2130837699;
		public static final int umeng_fb_list_item_selector = 2130837700;
		public static final int umeng_fb_logo = 2130837701;
		public static final int umeng_fb_point_new = 2130837702;
		public static final int umeng_fb_point_normal = 2130837703;
		public static final int umeng_fb_reply_left_bg = 2130837704;

		public static final int umeng_fb_reply_right_bg = 2130837705;
		public static final int umeng_fb_see_list_normal = 2130837706;
		public static final int umeng_fb_see_list_pressed = 2130837707;
		public static final int umeng_fb_see_list_selector = 2130837708;

		public static final int umeng_fb_statusbar_icon = 2130837709;
		public static final int umeng_fb_submit_selector = 2130837710;
		public static final int umeng_fb_tick_normal = 2130837711;
		public static final int umeng_fb_tick_selected = 2130837712;

		public static final int umeng_fb_tick_selector = 2130837713;

		public static final int umeng_fb_top_banner = 2130837714;
		public static final int umeng_fb_user_bubble = 2130837715;
		public static final int umeng_fb_write_normal = 2130837716;
		public static final int umeng_fb_write_pressed = 2130837717;
		public static final int umeng_fb_write_selector = 2130837718;
		public static final int umeng_socialize_action_back = 2130837719;
		public static final int umeng_socialize_action_back_normal = 2130837720;
		public static final int umeng_socialize_action_back_selected = 2130837721;
		public static final int umeng_socialize_action_comment_normal = 2130837722;
		public static final int umeng_socialize_action_comment_selected = 2130837723;
		public static final int umeng_socialize_action_item_bg = 2130837724;
		public static final int umeng_socialize_action_like = 2130837725;
		public static final int umeng_socialize_action_personal_icon = 2130837726;
		public static final int umeng_socialize_action_personal_normal = 2130837727;
		public static final int umeng_socialize_action_personal_selected = 2130837728;
		public static final int umeng_socialize_action_share_icon = 2130837729;
		public static final int umeng_socialize_action_share_normal = 2130837730;
		public static final int umeng_socialize_action_share_selected = 2130837731;
		public static final int umeng_socialize_action_unlike = 2130837732;
		public static final int umeng_socialize_actionbar_bg = 2130837733;

		public static final int umeng_socialize_at_button = 2130837734;

		public static final int umeng_socialize_at_label_bg = 2130837735;
		public static final int umeng_socialize_at_normal = 2130837736;
		public static final int umeng_socialize_at_search_bg = 2130837737;

		public static final int umeng_socialize_at_selected = 2130837738;
		public static final int umeng_socialize_bind_bg = 2130837739;
		public static final int umeng_socialize_bind_bt = 2130837740;
		public static final int umeng_socialize_bind_select_bg = 2130837741;
		public static final int umeng_socialize_button_blue = 2130837742;
		public static final int umeng_socialize_button_grey = 2130837743;
		public static final int umeng_socialize_button_grey_blue = 2130837744;

		public static final int umeng_socialize_button_login = 2130837745;
		public static final int umeng_socialize_button_login_normal = 2130837746;
		public static final int umeng_socialize_button_login_pressed = 2130837747;
		public static final int umeng_socialize_button_red = 2130837748;
		public static final int umeng_socialize_button_red_blue = 2130837749;
		public static final int umeng_socialize_button_white = 2130837750;
		public static final int umeng_socialize_button_white_blue = 2130837751;
		public static final int umeng_socialize_checked = 2130837752;
		public static final int umeng_socialize_comment_bg = 2130837753;

		public static final int umeng_socialize_comment_icon = 2130837754;
		public static final int umeng_socialize_comment_item_bg_shape = 2130837755;
		public static final int umeng_socialize_comment_normal = 2130837756;
		public static final int umeng_socialize_comment_selected = 2130837757;
		public static final int umeng_socialize_commnet_header_bg = 2130837758;
		public static final int umeng_socialize_default_avatar = 2130837759;
		public static final int umeng_socialize_divider_line = 2130837760;
		public static final int umeng_socialize_douban_off = 2130837761;
		public static final int umeng_socialize_douban_on = 2130837762;
		public static final int umeng_socialize_facebook = 2130837763;
		public static final int umeng_socialize_facebook_close = 2130837764;
		public static final int umeng_socialize_facebook_off = 2130837765;
		public static final int umeng_socialize_fetch_image = 2130837766;
		public static final int umeng_socialize_fetch_image_disabled = 2130837767;
		public static final int umeng_socialize_fetch_location = 2130837768;
		public static final int umeng_socialize_fetch_location_disabled = 2130837769;
		public static final int umeng_socialize_follow_check = 2130837770;
		public static final int umeng_socialize_follow_off = 2130837771;
		public static final int umeng_socialize_follow_on = 2130837772;
		public static final int umeng_socialize_gmail = 2130837773;
		public static final int umeng_socialize_gmail_off = 2130837774;
		public static final int umeng_socialize_google = 2130837775;
		public static final int umeng_socialize_google_off = 2130837776;
		public static final int umeng_socialize_input_bar = 2130837777;
		public static final int umeng_socialize_light_bar_bg = 2130837778;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837779;
		public static final int umeng_socialize_location_grey = 2130837780;
		public static final int umeng_socialize_location_ic = 2130837781;
		public static final int umeng_socialize_location_mark = 2130837782;
		public static final int umeng_socialize_location_off = 2130837783;
		public static final int umeng_socialize_location_on = 2130837784;
		public static final int umeng_socialize_nav_bar_bg = 2130837785;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837786;
		public static final int umeng_socialize_oauth_check = 2130837787;
		public static final int umeng_socialize_oauth_check_off = 2130837788;
		public static final int umeng_socialize_oauth_check_on = 2130837789;

		public static final int umeng_socialize_pulltorefresh_arrow = 2130837790;
		public static final int umeng_socialize_pv = 2130837791;
		public static final int umeng_socialize_qq_login = 2130837792;
		public static final int umeng_socialize_qq_off = 2130837793;
		public static final int umeng_socialize_qq_on = 2130837794;
		public static final int umeng_socialize_qzone_off = 2130837795;

		public static final int umeng_socialize_qzone_on = 2130837796;
		public static final int umeng_socialize_refersh = 2130837797;
		public static final int umeng_socialize_renren_off = 2130837798;
		public static final int umeng_socialize_renren_on = 2130837799;
		public static final int umeng_socialize_search_icon = 2130837800;
		public static final int umeng_socialize_shape_bt = 2130837801;
		public static final int umeng_socialize_shape_cyan = 2130837802;
		public static final int umeng_socialize_shape_hollow_grey = 2130837803;
		public static final int umeng_socialize_shape_red = 2130837804;

		public static final int umeng_socialize_shape_solid_black = 2130837805;
		public static final int umeng_socialize_shape_solid_grey = 2130837806;
		public static final int umeng_socialize_shape_yellow = 2130837807;
		public static final int umeng_socialize_share_music = 2130837808;

		public static final int umeng_socialize_share_pic = 2130837809;
		public static final int umeng_socialize_share_to_button = 2130837810;
		public static final int umeng_socialize_share_transparent_corner = 2130837811;
		public static final int umeng_socialize_share_video = 2130837812;
		public static final int umeng_socialize_shareboard_item_background = 2130837813;
		public static final int umeng_socialize_sidebar_normal = 2130837814;
		public static final int umeng_socialize_sidebar_selected = 2130837815;
		public static final int umeng_socialize_sidebar_selector = 2130837816;
		public static final int umeng_socialize_sina_off = 2130837817;

		public static final int umeng_socialize_sina_on = 2130837818;
		public static final int umeng_socialize_slate_bg = 2130837819;
		public static final int umeng_socialize_sms = 2130837820;
		public static final int umeng_socialize_sms_off = 2130837821;
		public static final int umeng_socialize_switchbutton_bottom = 2130837822;
		public static final int umeng_socialize_switchbutton_btn_pressed = 2130837823;
		public static final int umeng_socialize_switchbutton_btn_unpressed = 2130837824;
		public static final int umeng_socialize_switchbutton_frame = 2130837825;
		public static final int umeng_socialize_switchbutton_mask = 2130837826;
		public static final int umeng_socialize_switchimage_choose = 2130837827;
		public static final int umeng_socialize_switchimage_unchoose = 2130837828;
		public static final int umeng_socialize_title_back_bt = 2130837829;
		public static final int umeng_socialize_title_back_bt_normal = 2130837830;
		public static final int umeng_socialize_title_back_bt_selected = 2130837831;
		public static final int umeng_socialize_title_right_bt = 2130837832;
		public static final int umeng_socialize_title_right_bt_normal = 2130837833;
		public static final int umeng_socialize_title_right_bt_selected = 2130837834;
		public static final int umeng_socialize_title_tab_button_left = 2130837835;

		public static final int umeng_socialize_title_tab_button_right = 2130837836;
		public static final int umeng_socialize_title_tab_left_normal = 2130837837;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837838;
		public static final int umeng_socialize_title_tab_right_normal = 2130837839;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837840;
		public static final int umeng_socialize_twitter = 2130837841;
		public static final int umeng_socialize_twitter_off = 2130837842;

		public static final int umeng_socialize_tx_off = 2130837843;
		public static final int umeng_socialize_tx_on = 2130837844;
		public static final int umeng_socialize_ucenter_hbg = 2130837845;
		public static final int umeng_socialize_wechat = 2130837846;
		public static final int umeng_socialize_wechat_gray = 2130837847;
		public static final int umeng_socialize_window_shadow_pad = 2130837848;
		public static final int umeng_socialize_wxcircle = 2130837849;
		public static final int umeng_socialize_wxcircle_gray = 2130837850;
		public static final int umeng_socialize_x_button = 2130837851;
		public static final int umeng_update_btn_check_off_focused_holo_light = 2130837852;
		public static final int umeng_update_btn_check_off_holo_light = 2130837853;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837854;
		public static final int umeng_update_btn_check_on_focused_holo_light = 2130837855;
		public static final int umeng_update_btn_check_on_holo_light = 2130837856;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837857;
		public static final int umeng_update_button_cancel_bg_focused = 2130837858;
		public static final int umeng_update_button_cancel_bg_normal = 2130837859;
		public static final int umeng_update_button_cancel_bg_selector = 2130837860;
		public static final int umeng_update_button_cancel_bg_tap = 2130837861;
		public static final int umeng_update_button_check_selector = 2130837862;
		public static final int umeng_update_button_close_bg_selector = 2130837863;
		public static final int umeng_update_button_ok_bg_focused = 2130837864;
		public static final int umeng_update_button_ok_bg_normal = 2130837865;

		public static final int umeng_update_button_ok_bg_selector = 2130837866;

		public static final int umeng_update_button_ok_bg_tap = 2130837867;
		public static final int umeng_update_close_bg_normal = 2130837868;
		public static final int umeng_update_close_bg_tap = 2130837869;
		public static final int umeng_update_dialog_bg = 2130837870;
		public static final int umeng_update_title_bg = 2130837871;
		public static final int umeng_update_wifi_disable = 2130837872;
	}

	public static final class id {
		public static final int abs_webview = 2131361819;

		public static final int auto_focus = 2131361797;
		public static final int barcode_image_view = 2131361840;
		public static final int btn_close = 2131361818;
		public static final int btn_close_ad = 2131361824;
		public static final int btn_clothes = 2131361967;
		public static final int btn_configure = 2131361867;
		public static final int btn_copy = 2131361830;
		public static final int btn_dailian = 2131361966;
		public static final int btn_download = 2131361827;
		public static final int btn_download_kb = 2131362138;
		public static final int btn_download_moboplayer = 2131362139;
		public static final int btn_left = 2131361941;
		public static final int btn_play = 2131362137;
		public static final int btn_play_other = 2131362136;
		public static final int btn_refresh = 2131361817;
		public static final int btn_reply = 2131361959;
		public static final int btn_report = 2131361949;
		public static final int btn_right = 2131361942;
		public static final int btn_search = 2131361907;
		public static final int btn_set = 2131361950;
		public static final int btn_share = 2131361815;
		public static final int btn_share_wb = 2131362135;
		public static final int btn_taobao = 2131361965;
		public static final int btn_update = 2131361829;
		public static final int btn_view_big = 2131361944;
		public static final int btn_view_gif = 2131361940;
		public static final int btn_wallpaper = 2131361810;
		public static final int btn_web = 2131361816;
		public static final int btns = 2131361943;
		public static final int comment_preview = 2131361821;
		public static final int contain = 2131361969;
		public static final int contain_ad = 2131361823;
		public static final int contain_btns = 2131361814;
		public static final int contain_comment = 2131361953;
		public static final int contain_title = 2131361947;
		public static final int contain_wait = 2131361955;
		public static final int contents_supplement_text_view = 2131361850;
		public static final int contents_text_view = 2131361849;
		public static final int decode = 2131361798;
		public static final int decode_failed = 2131361799;
		public static final int decode_succeeded = 2131361800;
		public static final int discard = 2131361855;
		public static final int edit_content = 2131361954;
		public static final int edit_money = 2131361866;
		public static final int edit_search = 2131361968;
		public static final int edit_txt = 2131361869;
		public static final int fling = 2131361793;
		public static final int format_text_view = 2131361842;
		public static final int format_text_view_label = 2131361841;
		public static final int grid_selects = 2131361868;
		public static final int grid_wallpapers = 2131362128;
		public static final int header = 2131362049;
		public static final int icon = 2131361831;
		public static final int image = 2131361853;
		public static final int image_flag = 2131361938;
		public static final int image_left = 2131361832;
		public static final int image_picture = 2131361939;
		public static final int image_right = 2131361833;
		public static final int img_avatar = 2131361956;
		public static final int img_content = 2131361825;
		public static final int img_reply = 2131361960;
		public static final int img_taobao = 2131361964;
		public static final int img_title = 2131361863;
		public static final int list_blog = 2131361836;
		public static final int list_docs = 2131361856;
		public static final int list_money = 2131361921;
		public static final int list_t = 2131361951;
		public static final int list_youku = 2131362140;
		public static final int listView = 2131362017;
		public static final int loading_rotate = 2131362127;
		public static final int meta_text_view = 2131361848;
		public static final int meta_text_view_label = 2131361847;
		public static final int none = 2131361792;
		public static final int picture_pager = 2131361945;
		public static final int preview_view = 2131361837;
		public static final int progress_bar_parent = 2131362064;
		public static final int pull_to_refresh_image = 2131362089;
		public static final int pull_to_refresh_progress = 2131362088;
		public static final int pull_to_refresh_text = 2131362090;
		public static final int pull_to_refresh_updated_at = 2131362091;
		public static final int quit = 2131361801;
		public static final int restart_preview = 2131361802;
		public static final int result_button_view = 2131361851;
		public static final int result_view = 2131361839;
		public static final int return_scan_result = 2131361803;
		public static final int rootId = 2131361804;
		public static final int save = 2131361854;
		public static final int scroll = 2131361860;
		public static final int search_text = 2131362016;
		public static final int section = 2131362011;
		public static final int slide = 2131361794;
		public static final int slideBar = 2131362018;
		public static final int slideLeft = 2131361796;
		public static final int slideRight = 2131361795;
		public static final int splashcontainer = 2131361822;
		public static final int status_view = 2131361852;
		public static final int text_content = 2131361864;
		public static final int text_left = 2131361834;
		public static final int text_right = 2131361835;
		public static final int text_title = 2131361861;
		public static final int text_url = 2131361862;
		public static final int time_text_view = 2131361846;
		public static final int time_text_view_label = 2131361845;
		public static final int title = 2131362014;
		public static final int txt_alipay = 2131361920;
		public static final int txt_buffer = 2131362126;
		public static final int txt_comment_content = 2131361962;
		public static final int txt_content = 2131361826;
		public static final int txt_count = 2131361970;
		public static final int txt_des = 2131361891;
		public static final int txt_done = 2131361870;
		public static final int txt_duration = 2131362141;
		public static final int txt_exif = 2131362134;
		public static final int txt_head = 2131361948;
		public static final int txt_name = 2131361957;
		public static final int txt_reply_title = 2131361952;
		public static final int txt_time = 2131361958;
		public static final int txt_title = 2131361828;
		public static final int txt_top = 2131361865;
		public static final int txt_view_all = 2131361963;
		public static final int txt_warn = 2131361961;
		public static final int type_text_view = 2131361844;
		public static final int type_text_view_label = 2131361843;
		public static final int umeng_common_icon_view = 2131361971;
		public static final int umeng_common_notification = 2131361975;
		public static final int umeng_common_notification_controller = 2131361972;
		public static final int umeng_common_progress_bar = 2131361978;
		public static final int umeng_common_progress_text = 2131361977;
		public static final int umeng_common_rich_notification_cancel = 2131361974;
		public static final int umeng_common_rich_notification_continue = 2131361973;
		public static final int umeng_common_title = 2131361976;
		public static final int umeng_fb_back = 2131361980;
		public static final int umeng_fb_contact_header = 2131361979;
		public static final int umeng_fb_contact_info = 2131361982;
		public static final int umeng_fb_contact_update_at = 2131361983;
		public static final int umeng_fb_conversation_contact_entry = 2131361985;
		public static final int umeng_fb_conversation_header = 2131361984;

		public static final int umeng_fb_conversation_list_wrapper = 2131361986;
		public static final int umeng_fb_conversation_umeng_logo = 2131361991;
		public static final int umeng_fb_list_reply_header = 2131361992;
		public static final int umeng_fb_reply_content = 2131361990;
		public static final int umeng_fb_reply_content_wrapper = 2131361988;
		public static final int umeng_fb_reply_date = 2131361993;
		public static final int umeng_fb_reply_list = 2131361987;
		public static final int umeng_fb_save = 2131361981;
		public static final int umeng_fb_send = 2131361989;
		public static final int umeng_socialize_action_comment_im = 2131361996;
		public static final int umeng_socialize_action_comment_tv = 2131361997;
		public static final int umeng_socialize_action_like_tv = 2131362001;

		public static final int umeng_socialize_action_pv_im = 2131362009;
		public static final int umeng_socialize_action_pv_tv = 2131362010;
		public static final int umeng_socialize_action_share_im = 2131362004;
		public static final int umeng_socialize_action_share_tv = 2131362005;
		public static final int umeng_socialize_action_user_center_im = 2131362007;
		public static final int umeng_socialize_action_user_center_tv = 2131362008;
		public static final int umeng_socialize_alert_body = 2131362021;
		public static final int umeng_socialize_alert_button = 2131362023;
		public static final int umeng_socialize_alert_footer = 2131362022;
		public static final int umeng_socialize_avatar_imv = 2131362012;
		public static final int umeng_socialize_bind_cancel = 2131362030;

		public static final int umeng_socialize_bind_douban = 2131362028;

		public static final int umeng_socialize_bind_no_tip = 2131362029;
		public static final int umeng_socialize_bind_qzone = 2131362024;
		public static final int umeng_socialize_bind_renren = 2131362027;
		public static final int umeng_socialize_bind_sina = 2131362026;
		public static final int umeng_socialize_bind_tel = 2131362025;
		public static final int umeng_socialize_comment_avatar = 2131362033;
		public static final int umeng_socialize_comment_bt = 2131361995;
		public static final int umeng_socialize_comment_item = 2131362031;
		public static final int umeng_socialize_comment_item_content = 2131362035;

		public static final int umeng_socialize_comment_item_has_location = 2131362037;
		public static final int umeng_socialize_comment_item_name = 2131362034;
		public static final int umeng_socialize_comment_item_profile_gp = 2131362032;
		public static final int umeng_socialize_comment_item_time = 2131362036;
		public static final int umeng_socialize_comment_list = 2131362047;
		public static final int umeng_socialize_comment_list_progress = 2131362048;
		public static final int umeng_socialize_comment_more_root = 2131362041;
		public static final int umeng_socialize_comment_write = 2131362046;
		public static final int umeng_socialize_content = 2131362042;
		public static final int umeng_socialize_divider = 2131362117;
		public static final int umeng_socialize_first_area = 2131362053;
		public static final int umeng_socialize_first_area_title = 2131362052;
		public static final int umeng_socialize_follow = 2131362061;
		public static final int umeng_socialize_follow_check = 2131362062;
		public static final int umeng_socialize_follow_layout = 2131362080;

		public static final int umeng_socialize_full_alert_dialog_divider = 2131362059;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362056;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362058;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362057;
		public static final int umeng_socialize_funcation_area = 2131361994;

		public static final int umeng_socialize_ic = 2131362105;
		public static final int umeng_socialize_icon = 2131362114;
		public static final int umeng_socialize_info = 2131362040;
		public static final int umeng_socialize_like_bt = 2131361998;
		public static final int umeng_socialize_like_bt_progress = 2131362002;

		public static final int umeng_socialize_like_bt_show = 2131361999;

		public static final int umeng_socialize_like_icon = 2131362000;

		public static final int umeng_socialize_line_edit = 2131362045;
		public static final int umeng_socialize_line_serach = 2131362015;
		public static final int umeng_socialize_load_error = 2131362103;
		public static final int umeng_socialize_location_ic = 2131362070;

		public static final int umeng_socialize_location_progressbar = 2131362071;
		public static final int umeng_socialize_loginAddr = 2131362110;
		public static final int umeng_socialize_loginButton = 2131362109;

		public static final int umeng_socialize_loginNm = 2131362107;

		public static final int umeng_socialize_login_switch = 2131362108;
		public static final int umeng_socialize_map = 2131362038;
		public static final int umeng_socialize_map_invisable = 2131362039;

		public static final int umeng_socialize_msg = 2131362115;

		public static final int umeng_socialize_pb = 2131362044;
		public static final int umeng_socialize_post_comment_bottom_area = 2131362066;
		public static final int umeng_socialize_post_comment_edittext = 2131362073;
		public static final int umeng_socialize_post_comment_fetch_img = 2131362067;
		public static final int umeng_socialize_post_comment_location = 2131362068;
		public static final int umeng_socialize_post_comment_previewImg = 2131362069;
		public static final int umeng_socialize_post_comment_titlebar = 2131362065;
		public static final int umeng_socialize_post_cws_ic = 2131362074;
		public static final int umeng_socialize_post_cws_selected = 2131362075;
		public static final int umeng_socialize_post_fetch_image = 2131362079;
		public static final int umeng_socialize_post_ws_area = 2131362072;
		public static final int umeng_socialize_progress = 2131362019;

		public static final int umeng_socialize_second_area = 2131362055;

		public static final int umeng_socialize_second_area_title = 2131362054;

		public static final int umeng_socialize_share_area = 2131362111;
		public static final int umeng_socialize_share_at = 2131362082;
		public static final int umeng_socialize_share_bottom_area = 2131362078;
		public static final int umeng_socialize_share_bt = 2131362003;
		public static final int umeng_socialize_share_config_area = 2131362113;
		public static final int umeng_socialize_share_edittext = 2131362086;
		public static final int umeng_socialize_share_location = 2131362081;
		public static final int umeng_socialize_share_previewImg = 2131362083;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362085;
		public static final int umeng_socialize_share_previewImg_remove = 2131362084;
		public static final int umeng_socialize_share_root = 2131362076;
		public static final int umeng_socialize_share_titlebar = 2131362077;
		public static final int umeng_socialize_share_tv = 2131362112;

		public static final int umeng_socialize_share_word_num = 2131362087;
		public static final int umeng_socialize_shareboard_image = 2131362092;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362093;
		public static final int umeng_socialize_spinner_img = 2131362094;
		public static final int umeng_socialize_spinner_txt = 2131362095;
		public static final int umeng_socialize_text = 2131362043;
		public static final int umeng_socialize_text_view = 2131362013;
		public static final int umeng_socialize_tipinfo = 2131362020;
		public static final int umeng_socialize_title = 2131362050;
		public static final int umeng_socialize_title_bar_leftBt = 2131362096;
		public static final int umeng_socialize_title_bar_middleTv = 2131362097;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362098;
		public static final int umeng_socialize_title_bar_rightBt = 2131362101;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362102;
		public static final int umeng_socialize_title_middle_left = 2131362099;
		public static final int umeng_socialize_title_middle_right = 2131362100;
		public static final int umeng_socialize_title_tv = 2131362106;
		public static final int umeng_socialize_titlebar = 2131362060;
		public static final int umeng_socialize_toggle = 2131362116;
		public static final int umeng_socialize_ucenter_info = 2131362104;
		public static final int umeng_socialize_user_center_bt = 2131362006;
		public static final int umeng_update_content = 2131362120;
		public static final int umeng_update_id_cancel = 2131362123;

		public static final int umeng_update_id_check = 2131362121;
		public static final int umeng_update_id_close = 2131362119;
		public static final int umeng_update_id_ignore = 2131362124;
		public static final int umeng_update_id_ok = 2131362122;
		public static final int umeng_update_wifi_indicator = 2131362118;
		public static final int umeng_xp_ScrollView = 2131362051;
		public static final int view_process = 2131361820;
		public static final int view_video = 2131362125;
		public static final int viewfinder_view = 2131361838;
		public static final int webView = 2131362063;
	}

	public static final class layout {
		public static final int abs_webview = 2130903041;
		public static final int activity_fullscreen = 2130903042;
		public static final int ad_banner = 2130903043;
		public static final int ad_talk_view = 2130903044;
		public static final int alert_update = 2130903045;
		public static final int app_ad_contain = 2130903046;
		public static final int app_ad_item = 2130903047;
		public static final int app_ad_item_banner = 2130903048;
		public static final int app_ad_item_rect = 2130903049;
		public static final int bg_change_item = 2130903050;
		public static final int block_image = 2130903051;
		public static final int blog_view = 2130903052;
		public static final int capture = 2130903053;
		public static final int cropimage = 2130903054;
		public static final int doc_list_activity = 2130903055;
		public static final int doc_list_item = 2130903056;
		public static final int doc_view_activity = 2130903058;
		public static final int donate_activity = 2130903059;
		public static final int grid_select_activity = 2130903060;
		public static final int mandi_adbar_content = 2130903064;
		public static final int pay = 2130903065;
		public static final int picture_detail = 2130903068;
		public static final int picture_fragment_activity = 2130903069;
		public static final int t_list = 2130903071;
		public static final int t_list_item = 2130903072;
		public static final int taobao_activity = 2130903073;
		public static final int text_item_middle = 2130903074;
		public static final int text_item_smaller = 2130903075;

		public static final int ui_search = 2130903076;
		public static final int umcomment_preview = 2130903077;
		public static final int umeng_common_download_notification = 2130903078;
		public static final int umeng_fb_activity_contact = 2130903079;
		public static final int umeng_fb_activity_conversation = 2130903080;
		public static final int umeng_fb_list_header = 2130903081;
		public static final int umeng_fb_list_item = 2130903082;
		public static final int umeng_fb_new_reply_alert_dialog = 2130903083;
		public static final int umeng_socialize_actionbar = 2130903084;
		public static final int umeng_socialize_at_item = 2130903085;
		public static final int umeng_socialize_at_overlay = 2130903086;
		public static final int umeng_socialize_at_view = 2130903087;
		public static final int umeng_socialize_base_alert_dialog = 2130903088;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903089;
		public static final int umeng_socialize_bind_select_dialog = 2130903090;
		public static final int umeng_socialize_comment_content = 2130903091;
		public static final int umeng_socialize_comment_detail = 2130903092;
		public static final int umeng_socialize_comment_detail_nomap = 2130903093;
		public static final int umeng_socialize_comment_item = 2130903094;
		public static final int umeng_socialize_comment_more = 2130903095;
		public static final int umeng_socialize_comment_view = 2130903096;
		public static final int umeng_socialize_composer_header = 2130903097;
		public static final int umeng_socialize_failed_load_page = 2130903098;
		public static final int umeng_socialize_full_alert_dialog = 2130903099;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903100;
		public static final int umeng_socialize_full_curtain = 2130903101;
		public static final int umeng_socialize_oauth_dialog = 2130903102;
		public static final int umeng_socialize_post_comment = 2130903103;
		public static final int umeng_socialize_post_comment_platform = 2130903104;
		public static final int umeng_socialize_post_share = 2130903105;
		public static final int umeng_socialize_pull_to_refresh_header = 2130903106;
		public static final int umeng_socialize_shareboard_item = 2130903107;
		public static final int umeng_socialize_simple_spinner_item = 2130903108;
		public static final int umeng_socialize_titile_bar = 2130903109;
		public static final int umeng_socialize_titile_bar_comment = 2130903110;
		public static final int umeng_socialize_ucenter = 2130903111;
		public static final int umeng_socialize_ucenter_platform_item = 2130903112;
		public static final int umeng_update_dialog = 2130903113;

		public static final int video_player = 2130903115;
		public static final int wall_item = 2130903116;
		public static final int wall_papers = 2130903117;
		public static final int youku_detial = 2130903120;
		public static final int youku_list = 2130903121;
		public static final int youku_list_item = 2130903122;
	}

	public static final class string {
		public static final int UMAppUpdate = 2131099745;
		public static final int UMBreak_Network = 2131099737;
		public static final int UMDialog_InstallAPK = 2131099749;
		public static final int UMGprsCondition = 2131099743;
		public static final int UMIgnore = 2131099747;
		public static final int UMNewVersion = 2131099739;
		public static final int UMNotNow = 2131099746;
		public static final int UMTargetSize = 2131099742;
		public static final int UMToast_IsUpdating = 2131099748;
		public static final int UMUpdateCheck = 2131099750;
		public static final int UMUpdateContent = 2131099740;
		public static final int UMUpdateNow = 2131099744;
		public static final int UMUpdateSize = 2131099741;
		public static final int UMUpdateTitle = 2131099738;
		public static final int app_name = 2131099799;
		public static final int bodyHint = 2131099757;
		public static final int charsetHint = 2131099760;
		public static final int check_sign_failed = 2131099764;
		public static final int com_facebook_loading = 2131099736;
		public static final int confirm_install = 2131099763;
		public static final int confirm_install_hint = 2131099762;
		public static final int dlg_cancel = 2131099766;
		public static final int dlg_default = 2131099768;
		public static final int dlg_ok = 2131099765;
		public static final int dlg_reading = 2131099772;
		public static final int dlg_save = 2131099767;
		public static final int menu_option = 2131099769;
		public static final int msg_bulk_mode_scanned = 2131099773;
		public static final int msg_camera_framework_bug = 2131099774;
		public static final int msg_default_contents = 2131099775;
		public static final int msg_default_format = 2131099776;
		public static final int msg_default_meta = 2131099777;
		public static final int msg_default_mms_subject = 2131099778;
		public static final int msg_default_status = 2131099779;
		public static final int msg_default_time = 2131099780;
		public static final int msg_default_type = 2131099781;
		public static final int msg_encode_barcode_failed = 2131099782;
		public static final int msg_encode_contents_failed = 2131099783;
		public static final int msg_intent_failed = 2131099784;
		public static final int msg_loading_apps = 2131099785;
		public static final int msg_not_our_results = 2131099786;
		public static final int msg_redirect = 2131099787;
		public static final int msg_sbc_book_not_searchable = 2131099788;
		public static final int msg_sbc_failed = 2131099789;
		public static final int msg_sbc_no_page_returned = 2131099790;
		public static final int msg_sbc_page = 2131099791;
		public static final int msg_sbc_searching_book = 2131099792;
		public static final int msg_sbc_snippet_unavailable = 2131099793;
		public static final int msg_sbc_unknown_page = 2131099794;
		public static final int msg_share_explanation = 2131099795;
		public static final int msg_share_subject_line = 2131099796;
		public static final int msg_share_text = 2131099797;
		public static final int msg_unmount_usb = 2131099798;
		public static final int notify_urlHint = 2131099759;
		public static final int out_trade_noHint = 2131099755;
		public static final int partnerHint = 2131099753;
		public static final int pull_to_refresh_pull_label = 2131099677;
		public static final int pull_to_refresh_refreshing_label = 2131099679;
		public static final int pull_to_refresh_release_label = 2131099678;
		public static final int pull_to_refresh_tap_label = 2131099680;
		public static final int remote_call_failed = 2131099752;
		public static final int screenshot_share = 2131099800;
		public static final int sellerHint = 2131099754;
		public static final int signTypeHint = 2131099761;
		public static final int subjectHint = 2131099756;
		public static final int total_feeHint = 2131099758;
		public static final int umeng_common_action_cancel = 2131099652;
		public static final int umeng_common_action_continue = 2131099651;
		public static final int umeng_common_action_info_exist = 2131099648;
		public static final int umeng_common_action_pause = 2131099650;
		public static final int umeng_common_download_failed = 2131099658;
		public static final int umeng_common_download_finish = 2131099659;
		public static final int umeng_common_download_notification_prefix = 2131099653;
		public static final int umeng_common_icon = 2131099662;
		public static final int umeng_common_info_interrupt = 2131099649;
		public static final int umeng_common_network_break_alert = 2131099657;
		public static final int umeng_common_patch_finish = 2131099660;
		public static final int umeng_common_pause_notification_prefix = 2131099654;
		public static final int umeng_common_silent_download_finish = 2131099661;
		public static final int umeng_common_start_download_notification = 2131099655;
		public static final int umeng_common_start_patch_notification = 2131099656;
		public static final int umeng_example_home_btn_plus = 2131099729;
		public static final int umeng_fb_back = 2131099665;
		public static final int umeng_fb_contact_info = 2131099668;
		public static final int umeng_fb_contact_info_hint = 2131099663;
		public static final int umeng_fb_contact_title = 2131099667;
		public static final int umeng_fb_contact_update_at = 2131099664;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099676;
		public static final int umeng_fb_notification_content_formatter_single_msg = 2131099675;
		public static final int umeng_fb_notification_ticker_text = 2131099674;
		public static final int umeng_fb_powered_by = 2131099673;

		public static final int umeng_fb_reply_content_default = 2131099671;
		public static final int umeng_fb_reply_content_hint = 2131099669;
		public static final int umeng_fb_reply_date_default = 2131099672;
		public static final int umeng_fb_send = 2131099670;
		public static final int umeng_fb_title = 2131099666;
		public static final int umeng_socialize_back = 2131099684;

		public static final int umeng_socialize_cancel_btn_str = 2131099732;
		public static final int umeng_socialize_comment = 2131099682;
		public static final int umeng_socialize_comment_detail = 2131099683;
		public static final int umeng_socialize_content_hint = 2131099731;
		public static final int umeng_socialize_friends = 2131099686;
		public static final int umeng_socialize_img_des = 2131099734;
		public static final int umeng_socialize_login = 2131099697;
		public static final int umeng_socialize_login_qq = 2131099696;
		public static final int umeng_socialize_msg_hor = 2131099692;
		public static final int umeng_socialize_msg_min = 2131099691;
		public static final int umeng_socialize_msg_sec = 2131099690;
		public static final int umeng_socialize_near_At = 2131099685;
		public static final int umeng_socialize_network_break_alert = 2131099681;
		public static final int umeng_socialize_send = 2131099687;
		public static final int umeng_socialize_send_btn_str = 2131099733;
		public static final int umeng_socialize_share = 2131099735;
		public static final int umeng_socialize_share_content = 2131099695;
		public static final int umeng_socialize_text_add_custom_platform = 2131099728;
		public static final int umeng_socialize_text_authorize = 2131099699;
		public static final int umeng_socialize_text_choose_account = 2131099698;
		public static final int umeng_socialize_text_comment_hint = 2131099703;
		public static final int umeng_socialize_text_douban_key = 2131099725;
		public static final int umeng_socialize_text_friend_list = 2131099704;

		public static final int umeng_socialize_text_loading_message = 2131099719;
		public static final int umeng_socialize_text_login_fail = 2131099702;

		public static final int umeng_socialize_text_qq_key = 2131099722;
		public static final int umeng_socialize_text_qq_zone_key = 2131099723;
		public static final int umeng_socialize_text_renren_key = 2131099724;

		public static final int umeng_socialize_text_sina_key = 2131099721;
		public static final int umeng_socialize_text_tencent_key = 2131099720;

		public static final int umeng_socialize_text_tencent_no_connection = 2131099706;
		public static final int umeng_socialize_text_tencent_no_install = 2131099709;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131099707;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131099708;
		public static final int umeng_socialize_text_ucenter = 2131099701;
		public static final int umeng_socialize_text_unauthorize = 2131099700;
		public static final int umeng_socialize_text_visitor = 2131099705;

		public static final int umeng_socialize_text_waitting = 2131099710;
		public static final int umeng_socialize_text_waitting_message = 2131099718;
		public static final int umeng_socialize_text_waitting_qq = 2131099715;
		public static final int umeng_socialize_text_waitting_qzone = 2131099716;
		public static final int umeng_socialize_text_waitting_redirect = 2131099717;
		public static final int umeng_socialize_text_waitting_share = 2131099730;
		public static final int umeng_socialize_text_waitting_weixin = 2131099711;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131099712;
		public static final int umeng_socialize_text_waitting_yixin = 2131099713;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131099714;

		public static final int umeng_socialize_text_weixin_circle_key = 2131099727;
		public static final int umeng_socialize_text_weixin_key = 2131099726;
		public static final int umeng_socialize_tip_blacklist = 2131099688;
		public static final int umeng_socialize_tip_loginfailed = 2131099689;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131099693;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131099694;
		public static final int unit_of_count_g = 2131099770;
		public static final int unit_of_count_t = 2131099771;
		public static final int mandi_click_one_more_time_to_exit = 2131099751;
	}

	public static final class style {
		public static final int BlockButtonView = 2131296298;
		public static final int BlockContainBottom = 2131296297;
		public static final int BlockContainTop = 2131296296;
		public static final int BlockTextLeft = 2131296294;
		public static final int BlockTextRight = 2131296295;

		public static final int BlockTitle = 2131296293;
		public static final int ButtonAlpha = 2131296275;

		public static final int ButtonCicle = 2131296272;
		public static final int ButtonCicleTxt = 2131296273;
		public static final int ButtonView = 2131296274;
		public static final int ListView = 2131296282;
		public static final int MainLayout = 2131296281;
		public static final int MandiTheme = 2131296270;

		public static final int MandiViews = 2131296285;
		public static final int MandiViews_Grid = 2131296287;
		public static final int MandiViews_List = 2131296286;
		public static final int OptionContain = 2131296288;
		public static final int OptionContain_TextView = 2131296289;
		public static final int OptionContain_TextView_Title = 2131296290;
		public static final int OptionDivider = 2131296291;
		public static final int OptionDivider_Blue = 2131296292;
		public static final int OptionText = 2131296276;
		public static final int SkillText = 2131296277;
		public static final int SkillText_NoDrawablePadding = 2131296279;

		public static final int SkillText_NoPadding = 2131296278;
		public static final int SetTitle = 2131296280;
		public static final int StyleSelectImage = 2131296283;
		public static final int TextView = 2131296271;
		public static final int Theme_CustomDialog = 2131296284;
		public static final int Theme_UMDefault = 2131296265;
		public static final int Theme_UMDialog = 2131296264;
		public static final int Transparent = 2131296269;
		public static final int umeng_socialize_action_bar_item_im = 2131296257;
		public static final int umeng_socialize_action_bar_item_tv = 2131296258;
		public static final int umeng_socialize_action_bar_itemlayout = 2131296256;
		public static final int umeng_socialize_dialog_anim_fade = 2131296262;
		public static final int umeng_socialize_dialog_animations = 2131296261;
		public static final int umeng_socialize_divider = 2131296266;

		public static final int umeng_socialize_edit_padding = 2131296268;
		public static final int umeng_socialize_list_item = 2131296267;
		public static final int umeng_socialize_popup_dialog = 2131296260;
		public static final int umeng_socialize_popup_dialog_anim = 2131296259;
		public static final int umeng_socialize_shareboard_animation = 2131296263;
	}

	public static final class styleable {
		public static final int TouchListView_dragndrop_background = 3;
		public static final int TouchListView_expanded_height = 1;
		public static final int TouchListView_grabber = 2;
		public static final int TouchListView_normal_height = 0;
		public static final int TouchListView_remove_mode = 4;
		public static final int[] TouchListView = new int[] {
				R.attr.normal_height,
				R.attr.expanded_height,
				R.attr.grabber,
				R.attr.dragndrop_background,
				R.attr.remove_mode
		};
		public static final int[] ViewfinderView = new int[] {};
	}

	/** XML文件 **/
	public static final class xml {
		public static final int cordova = 2131034112;
		public static final int plugins = 2131034113;
	}
}
