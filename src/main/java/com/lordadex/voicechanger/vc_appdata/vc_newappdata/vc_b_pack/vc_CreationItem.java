/*
 * Plain record of one list entry: a title plus two ints, an icon and a background, set once in the
 * constructor.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack;

public class vc_CreationItem {
    public String title;

    public int icon;

    public int background;

    public vc_CreationItem(int icon, int background, String title) {
        this.icon = icon;
        this.background = background;
        this.title = title;
    }
}
