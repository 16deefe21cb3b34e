package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_c_pack;

public interface c_c_class {
    void OnClick(String str);
}
