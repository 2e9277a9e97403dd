package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Takes the text to write. Done hands it to the running main screen as a new text object, which
 * becomes the current one.
 */
public class KeyboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_activity);
        final EditText editText = findViewById(R.id.editText);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utility.text = editText.getText().toString();
                Main_Activity main = Main_Activity.getInstance();
                main.tvClass = main.new TextViewClass();
                main.tvClass.text = Utility.text;
                Main_Activity.counter++;
                Utility.IMG2 = Main_Activity.counter;
                main.creatTextView();
                finish();
            }
        });
    }

    /**
     * Puts the text into the view, before getBitmapFromView renders it.
     */
    public static void setTextInTextView(TextView textView, Context context, String text) {
        textView.setText(text);
    }
}
