/*
 * Maps drawable resource names to fixed int handles that Android resource APIs taking a drawable
 * ID accept. Each handle is a public static final int, and a private constructor leaves the class
 * as a pure namespace with no state and no call order to respect. The names run in ascending
 * character order, and the values climb by one along them from 0x7f080037 to 0x7f08042e, which
 * gives 1016 fields. Each value follows the Android resource ID layout 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x08 shared by the whole class, and a 16-bit entry index.
 */
package cn.galvilio.fitdayspro;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; callers only read the static fields. Each field is a constant variable in the Java
 * sense because it is static, final and set from a constant expression. Callers therefore copy the
 * number into their own compiled code, and it may appear directly as a case label in a switch.
 * Editing a value here does not reach callers that were built earlier. The dollar sign is legal in
 * a Java identifier, and the name matches the binary name a nested class drawable inside R would
 * have.
 */
public final class R$drawable {
  /**
   * Worked decode of the first handle: 0x7f080037 splits into package 0x7f, type 0x08 and entry
   * 0x0037, which is index 55. In decimal, as a log might print it, this is 0x7f080000 (2130706432
   * + 524288 = 2131230720) plus 55, giving 2131230775. Because the top byte 0x7f is below 0x80,
   * the sign bit is clear, so this value and the ones after it are positive ints.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080037;

  /**
   * Adjacent names differ by exactly one in the entry index, here 0x37 to 0x38. That step comes
   * from position in the sorted name list, not from anything about the image. Inserting a new name
   * earlier in the order shifts the numbers of the names after it, so code must refer to the field
   * by name and never store or compare a raw number that was copied from this listing.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080038;

  public static final int abc_btn_borderless_material = 0x7f080039;

  public static final int abc_btn_check_material = 0x7f08003a;

  public static final int abc_btn_check_material_anim = 0x7f08003b;

  /**
   * The frame suffixes _000 and _015 sort next to each other, so their handles 0x7f08003c and
   * 0x7f08003d are adjacent. The gap in the suffixes, 0 to 15, has no counterpart in the IDs,
   * which differ by one. Reading frames by adding the suffix to a base handle would land 15
   * entries away, on an unrelated drawable.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003d;

  public static final int abc_btn_colored_material = 0x7f08003e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08003f;

  public static final int abc_btn_radio_material = 0x7f080040;

  public static final int abc_btn_radio_material_anim = 0x7f080041;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080042;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080043;

  /**
   * The two switch frames _00001 and _00012 receive 0x44 and 0x45. Zero-padding in the suffix
   * keeps character order equal to numeric order inside this small pair, but the handles remain
   * one apart whatever the suffix numbers are.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080044;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080045;

  public static final int abc_cab_background_internal_bg = 0x7f080046;

  public static final int abc_cab_background_top_material = 0x7f080047;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080048;

  public static final int abc_control_background_material = 0x7f080049;

  public static final int abc_dialog_material_background = 0x7f08004a;

  public static final int abc_edit_text_material = 0x7f08004b;

  public static final int abc_ic_ab_back_material = 0x7f08004c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004d;

  public static final int abc_ic_clear_material = 0x7f08004e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004f;

  public static final int abc_ic_go_search_api_material = 0x7f080050;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080051;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080052;

  public static final int abc_ic_menu_overflow_material = 0x7f080053;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080054;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080055;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080056;

  public static final int abc_ic_search_api_material = 0x7f080057;

  /**
   * The star icons show how character order groups names. The three plain sizes 16dp, 36dp and
   * 48dp take 0x58, 0x59 and 0x5a, then the half variants take 0x5b to 0x5d, because "star_black"
   * sorts before "star_half". A full star and its half star of the same size are therefore three
   * entries apart, not one.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080058;

  public static final int abc_ic_star_black_36dp = 0x7f080059;

  public static final int abc_ic_star_black_48dp = 0x7f08005a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08005b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08005c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08005d;

  public static final int abc_ic_voice_search_api_material = 0x7f08005e;

  public static final int abc_item_background_holo_dark = 0x7f08005f;

  public static final int abc_item_background_holo_light = 0x7f080060;

  public static final int abc_list_divider_material = 0x7f080061;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080062;

  public static final int abc_list_focused_holo = 0x7f080063;

  public static final int abc_list_longpressed_holo = 0x7f080064;

  /**
   * The dark and light variants of a pressed list item are neighbours, 0x65 and 0x66, because
   * "dark" sorts before "light". The same pairing holds for the disabled, selector and transition
   * variants that follow. Choosing a theme variant still means naming the field; assuming light is
   * dark plus one holds only while no name sorts between the two.
   */
  public static final int abc_list_pressed_holo_dark = 0x7f080065;

  public static final int abc_list_pressed_holo_light = 0x7f080066;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080067;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080068;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080069;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08006a;

  public static final int abc_list_selector_holo_dark = 0x7f08006b;

  public static final int abc_list_selector_holo_light = 0x7f08006c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08006e;

  public static final int abc_ratingbar_indicator_material = 0x7f08006f;

  public static final int abc_ratingbar_material = 0x7f080070;

  public static final int abc_ratingbar_small_material = 0x7f080071;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080072;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080073;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080074;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080075;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080076;

  public static final int abc_seekbar_thumb_material = 0x7f080077;

  public static final int abc_seekbar_tick_mark_material = 0x7f080078;

  public static final int abc_seekbar_track_material = 0x7f080079;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08007a;

  public static final int abc_spinner_textfield_background_material = 0x7f08007b;

  public static final int abc_switch_thumb_material = 0x7f08007c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08007d;

  public static final int abc_tab_indicator_material = 0x7f08007e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007f;

  public static final int abc_text_cursor_material = 0x7f080080;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080081;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080082;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080083;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080084;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080085;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080086;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080087;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080088;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080089;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008a;

  public static final int abc_textfield_search_material = 0x7f08008b;

  public static final int abc_vector_test = 0x7f08008c;

  /**
   * Worked decode: 0x7f08008d has entry index 0x8d, which is 141, so its decimal form is
   * 2131230720 + 141 = 2131230861. The handle is only a lookup key into the resource table
   * packaged with the app, and the image it resolves to can change without any change here.
   */
  public static final int app_icon_fitdays = 0x7f08008d;

  public static final int app_logo = 0x7f08008e;

  /**
   * The authsdk_ prefix forms one block from 0x8f through 0x9a, twelve handles in a row, because
   * the names share a prefix that sorts between "app_" and "avd_". Blocks like this are contiguous
   * only because of string order; nothing in the code reserves the range.
   */
  public static final int authsdk_bg_loading_dialog = 0x7f08008f;

  public static final int authsdk_checkbox_checked_bg = 0x7f080090;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f080091;

  public static final int authsdk_dialog_login_btn_bg = 0x7f080092;

  public static final int authsdk_dialog_shape_corner = 0x7f080093;

  public static final int authsdk_load_dot_white = 0x7f080094;

  public static final int authsdk_privacy_btn = 0x7f080095;

  public static final int authsdk_privacy_btn_normal = 0x7f080096;

  public static final int authsdk_privacy_btn_press = 0x7f080097;

  public static final int authsdk_privacyclose_bg = 0x7f080098;

  public static final int authsdk_return_bg = 0x7f080099;

  public static final int authsdk_waiting_icon = 0x7f08009a;

  /**
   * The hide and show password entries sit at 0x9b and 0x9c. Any code that swaps between them must
   * name both fields; toggling by adding or subtracting one depends on no new name sorting between
   * "avd_hide" and "avd_show".
   */
  public static final int avd_hide_password = 0x7f08009b;

  public static final int avd_show_password = 0x7f08009c;

  public static final int bac = 0x7f08009d;

  public static final int bg_add_custom_food = 0x7f08009e;

  public static final int bg_add_food_calories = 0x7f08009f;

  public static final int bg_dialog_device_select = 0x7f0800a0;

  public static final int bg_ecg_measuring_item = 0x7f0800a1;

  /**
   * The seven error images take 0xa2 through 0xa8, and the seven right images follow at 0xa9
   * through 0xaf. For one suffix the two variants are seven entries apart: error_3 is 0xa4 and
   * right_3 is 0xab. Single-digit suffixes keep numeric and character order equal here, but a
   * suffix of 10 or more would sort between 1 and 2 and break that spacing.
   */
  public static final int bg_ele_measure_help_help_error_1 = 0x7f0800a2;

  public static final int bg_ele_measure_help_help_error_2 = 0x7f0800a3;

  public static final int bg_ele_measure_help_help_error_3 = 0x7f0800a4;

  public static final int bg_ele_measure_help_help_error_4 = 0x7f0800a5;

  public static final int bg_ele_measure_help_help_error_5 = 0x7f0800a6;

  public static final int bg_ele_measure_help_help_error_6 = 0x7f0800a7;

  public static final int bg_ele_measure_help_help_error_7 = 0x7f0800a8;

  public static final int bg_ele_measure_help_help_right_1 = 0x7f0800a9;

  public static final int bg_ele_measure_help_help_right_2 = 0x7f0800aa;

  public static final int bg_ele_measure_help_help_right_3 = 0x7f0800ab;

  public static final int bg_ele_measure_help_help_right_4 = 0x7f0800ac;

  public static final int bg_ele_measure_help_help_right_5 = 0x7f0800ad;

  public static final int bg_ele_measure_help_help_right_6 = 0x7f0800ae;

  public static final int bg_ele_measure_help_help_right_7 = 0x7f0800af;

  public static final int bg_food_car_count = 0x7f0800b0;

  public static final int bg_frame_shadow = 0x7f0800b1;

  public static final int bg_gradient_left_line = 0x7f0800b2;

  public static final int bg_gradient_right_line = 0x7f0800b3;

  public static final int bg_heart_rate_measure_description = 0x7f0800b4;

  public static final int bg_history_record_btn = 0x7f0800b5;

  public static final int bg_history_record_red_btn = 0x7f0800b6;

  public static final int bg_item_girth_custom_set = 0x7f0800b7;

  /**
   * The four meal backgrounds sort as breakfast, dinner, lunch, nacks, so they take 0xb8, 0xb9,
   * 0xba and 0xbb. That order is alphabetical, not the order of the day. An array indexed by meal
   * order must list the fields explicitly, or the lunch slot would receive the dinner handle.
   */
  public static final int bg_kitchen_meals_breakfast = 0x7f0800b8;

