package com.lanvovik.zen;

public final class R {

    public static final class array {
        public static final int command_tips = 2131361795;
        public static final int dialog_theme = 2131361794;
        public static final int languages = 2131361793;
        public static final int prop_tpye = 2131361792;
    }

    public static final class attr {
        public static final int gif = 2130772006;
        public static final int gifMoviewViewStyle = 2130772008;
        public static final int paused = 2130772007;
    }

    public static final class color {
        public static final int umeng_fb_color_btn_normal = 2131165208;
        public static final int umeng_fb_color_btn_pressed = 2131165207;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int about = 2130837504;
        public static final int beijing = 2130837506;
        public static final int bgs = 2130837507;
        public static final int book = 2130837508;
        public static final int bot = 2130837509;
        public static final int cancel0 = 2130837511;
        public static final int cancels = 2130837513;
        public static final int cbg = 2130837514;
        public static final int ccbg = 2130837515;
        public static final int change = 2130837516;
        public static final int chat = 2130837517;
        public static final int chat_click = 2130837518;
        public static final int chatfrom_bg = 2130837519;
        public static final int chatfrom_bg_focused = 2130837520;
        public static final int chatfrom_bg_normal = 2130837521;
        public static final int chatfrom_bg_pressed = 2130837522;
        public static final int chats = 2130837523;
        public static final int chatto_bg = 2130837524;
        public static final int chatto_bg_focused = 2130837525;
        public static final int chatto_bg_normal = 2130837526;
        public static final int chatto_bg_pressed = 2130837527;
        public static final int dance = 2130837554;
        public static final int dance_click = 2130837555;
        public static final int dances = 2130837556;
        public static final int delete = 2130837558;
        public static final int dresses = 2130837559;
        public static final int dressup = 2130837560;
        public static final int dressup_click = 2130837561;
        public static final int ear = 2130837562;
        public static final int edittext1 = 2130837563;
        public static final int exit = 2130837588;
        public static final int feedback = 2130837590;
        public static final int gallery = 2130837591;
        public static final int hot = 2130837592;
        public static final int ic_launcher = 2130837593;
        public static final int info = 2130837599;
        public static final int layout_bg1 = 2130837600;
        public static final int list_driver = 2130837601;
        public static final int loading = 2130837602;
        public static final int luck = 2130837603;
        public static final int matrixs = 2130837605;
        public static final int mic = 2130837606;
        public static final int mini_avatar_shadow = 2130837607;
        public static final int mm_title_back_focused = 2130837608;
        public static final int mm_title_back_normal = 2130837609;
        public static final int mm_title_back_pressed = 2130837610;
        public static final int mmtitle_bg = 2130837611;
        public static final int more = 2130837612;
        public static final int qipao = 2130837615;
        public static final int qipao1 = 2130837616;
        public static final int qipao2 = 2130837617;
        public static final int qipao3 = 2130837618;
        public static final int qipao4 = 2130837619;
        public static final int robot0 = 2130837620;
        public static final int robot1 = 2130837621;
        public static final int robot11 = 2130837622;
        public static final int robot2 = 2130837623;
        public static final int robot3 = 2130837624;
        public static final int robot4 = 2130837625;
        public static final int robot5 = 2130837626;
        public static final int selector_btn_back = 2130837627;
        public static final int share = 2130837628;
        public static final int show = 2130837629;
        public static final int sing = 2130837630;
        public static final int sing_click = 2130837631;
        public static final int sings = 2130837632;
        public static final int splash = 2130837633;
        public static final int textview = 2130837637;
        public static final int thegirl = 2130837638;
        public static final int umeng_common_gradient_green = 2130837639;
        public static final int umeng_common_gradient_orange = 2130837640;
        public static final int umeng_common_gradient_red = 2130837641;
        public static final int umeng_fb_arrow_right = 2130837642;
        public static final int umeng_fb_back_normal = 2130837643;
        public static final int umeng_fb_back_selected = 2130837644;
        public static final int umeng_fb_back_selector = 2130837645;
        public static final int umeng_fb_bar_bg = 2130837646;
        public static final int umeng_fb_blank_selector = 2130837647;
        public static final int umeng_fb_bottom_banner = 2130837648;
        public static final int umeng_fb_btn_bg_selector = 2130837649;
        public static final int umeng_fb_conversation_bg = 2130837650;
        public static final int umeng_fb_dev_bubble = 2130837651;
        public static final int umeng_fb_gradient_green = 2130837652;
        public static final int umeng_fb_gradient_orange = 2130837653;
        public static final int umeng_fb_gray_frame = 2130837654;
        public static final int umeng_fb_list_item = 2130837655;
        public static final int umeng_fb_list_item_pressed = 2130837656;
        public static final int umeng_fb_list_item_selector = 2130837657;
        public static final int umeng_fb_logo = 2130837658;
        public static final int umeng_fb_point_new = 2130837659;
        public static final int umeng_fb_point_normal = 2130837660;
        public static final int umeng_fb_reply_left_bg = 2130837661;
        public static final int umeng_fb_reply_right_bg = 2130837662;
        public static final int umeng_fb_see_list_normal = 2130837663;
        public static final int umeng_fb_see_list_pressed = 2130837664;
        public static final int umeng_fb_see_list_selector = 2130837665;
        public static final int umeng_fb_statusbar_icon = 2130837666;
        public static final int umeng_fb_submit_selector = 2130837667;
        public static final int umeng_fb_tick_normal = 2130837668;
        public static final int umeng_fb_tick_selected = 2130837669;
        public static final int umeng_fb_tick_selector = 2130837670;
        public static final int umeng_fb_top_banner = 2130837671;
        public static final int umeng_fb_user_bubble = 2130837672;
        public static final int umeng_fb_write_normal = 2130837673;
        public static final int umeng_fb_write_pressed = 2130837674;
        public static final int umeng_fb_write_selector = 2130837675;
        public static final int voice = 2130837676;
        public static final int wait = 2130837677;
        public static final int wman = 2130837679;
        public static final int x8 = 2130837680;
        public static final int x9 = 2130837681;
        public static final int you = 2130837683;
        public static final int stop = 2130837634;
        public static final int cancel = 2130837510;
        public static final int dazaohu = 2130837557;
        public static final int baoqian = 2130837505;
        public static final int talk = 2130837635;
        public static final int weixiao = 2130837678;
        public static final int luying = 2130837604;
        public static final int fanu = 2130837589;
        public static final int cancel_click = 2130837512;
        public static final int talk_click = 2130837636;
    }

