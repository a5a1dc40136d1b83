package com.evrario.zdjh.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int egamewebfee_alipay_info=0x7f020000;
        public static final int egamewebfee_alipay_infoicon=0x7f020001;
        public static final int egamewebfee_back=0x7f020002;
        public static final int egamewebfee_btn_green_selector=0x7f020003;
        public static final int egamewebfee_btn_login_selector=0x7f020004;
        public static final int egamewebfee_btn_reg_selector=0x7f020005;
        public static final int egamewebfee_btn_yellow_selector=0x7f020006;
        public static final int egamewebfee_but_normal=0x7f020007;
        public static final int egamewebfee_but_select=0x7f020008;
        public static final int egamewebfee_check_off=0x7f020009;
        public static final int egamewebfee_check_on=0x7f02000a;
        public static final int egamewebfee_close=0x7f02000b;
        public static final int egamewebfee_forget_pwd=0x7f02000c;
        public static final int egamewebfee_greenoff=0x7f02000d;
        public static final int egamewebfee_greenon=0x7f02000e;
        public static final int egamewebfee_input_bg=0x7f02000f;
        public static final int egamewebfee_list=0x7f020010;
        public static final int egamewebfee_list_selector=0x7f020011;
        public static final int egamewebfee_listchufa=0x7f020012;
        public static final int egamewebfee_listseled=0x7f020013;
        public static final int egamewebfee_login_bg=0x7f020014;
        public static final int egamewebfee_login_et_bg=0x7f020015;
        public static final int egamewebfee_panl_bg=0x7f020016;
        public static final int egamewebfee_radio_button=0x7f020017;
        public static final int egamewebfee_reg_but_normal=0x7f020018;
        public static final int egamewebfee_titlebar=0x7f020019;
        public static final int egamewebfee_top=0x7f02001a;
        public static final int egamewebfee_top_line=0x7f02001b;
        public static final int egamewebfee_touming=0x7f02001c;
        public static final int egamewebfee_weixuanzeanniu=0x7f02001d;
        public static final int egamewebfee_xuanzeanniu=0x7f02001e;
        public static final int egamewebfee_yellowoff=0x7f02001f;
        public static final int egamewebfee_yellowon=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int loading01=0x7f020022;
        public static final int loading03=0x7f020023;
        public static final int loading05=0x7f020024;
        public static final int loading07=0x7f020025;
        public static final int loading09=0x7f020026;
        public static final int loading11=0x7f020027;
        public static final int loadingani=0x7f020028;
    }
    public static final class id {
        public static final int account=0x7f070029;
        public static final int aidou_balance=0x7f070008;
        public static final int aidou_confim=0x7f070009;
        public static final int aidou_price=0x7f070007;
        public static final int card_confim=0x7f07001b;
        public static final int card_fifty=0x7f070015;
        public static final int card_five_hundred=0x7f070018;
        public static final int card_hundred=0x7f070016;
        public static final int card_number=0x7f070019;
        public static final int card_pwd=0x7f07001a;
        public static final int card_ten=0x7f070012;
        public static final int card_thirty=0x7f070014;
        public static final int card_three_hundred=0x7f070017;
        public static final int card_twenty=0x7f070013;
        public static final int charge_money=0x7f070011;
        public static final int content_view_image=0x7f070000;
        public static final int content_view_progress=0x7f070002;
        public static final int content_view_text1=0x7f070001;
        public static final int egamewebfee_aidou=0x7f070022;
        public static final int egamewebfee_aidou_alipay=0x7f07000f;
        public static final int egamewebfee_aidou_cm=0x7f07000c;
        public static final int egamewebfee_aidou_ct=0x7f07000d;
        public static final int egamewebfee_aidou_cu=0x7f07000e;
        public static final int egamewebfee_aidou_handpay=0x7f070010;
        public static final int egamewebfee_aidou_telfare=0x7f07000b;
        public static final int egamewebfee_alipay=0x7f070020;
        public static final int egamewebfee_body=0x7f070006;
        public static final int egamewebfee_cancel=0x7f070023;
        public static final int egamewebfee_card_cm=0x7f07001d;
        public static final int egamewebfee_card_ct=0x7f07001e;
        public static final int egamewebfee_card_cu=0x7f07001f;
        public static final int egamewebfee_handpay=0x7f070021;
        public static final int egamewebfee_telfare=0x7f07001c;
        public static final int egamewebfee_top_back=0x7f070004;
        public static final int egamewebfee_top_close=0x7f070005;
        public static final int egamewebfee_top_no_text_title=0x7f070003;
        public static final int forget_account=0x7f07002f;
        public static final int forget_password=0x7f07002d;
        public static final int forget_pwd_layout=0x7f07002e;
        public static final int gender_group=0x7f070024;
        public static final int get_cancel=0x7f070031;
        public static final int get_check_code=0x7f070034;
        public static final int get_pwd=0x7f070030;
        public static final int login=0x7f07002b;
        public static final int login_layout=0x7f070028;
        public static final int menu_settings=0x7f070037;
        public static final int other_charge=0x7f07000a;
        public static final int password=0x7f07002a;
        public static final int progressbar=0x7f070036;
        public static final int radio_boy=0x7f070026;
        public static final int radio_gril=0x7f070025;
        public static final int register=0x7f07002c;
        public static final int register_code=0x7f070035;
        public static final int register_done=0x7f070027;
        public static final int register_layout=0x7f070032;
        public static final int register_phone=0x7f070033;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int download_view=0x7f030001;
        public static final int egamewebfee=0x7f030002;
        public static final int egamewebfee_aidoufee=0x7f030003;
        public static final int egamewebfee_card=0x7f030004;
        public static final int egamewebfee_charge_type=0x7f030005;
        public static final int egamewebfee_common_user_register=0x7f030006;
        public static final int egamewebfee_login=0x7f030007;
        public static final int egamewebfee_progress=0x7f030008;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
