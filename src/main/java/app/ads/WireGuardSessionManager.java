/*
 * Holds one shared instance with the session in progress and, by session id, the sessions still
 * waiting to be sent. Callers reach it only through getInstance, which builds the instance on
 * first use and also builds a ServerPresenter whose view discards every result. A session whose
 * upload failed goes in through add. prepareSession takes it out before each resend, and a failed
 * resend adds it back. getTotalTraffic reads only the current session, and removing a pending
 * session never touches that current one.
 */
package app.ads;

import app.diagnostics.CrashlyticsHelper;
import app.vpn.server.ServerPresenter;
import app.vpn.server.ServerView;
import com.fast.vpn.data.server.ItemAppSetting;
import com.fast.vpn.model.ErrorModel;
import com.fast.vpn.model.IpLocalModel;
import com.fast.vpn.model.ServerModel;
import com.fast.vpn.model.SessionModel;
import com.fast.vpn.model.WireGuardModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Process-wide holder of the current session and of a map of sessions keyed by session id.
 */
public class WireGuardSessionManager {

    /**
     * Set by getInstance on first use and never cleared by this class.
     */
    public static WireGuardSessionManager instance;

    /**
     * A Gson with default settings, created once per instance for callers to share.
     */
    public Gson gson = new Gson();

    /**
     * The only session getTotalTraffic reads; removeSession and prepareSession leave it as it is.
     */
    public SessionModel currentSession;
    /**
     * Keyed by session id, so adding a session whose id is already present replaces the earlier
     * entry, and each id is pending at most once.
     */
    public HashMap<String, SessionModel> sessions = new HashMap<>();


    /**
     * Built lazily in getInstance; if it is ever null, the next getInstance call builds a new one.
     */
    public ServerPresenter presenter;

    /**
     * Creates the single instance on first use. It also recreates the presenter whenever that is
     * null, even on an existing instance. The attached view ignores every callback and always
     * reports isAdded as true.
     */
    public static WireGuardSessionManager getInstance() {
        if (instance == null) {
            instance = new WireGuardSessionManager();
        }

        if (instance.presenter == null) {
            instance.presenter = new ServerPresenter(new ServerView() {
                @Override
                public void onServerList(boolean isRefresh, List models) {

                }

                @Override
                public void onListError(ErrorModel errorModel) {

                }

                @Override
                public void onServerListCached(boolean isRefresh, List models) {

                }

                @Override
                public void onFastestServer(ServerModel model, boolean configured) {

                }

                @Override
                public void onServerDetail(ServerModel model) {

                }

                @Override
                public void onDetailError(ErrorModel errorModel) {

                }

                @Override
                public void onWireGuardLoaded(WireGuardModel wgModel) {

                }

                @Override
                public void setLoading(boolean isLoading) {

                }

                @Override
                public boolean isAdded() {
                    return true;
                }

                @Override
                public void onAppSetting(ItemAppSetting itemAppSetting) {

                }

                @Override
                public void onIpLocal(IpLocalModel ipLocalModel) {

                }
            });
        }
        return instance;
    }

    /**
     * Returns 0 when no session is set; otherwise download plus upload, e.g. 300 + 200 = 500.
     */
    public long getTotalTraffic() {
        if (currentSession == null) return 0;
        return currentSession.getTotalDownload() + currentSession.getTotalUpload();
    }

    /**
     * Only drops the map entry; the current session field is left unchanged. A null session or id
     * is ignored, and any exception is recorded rather than thrown.
     */
    public void removeSession(SessionModel session) {
        try {
            // Removing an id that is not in the map does nothing, so calling this twice for the
            // same session is harmless.
            if (session != null && session.getSessionId() != null && sessions.containsKey(session.getSessionId())) {
                sessions.remove(session.getSessionId());
            }
        } catch (Exception e) {
            e.toString();
            CrashlyticsHelper.recordException(e);
        }
    }

    /**
     * Keeps a session whose upload failed, keyed by its id, so a later pass can resend it.
     */
    public void add(SessionModel session) {
        // A HashMap would take a null key, so a session without an id is refused here and never
        // enters the pending map.
        if (session != null && session.getSessionId() != null) {
            sessions.put(session.getSessionId(), session);
        }
    }

    /**
     * Takes a pending session out of the map before it is resent; a failed resend adds it back.
     */
    public void prepareSession(SessionModel session) {
        // Delegates entirely to removeSession, so the same null checks and recorded exceptions
        // apply.
        removeSession(session);
    }
}