  public static final int bg_kitchen_meals_dinner = 0x7f0800b9;

  public static final int bg_kitchen_meals_lunch = 0x7f0800ba;

  public static final int bg_kitchen_meals_nacks = 0x7f0800bb;

  public static final int bg_kitchen_meals_time_select = 0x7f0800bc;

  public static final int bg_kitchen_nutrition_item_carb = 0x7f0800bd;

  public static final int bg_kitchen_nutrition_item_fat = 0x7f0800be;

  public static final int bg_kitchen_nutrition_item_pp = 0x7f0800bf;

  public static final int bg_kitchen_scale_select = 0x7f0800c0;

  public static final int bg_kitchen_target_setting_seekbar = 0x7f0800c1;

  public static final int bg_kitchen_trend_time_header = 0x7f0800c2;

  public static final int bg_kitchen_trend_time_header_item_selected = 0x7f0800c3;

  public static final int bg_main_shadow = 0x7f0800c4;

  public static final int bg_register_option = 0x7f0800c5;

  public static final int bg_scale_kitchen_food_sync_failed = 0x7f0800c6;

  public static final int bg_scale_kitchen_food_sync_success = 0x7f0800c7;

  public static final int bg_scrollbar = 0x7f0800c8;

  public static final int bg_selector_arrow_fold = 0x7f0800c9;

  public static final int bg_selector_meals_button = 0x7f0800ca;

  public static final int bg_shadow_bottom = 0x7f0800cb;

  public static final int bg_shadow_middle = 0x7f0800cc;

  public static final int bg_shadow_top = 0x7f0800cd;

  public static final int bg_shape_device_qr_code = 0x7f0800ce;

  public static final int bg_shape_device_share = 0x7f0800cf;

  public static final int bg_shape_kitchen_common_corner = 0x7f0800d0;

  public static final int bg_shape_kitchen_common_corner_border = 0x7f0800d1;

  public static final int bg_shape_kitchen_meals_btn = 0x7f0800d2;

  public static final int bg_shape_kitchen_meals_btn_select = 0x7f0800d3;

  public static final int bg_shape_kitchen_meals_time_checked = 0x7f0800d4;

  public static final int bg_shape_kitchen_meals_time_normal = 0x7f0800d5;

  public static final int bg_shape_meals_button = 0x7f0800d6;

  public static final int bg_shape_meals_button_check = 0x7f0800d7;

  public static final int bg_shape_white_top_24 = 0x7f0800d8;

  public static final int bg_user_info_tips = 0x7f0800d9;

  public static final int bg_weight_history_record_group_item = 0x7f0800da;

  public static final int bg_weight_history_record_popup_window = 0x7f0800db;

  /**
   * The checkbox and radio entries alternate between still images and transition animations
   * because of how their names sort: checked 0xdc, checked_to_unchecked 0xdd, unchecked 0xde,
   * unchecked_to_checked 0xdf. The state image and the transition that ends in it are not
   * adjacent, so each must be named.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800dc;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dd;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800de;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800df;

  public static final int btn_radio_off_mtrl = 0x7f0800e0;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e1;

  public static final int btn_radio_on_mtrl = 0x7f0800e2;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e3;

  /**
   * "c_icm_" sorts ahead of "com_" because the underscore (0x5f) is lower than the letter o
   * (0x6f). That is why this handle, 0xe4, comes just before the com_facebook block even though
   * its name has no relation to it.
   */
  public static final int c_icm_device_group_scale_8_ele = 0x7f0800e4;

  /**
   * The com_facebook_ names occupy 0xe5 through 0xf7, nineteen consecutive handles. Inside the
   * block, the tooltip black and blue sets each hold background, bottomnub, topnub and xout in
   * that order, so matching pieces of the two colour sets sit four entries apart, for example 0xf0
   * and 0xf4.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800e5;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800e6;

  public static final int com_facebook_auth_dialog_header_background = 0x7f0800e7;

  public static final int com_facebook_button_background = 0x7f0800e8;

  public static final int com_facebook_button_icon = 0x7f0800e9;

  public static final int com_facebook_button_like_background = 0x7f0800ea;

  public static final int com_facebook_button_like_icon_selected = 0x7f0800eb;

  public static final int com_facebook_close = 0x7f0800ec;

  public static final int com_facebook_favicon_blue = 0x7f0800ed;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800ee;

  public static final int com_facebook_profile_picture_blank_square = 0x7f0800ef;

  public static final int com_facebook_tooltip_black_background = 0x7f0800f0;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800f1;

  public static final int com_facebook_tooltip_black_topnub = 0x7f0800f2;

  public static final int com_facebook_tooltip_black_xout = 0x7f0800f3;

  public static final int com_facebook_tooltip_blue_background = 0x7f0800f4;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800f5;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f0800f6;

  public static final int com_facebook_tooltip_blue_xout = 0x7f0800f7;

  public static final int common_full_open_on_phone = 0x7f0800f8;

  /**
   * This sign-in block runs from 0xf9 to 0x10a, eighteen handles. The icon names come first, then
   * the text names, and within each the dark set precedes disabled, which precedes light, all by
   * character order.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0800f9;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800fa;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800fb;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800fc;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800fd;

  public static final int common_google_signin_btn_icon_light = 0x7f0800fe;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800ff;

  /**
   * Here the entry index passes from 0x0ff to 0x100 without touching the type byte, because the
   * index field is 16 bits wide. The handle 0x7f080100 is still a drawable, entry 256. A type
   * holds up to 65536 entries before the index would overflow into the type byte, far above the
   * 1070 reached at the end of this class.
   */
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080100;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080101;

  public static final int common_google_signin_btn_text_dark = 0x7f080102;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080103;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080104;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080105;

  public static final int common_google_signin_btn_text_disabled = 0x7f080106;

  public static final int common_google_signin_btn_text_light = 0x7f080107;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080108;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080109;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08010a;

  /**
   * The design_ entries 0x10b to 0x10f are five handles. The visibility pair design_ic_visibility
   * and design_ic_visibility_off are adjacent, 0x10c and 0x10d, because a name sorts directly
   * before any longer name that extends it.
   */
  public static final int design_fab_background = 0x7f08010b;

  public static final int design_ic_visibility = 0x7f08010c;

  public static final int design_ic_visibility_off = 0x7f08010d;

  public static final int design_password_eye = 0x7f08010e;

  public static final int design_snackbar_background = 0x7f08010f;

  public static final int div_hc_detail = 0x7f080110;

  public static final int div_user_management = 0x7f080111;

  public static final int div_weight_history_record_line = 0x7f080112;

  public static final int div_weight_history_record_popup_window = 0x7f080113;

  /**
   * Three exo_ groups follow one another: controls from 0x114 to 0x11f, icon from 0x121 to 0x127,
   * and notification from 0x128 to 0x12f, with exo_edit_mode_logo at 0x120 between the first two.
   * The same action, such as play, has a separate handle in each group (0x119, 0x124 and 0x12b),
   * so code must choose the field for the context it draws in.
   */
  public static final int exo_controls_fastforward = 0x7f080114;

  public static final int exo_controls_fullscreen_enter = 0x7f080115;

  public static final int exo_controls_fullscreen_exit = 0x7f080116;

  public static final int exo_controls_next = 0x7f080117;

  public static final int exo_controls_pause = 0x7f080118;

  public static final int exo_controls_play = 0x7f080119;

  public static final int exo_controls_previous = 0x7f08011a;

  public static final int exo_controls_repeat_all = 0x7f08011b;

  public static final int exo_controls_repeat_off = 0x7f08011c;

  public static final int exo_controls_repeat_one = 0x7f08011d;

  public static final int exo_controls_rewind = 0x7f08011e;

  public static final int exo_controls_shuffle = 0x7f08011f;

  public static final int exo_edit_mode_logo = 0x7f080120;

  public static final int exo_icon_fastforward = 0x7f080121;

  public static final int exo_icon_next = 0x7f080122;

  public static final int exo_icon_pause = 0x7f080123;

  public static final int exo_icon_play = 0x7f080124;

  public static final int exo_icon_previous = 0x7f080125;

  public static final int exo_icon_rewind = 0x7f080126;

  public static final int exo_icon_stop = 0x7f080127;

  public static final int exo_notification_fastforward = 0x7f080128;

  public static final int exo_notification_next = 0x7f080129;

  public static final int exo_notification_pause = 0x7f08012a;

  public static final int exo_notification_play = 0x7f08012b;

  public static final int exo_notification_previous = 0x7f08012c;

  public static final int exo_notification_rewind = 0x7f08012d;

  public static final int exo_notification_small_icon = 0x7f08012e;

  public static final int exo_notification_stop = 0x7f08012f;

  public static final int frame_background = 0x7f080130;

  public static final int frame_foreground = 0x7f080131;

  public static final int googleg_disabled_color_18 = 0x7f080132;

  public static final int googleg_standard_color_18 = 0x7f080133;

  public static final int hc_measure_progress_bar = 0x7f080134;

  public static final int horizontal_style = 0x7f080135;

  /**
   * The ic_ prefix starts here at 0x136 and runs past the ic_icm_ and ic_user_avatar_ sub-blocks
   * to ic_word_ecg at 0x2a9. Names such as ic_icm_ and icm_ look alike, but they sort apart and
   * receive unrelated numbers.
   */
  public static final int ic_add_custom_food = 0x7f080136;

  public static final int ic_add_food_photo = 0x7f080137;

  public static final int ic_add_img_holder = 0x7f080138;

  public static final int ic_avatar_edit_holder = 0x7f080139;

  public static final int ic_baby_measure_question = 0x7f08013a;

  public static final int ic_back_black = 0x7f08013b;

  public static final int ic_badge_holder = 0x7f08013c;

  public static final int ic_bg_girth_data_compare_flag = 0x7f08013d;

  public static final int ic_bg_height_data_compare_flag = 0x7f08013e;

  public static final int ic_call_answer = 0x7f08013f;

  public static final int ic_call_answer_low = 0x7f080140;

  public static final int ic_call_answer_video = 0x7f080141;

  public static final int ic_call_answer_video_low = 0x7f080142;

  public static final int ic_call_decline = 0x7f080143;

  public static final int ic_call_decline_low = 0x7f080144;

  public static final int ic_cbk_disable_bg = 0x7f080145;

  public static final int ic_clock_black_24dp = 0x7f080146;

