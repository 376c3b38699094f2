package com.calrelix.share;

public final class R {
    public static final class drawable {
        public static final int copytxt = 2130837803;
        public static final int favorite = 2130837826;
        public static final int friends_circle = 2130837848;
        public static final int ic_share = 2130837871;
        public static final int weibo = 2130838201;
        public static final int wechat1 = 2130838200;
        public static final int qq1 = 2130838138;
        public static final int qq2 = 2130838139;
        public static final int weixin_friends = 2130838202;
        public static final int weixin_moment = 2130838203;
        public static final int qzone = 2130838144;
        public static final int share = 2130838155;
    }

    public static final class string {
        public static final int wei_xin_hint = 2131231267;
        public static final int qq_hint = 2131231129;
        public static final int share_title = 2131231175;
        public static final int share_description = 2131231172;
        public static final int share_description_subor = 2131231173;
        public static final int share_title_subor = 2131231176;
        public static final int app_name = 2131230819;
    }
}
