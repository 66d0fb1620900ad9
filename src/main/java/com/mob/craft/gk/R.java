package com.mob.craft.gk;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int error_message=0x7f050001;
        public static final int screen_background=0x7f050000;
    }
    public static final class drawable {
        public static final int banner_frame400=0x7f020000;
        public static final int banner_null=0x7f020001;
        public static final int default_bg=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int shopbg=0x7f020004;
    }
    public static final class id {
        public static final int glview=0x7f070001;
        public static final int imgbanner=0x7f070002;
        public static final int imgbannerframe=0x7f070003;
        public static final int message=0x7f070000;
    }
    public static final class layout {
        public static final int billing_not_supported=0x7f030000;
        public static final int invaders_main=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class raw {
        public static final int bgm_battle01=0x7f040000;
        public static final int bgm_boss01=0x7f040001;
        public static final int bgm_boss_normal=0x7f040002;
        public static final int bgm_clear04=0x7f040003;
        public static final int bgm_main01=0x7f040004;
        public static final int sound_aviation=0x7f040005;
        public static final int sound_battlecannon_attack=0x7f040006;
        public static final int sound_battlecannon_die=0x7f040007;
        public static final int sound_boss1_die=0x7f040008;
        public static final int sound_boss1_special=0x7f040009;
        public static final int sound_boss2_die=0x7f04000a;
        public static final int sound_boss3_appear=0x7f04000b;
        public static final int sound_boss3_chainlightning_shot=0x7f04000c;
        public static final int sound_boss3_die=0x7f04000d;
        public static final int sound_boss3_frostwave=0x7f04000e;
        public static final int sound_boss3_frostwave_hit=0x7f04000f;
        public static final int sound_building_buildtime=0x7f040010;
        public static final int sound_building_destroyed_01=0x7f040011;
        public static final int sound_destroyer_attack=0x7f040012;
        public static final int sound_destroyer_die=0x7f040013;
        public static final int sound_enterflies_die=0x7f040014;
        public static final int sound_enterflies_flyattack=0x7f040015;
        public static final int sound_enterflies_flyopen=0x7f040016;
        public static final int sound_finalwave=0x7f040017;
        public static final int sound_fireblaster_attack=0x7f040018;
        public static final int sound_fireblaster_die=0x7f040019;
        public static final int sound_gamestop=0x7f04001a;
        public static final int sound_ggangchest=0x7f04001b;
        public static final int sound_guardcannon_shot=0x7f04001c;
        public static final int sound_hugewave=0x7f04001d;
        public static final int sound_icon_touch=0x7f04001e;
        public static final int sound_mainbutton=0x7f04001f;
        public static final int sound_mothership345up_attack=0x7f040020;
        public static final int sound_mothership_attack=0x7f040021;
        public static final int sound_mothership_cannon_boom=0x7f040022;
        public static final int sound_mothership_cannon_shot=0x7f040023;
        public static final int sound_mothership_die=0x7f040024;
        public static final int sound_mothership_flamewave=0x7f040025;
        public static final int sound_mothership_flamewave_hit=0x7f040026;
        public static final int sound_mothership_frostboom_boom=0x7f040027;
        public static final int sound_mothership_maelstrom_boom=0x7f040028;
        public static final int sound_mothership_open=0x7f040029;
        public static final int sound_mothership_special=0x7f04002a;
        public static final int sound_papereffect=0x7f04002b;
        public static final int sound_shipbuilding=0x7f04002c;
        public static final int sound_shoppage_buy=0x7f04002d;
        public static final int sound_shoppage_press=0x7f04002e;
        public static final int sound_sloop_attack=0x7f04002f;
        public static final int sound_sloop_die=0x7f040030;
        public static final int sound_stagestart=0x7f040031;
        public static final int sound_striker_attack=0x7f040032;
        public static final int sound_striker_die=0x7f040033;
        public static final int sound_unit_bombomb_die=0x7f040034;
        public static final int sound_unit_bombomb_explosion=0x7f040035;
        public static final int sound_upgradepage_upgrade=0x7f040036;
        public static final int sound_youlose=0x7f040037;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int billing_not_supported_message=0x7f060002;
        public static final int billing_not_supported_title=0x7f060001;
        public static final int buy=0x7f060007;
        public static final int cannot_connect_message=0x7f060004;
        public static final int cannot_connect_title=0x7f060003;
        public static final int edit_payload_accept=0x7f060008;
        public static final int help_url=0x7f060006;
        public static final int learn_more=0x7f060005;
    }
}
