/*
 * Gives each name a fixed int value and holds no methods and no state that changes. The names are
 * grouped by prefix. Each field is a compile-time constant, so the Java compiler copies its value
 * into every class that reads it. Changing a number here therefore reaches callers only when they
 * are recompiled as well. Across the whole class the numbers rise in the same order as the names
 * sort alphabetically. Several fields are declared out of that numeric order, so the position of a
 * line says nothing about its value.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. No constructor is written, so Java supplies a
 * public no-argument one; instances can be made but hold nothing, and all use goes through the
 * static fields. No two fields here share a value, so any mix of them can serve together as case
 * labels in one switch without a duplicate-label compile error.
 */
public final class DrawableIds {
    /**
     * The two fastscroll entries take the adjacent values 2131230886 and 2131230887. The next
     * number, 2131230888, is held by flag_afghanistan, so in numeric order these sit directly
     * below the flag block.
     */
    public static final int fastscroll__default_bubble = 2131230886;
    /**
     * The value 2131230766 falls inside the abc block below, between abc_ic_star_half_black_48dp
     * at 2131230765 and abc_item_background_holo_dark at 2131230767. That is where the name sorts
     * alphabetically, even though the field is declared up here.
     */
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int fastscroll__default_handle = 2131230887;
    /**
     * The three ccp entries run from 2131230828 to 2131230830 with no gap between them. The class
     * declares nothing between the end of the abc block at 2131230812 and 2131230828.
     */
    public static final int ccp_down_arrow = 2131230828;
    public static final int ccp_ic_arrow_drop_down = 2131230829;
    public static final int ccp_selectable_bg = 2131230830;

    /**
     * The abc block runs from 2131230727 here up to abc_vector_test at 2131230812. Each field
     * takes the next number in alphabetical name order, except for the two skipped numbers noted
     * below and the value 2131230766, which goes to the voice search field declared above.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The value jumps from 2131230730 on the line above to 2131230732 here, so no field of the
     * class holds 2131230731. Code that treats this block as a numeric range must not assume that
     * every number in it names a field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    /**
     * This is a second skip: 2131230736 above is followed by 2131230738 here, and no field holds
     * 2131230737.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * These two fields take the consecutive values 2131230740 and 2131230741 although their
     * numeric suffixes are far apart. The suffix plays no part in the numbering, which follows
     * only the alphabetical order of the full names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    /**
     * The star fields cover three sizes each for full and half stars, numbered 2131230760 to
     * 2131230765. Because "black" sorts before "half", all three full-star sizes come first
     * instead of alternating with the half-star ones.
     */
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    /**
     * These follow the voice search value 2131230766 directly. Like every dark and light pair in
     * the class, the dark field is one less than its light partner, here 2131230767 and
     * 2131230768.
     */
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * Each list selector variant has its dark and light fields on consecutive values, dark first
     * because "dark" sorts before "light". The run from 2131230773 to 2131230780 keeps that
     * pattern for the pressed, transition, disabled and plain selector fields.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    /**
     * Each text selection handle, left, middle and right, has a dark and light pair on adjacent
     * values, together covering 2131230801 to 2131230806 in that order.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    /**
     * The "textfield" names sort after the "text_" names because the underscore character comes
     * before the letter f. That is why these fields start at 2131230807, after the handle fields
     * rather than before them.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * This is the last abc field, at 2131230812; the next value held anywhere in the class is
     * 2131230828 on the first ccp field.
     */
    public static final int abc_vector_test = 2131230812;

