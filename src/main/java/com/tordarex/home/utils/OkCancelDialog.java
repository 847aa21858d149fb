/*
 * Shows a message with OK and Cancel buttons and forwards each button press to the supplied
 * listener. Layout and view IDs are resolved by name when the dialog is first created. The content
 * text is set only if it is non-null; otherwise the layout's own text stays.
 */
package com.tordarex.home.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

public class OkCancelDialog extends Dialog {

    private Context context;
    private String content;
    private OKCancelListener listener;

    public OkCancelDialog(Context context, String content,OKCancelListener listener) {
        super(context);
        this.context = context;
        this.content = content;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after setContentView, because findViewById searches the
        // inflated layout.
        setContentView(AndroidUtils.getLayoutResIDByName(context, "ok_cancel_dialog"));
        TextView contentTV = (TextView) findViewById(AndroidUtils.getIdResIDByName(context, "content_tv"));
        TextView cancelTV= (TextView) findViewById(AndroidUtils.getIdResIDByName(context, "cancel_tv"));
        TextView okTV= (TextView) findViewById(AndroidUtils.getIdResIDByName(context, "ok_tv"));
        if (content != null) {
            contentTV.setText(content);
        }
        // Neither button dismisses the dialog; closing it is left to the listener's callbacks.
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onOkClick();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onCancelClick();
            }
        });
    }

    /**
     * A callback pair for the two buttons. With a null listener, both buttons do nothing.
     */
    public interface OKCancelListener {
        void onOkClick();
        void onCancelClick();
    }
}
