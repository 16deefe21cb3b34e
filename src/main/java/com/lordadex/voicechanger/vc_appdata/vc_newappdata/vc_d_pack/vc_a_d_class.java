package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_d_pack;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class vc_a_d_class {
    public TextView title;
    public ImageView image;
    public CardView card;

}
