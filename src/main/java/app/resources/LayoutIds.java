/*
 * Maps each layout resource name to one int identifier. The code reads each constant directly,
 * with no methods or state. Every value shares the upper half 0x7f0e, and the lower 16 bits rise
 * with each declaration, as the names do in alphabetical order. Each field is a static final int
 * set from a constant expression, so the Java compiler copies its value into every class that
 * reads it. A changed value therefore reaches those classes only once they are recompiled as well.
 * Values are distinct, so a switch over several of them compiles without duplicate-label errors.
 */
package app.resources;

/**
 * Resource identifiers for R.layout.
 */

public final class LayoutIds {
  /**
   * The abc_ entries take the contiguous low values 0x0000 through 0x001b, which is 28 constants
   * with no value skipped. Each entry's position in this run therefore equals its low 16 bits; for
   * example, abc_alert_dialog_title_material, the eleventh, is 0x000a.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0000;
  public static final int abc_action_bar_up_container = 0x7f0e0001;
  public static final int abc_action_menu_item_layout = 0x7f0e0002;
  public static final int abc_action_menu_layout = 0x7f0e0003;
  public static final int abc_action_mode_bar = 0x7f0e0004;
  public static final int abc_action_mode_close_item_material = 0x7f0e0005;
  public static final int abc_activity_chooser_view = 0x7f0e0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0e0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0008;
  public static final int abc_alert_dialog_material = 0x7f0e0009;
  public static final int abc_alert_dialog_title_material = 0x7f0e000a;
  public static final int abc_cascading_menu_item_layout = 0x7f0e000b;
  public static final int abc_dialog_title_material = 0x7f0e000c;
  public static final int abc_expanded_menu_layout = 0x7f0e000d;
  public static final int abc_list_menu_item_checkbox = 0x7f0e000e;
  public static final int abc_list_menu_item_icon = 0x7f0e000f;
  public static final int abc_list_menu_item_layout = 0x7f0e0010;
  public static final int abc_list_menu_item_radio = 0x7f0e0011;
  public static final int abc_popup_menu_header_item_layout = 0x7f0e0012;
  public static final int abc_popup_menu_item_layout = 0x7f0e0013;
  public static final int abc_screen_content_include = 0x7f0e0014;
  public static final int abc_screen_simple = 0x7f0e0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0016;
  public static final int abc_screen_toolbar = 0x7f0e0017;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0018;
  public static final int abc_search_view = 0x7f0e0019;
  public static final int abc_select_dialog_material = 0x7f0e001a;
  public static final int abc_tooltip = 0x7f0e001b;
  /**
   * After abc_tooltip at 0x001b, the next value used here is 0x002c. That is 0x2c minus 0x1b, or
   * 17, so the 16 values 0x001c through 0x002b belong to no constant in this class. The eight
   * belvedere_ entries then run without a break from 0x002c to 0x0033.
   */
  public static final int belvedere_dialog = 0x7f0e002c;
  public static final int belvedere_dialog_row = 0x7f0e002d;
  public static final int belvedere_floating_action_menu = 0x7f0e002e;
  public static final int belvedere_floating_action_menu_item = 0x7f0e002f;
  public static final int belvedere_image_stream = 0x7f0e0030;
  public static final int belvedere_stream_list_item = 0x7f0e0031;
  public static final int belvedere_stream_list_item_genric_file = 0x7f0e0032;
  public static final int belvedere_stream_list_item_square_static = 0x7f0e0033;
  /**
   * Seven values, 0x0034 through 0x003a, lie unused between the last belvedere_ entry and
   * design_bottom_navigation_item. The design_ group then fills 0x003b to 0x0047, thirteen
   * constants in a row.
   */
  public static final int design_bottom_navigation_item = 0x7f0e003b;
  public static final int design_bottom_sheet_dialog = 0x7f0e003c;
  public static final int design_layout_snackbar = 0x7f0e003d;
  public static final int design_layout_snackbar_include = 0x7f0e003e;
  public static final int design_layout_tab_icon = 0x7f0e003f;
  public static final int design_layout_tab_text = 0x7f0e0040;
  public static final int design_menu_item_action_area = 0x7f0e0041;
  public static final int design_navigation_item = 0x7f0e0042;
  public static final int design_navigation_item_header = 0x7f0e0043;
  public static final int design_navigation_item_separator = 0x7f0e0044;
  public static final int design_navigation_item_subheader = 0x7f0e0045;
  public static final int design_navigation_menu = 0x7f0e0046;
  public static final int design_navigation_menu_item = 0x7f0e0047;
  /**
   * The widest gap in the class comes before the two mtrl_ snackbar entries. From 0x0048 up to
   * 0x0093, which is 0x94 minus 0x48, or 76 values, no constant is declared.
   */
  public static final int mtrl_layout_snackbar = 0x7f0e0094;
  public static final int mtrl_layout_snackbar_include = 0x7f0e0095;
  /**
   * Values 0x0096 through 0x009f, ten in all, are unused here. The fifteen notification_ constants
   * then occupy 0x00a0 to 0x00ae without a break, so notification_template_part_time, the
   * fifteenth, is 0x00a0 plus 14.
   */
  public static final int notification_action = 0x7f0e00a0;
  public static final int notification_action_tombstone = 0x7f0e00a1;
  public static final int notification_media_action = 0x7f0e00a2;
  public static final int notification_media_cancel_action = 0x7f0e00a3;
  public static final int notification_template_big_media = 0x7f0e00a4;
  public static final int notification_template_big_media_custom = 0x7f0e00a5;
  public static final int notification_template_big_media_narrow = 0x7f0e00a6;
  public static final int notification_template_big_media_narrow_custom = 0x7f0e00a7;
  public static final int notification_template_custom_big = 0x7f0e00a8;
  public static final int notification_template_icon_group = 0x7f0e00a9;
  public static final int notification_template_lines_media = 0x7f0e00aa;
  public static final int notification_template_media = 0x7f0e00ab;
  public static final int notification_template_media_custom = 0x7f0e00ac;
  public static final int notification_template_part_chronometer = 0x7f0e00ad;
  public static final int notification_template_part_time = 0x7f0e00ae;
  /**
   * Only 0x00af is skipped before the three select_dialog_ constants. These take 0x00b0, 0x00b1
   * and 0x00b2 in the same order as their names.
   */
  public static final int select_dialog_item_material = 0x7f0e00b0;
  public static final int select_dialog_multichoice_material = 0x7f0e00b1;
  public static final int select_dialog_singlechoice_material = 0x7f0e00b2;
  /**
   * This entry stands alone at 0x00b5, with 0x00b3 and 0x00b4 unused just before it.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0e00b5;
  /**
   * Sixteen values, 0x00b6 through 0x00c5, go unused before the zs_ group. Its 36 constants then
   * run unbroken from 0x00c6 to 0x00e9, for example 0x00c6 plus 35 gives 0x00e9.
   */
  public static final int zs_activity_help_center = 0x7f0e00c6;
  public static final int zs_activity_request = 0x7f0e00c7;
  public static final int zs_activity_request_list = 0x7f0e00c8;
  public static final int zs_activity_request_list_empty_logo = 0x7f0e00c9;
  public static final int zs_activity_request_list_scene_data = 0x7f0e00ca;
  public static final int zs_activity_request_list_scene_empty = 0x7f0e00cb;
  public static final int zs_activity_view_article = 0x7f0e00cc;
  public static final int zs_fragment_help = 0x7f0e00cd;
  public static final int zs_request_agent_attachment_generic = 0x7f0e00ce;
  public static final int zs_request_agent_attachment_image = 0x7f0e00cf;
  public static final int zs_request_agent_message = 0x7f0e00d0;
  public static final int zs_request_attachment_actionview = 0x7f0e00d1;
  public static final int zs_request_carousel_file = 0x7f0e00d2;
  public static final int zs_request_carousel_image = 0x7f0e00d3;
  public static final int zs_request_date_message = 0x7f0e00d4;
  public static final int zs_request_dialog_retry = 0x7f0e00d5;
  public static final int zs_request_list_ticket_item = 0x7f0e00d6;
  public static final int zs_request_system_message = 0x7f0e00d7;
  public static final int zs_request_toolbar_content = 0x7f0e00d8;
  public static final int zs_request_user_attachment_generic = 0x7f0e00d9;
  public static final int zs_request_user_attachment_image = 0x7f0e00da;
  public static final int zs_request_user_message = 0x7f0e00db;
  public static final int zs_row_action = 0x7f0e00dc;
  public static final int zs_row_article = 0x7f0e00dd;
  public static final int zs_row_article_attachment = 0x7f0e00de;
  public static final int zs_row_category = 0x7f0e00df;
  public static final int zs_row_loading_progress = 0x7f0e00e0;
  public static final int zs_row_no_articles_found = 0x7f0e00e1;
  public static final int zs_row_padding = 0x7f0e00e2;
  public static final int zs_row_search_article = 0x7f0e00e3;
  public static final int zs_row_section = 0x7f0e00e4;
  public static final int zs_view_article_voting = 0x7f0e00e5;
  public static final int zs_view_request_attachments_indicator = 0x7f0e00e6;
  public static final int zs_view_request_conversations_disabled = 0x7f0e00e7;
  public static final int zs_view_request_conversations_enabled = 0x7f0e00e8;
  public static final int zs_view_request_message_composer = 0x7f0e00e9;
  /**
   * The zui_ group starts at 0x00ea, directly after zs_view_request_message_composer at 0x00e9, so
   * no gap separates the two groups. Its 35 constants end at 0x010c. From zui_view_avatar onward,
   * the low half passes 0x00ff, and these are the only values in the class that do.
   */
  public static final int zui_banner_lost_connection = 0x7f0e00ea;
  public static final int zui_cell_agent_file_view = 0x7f0e00eb;
  public static final int zui_cell_agent_image_view = 0x7f0e00ec;
  public static final int zui_cell_agent_response_label = 0x7f0e00ed;
  public static final int zui_cell_articles_response = 0x7f0e00ee;
  public static final int zui_cell_contact_options = 0x7f0e00ef;
  public static final int zui_cell_end_user_file_view = 0x7f0e00f0;
  public static final int zui_cell_end_user_image_view = 0x7f0e00f1;
  public static final int zui_cell_end_user_message = 0x7f0e00f2;
  public static final int zui_cell_file_content = 0x7f0e00f3;
  public static final int zui_cell_response_options = 0x7f0e00f4;
  public static final int zui_cell_system_message = 0x7f0e00f5;
  public static final int zui_cell_text_cell = 0x7f0e00f6;
  public static final int zui_cell_typing_indicator = 0x7f0e00f7;
  public static final int zui_layout_navbar = 0x7f0e00f8;
  public static final int zui_response_options_option = 0x7f0e00f9;
  public static final int zui_view_agent_file_cell_content = 0x7f0e00fa;
  public static final int zui_view_agent_image_cell_content = 0x7f0e00fb;
  public static final int zui_view_article = 0x7f0e00fc;
  public static final int zui_view_article_suggestion = 0x7f0e00fd;
  public static final int zui_view_articles_response_content = 0x7f0e00fe;
  public static final int zui_view_attachments_indicator = 0x7f0e00ff;
  public static final int zui_view_avatar = 0x7f0e0100;
  public static final int zui_view_avatar_container = 0x7f0e0101;
  public static final int zui_view_contact_option = 0x7f0e0102;
  public static final int zui_view_contact_options_content = 0x7f0e0103;
  public static final int zui_view_conversation = 0x7f0e0104;
  public static final int zui_view_end_user_file_cell_content = 0x7f0e0105;
  public static final int zui_view_end_user_image_cell_content = 0x7f0e0106;
  public static final int zui_view_end_user_message_cell_content = 0x7f0e0107;
  public static final int zui_view_input_box = 0x7f0e0108;
  public static final int zui_view_response_options_content = 0x7f0e0109;
  public static final int zui_view_system_message = 0x7f0e010a;
  public static final int zui_view_text_response_content = 0x7f0e010b;
  /**
   * This is the last and highest entry. The 141 constants spread over the 269 low values 0x0000
   * through 0x010c, which leaves 269 minus 141, or 128, values unused in this class. That total
   * matches the gaps noted above: 16, 7, 76, 10, 1, 2 and 16.
   */
  public static final int zui_view_typing_indicator_content = 0x7f0e010c;
}