  public static final int ic_collect_food = 0x7f080147;

  public static final int ic_collect_food_already = 0x7f080148;

  public static final int ic_compare = 0x7f080149;

  public static final int ic_connect_dot = 0x7f08014a;

  public static final int ic_data_migration = 0x7f08014b;

  public static final int ic_data_migration_failure = 0x7f08014c;

  public static final int ic_data_migration_success = 0x7f08014d;

  public static final int ic_delete = 0x7f08014e;

  /**
   * The ic_detail_ icons run from 0x14f to 0x15c in character order of the metric name. Their
   * order is alphabetical, not the order of any on-screen list, so a screen listing metrics in
   * another order must map each row to its field by name.
   */
  public static final int ic_detail_basal_meta_bolism = 0x7f08014f;

  public static final int ic_detail_body_age = 0x7f080150;

  public static final int ic_detail_body_fat = 0x7f080151;

  public static final int ic_detail_body_water = 0x7f080152;

  public static final int ic_detail_bone_mass = 0x7f080153;

  public static final int ic_detail_cardiac_index = 0x7f080154;

  public static final int ic_detail_dot = 0x7f080155;

  public static final int ic_detail_heart_rate = 0x7f080156;

  public static final int ic_detail_lean_body_mass = 0x7f080157;

  public static final int ic_detail_muscle_mass = 0x7f080158;

  public static final int ic_detail_protein_rate = 0x7f080159;

  public static final int ic_detail_skeletal_muscle_rate = 0x7f08015a;

  public static final int ic_detail_subcutaneous_fat = 0x7f08015b;

  public static final int ic_detail_visceral_fat = 0x7f08015c;

  public static final int ic_device_connect_help_top = 0x7f08015d;

  public static final int ic_device_scale_logo_big = 0x7f08015e;

  public static final int ic_down = 0x7f08015f;

  public static final int ic_export = 0x7f080160;

  public static final int ic_food_category_holder_error = 0x7f080161;

  public static final int ic_food_collapse = 0x7f080162;

  public static final int ic_food_expand = 0x7f080163;

  public static final int ic_food_search = 0x7f080164;

  public static final int ic_food_search_more = 0x7f080165;

  public static final int ic_group_3909 = 0x7f080166;

  public static final int ic_height_data_share_ruler_height = 0x7f080167;

  public static final int ic_home_card_add = 0x7f080168;

  public static final int ic_home_pop_user_list_active = 0x7f080169;

  public static final int ic_hr_item = 0x7f08016a;

  /**
   * The five battery levels take 0x16b through 0x16f in order. The suffixes 1 to 5 are single
   * digits, so character order equals numeric order and level n sits at 0x16a + n; for example
   * level 3 is 0x16a + 3 = 0x16d. The arithmetic holds only while no other name sorts between
   * "level_1" and "level_5", so naming the fields stays the dependable way to pick one.
   */
  public static final int ic_icm_battery_level_1 = 0x7f08016b;

  public static final int ic_icm_battery_level_2 = 0x7f08016c;

  public static final int ic_icm_battery_level_3 = 0x7f08016d;

  public static final int ic_icm_battery_level_4 = 0x7f08016e;

  public static final int ic_icm_battery_level_5 = 0x7f08016f;

  /**
   * The edit backgrounds show how offset arithmetic fails. The focus variants take 0x171 to 0x175,
   * then girth, height, normal, rope and scale_kitchen take 0x176 to 0x17a. focus_girth to girth
   * is 0x172 to 0x176, a gap of 4, but focus_rope to rope is 0x174 to 0x179, a gap of 5, because
   * normal at 0x178 sorts in between.
   */
  public static final int ic_icm_bg_edit = 0x7f080170;

  public static final int ic_icm_bg_edit_focus = 0x7f080171;

  public static final int ic_icm_bg_edit_focus_girth = 0x7f080172;

  public static final int ic_icm_bg_edit_focus_height = 0x7f080173;

  public static final int ic_icm_bg_edit_focus_rope = 0x7f080174;

  public static final int ic_icm_bg_edit_focus_scale_kitchen = 0x7f080175;

  public static final int ic_icm_bg_edit_girth = 0x7f080176;

  public static final int ic_icm_bg_edit_height = 0x7f080177;

  public static final int ic_icm_bg_edit_normal = 0x7f080178;

  public static final int ic_icm_bg_edit_rope = 0x7f080179;

  public static final int ic_icm_bg_edit_scale_kitchen = 0x7f08017a;

  public static final int ic_icm_connected = 0x7f08017b;

  public static final int ic_icm_device_add_scale = 0x7f08017c;

  public static final int ic_icm_device_disconnected = 0x7f08017d;

  public static final int ic_icm_device_group_scale_4g_logo_normal = 0x7f08017e;

  public static final int ic_icm_device_group_scale_kitchen_logo_normal = 0x7f08017f;

  public static final int ic_icm_device_group_scale_logon_normal = 0x7f080180;

  public static final int ic_icm_device_group_scale_voice_logo_normal = 0x7f080181;

  /**
   * The girth body-part icons run from 0x182 to 0x196, with left and right pairs adjacent because
   * "left" sorts before "right": arm 0x182 and 0x183, calf 0x184 and 0x185, thigh 0x193 and 0x194.
   * The six status icons at 0x18b to 0x190 sit inside this range because "item" sorts between
   * "hip" and "neck".
   */
  public static final int ic_icm_girth_arm_left = 0x7f080182;

  public static final int ic_icm_girth_arm_right = 0x7f080183;

  public static final int ic_icm_girth_calf_left = 0x7f080184;

  public static final int ic_icm_girth_calf_right = 0x7f080185;

  public static final int ic_icm_girth_chest = 0x7f080186;

  public static final int ic_icm_girth_common = 0x7f080187;

  public static final int ic_icm_girth_custom = 0x7f080188;

  public static final int ic_icm_girth_head_circumference = 0x7f080189;

  public static final int ic_icm_girth_hip = 0x7f08018a;

  public static final int ic_icm_girth_item_status_done = 0x7f08018b;

  public static final int ic_icm_girth_item_status_edit = 0x7f08018c;

  public static final int ic_icm_girth_item_status_manual_edit = 0x7f08018d;

  public static final int ic_icm_girth_item_status_measuing = 0x7f08018e;

  public static final int ic_icm_girth_item_status_no_connect = 0x7f08018f;

  public static final int ic_icm_girth_item_status_no_measuring = 0x7f080190;

  public static final int ic_icm_girth_neck = 0x7f080191;

  public static final int ic_icm_girth_shoulder = 0x7f080192;

  public static final int ic_icm_girth_thigh_left = 0x7f080193;

  public static final int ic_icm_girth_thigh_right = 0x7f080194;

  public static final int ic_icm_girth_waistline = 0x7f080195;

  public static final int ic_icm_girth_whr = 0x7f080196;

  public static final int ic_icm_home_icon_add_blue = 0x7f080197;

  public static final int ic_icm_home_icon_delete_red = 0x7f080198;

  public static final int ic_icm_home_icon_rope_mini = 0x7f080199;

  public static final int ic_icm_home_icon_water_mini = 0x7f08019a;

  public static final int ic_icm_home_icon_weight_mini = 0x7f08019b;

  public static final int ic_icm_home_menu_more = 0x7f08019c;

  public static final int ic_icm_icon_account_delete = 0x7f08019d;

  /**
   * This handle, 0x19e, belongs to ic_icm_icon_dialog_user_default. A similarly spelled
   * ic_icom_icon_dialog_user_default sits much later at 0x25c. The two are separate entries with
   * different numbers, and a one-letter slip in a reference silently selects the other image with
   * no error at run time.
   */
  public static final int ic_icm_icon_dialog_user_default = 0x7f08019e;

  /**
   * The four signal-strength icons take 0x19f to 0x1a2, so strength n sits at 0x19e + n; for
   * example 2 gives 0x1a0. As with the battery levels, this holds only for single-digit suffixes
   * with nothing sorting between them.
   */
  public static final int ic_icm_icon_rssi_1 = 0x7f08019f;

  public static final int ic_icm_icon_rssi_2 = 0x7f0801a0;

  public static final int ic_icm_icon_rssi_3 = 0x7f0801a1;

  public static final int ic_icm_icon_rssi_4 = 0x7f0801a2;

  public static final int ic_icm_icon_sort = 0x7f0801a3;

  public static final int ic_icm_list_right_arrow = 0x7f0801a4;

  public static final int ic_icm_mine_list_data_migration = 0x7f0801a5;

  public static final int ic_icm_mine_list_faq = 0x7f0801a6;

  public static final int ic_icm_mine_list_sync_3rd = 0x7f0801a7;

  public static final int ic_icm_mine_list_unit = 0x7f0801a8;

  public static final int ic_icm_mine_list_user_info = 0x7f0801a9;

  public static final int ic_icm_no_device_found = 0x7f0801aa;

  public static final int ic_icm_primary_user = 0x7f0801ab;

  public static final int ic_icm_scale_kitchen_icon_plate = 0x7f0801ac;

  public static final int ic_icm_scale_kitchen_icon_plate_small = 0x7f0801ad;

  public static final int ic_icm_scale_kitchen_plate_add = 0x7f0801ae;

  public static final int ic_icm_shape_corner_yellow = 0x7f0801af;

  public static final int ic_icm_shape_pb_bg = 0x7f0801b0;

  public static final int ic_icm_shape_pb_bg_small = 0x7f0801b1;

  public static final int ic_icm_shape_pb_bg_target = 0x7f0801b2;

  /**
   * The ic_icm_svg_ block begins here at 0x1b3 and extends to 0x257, 165 handles, the largest
   * single-prefix run in the class. Sub-prefixes such as device_, girth_, scale_, skip_ and
   * weight_ form contiguous stretches inside it only because their names share leading characters.
   */
  public static final int ic_icm_svg_account_facebook = 0x7f0801b3;

  public static final int ic_icm_svg_balance_left_foot = 0x7f0801b4;

  public static final int ic_icm_svg_balance_right_foot = 0x7f0801b5;

  public static final int ic_icm_svg_bluetooth = 0x7f0801b6;

  public static final int ic_icm_svg_cache_clear_new = 0x7f0801b7;

  public static final int ic_icm_svg_close = 0x7f0801b8;

  public static final int ic_icm_svg_device = 0x7f0801b9;