    public static final class id {
        public static final int Wait = 2131492972;
        public static final int action_settings = 2131492964;
        public static final int smenu = 2131492961;
        public static final int titles = 2131492962;
        public static final int deleteit = 2131492963;
        public static final int About = 2131492965;
        public static final int Share = 2131492967;
        public static final int FeedBack = 2131492966;
        public static final int SelectBot = 2131492968;
        public static final int GoodLuck = 2131492969;
        public static final int Listen = 2131492970;
        public static final int Exit = 2131492971;
        public static final int center_text = 2131492951;
        public static final int statusBodyTextView = 2131492896;
        public static final int cancelButton = 2131492900;
        public static final int tv_chatcontent = 2131492892;
        public static final int tv_sendtime = 2131492890;
        public static final int iv_userhead = 2131492891;
        public static final int tv_username = 2131492893;
        public static final int status_panel = 2131492894;
        public static final int statusTextView = 2131492895;
        public static final int volumeTextView = 2131492897;
        public static final int volumeProgressbar = 2131492898;
        public static final int start = 2131492899;
        public static final int logo = 2131492901;
        public static final int cancel = 2131492960;
        public static final int btn_Voice = 2131492956;
        public static final int et_sendmessage = 2131492958;
        public static final int text_qipao = 2131492948;
        public static final int image_chat = 2131492949;
        public static final int image_sing = 2131492950;
        public static final int control_panel = 2131492947;
        public static final int image_dance = 2131492952;
        public static final int image_dress = 2131492953;
        public static final int listview = 2131492954;
        public static final int rl_bottom = 2131492955;
        public static final int btn_send = 2131492957;
        public static final int voice = 2131492959;
    }

    public static final class layout {
        public static final int chatting_item_msg_text_left = 2130903042;
        public static final int chatting_item_msg_text_right = 2130903043;
        public static final int control_panel_fragment = 2130903044;
        public static final int main = 2130903047;
        public static final int mainc = 2130903048;
        public static final int speech = 2130903049;
        public static final int title = 2130903050;
    }

    public static final class menu {
        public static final int push = 2131427328;
        public static final int ribbon_menu = 2131427329;
    }

    public static final class raw {
        public static final int bdspeech_recognition_cancel = 2130968576;
        public static final int bdspeech_recognition_error = 2130968577;
        public static final int bdspeech_recognition_success = 2130968579;
        public static final int bdspeech_recognition_start = 2130968578;
        public static final int bdspeech_speech_end = 2130968580;
    }

