package com.fenveren.imagemaskutility;

public final class R {
    public static final class drawable {
        public static final int bottom_intro = 0x7f020011;
        public static final int directions = 0x7f02001c;
        public static final int directions_selected = 0x7f02001d;
        public static final int edit = 0x7f02001e;
        public static final int edit_selected = 0x7f02001f;
        public static final int erase = 0x7f020021;
        public static final int erase_sel = 0x7f020022;
        public static final int g_crinkle = 0x7f02002a;
        public static final int g_gradient_one = 0x7f020031;
        public static final int g_none = 0x7f020037;
        public static final int g_spiral = 0x7f02003a;
        public static final int ic_launcher = 0x7f020043;
        public static final int magnifyminus = 0x7f020053;
        public static final int magnifyminus_selected = 0x7f020054;
        public static final int magnifyplus = 0x7f020055;
        public static final int magnifyplus_selected = 0x7f020056;
        public static final int ok = 0x7f02005a;
        public static final int p_b_grad1 = 0x7f02005b;
        public static final int p_b_hard = 0x7f02005c;
        public static final int p_b_light = 0x7f02005d;
        public static final int p_b_sel = 0x7f02005e;
        public static final int paintcan = 0x7f02005f;
        public static final int photo = 0x7f020060;
        public static final int top_intro2 = 0x7f020080;
        public static final int undo = 0x7f020081;
    }
    public static final class layout {
        public static final int activity_mask = 0x7f030000;
    }
    public static final class id {
        public static final int menu_settings = 0x7f0a006a;
        public static final int thepicture = 0x7f0a0000;
        public static final int bottomimg = 0x7f0a0001;
        public static final int topimg = 0x7f0a0002;
        public static final int modal = 0x7f0a0004;
        public static final int toolbar = 0x7f0a0003;
        public static final int edit = 0x7f0a0005;
        public static final int pan = 0x7f0a0006;
        public static final int zoomin = 0x7f0a0007;
        public static final int zoomout = 0x7f0a0008;
        public static final int slider = 0x7f0a0009;
        public static final int tools = 0x7f0a000a;
        public static final int brushes = 0x7f0a000c;
        public static final int erase = 0x7f0a000b;
        public static final int grad = 0x7f0a000d;
        public static final int light = 0x7f0a000e;
        public static final int hard = 0x7f0a000f;
        public static final int ok = 0x7f0a0010;
        public static final int paintcan = 0x7f0a0011;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int hello_world = 0x7f060001;
        public static final int menu_settings = 0x7f060002;
    }
    public static final class menu {
        public static final int activity_mask = 0x7f090000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