  public static final int ic_icm_svg_device_circumference = 0x7f0801ba;

  public static final int ic_icm_svg_device_kitchen = 0x7f0801bb;

  public static final int ic_icm_svg_device_rope = 0x7f0801bc;

  public static final int ic_icm_svg_device_ruler = 0x7f0801bd;

  public static final int ic_icm_svg_device_scale = 0x7f0801be;

  public static final int ic_icm_svg_ele_left = 0x7f0801bf;

  public static final int ic_icm_svg_ele_left_hand = 0x7f0801c0;

  public static final int ic_icm_svg_ele_left_leg = 0x7f0801c1;

  public static final int ic_icm_svg_ele_point = 0x7f0801c2;

  public static final int ic_icm_svg_ele_right = 0x7f0801c3;

  public static final int ic_icm_svg_ele_right_hand = 0x7f0801c4;

  public static final int ic_icm_svg_ele_right_leg = 0x7f0801c5;

  public static final int ic_icm_svg_ele_trunk = 0x7f0801c6;

  public static final int ic_icm_svg_girth_banner1_bg = 0x7f0801c7;

  public static final int ic_icm_svg_girth_banner3_bg = 0x7f0801c8;

  public static final int ic_icm_svg_girth_check = 0x7f0801c9;

  public static final int ic_icm_svg_girth_custom_add = 0x7f0801ca;

  public static final int ic_icm_svg_girth_custom_delete = 0x7f0801cb;

  public static final int ic_icm_svg_girth_custom_no_data = 0x7f0801cc;

  public static final int ic_icm_svg_girth_dialog_close = 0x7f0801cd;

  /**
   * The girth part detail icons run 0x1ce to 0x1da in character order: arm pair, calf pair, chest,
   * a custom entry, header, hip, neck, shoulder, thigh pair, waist. A lookup from a body-part key
   * to one of these handles must list them by name, because the order does not follow the body's
   * layout.
   */
  public static final int ic_icm_svg_girth_part_detail_arm_left = 0x7f0801ce;

  public static final int ic_icm_svg_girth_part_detail_arm_right = 0x7f0801cf;

  public static final int ic_icm_svg_girth_part_detail_calf_left = 0x7f0801d0;

  public static final int ic_icm_svg_girth_part_detail_calf_right = 0x7f0801d1;

  public static final int ic_icm_svg_girth_part_detail_chest = 0x7f0801d2;

  public static final int ic_icm_svg_girth_part_detail_custome = 0x7f0801d3;

  public static final int ic_icm_svg_girth_part_detail_header = 0x7f0801d4;

  public static final int ic_icm_svg_girth_part_detail_hip = 0x7f0801d5;

  public static final int ic_icm_svg_girth_part_detail_neck = 0x7f0801d6;

  public static final int ic_icm_svg_girth_part_detail_shoulder = 0x7f0801d7;

  public static final int ic_icm_svg_girth_part_detail_thigh_left = 0x7f0801d8;

  public static final int ic_icm_svg_girth_part_detail_thigh_right = 0x7f0801d9;

  public static final int ic_icm_svg_girth_part_detail_waist = 0x7f0801da;

  public static final int ic_icm_svg_group_device_color_scale = 0x7f0801db;

  public static final int ic_icm_svg_group_device_height = 0x7f0801dc;

  public static final int ic_icm_svg_group_device_height_astronaut = 0x7f0801dd;

  public static final int ic_icm_svg_group_device_height_dinosaur = 0x7f0801de;

  public static final int ic_icm_svg_group_device_rope = 0x7f0801df;

  public static final int ic_icm_svg_group_device_ruler = 0x7f0801e0;

  public static final int ic_icm_svg_group_device_scale = 0x7f0801e1;

  public static final int ic_icm_svg_guild = 0x7f0801e2;

  public static final int ic_icm_svg_height_check = 0x7f0801e3;

  public static final int ic_icm_svg_history_no_data = 0x7f0801e4;

  public static final int ic_icm_svg_language = 0x7f0801e5;

  public static final int ic_icm_svg_light = 0x7f0801e6;

  public static final int ic_icm_svg_location = 0x7f0801e7;

  public static final int ic_icm_svg_marker_go = 0x7f0801e8;

  public static final int ic_icm_svg_message = 0x7f0801e9;

  public static final int ic_icm_svg_message_close = 0x7f0801ea;

  public static final int ic_icm_svg_mine_left_icon_password = 0x7f0801eb;

  public static final int ic_icm_svg_more_body_type_assessment = 0x7f0801ec;

  public static final int ic_icm_svg_more_data_claim = 0x7f0801ed;

  public static final int ic_icm_svg_more_device_manager = 0x7f0801ee;

  public static final int ic_icm_svg_more_faq = 0x7f0801ef;

  public static final int ic_icm_svg_more_feedback = 0x7f0801f0;

  public static final int ic_icm_svg_more_meals_type = 0x7f0801f1;

  public static final int ic_icm_svg_more_measuring_sound = 0x7f0801f2;

  public static final int ic_icm_svg_more_module_management = 0x7f0801f3;

  public static final int ic_icm_svg_more_unit_switch = 0x7f0801f4;

  public static final int ic_icm_svg_more_user = 0x7f0801f5;

  public static final int ic_icm_svg_more_weighing_reminder = 0x7f0801f6;

  public static final int ic_icm_svg_notice_close = 0x7f0801f7;

  public static final int ic_icm_svg_nutrition_index_custom_set_add = 0x7f0801f8;

  public static final int ic_icm_svg_partner = 0x7f0801f9;

  public static final int ic_icm_svg_permission = 0x7f0801fa;

  public static final int ic_icm_svg_permission_apply = 0x7f0801fb;

  public static final int ic_icm_svg_permission_bluetooth = 0x7f0801fc;

  public static final int ic_icm_svg_permission_location = 0x7f0801fd;

  public static final int ic_icm_svg_permission_nearby = 0x7f0801fe;

  public static final int ic_icm_svg_product_more = 0x7f0801ff;

  public static final int ic_icm_svg_rni = 0x7f080200;

  public static final int ic_icm_svg_ruler_girth_measuring = 0x7f080201;

  public static final int ic_icm_svg_ruler_height = 0x7f080202;

  public static final int ic_icm_svg_scale_baby_mode = 0x7f080203;

  /**
   * The three comparison arrows sort as down, equal, up, giving 0x204, 0x205 and 0x206. A
   * comparison result mapped to an icon has to name each field; assuming that a lower reading
   * comes first only happens to match because "down" sorts before "up".
   */
  public static final int ic_icm_svg_scale_compared_down = 0x7f080204;

  public static final int ic_icm_svg_scale_compared_equal = 0x7f080205;

  public static final int ic_icm_svg_scale_compared_up = 0x7f080206;

  public static final int ic_icm_svg_scale_connect = 0x7f080207;

  public static final int ic_icm_svg_scale_connect_notice = 0x7f080208;

  public static final int ic_icm_svg_scale_edit = 0x7f080209;

  public static final int ic_icm_svg_scale_go = 0x7f08020a;

  public static final int ic_icm_svg_scale_home_more = 0x7f08020b;

  public static final int ic_icm_svg_scale_home_pop_contrast_share = 0x7f08020c;

  public static final int ic_icm_svg_scale_home_pop_device_manager = 0x7f08020d;

  public static final int ic_icm_svg_scale_home_pop_module_management = 0x7f08020e;

  public static final int ic_icm_svg_scale_home_pop_single_share = 0x7f08020f;

  public static final int ic_icm_svg_scale_kitchen_check = 0x7f080210;

  public static final int ic_icm_svg_scale_kitchen_measuring = 0x7f080211;

  public static final int ic_icm_svg_scale_measuring = 0x7f080212;

  public static final int ic_icm_svg_scale_more = 0x7f080213;

  public static final int ic_icm_svg_scale_more_down = 0x7f080214;

  public static final int ic_icm_svg_scale_more_up = 0x7f080215;

  public static final int ic_icm_svg_scale_notice = 0x7f080216;

  public static final int ic_icm_svg_scale_previous = 0x7f080217;

  public static final int ic_icm_svg_scale_share = 0x7f080218;

  public static final int ic_icm_svg_scale_trend = 0x7f080219;

  public static final int ic_icm_svg_skip_active_device = 0x7f08021a;

  public static final int ic_icm_svg_skip_badge_nothing = 0x7f08021b;

  /**
   * The five tips images take 0x21c through 0x220 in suffix order, since 1 to 5 are single digits.
   * Any sixth-or-later name with a two-digit suffix such as 10 would sort between 1 and 2 and move
   * the handles of 2 through 5.
   */
  public static final int ic_icm_svg_skip_bc_tips_1 = 0x7f08021c;

  public static final int ic_icm_svg_skip_bc_tips_2 = 0x7f08021d;

  public static final int ic_icm_svg_skip_bc_tips_3 = 0x7f08021e;

  public static final int ic_icm_svg_skip_bc_tips_4 = 0x7f08021f;

  public static final int ic_icm_svg_skip_bc_tips_5 = 0x7f080220;

  public static final int ic_icm_svg_skip_bg_music_select_pause = 0x7f080221;

  public static final int ic_icm_svg_skip_bg_music_select_play = 0x7f080222;

  public static final int ic_icm_svg_skip_check = 0x7f080223;

  public static final int ic_icm_svg_skip_device_light_effect = 0x7f080224;

  public static final int ic_icm_svg_skip_device_normal = 0x7f080225;

  public static final int ic_icm_svg_skip_device_rs2150b_d = 0x7f080226;

  public static final int ic_icm_svg_skip_device_rs2151b = 0x7f080227;

  public static final int ic_icm_svg_skip_device_rs2152b = 0x7f080228;

  public static final int ic_icm_svg_skip_home_jump = 0x7f080229;

  public static final int ic_icm_svg_skip_home_pop_faq = 0x7f08022a;

  public static final int ic_icm_svg_skip_home_pop_voice_setting = 0x7f08022b;

  public static final int ic_icm_svg_skip_jump_edit = 0x7f08022c;

  public static final int ic_icm_svg_skip_jump_no_voice = 0x7f08022d;

  public static final int ic_icm_svg_skip_jump_voice = 0x7f08022e;

  public static final int ic_icm_svg_skip_more_badge = 0x7f08022f;

  public static final int ic_icm_svg_skip_more_count_down_selection = 0x7f080230;

