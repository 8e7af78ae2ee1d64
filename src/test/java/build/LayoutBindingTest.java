/*
 * Checks that the home layouts contain every view that the generated ViewBinding classes look up.
 * A binding constructor finds and casts its views as soon as it runs. A missing id or a view of
 * the wrong type therefore throws and fails the test with no assert needed. The two asserts only
 * confirm that a sample field was filled.
 */
package build;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fast.vpn.activity.home.HomeFragment;
import com.fast.vpn.activity.home.HomeFragmentFree;
import com.fast.vpn.activity.home.HomeFragmentFree_ViewBinding;
import com.fast.vpn.activity.home.HomeFragment_ViewBinding;
import com.fast.vpn.activity.home.MainActivity;
import com.fast.vpn.activity.home.MainActivityFree;
import com.fast.vpn.activity.home.MainActivityFree_ViewBinding;
import com.fast.vpn.activity.home.MainActivity_ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

/** The home layouts inflate and hold every view, of the type, that their bindings look up. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    private View inflate(int layout) {
        // Inflated with the app's theme, as the activities are, so theme attributes in the layouts
        // resolve.
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With a null parent the layout's own root is returned and not attached anywhere.
        return LayoutInflater.from(themed).inflate(layout, null);
    }

    @Test
    public void homeLayoutsHoldEveryBoundView() {
        View main = inflate(R.layout.activity_main);
        MainActivityFree free = new MainActivityFree();
        new MainActivityFree_ViewBinding(free, main);
        assertNotNull(free.recyclerViewServer);
        // MainActivity's binding reads the same tree that MainActivityFree's did; each binding
        // needs only the views to exist.
        new MainActivity_ViewBinding(new MainActivity(), main);

        View home = inflate(R.layout.fragment_home);
        HomeFragmentFree fragmentFree = new HomeFragmentFree();
        new HomeFragmentFree_ViewBinding(fragmentFree, home);
        assertNotNull(fragmentFree.switchState);
        // fragment_home is inflated again rather than reusing home, so HomeFragment's binding gets
        // its own tree.
        new HomeFragment_ViewBinding(new HomeFragment(), inflate(R.layout.fragment_home));
    }
}
