package com.welvevio.libs;

public final class R {
	public static final class color {
		public static final int adq_toastutils_textcolor = 0x7f0d0006;
		public static final int black = 0x7f0d000b;
		public static final int blue_00aaee = 0x7f0d000c;
		public static final int blue_01aaee = 0x7f0d000d;
		public static final int dialog_bg = 0x7f0d0017;
		public static final int dialog_button_press = 0x7f0d0018;
		public static final int dialog_item_select = 0x7f0d0019;
		public static final int dialog_text_select = 0x7f0d001a;
		public static final int download_bg = 0x7f0d001f;
		public static final int download_progress_bg = 0x7f0d0020;
		public static final int error_color = 0x7f0d0021;
		public static final int grey_b2b2b2 = 0x7f0d0025;
		public static final int outer_circle_default_color = 0x7f0d0039;
		public static final int province_line_border = 0x7f0d0042;
		public static final int transparent = 0x7f0d004e;
		public static final int transparent_50 = 0x7f0d004f;
		public static final int white = 0x7f0d005d;
	}
	
	public static final class dimen {
		public static final int adq_list_item_height = 0x7f080042;
		public static final int d_16 = 0x7f080044;
		public static final int d_26 = 0x7f080045;
		public static final int d_index_top = 0x7f080046;
		public static final int d_nav_padding = 0x7f080047;
		public static final int f_15 = 0x7f08004d;
		public static final int f_18 = 0x7f08004e;
		public static final int f_nav_text_size = 0x7f08004f;
		public static final int f_nav_text_size_title = 0x7f080050;
		public static final int title_height = 0x7f08005b;
	}
	
	public static final class drawable {
		public static final int adq_dialog_bg_selector = 0x7f02003e;
		public static final int adq_dialog_bottombutton_bg_selector = 0x7f02003f;
		public static final int adq_dialog_leftbutton_bg_selector = 0x7f020040;
		public static final int adq_dialog_rightbutton_bg_selector = 0x7f020041;
		public static final int adq_download_progress_horizontal = 0x7f020042;
		public static final int adq_loading_bg = 0x7f020043;
		public static final int adq_progress_circle_image_select = 0x7f020044;
		public static final int adq_progress_circle_image_select_old = 0x7f020045;
		public static final int adq_wheel_bg = 0x7f020046;
		public static final int adq_wheel_val = 0x7f020047;
		public static final int base_dialog_bg_selector = 0x7f0201b1;
		public static final int common_loading = 0x7f0201b2;
		public static final int common_loading_bg = 0x7f0201b3;
		public static final int common_loading_bg1 = 0x7f0201b4;
		public static final int common_loading_bg120 = 0x7f0201b5;
		public static final int common_loading_bg180 = 0x7f0201b6;
		public static final int common_loading_bg1_new = 0x7f0201b7;
		public static final int common_loading_bg240 = 0x7f0201b8;
		public static final int common_loading_bg300 = 0x7f0201b9;
		public static final int common_loading_bg60 = 0x7f0201ba;
		public static final int common_loading_new = 0x7f0201bb;
		public static final int dialog_list_item_selector = 0x7f0201bc;
		public static final int dialog_list_text_selector = 0x7f0201bd;
		public static final int image_holder = 0x7f0201c2;
		public static final int loading_animation = 0x7f0201c3;
		public static final int tips_all_block = 0x7f0201ca;
	}
	
	public static final class id {
		public static final int adq_leftButton = 0x7f0e0060;
		public static final int adq_leftLayout = 0x7f0e005f;
		public static final int adq_middleLayout = 0x7f0e0061;
		public static final int adq_rightButton = 0x7f0e0064;
		public static final int adq_rightLayout = 0x7f0e0062;
		public static final int adq_titleTextView = 0x7f0e0063;
		public static final int linearlayout = 0x7f0e005d;
		public static final int loading_bar = 0x7f0e005e;
		public static final int textView = 0x7f0e005b;
		public static final int viewPager = 0x7f0e005c;
	}
	
	public static final class integer {
		public static final int loading_duration = 0x7f0b0004;
	}
	
	public static final class layout {
		public static final int adq_dialog_list_item = 0x7f040019;
		public static final int adq_layout_slideshow = 0x7f04001a;
		public static final int adq_loading_bar = 0x7f04001b;
		public static final int adq_loading_bar_new = 0x7f04001c;
		public static final int adq_navigationbar_view = 0x7f04001d;
	}
	
	public static final class string {
		public static final int adq_app_error = 0x7f07002e;
		public static final int adq_cancel = 0x7f07002f;
		public static final int adq_downloading = 0x7f070030;
		public static final int adq_downloading_exit_hint = 0x7f070031;
		public static final int adq_downloading_fail = 0x7f070032;
		public static final int adq_downloading_network_fail = 0x7f070033;
		public static final int adq_downloading_repeat = 0x7f070034;
		public static final int adq_hijack_hint = 0x7f070035;
		public static final int adq_hint = 0x7f070036;
		public static final int adq_network_fail = 0x7f070037;
		public static final int adq_ok = 0x7f070038;
		public static final int app_name = 0x7f070039;
		public static final int background_download = 0x7f070041;
		public static final int sms_draft = 0x7f070072;
		public static final int sms_receiver = 0x7f070073;
		public static final int sms_send = 0x7f070074;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f09007f;
		public static final int AppTheme = 0x7f090080;
		public static final int adq_dialog_alpha_bg = 0x7f090145;
		public static final int adq_dialog_alpha_bg_old = 0x7f090146;
	}
}