  public static final int ic_icm_svg_skip_more_personal_best = 0x7f080231;

  public static final int ic_icm_svg_skip_more_voice_settings = 0x7f080232;

  public static final int ic_icm_svg_skip_no_check = 0x7f080233;

  public static final int ic_icm_svg_system_access_bell = 0x7f080234;

  public static final int ic_icm_svg_system_access_bluetooth = 0x7f080235;

  public static final int ic_icm_svg_system_access_setting = 0x7f080236;

  public static final int ic_icm_svg_verify_code = 0x7f080237;

  public static final int ic_icm_svg_video = 0x7f080238;

  public static final int ic_icm_svg_voice = 0x7f080239;

  public static final int ic_icm_svg_warn = 0x7f08023a;

  /**
   * The weight metric icons often come as a _kg and _rate pair, such as bfr_kg 0x23b and bfr_rate
   * 0x23c or rom_kg 0x24f and rom_rate 0x250, because "kg" sorts before "rate". Single metrics
   * such as bmi at 0x23e break up the runs, so the distance between pairs is not fixed.
   */
  public static final int ic_icm_svg_weight_bfr_kg = 0x7f08023b;

  public static final int ic_icm_svg_weight_bfr_rate = 0x7f08023c;

  public static final int ic_icm_svg_weight_bm_kg = 0x7f08023d;

  public static final int ic_icm_svg_weight_bmi = 0x7f08023e;

  public static final int ic_icm_svg_weight_bmr = 0x7f08023f;

  public static final int ic_icm_svg_weight_body_age = 0x7f080240;

  public static final int ic_icm_svg_weight_body_score = 0x7f080241;

  public static final int ic_icm_svg_weight_body_type = 0x7f080242;

  public static final int ic_icm_svg_weight_body_water_kg = 0x7f080243;

  public static final int ic_icm_svg_weight_body_water_rate = 0x7f080244;

  public static final int ic_icm_svg_weight_ffm_kg = 0x7f080245;

  public static final int ic_icm_svg_weight_health_weight = 0x7f080246;

  public static final int ic_icm_svg_weight_hr = 0x7f080247;

  public static final int ic_icm_svg_weight_hr_index = 0x7f080248;

  /**
   * The custom-set icons sort as add, option, remove, giving 0x249, 0x24a and 0x24b. A similar add
   * icon under the nutrition prefix sits at 0x1f8, so the two add actions use distinct handles and
   * cannot be swapped without changing which field is referenced.
   */
  public static final int ic_icm_svg_weight_index_custom_set_add = 0x7f080249;

  public static final int ic_icm_svg_weight_index_custom_set_option = 0x7f08024a;

  public static final int ic_icm_svg_weight_index_custom_set_remove = 0x7f08024b;

  public static final int ic_icm_svg_weight_obesity_level = 0x7f08024c;

  public static final int ic_icm_svg_weight_pp_kg = 0x7f08024d;

  public static final int ic_icm_svg_weight_pp_rate = 0x7f08024e;

  public static final int ic_icm_svg_weight_rom_kg = 0x7f08024f;

  public static final int ic_icm_svg_weight_rom_rate = 0x7f080250;

  public static final int ic_icm_svg_weight_rosm_kg = 0x7f080251;

  public static final int ic_icm_svg_weight_rosm_rate = 0x7f080252;

  public static final int ic_icm_svg_weight_sf = 0x7f080253;

  public static final int ic_icm_svg_weight_vf = 0x7f080254;

  public static final int ic_icm_svg_weight_weight = 0x7f080255;

  public static final int ic_icm_svg_weight_weight_control = 0x7f080256;

  public static final int ic_icm_svg_weight_whr = 0x7f080257;

  public static final int ic_icm_table_edit_black = 0x7f080258;

  public static final int ic_icm_user_info_female = 0x7f080259;

  public static final int ic_icm_user_info_male = 0x7f08025a;

  public static final int ic_icm_white_equilateral_triangle = 0x7f08025b;

  /**
   * At 0x25c this name differs from ic_icm_icon_dialog_user_default (0x19e) by one letter, and
   * "icom" sorts after "icm" and "icn" would, placing it here next to ic_icon_dialog_warn. Search
   * tools and autocomplete can easily pick the wrong one of the pair.
   */
  public static final int ic_icom_icon_dialog_user_default = 0x7f08025c;

  public static final int ic_icon_dialog_warn = 0x7f08025d;

  public static final int ic_icon_feedback_result = 0x7f08025e;

  public static final int ic_img_attach_delete = 0x7f08025f;

  public static final int ic_keyboard_black_24dp = 0x7f080260;

  /**
   * Worked decode: 0x7f080261 has entry index 0x261, which is 609, so the decimal form is
   * 2131230720 + 609 = 2131231329. The background and foreground entries that share its prefix
   * follow at 0x262 and 0x263, because a name sorts before its own longer extensions.
   */
  public static final int ic_launcher = 0x7f080261;

  public static final int ic_launcher_background = 0x7f080262;

  public static final int ic_launcher_foreground = 0x7f080263;

  public static final int ic_less_down = 0x7f080264;

  public static final int ic_loading_bg = 0x7f080265;

  public static final int ic_m3_chip_check = 0x7f080266;

  public static final int ic_m3_chip_checked_circle = 0x7f080267;

  public static final int ic_m3_chip_close = 0x7f080268;

  public static final int ic_management = 0x7f080269;

  public static final int ic_more_up = 0x7f08026a;

  public static final int ic_mtrl_checked_circle = 0x7f08026b;

  public static final int ic_mtrl_chip_checked_black = 0x7f08026c;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08026d;

  public static final int ic_mtrl_chip_close_circle = 0x7f08026e;

  public static final int ic_notice_device_share = 0x7f08026f;

  public static final int ic_notifaction_small = 0x7f080270;

  public static final int ic_password_verify_dark_green = 0x7f080271;

  public static final int ic_password_verify_green = 0x7f080272;

  public static final int ic_password_verify_pass = 0x7f080273;

  public static final int ic_password_verify_red = 0x7f080274;

  public static final int ic_password_verify_unpass = 0x7f080275;

  public static final int ic_password_verify_yellow = 0x7f080276;

  public static final int ic_polygon = 0x7f080277;

  public static final int ic_progress_item = 0x7f080278;

  public static final int ic_qr_loc = 0x7f080279;

  public static final int ic_rope_logo_light = 0x7f08027a;

  public static final int ic_rope_logo_normal = 0x7f08027b;

  public static final int ic_ruler_grith_item_part_add = 0x7f08027c;

  public static final int ic_ruler_grith_item_part_remove = 0x7f08027d;

  public static final int ic_scale_measuring_bg = 0x7f08027e;

  public static final int ic_scan = 0x7f08027f;

  public static final int ic_scan_bar = 0x7f080280;

  public static final int ic_share = 0x7f080281;

  public static final int ic_skip_best_streaks = 0x7f080282;

  public static final int ic_skip_detail_avg_freuency = 0x7f080283;

  public static final int ic_skip_detail_fast_freuency = 0x7f080284;

  public static final int ic_skip_detail_jumps = 0x7f080285;

  public static final int ic_skip_detail_kcal = 0x7f080286;

  public static final int ic_skip_detail_max_jumps = 0x7f080287;

  public static final int ic_skip_detail_time = 0x7f080288;

  public static final int ic_skip_detail_trips = 0x7f080289;

  public static final int ic_skip_duration_time = 0x7f08028a;

  public static final int ic_skip_single_jumps = 0x7f08028b;

  public static final int ic_splash_bg = 0x7f08028c;

  public static final int ic_splash_bottom_logo = 0x7f08028d;

  public static final int ic_splash_middle_logo = 0x7f08028e;

  public static final int ic_style2_scan = 0x7f08028f;

  public static final int ic_submit_clock = 0x7f080290;

  public static final int ic_textarea_bg = 0x7f080291;

  public static final int ic_up = 0x7f080292;

  public static final int ic_up_and_down = 0x7f080293;

  /**
   * Avatar suffixes sort as text, not numbers: _1 is 0x294, then _10 through _16 take 0x295 to
   * 0x29b, and only then _2 at 0x29c, _25 at 0x29d and _3 at 0x29e. Avatar 2 is therefore eight
   * entries after avatar 1, not one, so turning a stored avatar number into a handle needs an
   * explicit table of fields.
   */
  public static final int ic_user_avatar_1 = 0x7f080294;

  public static final int ic_user_avatar_10 = 0x7f080295;

  public static final int ic_user_avatar_11 = 0x7f080296;

  public static final int ic_user_avatar_12 = 0x7f080297;

  public static final int ic_user_avatar_13 = 0x7f080298;

  public static final int ic_user_avatar_14 = 0x7f080299;

  public static final int ic_user_avatar_15 = 0x7f08029a;

  public static final int ic_user_avatar_16 = 0x7f08029b;

  public static final int ic_user_avatar_2 = 0x7f08029c;

  public static final int ic_user_avatar_25 = 0x7f08029d;

  public static final int ic_user_avatar_3 = 0x7f08029e;

  public static final int ic_user_avatar_4 = 0x7f08029f;

  public static final int ic_user_avatar_5 = 0x7f0802a0;

  public static final int ic_user_avatar_6 = 0x7f0802a1;

  public static final int ic_user_avatar_7 = 0x7f0802a2;

  public static final int ic_user_avatar_8 = 0x7f0802a3;

  public static final int ic_user_avatar_9 = 0x7f0802a4;

  /**
   * The default avatar, 0x2a5, sorts after _9 at 0x2a4 because letters follow digits in character
   * order. Falling back to it needs a separate branch, since no numeric suffix maps to it.
   */
  public static final int ic_user_avatar_default = 0x7f0802a5;

  public static final int ic_verify_fail = 0x7f0802a6;

  public static final int ic_verify_pass = 0x7f0802a7;

  public static final int ic_video_play = 0x7f0802a8;

  public static final int ic_word_ecg = 0x7f0802a9;

  /**
   * The double underscore makes "icm__" sort before "icm_a", so this handle, 0x2aa, opens the icm_
   * block ahead of icm_about_logo at 0x2ab. It also follows ic_word_ecg because "ic_" sorts before
   * "icm".
   */
  public static final int icm__dot_select = 0x7f0802aa;

  public static final int icm_about_logo = 0x7f0802ab;