    /**
     * This field is declared first among the flags but numbered 2131231112, between flag_tonga at
     * 2131231111 and flag_trinidad_and_tobago at 2131231113, where its name sorts. Moving this
     * line would not change its value or its place in the numbering.
     */
    public static final int flag_transparent = 2131231112;
    /**
     * The flag block starts here at 2131230888 and runs without a gap to flag_zimbabwe at
     * 2131231134, one value per field in alphabetical name order. That order includes
     * flag_transparent, declared above.
     */
    public static final int flag_afghanistan = 2131230888;
    public static final int flag_aland = 2131230889;
    public static final int flag_albania = 2131230890;
    public static final int flag_algeria = 2131230891;
    public static final int flag_american_samoa = 2131230892;
    public static final int flag_andorra = 2131230893;
    public static final int flag_angola = 2131230894;
    public static final int flag_anguilla = 2131230895;
    public static final int flag_antarctica = 2131230896;
    public static final int flag_antigua_and_barbuda = 2131230897;
    public static final int flag_argentina = 2131230898;
    public static final int flag_armenia = 2131230899;
    public static final int flag_aruba = 2131230900;
    public static final int flag_australia = 2131230901;
    public static final int flag_austria = 2131230902;
    public static final int flag_azerbaijan = 2131230903;
    public static final int flag_bahamas = 2131230904;
    public static final int flag_bahrain = 2131230905;
    public static final int flag_bangladesh = 2131230906;
    public static final int flag_barbados = 2131230907;
    public static final int flag_belarus = 2131230908;
    public static final int flag_belgium = 2131230909;
    public static final int flag_belize = 2131230910;
    public static final int flag_benin = 2131230911;
    public static final int flag_bermuda = 2131230912;
    public static final int flag_bhutan = 2131230913;
    public static final int flag_bolivia = 2131230914;
    public static final int flag_bosnia = 2131230915;
    public static final int flag_botswana = 2131230916;
    public static final int flag_brazil = 2131230917;
    public static final int flag_british_indian_ocean_territory = 2131230918;
    public static final int flag_british_virgin_islands = 2131230919;
    public static final int flag_brunei = 2131230920;
    public static final int flag_bulgaria = 2131230921;
    public static final int flag_burkina_faso = 2131230922;
    public static final int flag_burundi = 2131230923;
    public static final int flag_cambodia = 2131230924;
    public static final int flag_cameroon = 2131230925;
    public static final int flag_canada = 2131230926;
    public static final int flag_cape_verde = 2131230927;
    public static final int flag_cayman_islands = 2131230928;
    public static final int flag_central_african_republic = 2131230929;
    public static final int flag_chad = 2131230930;
    public static final int flag_chile = 2131230931;
    public static final int flag_china = 2131230932;
    public static final int flag_christmas_island = 2131230933;
    public static final int flag_cocos = 2131230934;
    public static final int flag_colombia = 2131230935;
    public static final int flag_comoros = 2131230936;
    public static final int flag_cook_islands = 2131230937;
    public static final int flag_costa_rica = 2131230938;
    public static final int flag_cote_divoire = 2131230939;
    public static final int flag_croatia = 2131230940;
    public static final int flag_cuba = 2131230941;
    public static final int flag_curacao = 2131230942;
    public static final int flag_cyprus = 2131230943;
    public static final int flag_czech_republic = 2131230944;
    public static final int flag_democratic_republic_of_the_congo = 2131230945;
    public static final int flag_denmark = 2131230946;
    public static final int flag_djibouti = 2131230947;
    public static final int flag_dominica = 2131230948;
    public static final int flag_dominican_republic = 2131230949;
    public static final int flag_ecuador = 2131230950;
    public static final int flag_egypt = 2131230951;
    public static final int flag_el_salvador = 2131230952;
    public static final int flag_equatorial_guinea = 2131230953;
    public static final int flag_eritrea = 2131230954;
    public static final int flag_estonia = 2131230955;
    public static final int flag_ethiopia = 2131230956;
    public static final int flag_falkland_islands = 2131230957;
    public static final int flag_faroe_islands = 2131230958;
    public static final int flag_fiji = 2131230959;
    public static final int flag_finland = 2131230960;
    public static final int flag_france = 2131230961;
    public static final int flag_french_polynesia = 2131230962;
    public static final int flag_gabon = 2131230963;
    public static final int flag_gambia = 2131230964;
    public static final int flag_georgia = 2131230965;
    public static final int flag_germany = 2131230966;
    public static final int flag_ghana = 2131230967;
    public static final int flag_gibraltar = 2131230968;
    public static final int flag_greece = 2131230969;
    public static final int flag_greenland = 2131230970;
    public static final int flag_grenada = 2131230971;
    public static final int flag_guadeloupe = 2131230972;
    public static final int flag_guam = 2131230973;
    public static final int flag_guatemala = 2131230974;
    public static final int flag_guernsey = 2131230975;
    public static final int flag_guinea = 2131230976;
    public static final int flag_guinea_bissau = 2131230977;
    public static final int flag_guyana = 2131230978;
    public static final int flag_guyane = 2131230979;
    public static final int flag_haiti = 2131230980;
    public static final int flag_honduras = 2131230981;
    public static final int flag_hong_kong = 2131230982;
    public static final int flag_hungary = 2131230983;
    public static final int flag_iceland = 2131230984;
    public static final int flag_india = 2131230985;
    public static final int flag_indonesia = 2131230986;
    public static final int flag_iran = 2131230987;

    /**
     * This field is declared before flag_iraq but numbered one higher, 2131230989 against
     * 2131230988, because "iraq" sorts before "iraq_new". This is one of the places where
     * declaration order and numeric order differ.
     */
    public static final int flag_iraq_new = 2131230989;
    public static final int flag_iraq = 2131230988;

