package com.velbevan.ribbonmenu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int rbm_in_from_left=0x7f040012;
        public static final int rbm_out_to_left=0x7f040013;
    }
    public static final class color {
        public static final int rbm_item_text_color=0x7f0a0018;
        public static final int rbm_menu_background=0x7f0a0017;
        public static final int rbm_menu_divider=0x7f0a0019;
        public static final int rbm_menu_item_selected=0x7f0a001a;
    }
    public static final class dimen {
        public static final int rbm_item_header_padding=0x7f0c0003;
        public static final int rbm_item_image_height=0x7f0c0004;
        public static final int rbm_item_image_width=0x7f0c0005;
        public static final int rbm_item_padding_leftright=0x7f0c0002;
        public static final int rbm_item_padding_topbottom=0x7f0c0001;
        public static final int rbm_item_text_padding_left=0x7f0c0008;
        public static final int rbm_item_text_size=0x7f0c0006;
        public static final int rbm_item_title_text_size=0x7f0c0007;
        public static final int rbm_menu_width=0x7f0c0000;
    }
    public static final class drawable {
        public static final int empty=0x7f020032;
        public static final int slider_list_item_focused=0x7f020068;
        public static final int slider_list_item_header=0x7f020069;
        public static final int slider_list_selector=0x7f02006a;
    }
    public static final class id {
        public static final int rbm_item_header_layout=0x7f09004f;
        public static final int rbm_item_icon=0x7f09004d;
        public static final int rbm_item_layout=0x7f09004c;
        public static final int rbm_item_text=0x7f09004e;
        public static final int rbm_item_title_text=0x7f090050;
        public static final int rbm_listview=0x7f090051;
        public static final int rbm_outside_view=0x7f090052;
    }
    public static final class layout {
        public static final int rbm_item=0x7f03000a;
        public static final int rbm_menu=0x7f03000b;
    }
}