  public static final int icm_band_bluetooth = 0x7f0802ac;

  public static final int icm_band_crop_view_bg = 0x7f0802ad;

  public static final int icm_band_noconnect = 0x7f0802ae;

  public static final int icm_band_success = 0x7f0802af;

  public static final int icm_bar_review = 0x7f0802b0;

  public static final int icm_bg_ap_pari_failed = 0x7f0802b1;

  public static final int icm_bg_ap_pari_failed_2 = 0x7f0802b2;

  public static final int icm_bg_ap_pari_success = 0x7f0802b3;

  public static final int icm_bg_gf_crop_texture = 0x7f0802b4;

  public static final int icm_bg_segment_gray = 0x7f0802b5;

  public static final int icm_black_dot = 0x7f0802b6;

  public static final int icm_bottom_btn_dialog_bg = 0x7f0802b7;

  public static final int icm_bottom_hint_dialog_bg = 0x7f0802b8;

  public static final int icm_btn_common_back_white = 0x7f0802b9;

  public static final int icm_cam_qr_checkbox_default = 0x7f0802ba;

  public static final int icm_cam_qr_checkbox_disable = 0x7f0802bb;

  public static final int icm_cam_qr_checkbox_select = 0x7f0802bc;

  public static final int icm_cam_qr_checkbox_selector = 0x7f0802bd;

  public static final int icm_check_gosetting_icon = 0x7f0802be;

  public static final int icm_checkbox_layout = 0x7f0802bf;

  public static final int icm_checkbox_num_layout = 0x7f0802c0;

  public static final int icm_circle_bg = 0x7f0802c1;

  public static final int icm_circle_green_bg = 0x7f0802c2;

  public static final int icm_close_icon = 0x7f0802c3;

  public static final int icm_comm_bottom_line_bg = 0x7f0802c4;

  public static final int icm_comm_bottom_line_bg_press = 0x7f0802c5;

  public static final int icm_comm_top_line_bg = 0x7f0802c6;

  public static final int icm_dark_dot = 0x7f0802c7;

  public static final int icm_default_color = 0x7f0802c8;

  public static final int icm_device_default = 0x7f0802c9;

  public static final int icm_dialog_bottom_bg = 0x7f0802ca;

  public static final int icm_dot_green_select = 0x7f0802cb;

  public static final int icm_dot_green_unselect = 0x7f0802cc;

  public static final int icm_dot_unselect = 0x7f0802cd;

  public static final int icm_edit_bg = 0x7f0802ce;

  /**
   * The edit background and its light variant are adjacent, 0x2ce and 0x2cf, because the longer
   * name extends the shorter one. The cursor and dialog backgrounds that follow do not belong to
   * the same pair despite the shared prefix.
   */
  public static final int icm_edit_bg_light = 0x7f0802cf;

  public static final int icm_edit_cursor = 0x7f0802d0;

  public static final int icm_edit_dialog_background = 0x7f0802d1;

  public static final int icm_edit_dialog_gray_bg = 0x7f0802d2;

  public static final int icm_ele_female_gif2 = 0x7f0802d3;

  public static final int icm_ele_male_gif2 = 0x7f0802d4;

  public static final int icm_event_debug_txt_btn_bg = 0x7f0802d5;

  public static final int icm_eye_close = 0x7f0802d6;

  public static final int icm_eye_open = 0x7f0802d7;

  public static final int icm_feedback_icon_phone = 0x7f0802d8;

  public static final int icm_feedback_icon_rope = 0x7f0802d9;

  public static final int icm_feedback_icon_rope__ruler = 0x7f0802da;

  public static final int icm_feedback_icon_scale = 0x7f0802db;

  public static final int icm_feedback_icon_watch = 0x7f0802dc;

  public static final int icm_help_choose = 0x7f0802dd;

  public static final int icm_help_choose_selected = 0x7f0802de;

  public static final int icm_high_praise = 0x7f0802df;

  public static final int icm_hint_dialog_bg = 0x7f0802e0;

  public static final int icm_ic_flash_off_white_24dp = 0x7f0802e1;

  public static final int icm_ic_flash_on_white_24dp = 0x7f0802e2;

  /**
   * Food category suffixes also sort as text. 1 is 0x2e3, 10 through 19 fill 0x2e4 to 0x2ed, 2
   * lands at 0x2ee, 20 to 22 and 25 follow, then 3 at 0x2f3, 35 and 36, and 4 through 9 at 0x2f6
   * to 0x2fb. The suffixes shown skip from 22 to 25 and from 3 to 35, so a category number with no
   * field must be handled before any lookup.
   */
  public static final int icm_ic_food_category_1 = 0x7f0802e3;

  public static final int icm_ic_food_category_10 = 0x7f0802e4;

  public static final int icm_ic_food_category_11 = 0x7f0802e5;

  public static final int icm_ic_food_category_12 = 0x7f0802e6;

  public static final int icm_ic_food_category_13 = 0x7f0802e7;

  public static final int icm_ic_food_category_14 = 0x7f0802e8;

  public static final int icm_ic_food_category_15 = 0x7f0802e9;

  public static final int icm_ic_food_category_16 = 0x7f0802ea;

  public static final int icm_ic_food_category_17 = 0x7f0802eb;

  public static final int icm_ic_food_category_18 = 0x7f0802ec;

  public static final int icm_ic_food_category_19 = 0x7f0802ed;

  public static final int icm_ic_food_category_2 = 0x7f0802ee;

  public static final int icm_ic_food_category_20 = 0x7f0802ef;

  public static final int icm_ic_food_category_21 = 0x7f0802f0;

  public static final int icm_ic_food_category_22 = 0x7f0802f1;

  public static final int icm_ic_food_category_25 = 0x7f0802f2;

  public static final int icm_ic_food_category_3 = 0x7f0802f3;

  public static final int icm_ic_food_category_35 = 0x7f0802f4;

  public static final int icm_ic_food_category_36 = 0x7f0802f5;

  public static final int icm_ic_food_category_4 = 0x7f0802f6;

  public static final int icm_ic_food_category_5 = 0x7f0802f7;

  public static final int icm_ic_food_category_6 = 0x7f0802f8;

  public static final int icm_ic_food_category_7 = 0x7f0802f9;

  public static final int icm_ic_food_category_8 = 0x7f0802fa;

  public static final int icm_ic_food_category_9 = 0x7f0802fb;

  /**
   * The gf icons mostly pair a plain and a _black variant, such as back 0x2fc and back_black 0x2fd
   * or camera 0x2fe and camera_black 0x2ff. crop has a third member, crop_tile at 0x302, and
   * rotate has no _black partner, so assuming black is plain plus one fails for crop_tile and
   * rotate.
   */
  public static final int icm_ic_gf_back = 0x7f0802fc;

  public static final int icm_ic_gf_back_black = 0x7f0802fd;

  public static final int icm_ic_gf_camera = 0x7f0802fe;

  public static final int icm_ic_gf_camera_black = 0x7f0802ff;

  public static final int icm_ic_gf_crop = 0x7f080300;

  public static final int icm_ic_gf_crop_black = 0x7f080301;

  public static final int icm_ic_gf_crop_tile = 0x7f080302;

  public static final int icm_ic_gf_done = 0x7f080303;

  public static final int icm_ic_gf_done_black = 0x7f080304;

  public static final int icm_ic_gf_rotate = 0x7f080305;

  public static final int icm_ic_gf_triangle_arrow = 0x7f080306;

  public static final int icm_ic_gf_triangle_arrow_black = 0x7f080307;

  public static final int icm_ic_setting = 0x7f080308;

  public static final int icm_ic_switch_camera = 0x7f080309;

  public static final int icm_icom_delete_white = 0x7f08030a;

  public static final int icm_icon_arrow_right_gray = 0x7f08030b;

  public static final int icm_icon_avatar_demo = 0x7f08030c;

  public static final int icm_icon_camera_white = 0x7f08030d;

  public static final int icm_icon_fitbit_logo = 0x7f08030e;

  public static final int icm_icon_google_fit_authorize = 0x7f08030f;

  public static final int icm_icon_googlefit_logo = 0x7f080310;

  public static final int icm_icon_home_card_girth = 0x7f080311;

  public static final int icm_icon_home_card_heart_rate = 0x7f080312;

  public static final int icm_icon_home_card_height = 0x7f080313;

  public static final int icm_icon_home_card_kitchen = 0x7f080314;

  public static final int icm_icon_home_card_rope = 0x7f080315;

  public static final int icm_icon_home_card_water = 0x7f080316;

  public static final int icm_icon_home_card_weight = 0x7f080317;

  public static final int icm_icon_notice_share = 0x7f080318;

  public static final int icm_icon_ota_version_arrow = 0x7f080319;

  public static final int icm_icon_permission_bluetooth = 0x7f08031a;

  public static final int icm_icon_permission_camera = 0x7f08031b;

  public static final int icm_icon_permission_googlefit = 0x7f08031c;

  public static final int icm_icon_permission_location = 0x7f08031d;

  public static final int icm_icon_permission_notification = 0x7f08031e;

  public static final int icm_icon_permission_phone = 0x7f08031f;

  public static final int icm_icon_permission_storage = 0x7f080320;

  public static final int icm_icon_question_bluetooth = 0x7f080321;

  public static final int icm_icon_question_other = 0x7f080322;

  public static final int icm_icon_question_suggestion = 0x7f080323;

  public static final int icm_icon_question_usage = 0x7f080324;

  public static final int icm_icon_question_verify = 0x7f080325;

  public static final int icm_icon_shadow_bottom = 0x7f080326;

  public static final int icm_icon_slider_thumb = 0x7f080327;

  public static final int icm_icon_toolbar_black_delete = 0x7f080328;

  public static final int icm_icon_upgrade_success = 0x7f080329;

  public static final int icm_icon_user_info_female = 0x7f08032a;

  public static final int icm_icon_user_info_male = 0x7f08032b;

  public static final int icm_input_shape = 0x7f08032c;

  public static final int icm_list_checked_icon = 0x7f08032d;

  /**
   * icm_loadding_white_bg here, 0x32e, and icm_oadding_white_bg later, 0x340, are distinct entries
   * whose names differ only by a leading letter. They sort eighteen entries apart, so choosing the
   * wrong field yields a different drawable rather than an error.
   */
  public static final int icm_loadding_white_bg = 0x7f08032e;

  public static final int icm_loading_more_anim = 0x7f08032f;

