package com.syrivio.android98;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int button1=0x7f050002;
        public static final int textView1=0x7f050001;
        public static final int video=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int AD_INTERSTITIAL_ID=0x7f040001;
        public static final int AD_UNIT_ID=0x7f040000;
        public static final int app_id=0x7f040002;
        public static final int app_name=0x7f04000e;
        public static final int fail_increment_achievement=0x7f04000a;
        public static final int fail_show_achievements=0x7f04000b;
        public static final int fail_show_leaderboard=0x7f04000d;
        public static final int fail_show_leaderboards=0x7f04000c;
        public static final int fail_submit_score_leaderboard=0x7f040008;
        public static final int fail_unlock_achievement=0x7f040009;
        public static final int gamehelper_alert=0x7f040003;
        public static final int gamehelper_app_misconfigured=0x7f040005;
        public static final int gamehelper_license_failed=0x7f040006;
        public static final int gamehelper_sign_in_failed=0x7f040004;
        public static final int gamehelper_unknown_error=0x7f040007;
        public static final int region_num=0x7f04000f;
    }
}
