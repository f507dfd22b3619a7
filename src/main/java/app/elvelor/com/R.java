package app.elvelor.com;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int shake = 2130772016;
        public static int slide_down = 2130772017;
        public static int slide_up = 2130772018;

        private anim() {
        }
    }

    public static final class attr {
        public static int arrow = 2130903102;
        public static int close_mode = 2130903280;
        public static int defaultText = 2130903427;
        public static int loadingText = 2130903778;
        public static int title = 2130904269;

        private attr() {
        }
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int black = 2131034146;
        public static int black_light = 2131034147;
        public static int blue = 2131034148;
        public static int blue_soft = 2131034149;
        public static int button_press_1 = 2131034158;
        public static int colorPrimary = 2131034165;
        public static int colorSecondary = 2131034166;
        public static int gray_light = 2131034224;
        public static int green = 2131034225;
        public static int ic_banner_background = 2131034228;
        public static int ic_launcher_background = 2131034229;
        public static int red = 2131034894;
        public static int sky_soft = 2131034901;
        public static int white = 2131034912;
        public static int white_light = 2131034913;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int appbar_padding = 2131099731;
        public static int appbar_padding_top = 2131099732;
        public static int button_radius_1 = 2131099734;
        public static int card_rounded = 2131099735;
        public static int edittext_radius = 2131099798;
        public static int fab_margin = 2131099799;
        public static int feed_item_radius = 2131099803;
        public static int form_label1 = 2131099804;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_arrow_back_24 = 2131165305;
        public static int baseline_arrow_back_ios_new_24 = 2131165306;
        public static int baseline_close_24 = 2131165307;
        public static int baseline_email_24 = 2131165308;
        public static int baseline_history_24 = 2131165309;
        public static int baseline_system_update_24 = 2131165310;
        public static int bottom_navigation_color = 2131165311;
        public static int button_outline = 2131165320;
        public static int button_primary = 2131165321;
        public static int button_primary_outline = 2131165322;
        public static int categories_placeholder = 2131165323;
        public static int category_list_solid_svgrepo_com = 2131165324;
        public static int dashed_divider = 2131165344;
        public static int dr_radius_card = 2131165350;
        public static int games_2_svgrepo_com = 2131165351;
        public static int ic_launcher = 2131165364;
        public static int outline_apps_24 = 2131165446;
        public static int rounded_background_blue = 2131165447;
        public static int rounded_background_green = 2131165448;
        public static int rounded_background_red = 2131165449;
        public static int rounded_background_yellow = 2131165450;
        public static int rounded_edit_text = 2131165451;
        public static int search_24px = 2131165452;
        public static int search_circle_svgrepo_com = 2131165453;
        public static int splash = 2131165454;
        public static int yt_banner_white = 2131165458;

        private drawable() {
        }
    }

    public static final class id {
        public static int appBarLayout = 2131230804;
        public static int appExploreFragment = 2131230805;
        public static int appPreviewFragment = 2131230806;
        public static int auto = 2131230810;
        public static int back = 2131230814;
        public static int btnClose = 2131230827;
        public static int btnExploreCategory = 2131230828;
        public static int btnInstallApp = 2131230829;
        public static int btnLoadMore = 2131230830;
        public static int btnNext = 2131230831;
        public static int btnOpen = 2131230832;
        public static int btnSearch = 2131230833;
        public static int btnToolbarBack = 2131230834;
        public static int categoriesFragment = 2131230840;
        public static int close = 2131230857;
        public static int etrSearch = 2131230922;
        public static int headerBar = 2131230952;
        public static int headerClose = 2131230953;
        public static int headerTitle = 2131230954;
        public static int imgLogo = 2131230970;
        public static int imgType = 2131230971;
        public static int later = 2131230985;
        public static int mButton = 2131231000;
        public static int mProgress = 2131231001;
        public static int manual = 2131231002;
        public static int nav_host = 2131231063;
        public static int navigationUser = 2131231065;
        public static int progressBar = 2131231120;
        public static int root = 2131231136;
        public static int rvCategoryApp = 2131231140;
        public static int rvCategoryGame = 2131231141;
        public static int rvItems = 2131231142;
        public static int rvSections = 2131231143;
        public static int rvSuggestions = 2131231144;
        public static int search_view = 2131231164;
        public static int sectionAppFragment = 2131231166;
        public static int sectionGameFragment = 2131231167;
        public static int shimmerLayout = 2131231173;
        public static int shimmerLoad = 2131231174;
        public static int swipe = 2131231213;
        public static int toggleSeeDescription = 2131231249;
        public static int toolbar = 2131231250;
        public static int tvAppDesc = 2131231266;
        public static int tvAppName = 2131231267;
        public static int tvContactEmail = 2131231268;
        public static int tvDownloads = 2131231269;
        public static int tvFileSize = 2131231270;
        public static int tvLabel = 2131231271;
        public static int tvMessage = 2131231272;
        public static int tvRating = 2131231273;
        public static int tvReleaseDate = 2131231274;
        public static int tvSearchLabel = 2131231275;
        public static int tvStatus = 2131231276;
        public static int tvText = 2131231277;
        public static int tvTitle = 2131231278;
        public static int tvToolbarTitle = 2131231279;
        public static int tvUpdateDate = 2131231280;
        public static int tvVersion = 2131231281;
        public static int tvWhatsNew = 2131231282;
        public static int update = 2131231287;
        public static int viewInstallSuccess = 2131231290;
        public static int viewInstalling = 2131231291;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_container_main = 2131427356;
        public static int activity_xapk = 2131427357;
        public static int adapter_app = 2131427358;
        public static int adapter_search_item = 2131427359;
        public static int adapter_section = 2131427360;
        public static int dialog_error = 2131427377;
        public static int dialog_normal = 2131427378;
        public static int dialog_search = 2131427379;
        public static int dialog_success = 2131427380;
        public static int dialog_update = 2131427381;
        public static int fragment_app_preview = 2131427382;
        public static int fragment_apps = 2131427383;
        public static int fragment_categories = 2131427384;
        public static int fragment_section = 2131427385;
        public static int header_bar = 2131427386;
        public static int layout_button1 = 2131427389;
        public static int layout_shimmer = 2131427390;
        public static int loading_layout = 2131427391;
        public static int row_categories = 2131427449;
        public static int row_items = 2131427450;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_main = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_banner = 2131623936;
        public static int ic_banner_foreground = 2131623937;
        public static int ic_launcher = 2131623938;
        public static int ic_launcher_foreground = 2131623939;
        public static int ic_launcher_round = 2131623940;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_main = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;
        public static int app_name_label = 2131886109;
        public static int gcm_defaultSenderId = 2131886195;
        public static int google_api_key = 2131886196;
        public static int google_app_id = 2131886197;
        public static int google_crash_reporting_api_key = 2131886198;
        public static int google_storage_bucket = 2131886199;
        public static int project_id = 2131886317;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MainApp = 2131952170;
        public static int Theme_MyApp_SearchDialog = 2131952248;
        public static int Theme_Splash = 2131952249;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] Button1 = {2130903427, 2130903778};
        public static int Button1_defaultText = 0;
        public static int Button1_loadingText = 1;
        public static int[] HeaderBar = {2130903102, 2130903280, 2130904269};
        public static int HeaderBar_arrow = 0;
        public static int HeaderBar_close_mode = 1;
        public static int HeaderBar_title = 2;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;

        private xml() {
        }
    }
}
