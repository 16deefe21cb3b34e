/*
 * Plain record of one audio file; the reader fills in its name, path, duration and size text.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack;

public class vc_AudioInfo {
    public String fileName;
    public String path;
    public String duration;
    public String sizeText;
    public String artist;
    public int channels;
    public boolean selected;

}
