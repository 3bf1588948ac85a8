/*
 * Holds three menu resource identifiers that share the upper half 0x7f0f, with consecutive low
 * values 0x0009 through 0x000b.
 */
package app.resources;

/**
 * Resource identifiers for R.menu.
 */

public final class MenuIds {
  public static final int zs_fragment_help_menu_conversations = 0x7f0f0009;
  public static final int zs_view_request_conversations_disabled_menu = 0x7f0f000a;
  public static final int zui_message_options_copy_retry_delete = 0x7f0f000b;
}
