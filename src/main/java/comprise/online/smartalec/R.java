package comprise.online.smartalec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
    public static final class anim {
        public static final int infoanim=0x7f010010;
        public static final int printedanim=0x7f010015;
        private anim() {}
    }
    public static final class attr {
        public static final int fullscreenBackgroundColor=0x7f030122;
        public static final int fullscreenTextColor=0x7f030123;
        private attr() {}
    }
    public static final class color {
        public static final int black=0x7f05001e;
        public static final int black_overlay=0x7f05001f;
        public static final int light_blue_600=0x7f050043;
        public static final int light_blue_900=0x7f050044;
        public static final int light_blue_A200=0x7f050045;
        public static final int light_blue_A400=0x7f050046;
        public static final int purple_200=0x7f050077;
        public static final int purple_500=0x7f050078;
        public static final int purple_700=0x7f050079;
        public static final int teal_200=0x7f050086;
        public static final int teal_700=0x7f050087;
        public static final int white=0x7f05008a;
        private color() {}
    }
    public static final class dimen {
        public static final int fab_margin=0x7f060083;
        private dimen() {}
    }
    public static final class drawable {
        public static final int b1=0x7f07005d;
        public static final int b2=0x7f07005e;
        public static final int bar=0x7f07005f;
        public static final int bk=0x7f070060;
        public static final int button=0x7f070061;
        public static final int gear=0x7f070068;
        public static final int ic_launcher=0x7f070069;
        public static final int ic_launcher_background=0x7f07006a;
        public static final int ic_launcher_foreground=0x7f07006b;
        public static final int information=0x7f07006f;
        public static final int logo=0x7f070070;
        public static final int logosmall=0x7f070071;
        public static final int newlogosmall=0x7f070075;
        public static final int refresh=0x7f070082;
        public static final int splash=0x7f070083;
        public static final int type4=0x7f070086;
        private drawable() {}
    }
    public static final class id {
        public static final int FirstFragment=0x7f080003;
        public static final int SecondFragment=0x7f08000b;
        public static final int TextView01=0x7f08000c;
        public static final int action_FirstFragment_to_SecondFragment=0x7f08000e;
        public static final int action_SecondFragment_to_FirstFragment=0x7f08000f;
        public static final int action_settings=0x7f080020;
        public static final int body=0x7f080036;
        public static final int btnAccept=0x7f080039;
        public static final int btnCancel=0x7f08003a;
        public static final int btnCancel1=0x7f08003b;
        public static final int btnLogin=0x7f08003c;
        public static final int btnVisitor=0x7f08003d;
        public static final int button_first=0x7f08003f;
        public static final int button_second=0x7f080040;
        public static final int detabout=0x7f08005e;
        public static final int detaccountinfo=0x7f08005f;
        public static final int detaccounttitle=0x7f080060;
        public static final int detlocationdetail=0x7f080061;
        public static final int detlocationtitle=0x7f080062;
        public static final int detpininfo=0x7f080063;
        public static final int detpintitle=0x7f080064;
        public static final int detversioninfo=0x7f080065;
        public static final int detversiontitle=0x7f080066;
        public static final int docwebview=0x7f08006c;
        public static final int dummy_button=0x7f080073;
        public static final int eLibCard=0x7f080074;
        public static final int eLibPin=0x7f080075;
        public static final int enablesmartalec=0x7f08007a;
        public static final int fab=0x7f080081;
        public static final int fullscreen_content=0x7f080089;
        public static final int fullscreen_content_controls=0x7f08008a;
        public static final int header=0x7f080092;
        public static final int headerLinearLay=0x7f080093;
        public static final int identercardmess=0x7f080099;
        public static final int idwlibrary=0x7f08009a;
        public static final int imageView1=0x7f08009f;
        public static final int infobar=0x7f0800a1;
        public static final int infologtext=0x7f0800a2;
        public static final int infosign=0x7f0800a3;
        public static final int instructionsoptmenu=0x7f0800a4;
        public static final int instructnocardid=0x7f0800a5;
        public static final int inswebview=0x7f0800a6;
        public static final int jobinfodatedata=0x7f0800aa;
        public static final int jobinfodatetitle=0x7f0800ab;
        public static final int jobinfoiddata=0x7f0800ac;
        public static final int jobinfoidtitle=0x7f0800ad;
        public static final int jobinfonamedata=0x7f0800ae;
        public static final int jobinfonametitle=0x7f0800af;
        public static final int jobinfopagesdata=0x7f0800b0;
        public static final int jobinfopagestitle=0x7f0800b1;
        public static final int libpolwebview=0x7f0800b8;
        public static final int listView1=0x7f0800bd;
        public static final int loginbody=0x7f0800bf;
        public static final int nav_graph=0x7f0800c9;
        public static final int nav_host_fragment_content_main=0x7f0800ca;
        public static final int printjobsbar=0x7f0800df;
        public static final int printjobstitle=0x7f0800e0;
        public static final int progressBar1=0x7f0800e1;
        public static final int refreshoptmenu=0x7f0800e7;
        public static final int settingsoptmenu=0x7f080102;
        public static final int signtextView1=0x7f080107;
        public static final int signtextView2=0x7f080108;
        public static final int signupwebview=0x7f080109;
        public static final int textView1=0x7f08012c;
        public static final int textView2=0x7f08012d;
        public static final int textView3=0x7f08012e;
        public static final int textview_first=0x7f080133;
        public static final int textview_second=0x7f080134;
        public static final int toolbar=0x7f08013a;
        public static final int usernameTextView=0x7f08014a;
        public static final int webView=0x7f08014d;
        public static final int webview=0x7f08014e;
        private id() {}
    }
    public static final class layout {
        public static final int activity_fullscreen=0x7f0b001c;
        public static final int activity_location_search=0x7f0b001d;
        public static final int activity_main=0x7f0b001e;
        public static final int content_main=0x7f0b001f;
        public static final int docinfo=0x7f0b002e;
        public static final int firstsplash=0x7f0b002f;
        public static final int fragment_first=0x7f0b0030;
        public static final int fragment_second=0x7f0b0031;
        public static final int infoversion=0x7f0b0032;
        public static final int instructions=0x7f0b0033;
        public static final int jobdetailinfo=0x7f0b0034;
        public static final int libpolicy=0x7f0b0035;
        public static final int listitem=0x7f0b0036;
        public static final int loginuser=0x7f0b0037;
        public static final int mainv4=0x7f0b0038;
        public static final int receiver=0x7f0b0041;
        public static final int signup=0x7f0b0045;
        private layout() {}
    }
    public static final class menu {
        public static final int menu_main=0x7f0c0000;
        public static final int menuold=0x7f0c0001;
        public static final int optmenu=0x7f0c0002;
        private menu() {}
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_round=0x7f0d0001;
        public static final int logo=0x7f0d0002;
        public static final int logosmall=0x7f0d0003;
        public static final int newlogosmall=0x7f0d0004;
        public static final int splash=0x7f0d0005;
        private mipmap() {}
    }
    public static final class navigation {
        public static final int nav_graph=0x7f0e0000;
        private navigation() {}
    }
    public static final class string {
        public static final int Accept=0x7f0f0000;
        public static final int Cancel=0x7f0f0001;
        public static final int EmailText=0x7f0f0002;
        public static final int HintLibCard=0x7f0f0003;
        public static final int HintPin=0x7f0f0004;
        public static final int Info=0x7f0f0005;
        public static final int LoginBtn=0x7f0f0006;
        public static final int NewRegister=0x7f0f0007;
        public static final int Password=0x7f0f0008;
        public static final int PolicyText=0x7f0f0009;
        public static final int PrintTitle=0x7f0f000a;
        public static final int Refresh=0x7f0f000b;
        public static final int SettingTitle=0x7f0f000c;
        public static final int SmartAlecLogo=0x7f0f000d;
        public static final int SmartpayHostedServer=0x7f0f000e;
        public static final int Start_Service=0x7f0f000f;
        public static final int Stop_Service=0x7f0f0010;
        public static final int VisitorBtn=0x7f0f0011;
        public static final int WebCode=0x7f0f0012;
        public static final int Welcome=0x7f0f0013;
        public static final int action_settings=0x7f0f003b;
        public static final int app_name=0x7f0f003c;
        public static final int dummy_button=0x7f0f0041;
        public static final int dummy_content=0x7f0f0042;
        public static final int email=0x7f0f0043;
        public static final int first_fragment_label=0x7f0f0046;
        public static final int hello_first_fragment=0x7f0f0047;
        public static final int hello_second_fragment=0x7f0f0048;
        public static final int libpolicy=0x7f0f004a;
        public static final int next=0x7f0f004e;
        public static final int previous=0x7f0f0054;
        public static final int second_fragment_label=0x7f0f0056;
        public static final int start_img=0x7f0f0057;
        public static final int title_activity_location_search=0x7f0f0059;
        private string() {}
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f100006;
        public static final int AppBaseTheme_Fullscreen=0x7f100007;
        public static final int AppTheme=0x7f100008;
        public static final int ButtonBar=0x7f1000c5;
        public static final int ButtonBarButton=0x7f1000c6;
        public static final int DialogTheme=0x7f1000ca;
        public static final int FullscreenTheme=0x7f1000cb;
        public static final int ThemeOverlay_SmartAlec_FullscreenContainer=0x7f100180;
        public static final int Theme_SmartAlec=0x7f10016a;
        public static final int Theme_SmartAlec_AppBarOverlay=0x7f10016b;
        public static final int Theme_SmartAlec_PopupOverlay=0x7f10016c;
        public static final int Widget_AppBaseTheme_ActionBar_Fullscreen=0x7f100181;
        public static final int Widget_AppBaseTheme_ButtonBar_Fullscreen=0x7f100182;
        public static final int barseparator=0x7f1001fc;
        private style() {}
    }
    public static final class styleable {
        public static final int[] FullscreenAttrs={
            0x7f030122, 0x7f030123
        };
        public static final int FullscreenAttrs_fullscreenBackgroundColor=0;
        public static final int FullscreenAttrs_fullscreenTextColor=1;
        private styleable() {}
    }
}
