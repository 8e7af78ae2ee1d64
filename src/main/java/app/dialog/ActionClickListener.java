/*
 * Sends the feedback the dialog collected: on the send button's click it copies the typed comment
 * into the shared session, shows a thanks toast for high ratings, dismisses the dialog and queues
 * the session to the server through the presenter held by SessionManager.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.fast.vpn.model.SessionModel;

import app.ads.SessionManager;
import app.vpn.server.ServerPresenter;
import app.vpn.server.SessionCallback;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/**
 * Click handler chosen by mode; mode 0, the feedback dialog's send, is the only one that acts. The
 * fields are typed Object and that branch casts them back to its own types.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object commentInput;
    public final Object ratingBar;
    public final Object context;
    public final Object dialog;
    public final int mode;

    /**
     * The view and context arguments are stored as Object, so mode 0 needs owner to be a
     * FeedbackDialog, commentInput an EditText, ratingBar an AppCompatRatingBar, context a Context
     * and dialog an AlertDialog, or its casts throw ClassCastException.
     */
    public ActionClickListener(Object owner,View commentInput, View ratingBar, Object context,Object dialog,int mode) {
        this.mode=mode;
        this.owner = owner;
        this.commentInput=commentInput;
        this.ratingBar=ratingBar;
        this.context=context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            default:
                        break;
            case 0:
                FeedbackDialog feedbackDialog= (FeedbackDialog) owner;
                EditText commentInput= (EditText) this.commentInput;
                AppCompatRatingBar ratingBar=(AppCompatRatingBar) this.ratingBar;
                Context context=(Context)this.context;
                AlertDialog dialog= (AlertDialog) this.dialog;

                {
                    // The comment is read even when the input is hidden, so whatever text the
                    // field holds, possibly empty, is sent.
                    feedbackDialog.session.setReasonDetail(commentInput.getText().toString());
                    // getRating returns a float, so 3.5 stars gets no toast while 4.0 does.
                    if (ratingBar.getRating() >= 4) {
                        Toast.makeText(context, R.string.feedback_dialog_toast_end, Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                    SessionManager sessionManager = SessionManager.getInstance();
                    SessionModel session = feedbackDialog.session;
                    ServerPresenter presenter = sessionManager.serverRepository;
                    // With no presenter the dialog still closes but nothing is sent; the queued
                    // call's result goes to a SessionCallback built on the same presenter.
                    if (presenter != null) {
                        presenter.serverService.insertFeedBack(session).enqueue(new SessionCallback(presenter));
                    }
                    break;
                }
        }

    }
}
