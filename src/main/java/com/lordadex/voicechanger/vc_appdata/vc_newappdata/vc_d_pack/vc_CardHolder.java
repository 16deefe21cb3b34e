/*
 * Plain holder for a card's title text, image and card view, with fields that callers set
 * directly.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_d_pack;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class vc_CardHolder {
    public TextView title;
    public ImageView image;
    public CardView card;

}
