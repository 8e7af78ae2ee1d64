/*
 * Ping listener that ignores results and errors. When a run finishes it zeroes the upload and
 * download totals of the SessionManager's session, saves the session through the manager's
 * presenter and stores its JSON under PREF_LAST_SESSION.
 */
package app.ads;

import com.fast.vpn.model.SessionModel;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

public class PingSessionListener implements Ping.PingListener {
    public final SessionManager sessionManager;

    public PingSessionListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    @Override
    public void onResult(PingResult pingResult) {
    }

    @Override
    public void onFinished(PingStats pingStats) {
        SessionModel session = sessionManager.session;
        if (session != null) {
            session.setTotalUpload(0L);
            sessionManager.session.setTotalDownload(0L);
            // serverRepository is set only by SessionManager.getInstance, so the manager passed in
            // must come from there.
            sessionManager.serverRepository.saveSession(sessionManager.session);
            PrefsHelper.putString("PREF_LAST_SESSION",
                    sessionManager.gson.toJson(sessionManager.session));
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
