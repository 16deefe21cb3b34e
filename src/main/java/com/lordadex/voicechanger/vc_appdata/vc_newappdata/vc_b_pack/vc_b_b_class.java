package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack;

public class vc_b_b_class {
    public String title;

    public int id;

    public int type;

    public vc_b_b_class(int id, int type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }
}
