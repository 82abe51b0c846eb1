package com.Pririro.FC_Terminal;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int grey_200 = 2131034209;
        public static int grey_500 = 2131034210;
        public static int ic_launcher_background = 2131034213;
        public static int key_text_color = 2131034214;
        public static int purple_200 = 2131034879;
        public static int purple_300 = 2131034880;
        public static int purple_500 = 2131034881;
        public static int purple_700 = 2131034882;
        public static int teal_200 = 2131034895;
        public static int teal_700 = 2131034896;
        public static int white = 2131034899;

        private color() {
        }
    }

    public static final class drawable {
        public static int advert = 2131165304;
        public static int card = 2131165315;
        public static int device_error = 2131165321;
        public static int edit_text_border = 2131165322;
        public static int edit_text_border1 = 2131165323;
        public static int edit_text_border2 = 2131165324;
        public static int edit_text_border3 = 2131165325;
        public static int edit_text_border4 = 2131165326;
        public static int fc_card_error = 2131165327;
        public static int fc_check_card = 2131165328;
        public static int fc_logo = 2131165329;
        public static int fc_logo_small = 2131165330;
        public static int flag_bg = 2131165331;
        public static int flag_en = 2131165332;
        public static int ic_back = 2131165334;
        public static int ic_clear = 2131165341;
        public static int ic_close_24dp = 2131165344;
        public static int ic_down = 2131165345;
        public static int ic_info_24dp = 2131165346;
        public static int ic_launcher_background = 2131165348;
        public static int ic_launcher_foreground = 2131165349;
        public static int ic_pay_30 = 2131165357;
        public static int ic_refresh_24dp = 2131165358;
        public static int pririro_logo = 2131165361;
        public static int loading = 2131165362;
        public static int mypos_logo = 2131165421;
        public static int mypos_logo_small = 2131165422;
        public static int nopos_logo_small = 2131165424;
        public static int padlock = 2131165438;
        public static int paid = 2131165439;
        public static int pos_logo_small = 2131165440;
        public static int qr_icon = 2131165441;
        public static int redcross = 2131165442;
        public static int status1_text_border = 2131165443;
        public static int status_text_border = 2131165444;
        public static int success_pay = 2131165445;
        public static int switch_thumb_color_selector = 2131165446;
        public static int switch_track_color_selector = 2131165447;
        public static int viva_logo = 2131165451;

        private drawable() {
        }
    }

    public static final class font {
        public static int comfortaa = 2131230720;
        public static int fc_texts = 2131230721;
        public static int numpad = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static int Advert_main = 2131296257;
        public static int Advert_main_img = 2131296258;
        public static int Amount_row = 2131296259;
        public static int FC_Start_logo = 2131296263;
        public static int FestCard_logo = 2131296265;
        public static int GetUser = 2131296266;
        public static int Items_rows = 2131296267;
        public static int LinkStatus = 2131296268;
        public static int LinkUser = 2131296269;
        public static int Menu_rows = 2131296271;
        public static int NumPad = 2131296273;
        public static int Nums_rows = 2131296274;
        public static int PIN_layout = 2131296275;
        public static int PaymentStatusIcon = 2131296276;
        public static int PaymentStatusMessage = 2131296277;
        public static int QR_icon = 2131296278;
        public static int StatusLayout = 2131296284;
        public static int StatusMessage = 2131296285;
        public static int WorkingMode = 2131296288;
        public static int app_ID = 2131296358;
        public static int app_version = 2131296359;
        public static int barcode_scanner = 2131296368;
        public static int btnAdd = 2131296381;
        public static int btnClear = 2131296382;
        public static int btnDecimal = 2131296383;
        public static int btnDel = 2131296384;
        public static int btnDivide = 2131296385;
        public static int btnEight = 2131296386;
        public static int btnEquals = 2131296387;
        public static int btnFive = 2131296388;
        public static int btnFour = 2131296389;
        public static int btnMenu = 2131296390;
        public static int btnMultiply = 2131296391;
        public static int btnNewSale = 2131296392;
        public static int btnNine = 2131296393;
        public static int btnOne = 2131296394;
        public static int btnPayment = 2131296395;
        public static int btnSeven = 2131296396;
        public static int btnSix = 2131296397;
        public static int btnSubtract = 2131296398;
        public static int btnThree = 2131296399;
        public static int btnTwo = 2131296400;
        public static int btnZero = 2131296401;
        public static int close_button = 2131296423;
        public static int displayCurrency = 2131296462;
        public static int displayEditText = 2131296463;
        public static int displayMessage = 2131296464;
        public static int displayStatusIcon = 2131296465;
        public static int displayStatusText = 2131296466;
        public static int divider = 2131296467;
        public static int enable_printer = 2131296486;
        public static int iconStatus = 2131296530;
        public static int icon_lang_bg = 2131296532;
        public static int icon_lang_en = 2131296533;
        public static int infoMessage = 2131296542;
        public static int itemName = 2131296546;
        public static int itemPrice = 2131296547;
        public static int itemQty = 2131296548;
        public static int itemsLayout = 2131296550;
        public static int lang = 2131296554;
        public static int pririro = 2131296555;
        public static int okButton = 2131296645;
        public static int otp_view = 2131296662;
        public static int otp_view_link = 2131296663;
        public static int pin_sign = 2131296679;
        public static int pin_text = 2131296680;
        public static int row1 = 2131296697;
        public static int row2 = 2131296698;
        public static int row3 = 2131296699;
        public static int row4 = 2131296700;
        public static int row5 = 2131296701;
        public static int row6 = 2131296702;
        public static int row7 = 2131296703;
        public static int row8 = 2131296704;
        public static int startScreen = 2131296758;
        public static int termStatus = 2131296782;
        public static int transactionAmount = 2131296807;
        public static int transactionAmountEUR = 2131296808;
        public static int unlink_button = 2131296823;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_main_small = 2131492893;
        public static int item_layout = 2131492912;
        public static int num_pad_layout = 2131492970;
        public static int num_pad_layout_small = 2131492971;
        public static int payment_status = 2131492972;
        public static int sale_receipt = 2131492973;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int apache_selfsigned = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int alert_NFC = 2131820571;
        public static int alert_no = 2131820572;
        public static int alert_ok = 2131820573;
        public static int alert_unlink = 2131820574;
        public static int alert_unlink_msg = 2131820575;
        public static int alert_yes = 2131820576;
        public static int app_name = 2131820578;
        public static int btnPaid = 2131820587;
        public static int company_name = 2131820599;
        public static int header_name = 2131820606;
        public static int info_message = 2131820609;
        public static int link_message = 2131820620;
        public static int link_msg1 = 2131820621;
        public static int msg_Balance = 2131820660;
        public static int msg_FC_NA = 2131820661;
        public static int msg_NO_Balance = 2131820662;
        public static int msg_Tdis = 2131820663;
        public static int msg_app_name = 2131820664;
        public static int msg_card_err = 2131820665;
        public static int msg_card_not_acc = 2131820666;
        public static int msg_card_p_err = 2131820667;
        public static int msg_check_card = 2131820668;
        public static int msg_comm_err = 2131820669;
        public static int msg_err1 = 2131820670;
        public static int msg_err10 = 2131820671;
        public static int msg_err11 = 2131820672;
        public static int msg_err2 = 2131820673;
        public static int msg_err3 = 2131820674;
        public static int msg_err4 = 2131820675;
        public static int msg_err5 = 2131820676;
        public static int msg_err6 = 2131820677;
        public static int msg_err7 = 2131820678;
        public static int msg_err8 = 2131820679;
        public static int msg_err9 = 2131820680;
        public static int msg_errQR = 2131820681;
        public static int msg_err_order = 2131820682;
        public static int msg_newBalance = 2131820683;
        public static int msg_order_default = 2131820684;
        public static int msg_order_info = 2131820685;
        public static int msg_order_item = 2131820686;
        public static int msg_order_price = 2131820687;
        public static int msg_order_qty = 2131820688;
        public static int msg_order_total = 2131820689;
        public static int msg_paid_amount = 2131820690;
        public static int msg_payFC = 2131820691;
        public static int msg_print_receipt = 2131820692;
        public static int msg_procc_err = 2131820693;
        public static int msg_read_card = 2131820694;
        public static int msg_sale_amount = 2131820695;
        public static int msg_sale_amountEx = 2131820696;
        public static int msg_sprocc_err = 2131820697;
        public static int msg_waitingFC = 2131820698;
        public static int no_bank_pos = 2131820761;
        public static int numpad_back = 2131820762;
        public static int numpad_bankcard = 2131820763;
        public static int numpad_clear = 2131820764;
        public static int numpad_del = 2131820765;
        public static int numpad_festcard = 2131820766;
        public static int numpad_newsale = 2131820767;
        public static int numpad_show_menu = 2131820768;
        public static int numpad_show_numpad = 2131820769;
        public static int pin_correctK = 2131820775;
        public static int pin_correctP = 2131820776;
        public static int pin_enterK = 2131820777;
        public static int pin_enterP = 2131820778;
        public static int pin_incK_msg1 = 2131820779;
        public static int pin_incK_msg2 = 2131820780;
        public static int pin_incP_msg1 = 2131820781;
        public static int pin_incP_msg2 = 2131820782;
        public static int pin_text = 2131820783;
        public static int pos_payment_err = 2131820784;
        public static int pos_payment_err1 = 2131820785;
        public static int pos_payment_err2 = 2131820786;
        public static int pos_payment_ok = 2131820787;
        public static int pos_status = 2131820788;
        public static int pos_trans_cnl = 2131820789;
        public static int pos_trans_result = 2131820790;
        public static int status_disabled = 2131820798;
        public static int status_enabled = 2131820799;
        public static int status_info = 2131820800;
        public static int status_name = 2131820801;
        public static int status_net = 2131820802;
        public static int status_no_err = 2131820803;
        public static int status_restart = 2131820804;
        public static int status_sys_info = 2131820805;
        public static int sysinfo_month = 2131820806;
        public static int sysinfo_monthA = 2131820807;
        public static int sysinfo_today = 2131820808;
        public static int sysinfo_todayA = 2131820809;
        public static int version = 2131820810;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_NumPad = 2131886710;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017154;

        private xml() {
        }
    }

    private R() {
    }
}
