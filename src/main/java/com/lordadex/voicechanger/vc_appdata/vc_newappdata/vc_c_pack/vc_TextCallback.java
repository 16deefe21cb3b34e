/*
 * Callback that receives one string; the input dialog's buttons call it.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

public interface vc_TextCallback {
    void OnClick(String str);
}
