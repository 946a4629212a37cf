/*
 * Full-width dialog for editing the text of a bubble TextView. The caller sets the target and a
 * callback before showing it. Each onStart copies the target's current text into the field, and
 * Done passes the edited text to the callback and dismisses the dialog. The dialog never writes to
 * the target itself, so applying the text is the callback's job.
 */
package com.rentarel.photoart.textviewBubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rentarel.photoart.R;

public class BubbleInputDialog extends Dialog {

    private EditText et_bubble_input;
    private TextView tv_action_done;
    private TextView bubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }

    public BubbleInputDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bubble_input_dialog);
        et_bubble_input = (EditText) findViewById(R.id.et_bubble_input);
        tv_action_done = (TextView) findViewById(R.id.tv_action_done);
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.mCompleteCallBack = completeCallBack;
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // The text is read on every show, so a reused dialog reflects the target's latest text;
        // with no target the field starts empty.
        String text = bubbleTextView == null ? "" : bubbleTextView.getText().toString();
        et_bubble_input.setText(text);
        et_bubble_input.setSelection(text.length());
        et_bubble_input.requestFocus();
    }

    private void done() {
        String text = et_bubble_input.getText().toString();
        // Empty text, a missing callback or a missing target skips the callback, so clearing the
        // field leaves the bubble unchanged. The dialog is dismissed in every case.
        if (text.length() > 0 && mCompleteCallBack != null && bubbleTextView != null) {
            mCompleteCallBack.onComplete(bubbleTextView, text);
        }
        dismiss();
    }
}