    public static final int flag_ireland = 2131230990;
    public static final int flag_isleof_man = 2131230991;
    public static final int flag_israel = 2131230992;
    public static final int flag_italy = 2131230993;
    public static final int flag_jamaica = 2131230994;
    public static final int flag_japan = 2131230995;
    public static final int flag_jersey = 2131230996;
    public static final int flag_jordan = 2131230997;
    public static final int flag_kazakhstan = 2131230998;
    public static final int flag_kenya = 2131230999;
    public static final int flag_kiribati = 2131231000;
    public static final int flag_kosovo = 2131231001;
    public static final int flag_kuwait = 2131231002;
    public static final int flag_kyrgyzstan = 2131231003;
    public static final int flag_laos = 2131231004;
    public static final int flag_latvia = 2131231005;
    public static final int flag_lebanon = 2131231006;
    public static final int flag_lesotho = 2131231007;
    public static final int flag_liberia = 2131231008;
    public static final int flag_libya = 2131231009;
    public static final int flag_liechtenstein = 2131231010;
    public static final int flag_lithuania = 2131231011;
    public static final int flag_luxembourg = 2131231012;
    public static final int flag_macao = 2131231013;
    public static final int flag_macedonia = 2131231014;
    public static final int flag_madagascar = 2131231015;
    public static final int flag_malawi = 2131231016;
    public static final int flag_malaysia = 2131231017;
    public static final int flag_maldives = 2131231018;
    public static final int flag_mali = 2131231019;
    public static final int flag_malta = 2131231020;
    public static final int flag_marshall_islands = 2131231021;
    public static final int flag_martinique = 2131231022;
    public static final int flag_mauritania = 2131231023;
    public static final int flag_mauritius = 2131231024;
    public static final int flag_mexico = 2131231025;
    public static final int flag_micronesia = 2131231026;
    public static final int flag_moldova = 2131231027;
    public static final int flag_monaco = 2131231028;
    public static final int flag_mongolia = 2131231029;
    public static final int flag_montserrat = 2131231030;
    public static final int flag_morocco = 2131231031;
    public static final int flag_mozambique = 2131231032;
    public static final int flag_myanmar = 2131231033;
    public static final int flag_namibia = 2131231034;
    public static final int flag_nauru = 2131231035;
    public static final int flag_nepal = 2131231036;
    public static final int flag_netherlands = 2131231037;

    /**
     * A longer name that begins with a shorter one sorts right after it, so this field takes
     * 2131231038, one above flag_netherlands at 2131231037.
     */
    public static final int flag_netherlands_antilles = 2131231038;
    public static final int flag_new_caledonia = 2131231039;

    public static final int flag_new_zealand = 2131231040;
    public static final int flag_nicaragua = 2131231041;
    public static final int flag_niger = 2131231042;
    public static final int flag_nigeria = 2131231043;
    public static final int flag_niue = 2131231044;
    public static final int flag_norfolk_island = 2131231045;
    public static final int flag_north_korea = 2131231046;
    public static final int flag_northern_mariana_islands = 2131231047;
    public static final int flag_norway = 2131231048;
    /**
     * This field takes 2131231049 between flag_norway and flag_oman, because it is placed by its
     * full name including the "of_" part. It is therefore nowhere near flag_serbia_and_montenegro
     * in the numbering.
     */
    public static final int flag_of_montenegro = 2131231049;
    public static final int flag_oman = 2131231050;
    public static final int flag_pakistan = 2131231051;
    public static final int flag_palau = 2131231052;
    public static final int flag_palestine = 2131231053;
    public static final int flag_panama = 2131231054;
    public static final int flag_papua_new_guinea = 2131231055;
    public static final int flag_paraguay = 2131231056;
    public static final int flag_peru = 2131231057;
    public static final int flag_philippines = 2131231058;
    public static final int flag_pitcairn_islands = 2131231059;
    public static final int flag_poland = 2131231060;
    public static final int flag_portugal = 2131231061;
    public static final int flag_puerto_rico = 2131231062;
    public static final int flag_qatar = 2131231063;
    public static final int flag_republic_of_the_congo = 2131231064;
    public static final int flag_romania = 2131231065;
    public static final int flag_russian_federation = 2131231066;
    public static final int flag_rwanda = 2131231067;
    public static final int flag_saint_barthelemy = 2131231068;
    public static final int flag_saint_helena = 2131231069;
    public static final int flag_saint_kitts_and_nevis = 2131231070;
    public static final int flag_saint_lucia = 2131231071;
    public static final int flag_saint_martin = 2131231072;
    public static final int flag_saint_pierre = 2131231073;
    public static final int flag_saint_vicent_and_the_grenadines = 2131231074;
    public static final int flag_samoa = 2131231075;
    public static final int flag_san_marino = 2131231076;
    public static final int flag_sao_tome_and_principe = 2131231077;
    public static final int flag_saudi_arabia = 2131231078;
    public static final int flag_senegal = 2131231079;
    public static final int flag_serbia = 2131231080;

    /**
     * This field is numbered 2131231081, directly after flag_serbia at 2131231080, because the
     * shorter name sorts first.
     */
    public static final int flag_serbia_and_montenegro = 2131231081;

