/*
 * Builds an audio info record from a file. The name and path come straight from the file, the
 * duration comes from the media metadata formatted as minutes and seconds, and the size becomes a
 * string in MB, KB or bytes. Any failure while reading metadata, including a duration that cannot
 * be parsed, yields "00:00" rather than an exception.
 */
package com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_e_pack;

import android.media.MediaMetadataRetriever;

import com.lordadex.voicechanger.vc_appdata.vc_newappdata.vc_b_pack.vc_AudioInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class vc_AudioInfoReader {

    public static vc_AudioInfo readInfo(File file) {
        vc_AudioInfo model = new vc_AudioInfo();

        model.fileName = file.getName();
        model.path = file.getPath();

        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

            metaRetriever.setDataSource(file.getAbsolutePath());

            model.duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            if (model.duration == null) {
                model.duration = "00:00";
            } else {

                long length = Long.parseLong(model.duration);
                // Seconds are the remainder left after whole minutes, and minutes are not capped
                // at 60: 125000 ms gives "02:05", and 3725000 ms gives "62:05".
                model.duration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(length), TimeUnit.MILLISECONDS.toSeconds(length) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(length)));
            }

            metaRetriever.release();
        } catch (Exception e) {

            e.printStackTrace();
            model.duration = "00:00";
        }

        long lengthBytes = file.length();
        double size = lengthBytes;
        double sizeInMb = (size / 1024) / 1024;
        String text1;
        String text2;

        DecimalFormat mdf = new DecimalFormat("0.00"); // 2 Decimal in Numbers

        // Worked cases: 2621440 bytes is 2.5 MB, giving "2.50 MB", and 512000 bytes gives "500.00
        // KB". Exactly 1048576 bytes, or any size up to 1048 bytes, prints the byte count, such as
        // "1000.00 Bytes".
        if (sizeInMb > 1) { // More than 1 MB
            text1 = mdf.format(sizeInMb);
            text2 = " MB";
        } else if (sizeInMb >= 1 || sizeInMb <= 0.001) { // exactly 1 MB or very small: show bytes
            text1 = mdf.format(lengthBytes);
            text2 = " Bytes";
        } else {
            text1 = mdf.format(size / 1024);
            text2 = " KB";
        }

        model.sizeText = text1 + text2;

        return model;
    }

}
