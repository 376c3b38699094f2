package com.calrelix.pay;

public final class R {
    public static final class string {
        public static final int pay_success = 2131231100;
        public static final int pay_failed = 2131231096;
        public static final int pay_confirm_waiting = 2131231095;
        public static final int pay_not_exist = 2131231098;
        public static final int app_name = 2131230819;
        public static final int pay_cancel = 2131231094;
    }
}
