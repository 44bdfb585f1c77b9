package com.raldaro.marusov.counting1;

public final class R {

    public static final class array {
        public static int my_levels = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099694;
        public static int colorBorderWhite = 2131099695;
        public static int colorError = 2131099696;
        public static int colorFon = 2131099697;
        public static int colorFont = 2131099698;
        public static int colorFontSpiner = 2131099699;
        public static int colorGreen = 2131099700;
        public static int colorPrimary = 2131099701;
        public static int colorS = 2131099702;
        public static int colorText = 2131099703;
        public static int colorWhite = 2131099704;
        public static int color_border = 2131099705;
        public static int color_fon = 2131099706;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int size10 = 2131165748;
        public static int size100 = 2131165749;
        public static int size11 = 2131165750;
        public static int size12 = 2131165751;
        public static int size120 = 2131165752;
        public static int size14 = 2131165753;
        public static int size15 = 2131165754;
        public static int size150 = 2131165755;
        public static int size16 = 2131165756;
        public static int size18 = 2131165757;
        public static int size2 = 2131165758;
        public static int size20 = 2131165759;
        public static int size200 = 2131165760;
        public static int size24 = 2131165761;
        public static int size250 = 2131165762;
        public static int size26 = 2131165763;
        public static int size28 = 2131165764;
        public static int size3 = 2131165765;
        public static int size30 = 2131165766;
        public static int size33 = 2131165767;
        public static int size35 = 2131165768;
        public static int size38 = 2131165769;
        public static int size4 = 2131165770;
        public static int size40 = 2131165771;
        public static int size5 = 2131165772;
        public static int size50 = 2131165773;
        public static int size6 = 2131165774;
        public static int size60 = 2131165775;
        public static int size66 = 2131165776;
        public static int size70 = 2131165777;
        public static int size75 = 2131165778;
        public static int size8 = 2131165779;
        public static int size80 = 2131165780;
        public static int size9 = 2131165781;
        public static int sizem12 = 2131165782;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int audio_off96 = 2131230805;
        public static int audio_on96 = 2131230806;
        public static int colors48 = 2131230817;
        public static int fon_spiner = 2131230823;
        public static int home = 2131230824;
        public static int ic_launcher_background = 2131230827;
        public static int korzina = 2131230835;
        public static int nazad48 = 2131230865;
        public static int play48_3 = 2131230878;
        public static int rounded = 2131230879;
        public static int rounded0 = 2131230880;
        public static int rounded2 = 2131230881;
        public static int rounded5 = 2131230882;
        public static int roundedline = 2131230883;
        public static int roundedline135 = 2131230884;
        public static int roundedline45 = 2131230885;
        public static int share = 2131230886;
        public static int star = 2131230887;
        public static int stat = 2131230888;
        public static int strelka2a = 2131230889;
        public static int strelka2b = 2131230890;

        private drawable() {
        }
    }

    public static final class id {
        public static int KolPr = 2131296261;
        public static int _screen = 2131296271;
        public static int _screen1 = 2131296272;
        public static int _screen2 = 2131296273;
        public static int _screenS = 2131296274;
        public static int _zadanie = 2131296275;
        public static int activity_main = 2131296332;
        public static int b0 = 2131296350;
        public static int b1 = 2131296351;
        public static int b2 = 2131296352;
        public static int b3 = 2131296353;
        public static int b4 = 2131296354;
        public static int b5 = 2131296355;
        public static int b6 = 2131296356;
        public static int b7 = 2131296357;
        public static int b8 = 2131296358;
        public static int b9 = 2131296359;
        public static int bclear = 2131296362;
        public static int bequal = 2131296365;
        public static int bminus = 2131296368;
        public static int bt1 = 2131296374;
        public static int bt2 = 2131296375;
        public static int bt3 = 2131296376;
        public static int buttonCleanStat = 2131296377;
        public static int buttonStart = 2131296379;
        public static int celoe = 2131296384;
        public static int checkBox = 2131296391;
        public static int chronometer = 2131296399;
        public static int denominatorTv = 2131296428;
        public static int dr1 = 2131296443;
        public static int fr1 = 2131296476;
        public static int fr2 = 2131296477;
        public static int fr3 = 2131296478;
        public static int fr4 = 2131296479;
        public static int fractionView1 = 2131296480;
        public static int fractionView2 = 2131296481;
        public static int ivB1 = 2131296512;
        public static int ivM1 = 2131296513;
        public static int linearLayout1 = 2131296524;
        public static int linearLayout2 = 2131296525;
        public static int linearLayout3 = 2131296526;
        public static int llmenu = 2131296529;
        public static int llo = 2131296530;
        public static int llstat = 2131296531;
        public static int mImageView1 = 2131296532;
        public static int mImageView2 = 2131296533;
        public static int mImageView3 = 2131296534;
        public static int mImageView4 = 2131296535;
        public static int mImageViewD = 2131296536;
        public static int main_layout = 2131296537;
        public static int my_level = 2131296594;
        public static int nomLevel = 2131296607;
        public static int nominatorTv = 2131296608;
        public static int spinner = 2131296687;
        public static int textView4 = 2131296734;
        public static int textView9 = 2131296735;
        public static int textViewStat = 2131296736;
        public static int tv1 = 2131296762;
        public static int tv2 = 2131296763;
        public static int tvMessage1 = 2131296764;
        public static int tvMessage2 = 2131296765;
        public static int tvMessage3 = 2131296766;
        public static int tvZnak = 2131296767;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_first = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_main0 = 2131492894;
        public static int activity_main2 = 2131492895;
        public static int activity_main21 = 2131492896;
        public static int activity_main22 = 2131492897;
        public static int activity_main3 = 2131492898;
        public static int activity_main4 = 2131492899;
        public static int activity_stat = 2131492900;
        public static int fraction_view = 2131492917;
        public static int message1kfr = 2131492935;
        public static int message1kn = 2131492936;
        public static int message21 = 2131492937;
        public static int message2kn = 2131492938;
        public static int message_result = 2131492939;
        public static int row = 2131492975;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int no = 2131689472;
        public static int sound0 = 2131689473;
        public static int yes = 2131689474;

        private raw() {
        }
    }

    public static final class string {
        public static int CleanStat = 2131755008;
        public static int DR = 2131755009;
        public static int DR2 = 2131755010;
        public static int KolPrText = 2131755011;
        public static int Menu = 2131755012;
        public static int TextL = 2131755013;
        public static int TextLevel = 2131755014;
        public static int TextVernOtv = 2131755015;
        public static int TextVernOtvS = 2131755016;
        public static int TextZatrVr = 2131755017;
        public static int TextZatrVrS = 2131755018;
        public static int Title1 = 2131755019;
        public static int Title2 = 2131755020;
        public static int app_name = 2131755049;
        public static int btnD = 2131755053;
        public static int btnLater = 2131755054;
        public static int btnNever = 2131755055;
        public static int btnNoAds = 2131755056;
        public static int btnOk = 2131755057;
        public static int buttonStart = 2131755058;
        public static int buttonStat = 2131755059;
        public static int checkbox = 2131755063;
        public static int clear = 2131755065;
        public static int error1 = 2131755067;
        public static int error2 = 2131755068;
        public static int textfinish = 2131755164;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820552;
        public static int Base_Theme_Counting1 = 2131820635;
        public static int MyCheckBox = 2131820842;
        public static int Theme_Counting1 = 2131821041;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
