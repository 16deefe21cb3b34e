package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack;

public class vc_CreationItem {
    public String title;

    public int id;

    public int type;

    public vc_CreationItem(int id, int type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }
}