  public static final int icm_loading_more_icon = 0x7f080330;

  public static final int icm_loading_popwindow_bg = 0x7f080331;

  public static final int icm_location_gosetting_icon = 0x7f080332;

  /**
   * The login eye icons alternate black and white within each state: close 0x333 and 0x334, empty
   * 0x335 and 0x336, open 0x337 and 0x338. For any state the white variant is the black one plus
   * one in this run, but the names remain the only stable way to refer to them.
   */
  public static final int icm_login_icon_close_black = 0x7f080333;

  public static final int icm_login_icon_close_white = 0x7f080334;

  public static final int icm_login_icon_empty_black = 0x7f080335;

  public static final int icm_login_icon_empty_white = 0x7f080336;

  public static final int icm_login_icon_open_black = 0x7f080337;

  public static final int icm_login_icon_open_white = 0x7f080338;

  public static final int icm_logo_image = 0x7f080339;

  public static final int icm_mine_list_bottom_radius_bg = 0x7f08033a;

  public static final int icm_mine_list_top_radius_bg = 0x7f08033b;

  public static final int icm_nav_icon_dark_back = 0x7f08033c;

  public static final int icm_nav_icon_dark_close = 0x7f08033d;

  public static final int icm_notice_icon_check = 0x7f08033e;

  public static final int icm_notice_icon_remind = 0x7f08033f;

  public static final int icm_oadding_white_bg = 0x7f080340;

  public static final int icm_picker_filter_dialog_bg = 0x7f080341;

  public static final int icm_point_gray_600 = 0x7f080342;

  public static final int icm_radio_off_disable = 0x7f080343;

  public static final int icm_radio_on_disable = 0x7f080344;

  public static final int icm_radio_select_icon = 0x7f080345;

  public static final int icm_radio_unselect_icon = 0x7f080346;

  public static final int icm_sdcard_progress = 0x7f080347;

  public static final int icm_sdcard_progress_bar = 0x7f080348;

  public static final int icm_search_bg = 0x7f080349;

  public static final int icm_segment_selector_white = 0x7f08034a;

  public static final int icm_select_btn_gray_white_color = 0x7f08034b;

  public static final int icm_select_dot_green_bg = 0x7f08034c;

  public static final int icm_select_flash_btn = 0x7f08034d;

  public static final int icm_select_toggle_bg = 0x7f08034e;

  public static final int icm_select_toggle_bg_1 = 0x7f08034f;

  public static final int icm_select_unit_setting_btn_color = 0x7f080350;

  public static final int icm_selector_circle_bg = 0x7f080351;

  public static final int icm_selector_color = 0x7f080352;

  public static final int icm_selector_item_bg_white = 0x7f080353;

  public static final int icm_selector_radio_button = 0x7f080354;

  public static final int icm_selector_radio_button_disable = 0x7f080355;

  public static final int icm_selector_unit_bg = 0x7f080356;

  public static final int icm_selector_user_chose_bg = 0x7f080357;

  public static final int icm_selector_user_chose_bg_ruler_girth = 0x7f080358;

  public static final int icm_selector_user_chose_bg_ruler_height = 0x7f080359;

  public static final int icm_selector_user_chose_bg_scale_kitchen = 0x7f08035a;

  public static final int icm_selector_user_chose_bg_skip = 0x7f08035b;

  public static final int icm_setting_desc_tip_icon = 0x7f08035c;

  public static final int icm_shape_blue_circle = 0x7f08035d;

  public static final int icm_shape_bottom_corner_picker_dialog_bg = 0x7f08035e;

  public static final int icm_shape_common_gray_list = 0x7f08035f;

  public static final int icm_shape_common_list_bg = 0x7f080360;

  public static final int icm_shape_ele_gray_square = 0x7f080361;

  public static final int icm_shape_gray_ee_list = 0x7f080362;

  public static final int icm_shape_mine_footer_bg = 0x7f080363;

  public static final int icm_shape_mine_header_bg = 0x7f080364;

  public static final int icm_shape_password_verify_8_bg = 0x7f080365;

  public static final int icm_shape_radio_8_dp = 0x7f080366;

  public static final int icm_shape_theme_common_list_bg = 0x7f080367;

  public static final int icm_shape_theme_gray_list = 0x7f080368;

  public static final int icm_shape_unit_check_bg = 0x7f080369;

  public static final int icm_shape_unit_normal_bg = 0x7f08036a;

  public static final int icm_shape_unit_setting = 0x7f08036b;

  public static final int icm_shape_unit_setting_btn_bg = 0x7f08036c;

  public static final int icm_share_notice_bg = 0x7f08036d;

  public static final int icm_sheet_action_divider = 0x7f08036e;

  public static final int icm_shop_icon_quantitypicker_off = 0x7f08036f;

  public static final int icm_shop_icon_quantitypicker_on = 0x7f080370;

  public static final int icm_shop_shopcart_green = 0x7f080371;

  public static final int icm_shop_shopcart_white = 0x7f080372;

  public static final int icm_slider_progress_bg = 0x7f080373;

  public static final int icm_splash_center_icon = 0x7f080374;

  public static final int icm_square_check_icon = 0x7f080375;

  public static final int icm_square_uncheck_icon = 0x7f080376;

  /**
   * The switch entries sort buttom_unchecked_1 at 0x377 ahead of every button_ name, because the
   * letter m precedes n. The checked, disable, pressed and unchecked states then take 0x378 to
   * 0x37c in character order, with checked_1 at 0x379 next to checked.
   */
  public static final int icm_switch_buttom_unchecked_1 = 0x7f080377;

  public static final int icm_switch_button_checked = 0x7f080378;

  public static final int icm_switch_button_checked_1 = 0x7f080379;

  public static final int icm_switch_button_disable = 0x7f08037a;

  public static final int icm_switch_button_pressed = 0x7f08037b;

  public static final int icm_switch_button_unchecked = 0x7f08037c;

  public static final int icm_text_color_green = 0x7f08037d;

  public static final int icm_text_view_bg = 0x7f08037e;

  public static final int icm_the_frame_bg = 0x7f08037f;

  public static final int icm_time_picker_dialog_bg = 0x7f080380;

  public static final int icm_user_list_bottom_line_bg = 0x7f080381;

  public static final int icm_vciv_paste_bg = 0x7f080382;

  public static final int icm_video_icon_light_play = 0x7f080383;

  public static final int icm_webview_progressbar_bg = 0x7f080384;

  /**
   * The webview progress-bar backgrounds take 0x384 through 0x388, sorted by what follows
   * "progressbar_": bg, bg_girth, height_bg, scale_kitchen_bg, skip_bg. The suffix position varies
   * between names, so the order says nothing about which screen uses which.
   */
  public static final int icm_webview_progressbar_bg_girth = 0x7f080385;

  public static final int icm_webview_progressbar_height_bg = 0x7f080386;

  public static final int icm_webview_progressbar_scale_kitchen_bg = 0x7f080387;

  public static final int icm_webview_progressbar_skip_bg = 0x7f080388;

  public static final int icm_what_new_btn_bg = 0x7f080389;

  public static final int icm_what_top_dialog_bg = 0x7f08038a;

  public static final int icm_widget_hes_circle_up = 0x7f08038b;

  /**
   * "icom_" sorts after "icm_" and before "icon_", so the language checked and normal pair lands
   * between the icm_ block and the icon_ block at 0x38c and 0x38d. The checked state precedes
   * normal by character order.
   */
  public static final int icom_icon_language_checked = 0x7f08038c;

  public static final int icom_icon_language_normal = 0x7f08038d;

  /**
   * The body fat and body muscle icons each come in six named variants, at 0x38e to 0x393 and
   * 0x394 to 0x399. Matching variants are six entries apart, for example icon_body_fat 0x38e and
   * icon_body_muscle 0x394, but only because each group has exactly six sorted members.
   */
  public static final int icon_body_fat = 0x7f08038e;

  public static final int icon_body_fat_china = 0x7f08038f;

  public static final int icon_body_fat_china_onfit = 0x7f080390;

  public static final int icon_body_fat_onfit = 0x7f080391;

  public static final int icon_body_fat_simplicity = 0x7f080392;

  public static final int icon_body_fat_simplicity_china = 0x7f080393;

  public static final int icon_body_muscle = 0x7f080394;

  public static final int icon_body_muscle_china = 0x7f080395;

  public static final int icon_body_muscle_china_onfit = 0x7f080396;

  public static final int icon_body_muscle_onfit = 0x7f080397;

  public static final int icon_body_muscle_simplicity = 0x7f080398;

  public static final int icon_body_muscle_simplicity_china = 0x7f080399;

  public static final int icon_body_simplicity_female = 0x7f08039a;

  public static final int icon_body_simplicity_left_right = 0x7f08039b;

  public static final int icon_body_simplicity_left_right_china = 0x7f08039c;

  public static final int icon_body_simplicity_male = 0x7f08039d;

  public static final int icon_circumference_doll = 0x7f08039e;

  public static final int icon_ckb_square_checked = 0x7f08039f;

  public static final int icon_ckb_square_unchecked = 0x7f0803a0;

  public static final int icon_device_code = 0x7f0803a1;

  public static final int icon_device_code_sn = 0x7f0803a2;

  public static final int icon_diamond = 0x7f0803a3;

  public static final int icon_doll_line_one = 0x7f0803a4;

  public static final int icon_doll_line_two = 0x7f0803a5;

  public static final int icon_hc_data = 0x7f0803a6;

  public static final int icon_hc_data_heart = 0x7f0803a7;

  public static final int icon_hc_heart = 0x7f0803a8;

  public static final int icon_hc_more = 0x7f0803a9;

  public static final int icon_hc_no_data = 0x7f0803aa;

  public static final int icon_help = 0x7f0803ab;

  public static final int icon_help_blue = 0x7f0803ac;

  public static final int icon_help_white = 0x7f0803ad;

  public static final int icon_kitchen_scale_carbs_intake = 0x7f0803ae;

  public static final int icon_kitchen_scale_fat_intake = 0x7f0803af;

  public static final int icon_kitchen_scale_kcal_intake = 0x7f0803b0;

  public static final int icon_kitchen_scale_pp_intake = 0x7f0803b1;

  public static final int icon_log_facebook = 0x7f0803b2;

  public static final int icon_log_google = 0x7f0803b3;

