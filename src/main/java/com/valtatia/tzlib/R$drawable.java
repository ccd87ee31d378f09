/*
 * Holds integer IDs for drawable resources as static final int fields, one per name, which Android
 * code passes to resource lookups instead of the drawable itself. Nothing here computes anything:
 * each field is assigned once, most by an initializer on its own line and three by the static
 * block. Callers only read the fields. Read in declaration order the values strictly increase,
 * with gaps between some neighbours, so each name maps to a distinct ID.
 */
package com.valtatia.tzlib;

/**
 * Final, so no subclass can declare same-named static fields that hide these IDs; callers reach
 * each value as R$drawable plus the field name.
 */
public final class R$drawable {
   /**
    * Initialized with a constant expression, so Java treats this field as a constant variable and
    * copies 2131165190 into classes that read it; a class built against an older value keeps that
    * value until it is rebuilt. In hex this is 0x7F070006. Every value in this class starts with
    * 0x7F07 and differs only in the low 16 bits, the entry part of Android's package, type and
    * entry ID layout.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
   public static final int abc_action_bar_item_background_material = 2131165191;
   public static final int abc_btn_borderless_material = 2131165192;
   public static final int abc_btn_check_material = 2131165193;
   public static final int abc_btn_check_material_anim = 2131165194;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
   public static final int abc_btn_colored_material = 2131165197;
   public static final int abc_btn_default_mtrl_shape = 2131165198;
   public static final int abc_btn_radio_material = 2131165199;
   public static final int abc_btn_radio_material_anim = 2131165200;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
   public static final int abc_cab_background_internal_bg = 2131165205;
   public static final int abc_cab_background_top_material = 2131165206;
   public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
   public static final int abc_control_background_material = 2131165208;
   public static final int abc_dialog_material_background = 2131165209;
   public static final int abc_edit_text_material = 2131165210;
   public static final int abc_ic_ab_back_material = 2131165211;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
   public static final int abc_ic_clear_material = 2131165213;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
   public static final int abc_ic_go_search_api_material = 2131165215;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
   public static final int abc_ic_menu_overflow_material = 2131165218;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
   public static final int abc_ic_search_api_material = 2131165222;
   public static final int abc_ic_star_black_16dp = 2131165223;
   public static final int abc_ic_star_black_36dp = 2131165224;
   public static final int abc_ic_star_black_48dp = 2131165225;
   public static final int abc_ic_star_half_black_16dp = 2131165226;
   public static final int abc_ic_star_half_black_36dp = 2131165227;
   public static final int abc_ic_star_half_black_48dp = 2131165228;
   public static final int abc_ic_voice_search_api_material = 2131165229;
   public static final int abc_item_background_holo_dark = 2131165230;
   public static final int abc_item_background_holo_light = 2131165231;
   public static final int abc_list_divider_material = 2131165232;
   public static final int abc_list_divider_mtrl_alpha = 2131165233;
   public static final int abc_list_focused_holo = 2131165234;
   public static final int abc_list_longpressed_holo = 2131165235;
   public static final int abc_list_pressed_holo_dark = 2131165236;
   public static final int abc_list_pressed_holo_light = 2131165237;
   public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
   public static final int abc_list_selector_background_transition_holo_light = 2131165239;
   public static final int abc_list_selector_disabled_holo_dark = 2131165240;
   public static final int abc_list_selector_disabled_holo_light = 2131165241;
   public static final int abc_list_selector_holo_dark = 2131165242;
   public static final int abc_list_selector_holo_light = 2131165243;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
   public static final int abc_popup_background_mtrl_mult = 2131165245;
   public static final int abc_ratingbar_indicator_material = 2131165246;
   public static final int abc_ratingbar_material = 2131165247;
   public static final int abc_ratingbar_small_material = 2131165248;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
   public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
   public static final int abc_seekbar_thumb_material = 2131165254;
   public static final int abc_seekbar_tick_mark_material = 2131165255;
   public static final int abc_seekbar_track_material = 2131165256;
   public static final int abc_spinner_mtrl_am_alpha = 2131165257;
   public static final int abc_spinner_textfield_background_material = 2131165258;
   public static final int abc_switch_thumb_material = 2131165259;
   public static final int abc_switch_track_mtrl_alpha = 2131165260;
   public static final int abc_tab_indicator_material = 2131165261;
   public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
   public static final int abc_text_cursor_material = 2131165263;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
   public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
   public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
   public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
   public static final int abc_textfield_default_mtrl_alpha = 2131165271;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
   public static final int abc_textfield_search_material = 2131165274;
   public static final int abc_vector_test = 2131165275;
   public static final int album_abc_spinner_white = 2131165276;
   public static final int album_ic_add_photo_white = 2131165277;
   public static final int album_ic_back_white = 2131165278;
   public static final int album_ic_done_white = 2131165279;
   public static final int album_ic_eye_white = 2131165280;
   public static final int album_ic_image_camera_white = 2131165281;
   public static final int album_ic_video_camera_white = 2131165282;
   public static final int album_tag_video_white = 2131165283;
   /**
    * The value jumps from 2131165283 to 2131165294 here. IDs are not contiguous, so code must use
    * each named field rather than an offset from a neighbour.
    */
   public static final int avd_hide_password = 2131165294;
   public static final int avd_show_password = 2131165295;
   /**
    * Blank final with no initializer, so it is not a constant variable. Its value comes from the
    * static block below, and other classes read it at run time after this class is initialized
    * instead of having it copied in.
    */
   public static final int bga_sbl_shadow;

