/*
 * Holds a fixed table of named int constants, one per drawable name, which other code reads by
 * field; for example, ic_back yields 0x7f0700d4. Nearly every field is a static final int with a
 * literal initializer, so the Java compiler copies that literal into any class that reads it. The
 * three fields without one (no_banner, point_sel, point_unsel) get their values in the static
 * block at the end and are read at run time instead. Nothing changes after class initialization,
 * and the class is never instantiated, so reads need no call order beyond the class being loaded.
 */
package com.hj.jwidget;

/**
 * Declared final with only static members, so it cannot be subclassed. Every value lies between
 * 0x7f070006 and 0x7f0701a1 and shares the upper 16 bits 0x7f07, and the values rise in the same
 * order as the field names sort.
 */
public final class R$drawable {
  /**
   * abc_ab_share_pack_mtrl_alpha is 0x7f070006, the smallest value here, and the next field is one
   * higher at 0x7f070007. Inserting or renaming a field does not renumber the others, since each
   * literal is written out explicitly.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  public static final int abc_btn_borderless_material = 0x7f070008;
  public static final int abc_btn_check_material = 0x7f070009;
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  public static final int abc_btn_colored_material = 0x7f07000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  public static final int abc_btn_radio_material = 0x7f07000f;
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  /**
   * The numeric suffixes 00001 and 00012 are part of the names and have no link to the ids, which
   * still step by one here: 0x7f070013, then 0x7f070014.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  public static final int abc_cab_background_top_material = 0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  public static final int abc_control_background_material = 0x7f070018;
  public static final int abc_dialog_material_background = 0x7f070019;
  public static final int abc_edit_text_material = 0x7f07001a;
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  public static final int abc_ic_clear_material = 0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  public static final int abc_ic_search_api_material = 0x7f070026;
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  public static final int abc_item_background_holo_light = 0x7f07002f;
  public static final int abc_list_divider_material = 0x7f070030;
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  public static final int abc_list_focused_holo = 0x7f070032;
  public static final int abc_list_longpressed_holo = 0x7f070033;
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  public static final int abc_ratingbar_material = 0x7f07003f;
  public static final int abc_ratingbar_small_material = 0x7f070040;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  public static final int abc_seekbar_track_material = 0x7f070048;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  public static final int abc_switch_thumb_material = 0x7f07004b;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  public static final int abc_tab_indicator_material = 0x7f07004d;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  public static final int abc_text_cursor_material = 0x7f07004f;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  public static final int abc_textfield_search_material = 0x7f07005a;
  public static final int abc_vector_test = 0x7f07005b;
  /**
   * The album_ fields continue straight after abc_vector_test at 0x7f07005b. Ids therefore run
   * without a gap from 0x7f070006 through 0x7f070063 across both groups, which is 94 values for 94
   * fields.
   */
  public static final int album_abc_spinner_white = 0x7f07005c;
  public static final int album_ic_add_photo_white = 0x7f07005d;
  public static final int album_ic_back_white = 0x7f07005e;
  public static final int album_ic_done_white = 0x7f07005f;
  public static final int album_ic_eye_white = 0x7f070060;
  public static final int album_ic_image_camera_white = 0x7f070061;
  public static final int album_ic_video_camera_white = 0x7f070062;
  public static final int album_tag_video_white = 0x7f070063;
  /**
   * From here the values are no longer consecutive: avd_show_password is 0x7f07006f, but the next
   * field, bga_sbl_shadow, jumps to 0x7f07007f. An id therefore cannot be worked out from a
   * field's position and must be read from its own field.
   */
  public static final int avd_hide_password = 0x7f07006e;
  public static final int avd_show_password = 0x7f07006f;
  public static final int bga_sbl_shadow = 0x7f07007f;
  public static final int black_background = 0x7f070082;
  public static final int btn_checkbox_checked_mtrl = 0x7f070085;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070086;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070087;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070088;
  public static final int btn_radio_off_mtrl = 0x7f070089;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07008a;
  public static final int btn_radio_on_mtrl = 0x7f07008b;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07008c;
  public static final int design_bottom_navigation_item_background = 0x7f0700a2;
  public static final int design_fab_background = 0x7f0700a3;
  public static final int design_ic_visibility = 0x7f0700a4;
  public static final int design_ic_visibility_off = 0x7f0700a5;
  public static final int design_password_eye = 0x7f0700a6;
  public static final int design_snackbar_background = 0x7f0700a7;
  public static final int divider_common = 0x7f0700b1;
  public static final int durban_ic_back_white = 0x7f0700b2;
  public static final int durban_ic_done_white = 0x7f0700b3;
  public static final int durban_ic_rotation_90_left_white = 0x7f0700b4;
  public static final int durban_ic_rotation_90_right_white = 0x7f0700b5;
  public static final int durban_ic_scale_in_white = 0x7f0700b6;
  public static final int durban_ic_scale_out_white = 0x7f0700b7;
  public static final int durban_vector_ic_crop_logo = 0x7f0700b8;
  /**
   * A caller that uses ic_back gets 0x7f0700d4 copied into its own compiled code. Changing the
   * literal here only reaches such callers once they are recompiled.
   */
  public static final int ic_back = 0x7f0700d4;
  public static final int ic_mtrl_checked_circle = 0x7f0700dc;
  public static final int ic_mtrl_chip_checked_black = 0x7f0700dd;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700de;
  public static final int ic_mtrl_chip_close_circle = 0x7f0700df;
  public static final int ic_video = 0x7f0700f1;
  public static final int image_fail = 0x7f0700fc;
  public static final int mtrl_clear_text_button = 0x7f070126;
  public static final int mtrl_popupmenu_background = 0x7f070127;
  public static final int mtrl_popupmenu_background_dark = 0x7f070128;
  public static final int mtrl_tabs_default_indicator = 0x7f070129;
  public static final int navigation_empty_icon = 0x7f070136;
  /**
   * Declared without an initializer, so it is a blank final and not a constant variable, and the
   * static block below must assign it. Code in another class that reads it during a circular class
   * initialization, before this class finishes initializing, would see 0.
   */
  public static final int no_banner;
  public static final int notification_action_background = 0x7f07013c;
  public static final int notification_bg = 0x7f07013d;
  public static final int notification_bg_low = 0x7f07013e;
  public static final int notification_bg_low_normal = 0x7f07013f;
  public static final int notification_bg_low_pressed = 0x7f070140;
  public static final int notification_bg_normal = 0x7f070141;
  public static final int notification_bg_normal_pressed = 0x7f070142;
  public static final int notification_icon_background = 0x7f070143;
  public static final int notification_template_icon_bg = 0x7f070144;
  public static final int notification_template_icon_low_bg = 0x7f070145;
  public static final int notification_tile_bg = 0x7f070146;
  public static final int notify_panel_notification_icon_bg = 0x7f070147;
  /**
   * point_sel and point_unsel follow the same blank-final pattern as no_banner. Their values,
   * 0x7f070157 and 0x7f070158, keep the ascending order of the surrounding fields.
   */
  public static final int point_sel;
  public static final int point_unsel;
  /**
   * Values resume at 0x7f070165, 13 above point_unsel at 0x7f070158. The two sample_footer_ fields
   * are consecutive with each other.
   */
  public static final int sample_footer_loading = 0x7f070165;
  public static final int sample_footer_loading_progress = 0x7f070166;
  public static final int tooltip_frame_dark = 0x7f0701a0;
  /**
   * tooltip_frame_light, at 0x7f0701a1, is the largest value in the class.
   */
  public static final int tooltip_frame_light = 0x7f0701a1;

  // Assigned at class init so these ids are not inlined as compile-time constants.
  static {
    // Each of these three fields must be assigned exactly once by the end of static
    // initialization. Adding a second assignment, or removing one, makes compilation fail.
    no_banner = 0x7f070139;
    point_sel = 0x7f070157;
    point_unsel = 0x7f070158;
  }

  /**
   * Private and empty, so no other class can construct an instance; all access goes through the
   * static fields.
   */
  private R$drawable() {
  }
}
