package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

/**
 * Values shared by the screens: the text typed last, and which text object the colour and font
 * edits go to.
 */
public class Utility {

    /**
     * Counter of the current text object, the one colour, shadow and font edits re-render; -1
     * after it was deleted.
     */
    public static int IMG2;

    /**
     * The text typed last. It starts empty and carries over to a new main screen.
     */
    public static String text = "";
}
