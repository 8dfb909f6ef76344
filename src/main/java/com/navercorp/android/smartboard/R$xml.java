/*
 * Gives int identifiers for the app's XML resources: one for file paths, one for input method
 * settings, a set of keyboard layouts by language and type, and four preference screens.
 */
package com.navercorp.android.smartboard;

public final class R$xml {
   /**
    * Values rise in name order but are not contiguous (file_paths and input_method_settings differ
    * by 2), so no id should be computed from another by adding an offset.
    */
   public static final int file_paths = 2132213760;
   public static final int input_method_settings = 2132213762;
   /**
    * Like every field here these are compile-time constants, so code that uses them holds a copy
    * of the number and must be rebuilt if one changes.
    */
   public static final int keyboard_type_10_number = 2132213763;
   public static final int keyboard_type_10_symbol1 = 2132213764;
   public static final int keyboard_type_10_symbol2 = 2132213765;
   public static final int keyboard_type_10_symbol3 = 2132213766;
   public static final int keyboard_type_en_email = 2132213767;
   public static final int keyboard_type_en_password = 2132213768;
   public static final int keyboard_type_en_qwerty = 2132213769;
   public static final int keyboard_type_en_url = 2132213770;
   public static final int keyboard_type_favorite_symbols = 2132213771;
   public static final int keyboard_type_jp_12_alphabet = 2132213772;
   /**
    * Layouts ending in without_speech or without_texticon are separate resources from their plain
    * counterparts, each with its own id.
    */
   public static final int keyboard_type_jp_12_alphabet_without_speech = 2132213773;
   public static final int keyboard_type_jp_12_hiragana = 2132213774;
   public static final int keyboard_type_jp_12_hiragana_without_speech = 2132213775;
   public static final int keyboard_type_jp_12_number = 2132213776;
   public static final int keyboard_type_jp_12_number_without_speech = 2132213777;
   public static final int keyboard_type_jp_qwerty_katakana = 2132213778;
   public static final int keyboard_type_jp_qwerty_katakana_without_texticon = 2132213779;
   public static final int keyboard_type_jp_qwerty_symbol_1 = 2132213780;
   public static final int keyboard_type_jp_qwerty_symbol_2 = 2132213781;
   public static final int keyboard_type_jp_qwerty_symbol_embed_number_1 = 2132213782;
   public static final int keyboard_type_jp_qwerty_symbol_embed_number_2 = 2132213783;
   public static final int keyboard_type_ko_chunjiin = 2132213784;
   public static final int keyboard_type_ko_chunjiin_plus = 2132213785;
   public static final int keyboard_type_ko_danmoum = 2132213786;
   public static final int keyboard_type_ko_danmoum_plus = 2132213787;
   public static final int keyboard_type_ko_dubulsik = 2132213788;
   public static final int keyboard_type_ko_naratgul = 2132213789;
   public static final int keyboard_type_ko_vega = 2132213790;
   public static final int keyboard_type_number = 2132213791;
   public static final int keyboard_type_phone = 2132213792;
   public static final int keyboard_type_phone_symbol = 2132213793;
   public static final int keyboard_type_symbol_1 = 2132213794;
   public static final int keyboard_type_symbol_2 = 2132213795;
   public static final int keyboard_type_symbol_embed_number_1 = 2132213796;
   public static final int keyboard_type_symbol_embed_number_2 = 2132213797;
   /**
    * The keyboard layouts end at 2132213797 and the preference screens start at 2132213800,
    * another gap in the sequence.
    */
   public static final int pref_gps_permission = 2132213800;
   public static final int pref_settings_customize_theme = 2132213801;
   public static final int pref_settings_layout = 2132213802;
   public static final int pref_settings_program_info = 2132213803;

   /**
    * Private constructor: the class holds only constants and is never instantiated.
    */
   private R$xml() {
   }
}
