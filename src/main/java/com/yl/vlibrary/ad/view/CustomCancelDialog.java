package com.yl.vlibrary.ad.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/** Confirm dialog: "确定" runs the callback, "取消" just closes. */
public class CustomCancelDialog extends AlertDialog {

    public interface Listener {
        void callBack();
    }

    public interface Listener_Input {
        void callBack(String content);
    }

    public CustomCancelDialog(Context context, String msg, Listener listener) {
        this(context, msg, true, listener);
    }

    public CustomCancelDialog(Context context, String msg, boolean showCancel, Listener listener) {
        super(context);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", (d, w) -> listener.callBack());
        if (showCancel) {
            addCancel();
        }
    }

    /** type "del": a plain confirm dialog with a cancel button. */
    public CustomCancelDialog(Context context, String type, String msg, Listener listener) {
        this(context, msg, true, listener);
    }

    /** type "input": msg is the title over a text field; confirm hands over its trimmed text. */
    public CustomCancelDialog(Context context, String type, String msg, Listener_Input listener) {
        super(context);
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("请输入");
        setTitle(msg);
        setView(editText);
        setButton(BUTTON_POSITIVE, "确定", (d, w) -> listener.callBack(editText.getText().toString().trim()));
        addCancel();
    }

    private void addCancel() {
        setButton(BUTTON_NEGATIVE, "取消", (d, w) -> d.dismiss());
    }
}