    public static final int flag_seychelles = 2131231082;
    public static final int flag_sierra_leone = 2131231083;
    public static final int flag_singapore = 2131231084;
    public static final int flag_sint_maarten = 2131231085;
    public static final int flag_slovakia = 2131231086;
    public static final int flag_slovenia = 2131231087;
    public static final int flag_soloman_islands = 2131231088;
    public static final int flag_somalia = 2131231089;
    public static final int flag_south_africa = 2131231090;

    public static final int flag_south_georgia = 2131231091;

    public static final int flag_south_korea = 2131231092;
    public static final int flag_south_sudan = 2131231093;

    /**
     * This field takes 2131231094, between flag_south_sudan at 2131231093 and flag_spain at
     * 2131231095, following the same alphabetical rule as its neighbours.
     */
    public static final int flag_soviet_union = 2131231094;

    public static final int flag_spain = 2131231095;
    public static final int flag_sri_lanka = 2131231096;
    public static final int flag_sudan = 2131231097;
    public static final int flag_suriname = 2131231098;
    public static final int flag_swaziland = 2131231099;
    public static final int flag_sweden = 2131231100;
    public static final int flag_switzerland = 2131231101;
    public static final int flag_syria = 2131231102;
    public static final int flag_taiwan = 2131231103;
    public static final int flag_tajikistan = 2131231104;
    public static final int flag_tanzania = 2131231105;
    public static final int flag_thailand = 2131231106;

    /**
     * This field is numbered 2131231107, between flag_thailand and flag_timor_leste, in line with
     * the alphabetical placement of every other flag.
     */
    public static final int flag_tibet = 2131231107;

    public static final int flag_timor_leste = 2131231108;
    public static final int flag_togo = 2131231109;
    public static final int flag_tokelau = 2131231110;
    public static final int flag_tonga = 2131231111;
    /**
     * The value jumps from 2131231111 on flag_tonga to 2131231113 here because 2131231112 belongs
     * to flag_transparent, declared at the top of the flag block.
     */
    public static final int flag_trinidad_and_tobago = 2131231113;
    public static final int flag_tunisia = 2131231114;
    public static final int flag_turkey = 2131231115;
    public static final int flag_turkmenistan = 2131231116;
    public static final int flag_turks_and_caicos_islands = 2131231117;
    public static final int flag_tuvalu = 2131231118;
    public static final int flag_uae = 2131231119;
    public static final int flag_uganda = 2131231120;
    public static final int flag_ukraine = 2131231121;
    public static final int flag_united_kingdom = 2131231122;
    public static final int flag_united_states_of_america = 2131231123;
    public static final int flag_uruguay = 2131231124;
    public static final int flag_us_virgin_islands = 2131231125;
    public static final int flag_uzbekistan = 2131231126;
    public static final int flag_vanuatu = 2131231127;
    public static final int flag_vatican_city = 2131231128;
    public static final int flag_venezuela = 2131231129;
    public static final int flag_vietnam = 2131231130;
    public static final int flag_wallis_and_futuna = 2131231131;
    public static final int flag_yemen = 2131231132;
    public static final int flag_zambia = 2131231133;
    /**
     * This is the last flag, at 2131231134; no field of the class holds any value between this one
     * and ic_backspace_black_24dp at 2131231139.
     */
    public static final int flag_zimbabwe = 2131231134;

    public static final int ic_backspace_black_24dp = 2131231139;

    /**
     * The two ic fields hold 2131231139 and 2131231142, so 2131231140 and 2131231141 belong to no
     * field here.
     */
    public static final int ic_clear_black_24dp = 2131231142;

    /**
     * The notification entries run from 2131231198 to 2131231208 with no gap.
     * notify_panel_notification_icon_bg follows at 2131231209 because "notification" sorts before
     * "notify", the letter i coming before y.
     */
    public static final int notification_action_background = 2131231198;
    public static final int notification_bg = 2131231199;
    public static final int notification_bg_low = 2131231200;
    public static final int notification_bg_low_normal = 2131231201;
    public static final int notification_bg_low_pressed = 2131231202;
    public static final int notification_bg_normal = 2131231203;
    public static final int notification_bg_normal_pressed = 2131231204;
    public static final int notification_icon_background = 2131231205;
    public static final int notification_template_icon_bg = 2131231206;
    public static final int notification_template_icon_low_bg = 2131231207;
    public static final int notification_tile_bg = 2131231208;
    public static final int notify_panel_notification_icon_bg = 2131231209;
    /**
     * The two tooltip frames end the class at 2131231213 and 2131231214, dark before light like
     * the other dark and light pairs. No field holds 2131231210 through 2131231212.
     */
    public static final int tooltip_frame_dark = 2131231213;
    public static final int tooltip_frame_light = 2131231214;

}
