/*
 * Exercises FirebaseRemoteConfigUtils against a FirebaseRemoteConfig whose fetched values come
 * from a static map the tests fill in. Each test starts with the utils singleton cleared by
 * reflection. Each ends with the map emptied and activated again, so no remote value or cached
 * model carries over. Activation completes through the main looper, which is idled before the
 * model is read.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fast.vpn.model.AppSettingRemoteModel;
import com.fast.vpn.model.FirebaseRemoteConfigUtils;
import com.fast.vpn.model.ItemDomain;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.diagnostics.CrashlyticsHelper;
import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** FirebaseRemoteConfigUtils reads ItemSetting from remote config, else from the app's defaults XML. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Before
    public void freshUtils() throws Exception {
        // Nulling the private static instance makes the next getInstance build a new utils that
        // reads the config again.
        Field instance = FirebaseRemoteConfigUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void noRemoteValues() {
        // The map is static, so it is cleared and activated again to leave the next test with no
        // remote values.
        FirebaseRemoteConfig.fetchedValues.clear();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static void activate() {
        FirebaseRemoteConfigUtils.getInstance().fetchAndActivate();
        // Idling runs the work posted to the main looper; without it the model could be read
        // before activation finishes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteItemSettingWinsOverDefaults() {
        // With no remote value, the share message is the one from the defaults.
        activate();
        assertEquals("Try this free VPN app.", FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel().getCommonShareMsg());

        FirebaseRemoteConfig.fetchedValues.put("ItemSetting",
                "{\"commonShareMsg\":\"remote msg\",\"mapDomain\":{\"vn\":[{\"domain\":\"https://vn.example\"}]}}");
        activate();
        AppSettingRemoteModel model = FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel();
        assertEquals("remote msg", model.getCommonShareMsg());
        List<ItemDomain> fallback = Collections.emptyList();
        // A country present in mapDomain returns its own list. An absent country returns the very
        // fallback list passed in, not a copy.
        assertEquals("https://vn.example", model.getListDomainOrDefaultByCountry("vn", fallback).get(0).getDomain());
        assertSame(fallback, model.getListDomainOrDefaultByCountry("us", fallback));
    }

    @Test
    public void unparsableRemoteValueKeepsEarlierModel() {
        AppSettingRemoteModel before = FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel();
        // A value that is not JSON leaves the same model object in place.
        FirebaseRemoteConfig.fetchedValues.put("ItemSetting", "not json");
        activate();
        assertSame(before, FirebaseRemoteConfigUtils.getInstance().getAppSettingRemoteModel());
    }

    @Test
    public void defaultsXmlParsesEveryEntry() {
        // The defaults XML yields exactly two keys, and the entry tag's own name is never read as
        // a key.
        Map defaults = CrashlyticsHelper.loadDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults);
        assertEquals(2, defaults.size());
        assertEquals("{\"data\":[]}", defaults.get("ListServer"));
        assertNull(defaults.get("entry"));
    }
}
