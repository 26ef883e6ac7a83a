/*
 * Writes a bitmap as a PNG named filename plus ".png" into the public Pictures directory, creating
 * the directory if it is missing, and returns true on success or false after printing an
 * IOException.
 */
package com.dranenor.pregnancytestrprank;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {

    public boolean storeImage(Bitmap bmp, String filename) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, filename + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