   static {
      // Runs once during class initialization and must assign each of the three blank finals
      // exactly once. The language rejects a blank static final that is left unassigned or
      // assigned twice.
      bga_sbl_shadow = 2131165311;
      // Assigned by simple name before its declaration further down. The forward-reference rules
      // allow this on the left side of an assignment, but reading divider_common here by simple
      // name would not compile.
      divider_common = 2131165361;
      // 2131165396 places ic_back between durban_vector_ic_crop_logo (2131165368) and
      // ic_mtrl_checked_circle (2131165404), the same ascending slot as its declaration.
      ic_back = 2131165396;
   }

   /**
    * The constant-initialized fields resume here. None of them depends on another field, so where
    * they sit relative to the static block has no effect on their values.
    */
   public static final int btn_checkbox_checked_mtrl = 2131165317;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165318;
   public static final int btn_checkbox_unchecked_mtrl = 2131165319;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165320;
   public static final int btn_radio_off_mtrl = 2131165321;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131165322;
   public static final int btn_radio_on_mtrl = 2131165323;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131165324;
   public static final int design_bottom_navigation_item_background = 2131165346;
   public static final int design_fab_background = 2131165347;
   public static final int design_ic_visibility = 2131165348;
   public static final int design_ic_visibility_off = 2131165349;
   public static final int design_password_eye = 2131165350;
   public static final int design_snackbar_background = 2131165351;
   /**
    * Its only assignment is in the static block. Adding an initializer on this line as well would
    * make a second assignment to a final and fail to compile.
    */
   public static final int divider_common;
   /**
    * 2131165362 follows divider_common's 2131165361 with no gap, so the block-assigned and
    * line-initialized fields form one ascending sequence.
    */
   public static final int durban_ic_back_white = 2131165362;
   public static final int durban_ic_done_white = 2131165363;
   public static final int durban_ic_rotation_90_left_white = 2131165364;
   public static final int durban_ic_rotation_90_right_white = 2131165365;
   public static final int durban_ic_scale_in_white = 2131165366;
   public static final int durban_ic_scale_out_white = 2131165367;
   public static final int durban_vector_ic_crop_logo = 2131165368;
   /**
    * Set to 2131165396 in the static block. Because it is not a compile-time constant, it cannot
    * serve as a switch case label, unlike the initialized fields around it.
    */
   public static final int ic_back;
   public static final int ic_mtrl_checked_circle = 2131165404;
   public static final int ic_mtrl_chip_checked_black = 2131165405;
   public static final int ic_mtrl_chip_checked_circle = 2131165406;
   public static final int ic_mtrl_chip_close_circle = 2131165407;
   /**
    * A large gap follows 2131165407. No field in this class holds any of the values between it and
    * 2131165478.
    */
   public static final int mtrl_clear_text_button = 2131165478;
   public static final int mtrl_popupmenu_background = 2131165479;
   public static final int mtrl_popupmenu_background_dark = 2131165480;
   public static final int mtrl_tabs_default_indicator = 2131165481;
   public static final int navigation_empty_icon = 2131165494;
   public static final int notification_action_background = 2131165500;
   public static final int notification_bg = 2131165501;
   public static final int notification_bg_low = 2131165502;
   public static final int notification_bg_low_normal = 2131165503;
   public static final int notification_bg_low_pressed = 2131165504;
   public static final int notification_bg_normal = 2131165505;
   public static final int notification_bg_normal_pressed = 2131165506;
   public static final int notification_icon_background = 2131165507;
   public static final int notification_template_icon_bg = 2131165508;
   public static final int notification_template_icon_low_bg = 2131165509;
   public static final int notification_tile_bg = 2131165510;
   public static final int notify_panel_notification_icon_bg = 2131165511;
   public static final int sample_footer_loading = 2131165541;
   public static final int sample_footer_loading_progress = 2131165542;
   public static final int tooltip_frame_dark = 2131165600;
   /**
    * The highest value here, 2131165601, is 0x7F0701A1, so every entry part stays far below the
    * 16-bit limit of 0xFFFF.
    */
   public static final int tooltip_frame_light = 2131165601;

   /**
    * Private and empty, so no instance is ever created outside this class. It exists only to group
    * the static fields.
    */
   private R$drawable() {
   }
}