    public static final class string {
        public static final int action_settings = 2131099689;
        public static final int app_name = 2131099688;
        public static final int hello_world = 2131099690;
        public static final int About = 2131099691;
        public static final int Exit = 2131099702;
        public static final int Gallery = 2131099699;
        public static final int Wait = 2131099703;
        public static final int FeedBack = 2131099692;
        public static final int Share = 2131099693;
        public static final int SelectBot = 2131099694;
        public static final int Listen = 2131099696;
        public static final int GoodLuck = 2131099695;
        public static final int MoreStuff = 2131099701;
        public static final int TodayHot = 2131099697;
        public static final int OnlyFor = 2131099700;
        public static final int ShowMe = 2131099698;
        public static final int cancel = 2131099707;
        public static final int chathere = 2131099704;
        public static final int in_recog = 2131099712;
        public static final int please_speak = 2131099705;
        public static final int speaking = 2131099706;
        public static final int start = 2131099708;
        public static final int start_dialog = 2131099709;
        public static final int setting = 2131099721;
        public static final int choose_language = 2131099723;
        public static final int choose_prop_type = 2131099722;
        public static final int choose_dialog_theme = 2131099724;
        public static final int play_start_sound = 2131099725;
        public static final int use_default_audio_source = 2131099729;
        public static final int show_vol = 2131099728;
        public static final int more = 2131099731;
        public static final int tofinish = 2131099711;
        public static final int finished = 2131099713;
        public static final int error_occur = 2131099714;
        public static final int error_start = 2131099715;
        public static final int is_canceled = 2131099716;
        public static final int try_again = 2131099717;
        public static final int volume = 2131099718;
        public static final int start_tune = 2131099719;
        public static final int end_tune = 2131099720;
        public static final int play_end_sound = 2131099726;
        public static final int dialog_tips_sound = 2131099727;
        public static final int status = 2131099710;
        public static final int nlp = 2131099730;
        public static final int view_html = 2131099732;
        public static final int activity_label_dialog_tips = 2131099733;
        public static final int activity_label_api = 2131099734;
        public static final int activity_desc_api = 2131099735;
        public static final int activity_label_external = 2131099736;
        public static final int activity_desc_external = 2131099737;
        public static final int activity_label_nlu = 2131099738;
        public static final int activity_desc_nlu = 2131099739;
        public static final int dialog_show_tips_onstart = 2131099740;
        public static final int dialog_show_tips_onstart_summary = 2131099741;
        public static final int dialog_show_tip_onsilent = 2131099742;
        public static final int dialog_show_tip_onsilent_summary = 2131099743;
        public static final int dialog_show_help_onsilent = 2131099744;
        public static final int dialog_show_help_onsilent_summary = 2131099745;
        public static final int umeng_common_action_info_exist = 2131099746;
        public static final int umeng_common_info_interrupt = 2131099747;
        public static final int umeng_common_action_pause = 2131099748;
        public static final int umeng_common_action_continue = 2131099749;
        public static final int umeng_common_action_cancel = 2131099750;
        public static final int umeng_common_download_notification_prefix = 2131099751;
        public static final int umeng_common_pause_notification_prefix = 2131099752;
        public static final int umeng_common_start_download_notification = 2131099753;
        public static final int umeng_common_start_patch_notification = 2131099754;
        public static final int umeng_common_network_break_alert = 2131099755;
        public static final int umeng_common_download_failed = 2131099756;
        public static final int umeng_common_download_finish = 2131099757;
        public static final int umeng_common_patch_finish = 2131099758;
        public static final int umeng_common_silent_download_finish = 2131099759;
        public static final int umeng_common_icon = 2131099760;
        public static final int umeng_fb_contact_info_hint = 2131099761;
        public static final int umeng_fb_contact_update_at = 2131099762;
        public static final int umeng_fb_back = 2131099763;
        public static final int umeng_fb_title = 2131099764;
        public static final int umeng_fb_contact_title = 2131099765;
        public static final int umeng_fb_contact_info = 2131099766;
        public static final int umeng_fb_reply_content_hint = 2131099767;
        public static final int umeng_fb_send = 2131099768;
        public static final int umeng_fb_reply_content_default = 2131099769;
        public static final int umeng_fb_reply_date_default = 2131099770;
        public static final int umeng_fb_powered_by = 2131099771;
        public static final int umeng_fb_notification_ticker_text = 2131099772;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131099773;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099774;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034117;
        public static final int AppTheme = 2131034118;
        public static final int chat_text_date_style = 2131034119;
        public static final int chat_content_date_style = 2131034120;
        public static final int chat_text_name_style = 2131034121;
        public static final int test = 2131034125;
        public static final int MyTheme_NoTitleBar_CustomBackground = 2131034126;
        public static final int CustomWindowTitleBackground = 2131034124;
        public static final int Widget_GifMoviewView = 2131034123;
        public static final int gifmoviewview = 2131034122;
    }

    public static final class styleable {
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
        public static final int[] CustomTheme = {R.attr.gifMoviewViewStyle};
        public static final int[] GifMoviewView = {R.attr.gif, R.attr.paused};
    }
}
