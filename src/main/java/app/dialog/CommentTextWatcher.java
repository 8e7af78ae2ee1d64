/*
 * Watches the feedback comment and relabels the cancel button as discard once the text is longer
 * than five characters.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

public class CommentTextWatcher implements TextWatcher {

    public final EditText commentInput;
    public final Button cancelButton;
    public final Context context;

    public CommentTextWatcher(FeedbackDialog dialog, EditText commentInput, Button cancelButton, Context context) {
        this.commentInput = commentInput;
        this.cancelButton = cancelButton;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole field is read rather than s; at five characters or fewer the label is left as
        // it was, and it is never switched back when text is deleted.
        if (commentInput.getText().toString().length() <= 5) return;
        cancelButton.setText(context.getString(R.string.discard));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No implementation needed
    }
}