  public static final int icon_log_qq = 0x7f0803b4;

  public static final int icon_log_wechat = 0x7f0803b5;

  public static final int icon_log_weibo = 0x7f0803b6;

  public static final int icon_mango = 0x7f0803b7;

  public static final int icon_scale_kitchen_add = 0x7f0803b8;

  public static final int icon_scale_kitchen_food_add = 0x7f0803b9;

  public static final int icon_scale_kitchen_tare = 0x7f0803ba;

  public static final int icon_scale_kitchen_unit = 0x7f0803bb;

  /**
   * The meal selectors sort breakfast, dinner, lunch, snacks and take 0x3bc to 0x3bf. As with the
   * meal backgrounds, the alphabetical order differs from the order of the day.
   */
  public static final int icon_selector_breakfast = 0x7f0803bc;

  public static final int icon_selector_dinner = 0x7f0803bd;

  public static final int icon_selector_lunch = 0x7f0803be;

  public static final int icon_selector_snacks = 0x7f0803bf;

  /**
   * Each time-of-day icon is followed by its _checked variant: afternoon 0x3c0 and 0x3c1, through
   * morning 0x3c6 and 0x3c7. The periods themselves sort afternoon, everning, midnight, morning,
   * which is not chronological, so a period index cannot be turned into a handle by arithmetic.
   */
  public static final int icon_time_afternoon = 0x7f0803c0;

  public static final int icon_time_afternoon_checked = 0x7f0803c1;

  public static final int icon_time_everning = 0x7f0803c2;

  public static final int icon_time_everning_checked = 0x7f0803c3;

  public static final int icon_time_midnight = 0x7f0803c4;

  public static final int icon_time_midnight_checked = 0x7f0803c5;

  public static final int icon_time_morning = 0x7f0803c6;

  public static final int icon_time_morning_checked = 0x7f0803c7;

  public static final int img_checkbox_checked = 0x7f0803c8;

  public static final int img_checkbox_disabled = 0x7f0803c9;

  public static final int img_checkbox_level_list = 0x7f0803ca;

  public static final int img_checkbox_normal = 0x7f0803cb;

  public static final int img_compare_days = 0x7f0803cc;

  public static final int img_head_placeholder = 0x7f0803cd;

  public static final int img_icon_female = 0x7f0803ce;

  public static final int img_icon_male = 0x7f0803cf;

  public static final int img_main_user_head_cover = 0x7f0803d0;

  public static final int img_right_arrow = 0x7f0803d1;

  public static final int img_right_arrow_2 = 0x7f0803d2;

  public static final int img_user_management_add_member = 0x7f0803d3;

  /**
   * The seven kitchen dots interleave meal names with nutrient names, breakfast, carb, dinner,
   * fat, lunch, pp, snacks, because they share one prefix and sort together. Meal dots are
   * therefore not contiguous: breakfast is 0x3d4 and dinner 0x3d6.
   */
  public static final int kitchen_dot_breakfast = 0x7f0803d4;

  public static final int kitchen_dot_carb = 0x7f0803d5;

  public static final int kitchen_dot_dinner = 0x7f0803d6;

  public static final int kitchen_dot_fat = 0x7f0803d7;

  public static final int kitchen_dot_lunch = 0x7f0803d8;

  public static final int kitchen_dot_pp = 0x7f0803d9;

  public static final int kitchen_dot_snacks = 0x7f0803da;

  public static final int kitchen_food_icon_placeholder = 0x7f0803db;

  public static final int kitchen_icon_breakfast = 0x7f0803dc;

  public static final int kitchen_icon_dinner = 0x7f0803dd;

  public static final int kitchen_icon_food_add_circle = 0x7f0803de;

  public static final int kitchen_icon_food_commonly = 0x7f0803df;

  public static final int kitchen_icon_food_empty = 0x7f0803e0;

  public static final int kitchen_icon_kcal_intake = 0x7f0803e1;

  public static final int kitchen_icon_lunch = 0x7f0803e2;

  public static final int kitchen_icon_nutrition_analy = 0x7f0803e3;

  /**
   * The three rank icons take 0x3e4, 0x3e5 and 0x3e6 in suffix order, so rank n maps to 0x3e3 + n
   * for n from 1 to 3. Any rank outside that range has no field here and needs a fallback before
   * it reaches a resource call.
   */
  public static final int kitchen_icon_rank_1 = 0x7f0803e4;

  public static final int kitchen_icon_rank_2 = 0x7f0803e5;

  public static final int kitchen_icon_rank_3 = 0x7f0803e6;

  public static final int kitchen_icon_save = 0x7f0803e7;

  public static final int kitchen_icon_snacks = 0x7f0803e8;

  public static final int kitchen_icon_tare = 0x7f0803e9;

  public static final int kitchen_icon_unit = 0x7f0803ea;

  /**
   * The target icons repeat the interleaving of meals and nutrients seen in the dots, from
   * breakfast 0x3eb to snack 0x3f1. The last name ends in "snack" while the dot and selector names
   * end in "snacks", so code that builds a field name from a shared meal key would not find this
   * one.
   */
  public static final int kitchen_target_icon_breakfast = 0x7f0803eb;

  public static final int kitchen_target_icon_carb = 0x7f0803ec;

  public static final int kitchen_target_icon_dinner = 0x7f0803ed;

  public static final int kitchen_target_icon_fat = 0x7f0803ee;

  public static final int kitchen_target_icon_lunch = 0x7f0803ef;

  public static final int kitchen_target_icon_pp = 0x7f0803f0;

  public static final int kitchen_target_icon_snack = 0x7f0803f1;

  public static final int light_close = 0x7f0803f2;

  public static final int light_open = 0x7f0803f3;

  /**
   * The m3_, material_, mtrl_ prefixes sort in that order because the digit 3 precedes letters and
   * "ma" precedes "mt". Together they fill 0x3f4 through 0x40f.
   */
  public static final int m3_appbar_background = 0x7f0803f4;

  public static final int m3_popupmenu_background_overlay = 0x7f0803f5;

  public static final int m3_radiobutton_ripple = 0x7f0803f6;

  public static final int m3_selection_control_ripple = 0x7f0803f7;

  public static final int m3_tabs_background = 0x7f0803f8;

  public static final int m3_tabs_line_indicator = 0x7f0803f9;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0803fa;

  public static final int m3_tabs_transparent_background = 0x7f0803fb;

  public static final int material_cursor_drawable = 0x7f0803fc;

  public static final int material_ic_calendar_black_24dp = 0x7f0803fd;

  public static final int material_ic_clear_black_24dp = 0x7f0803fe;

  public static final int material_ic_edit_black_24dp = 0x7f0803ff;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080400;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080401;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080402;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080403;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080404;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080405;

  public static final int mtrl_dialog_background = 0x7f080406;

  public static final int mtrl_dropdown_arrow = 0x7f080407;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080408;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080409;

  public static final int mtrl_ic_cancel = 0x7f08040a;

  public static final int mtrl_ic_error = 0x7f08040b;

  public static final int mtrl_navigation_bar_item_background = 0x7f08040c;

  public static final int mtrl_popupmenu_background = 0x7f08040d;

  public static final int mtrl_popupmenu_background_overlay = 0x7f08040e;

  public static final int mtrl_tabs_default_indicator = 0x7f08040f;

  public static final int navigation_empty_icon = 0x7f080410;

  /**
   * The notification backgrounds take 0x411 through 0x41d. The low and normal variants each have
   * plain and pressed forms, low_normal 0x414 and low_pressed 0x415, normal 0x416 and
   * normal_pressed 0x417, because a longer name sorts after the name it extends.
   */
  public static final int notification_action_background = 0x7f080411;

  public static final int notification_bg = 0x7f080412;

  public static final int notification_bg_low = 0x7f080413;

  public static final int notification_bg_low_normal = 0x7f080414;

  public static final int notification_bg_low_pressed = 0x7f080415;

  public static final int notification_bg_normal = 0x7f080416;

  public static final int notification_bg_normal_pressed = 0x7f080417;

  public static final int notification_icon_background = 0x7f080418;

  public static final int notification_oversize_large_icon_bg = 0x7f080419;

  public static final int notification_template_icon_bg = 0x7f08041a;

  public static final int notification_template_icon_low_bg = 0x7f08041b;

  public static final int notification_tile_bg = 0x7f08041c;

  public static final int notify_panel_notification_icon_bg = 0x7f08041d;

  public static final int picture_icon_placeholder = 0x7f08041e;

  public static final int retry_btn_default = 0x7f08041f;

  public static final int retry_btn_press = 0x7f080420;

  /**
   * The retry entries sort default 0x41f, press 0x420, selector 0x421. A state-list image that
   * refers to the first two exists as its own handle, so a view set to the selector handle gets
   * the state behaviour and one set to either of the other two does not.
   */
  public static final int retry_btn_selector = 0x7f080421;

  public static final int selector_password_verify = 0x7f080422;

  public static final int shadow = 0x7f080423;

  public static final int shape_dev_measure_help_bg = 0x7f080424;

  public static final int shape_dev_measure_help_tip_bg = 0x7f080425;

  public static final int shape_oval_white = 0x7f080426;

  public static final int test_custom_background = 0x7f080427;

  public static final int tooltip_frame_dark = 0x7f080428;

  public static final int tooltip_frame_light = 0x7f080429;

  public static final int weibosdk_common_shadow_top = 0x7f08042a;

  public static final int weibosdk_empty_failed = 0x7f08042b;

  /**
   * The last three handles, 0x42c to 0x42e, belong to one menu prefix and are ordered device,
   * home, mine by character order.
   */
  public static final int wpl_icon_menu_device = 0x7f08042c;

  public static final int wpl_icon_menu_home = 0x7f08042d;

  /**
   * Worked decode of the last handle: entry 0x42e is 1070, and its decimal form is 2131230720 +
   * 1070 = 2131231790. With the first entry at 55, the range covers 1070 - 55 + 1 = 1016 indices,
   * matching the 1016 fields declared. A drawable handle outside 0x7f080037 to 0x7f08042e
   * therefore does not come from this class.
   */
  public static final int wpl_icon_menu_mine = 0x7f08042e;

  /**
   * The private, empty constructor stops instantiation from outside the class, and with the class
   * final there is no subclass that could call it either. Reflection can still reach it, but an
   * instance would hold nothing, since every member is static.
   */
  private R$drawable() {
  }
}
