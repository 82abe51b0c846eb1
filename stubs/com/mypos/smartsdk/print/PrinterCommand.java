// Stand-in for the myPOS Smart SDK's print command, which no registry serves. A list of these is
// written to JSON with Gson for the print service; an image is kept as Base64 PNG text so that
// Gson can write it.
package com.mypos.smartsdk.print;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PrinterCommand {
    public enum CommandType {
        TEXT,
        IMAGE
    }

    private final CommandType type;
    private String text;
    private String image;

    public PrinterCommand(CommandType type, String text) {
        this.type = type;
        this.text = text;
    }

    public PrinterCommand(CommandType type, Bitmap bitmap) {
        this.type = type;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        this.image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
