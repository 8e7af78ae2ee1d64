/*
 * Reacts to the three-way proxy mode radio group on ProxyActivity by saving the chosen mode and
 * updating the app list's selection. Turning the mode off copies the currently selected apps into
 * activity.savedSelection and then clears every selection. Turning it on or to bypass re-selects
 * any app found in savedSelection, sorts once with selected apps first, and then refreshes the
 * adapter. All state it reads and writes lives on the activity.
 */
package com.core.activity;

import android.widget.RadioGroup;

import app.ads.PrefsHelper;

import com.fast.vpn.model.AppInfoModel;
import com.fast.vpn.model.ProxyMode;

import fruice.tomatovpn.security.turbo.proxy.ipchanger.unblocksites.R;

import java.util.Collections;
import java.util.Comparator;

public class ProxyModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final ProxyActivity activity;

    public ProxyModeChangeListener(ProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.proxyOn: {
                // The on and bypass branches are identical except for the mode value they store.
                PrefsHelper.putInt("PREF_APP_VPN_MODE", ProxyMode.ON.getValues());

                // Restore previously selected apps
                for (AppInfoModel model : activity.apps) {
                    // Membership uses AppInfoModel's equals. Apps that are already selected but
                    // not in savedSelection keep their selection, because nothing here clears it.
                    if (activity.savedSelection.contains(model)) {
                        model.setSelected(true);
                    }
                }

                // Sort list, selected apps first
                if (activity.needsSort) {
                    // The comparator returns -1 when only the first item is selected, 1 when only
                    // the second is, and 0 otherwise. Collections.sort is stable, so for [a, B*,
                    // c, D*] the result is [B*, D*, a, c], keeping the original order inside each
                    // group.
                    Collections.sort(activity.displayedApps, new Comparator() {
                        public int compare(Object object1, Object object2) {
                            return ((AppInfoModel) object1).isSelected() == ((AppInfoModel) object2).isSelected() ? 0 : (((AppInfoModel) object1).isSelected() ? -1 : 1);
                        }
                    });
                    // Both the displayed list and the full list are sorted, so their orders stay
                    // consistent with each other.
                    Collections.sort(activity.apps, new Comparator() {
                        public int compare(Object object1, Object object2) {
                            return ((AppInfoModel) object1).isSelected() == ((AppInfoModel) object2).isSelected() ? 0 : (((AppInfoModel) object1).isSelected() ? -1 : 1);
                        }
                    });
                    activity.needsSort = false;
                }

                // The refresh runs after both the selection and the order have changed, so the
                // adapter redraws both at once.
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case R.id.proxyBypass: {
                PrefsHelper.putInt("PREF_APP_VPN_MODE", ProxyMode.BYPASS.getValues());
                // Restore previously selected apps
                for (AppInfoModel model : activity.apps) {
                    if (activity.savedSelection.contains(model)) {
                        model.setSelected(true);
                    }
                }
                // Sort list, selected apps first
                if (activity.needsSort) {
                    Collections.sort(activity.displayedApps, new Comparator() {
                        public int compare(Object object1, Object object2) {
                            return ((AppInfoModel) object1).isSelected() == ((AppInfoModel) object2).isSelected() ? 0 : (((AppInfoModel) object1).isSelected() ? -1 : 1);
                        }
                    });
                    Collections.sort(activity.apps, new Comparator() {
                        public int compare(Object object1, Object object2) {
                            return ((AppInfoModel) object1).isSelected() == ((AppInfoModel) object2).isSelected() ? 0 : (((AppInfoModel) object1).isSelected() ? -1 : 1);
                        }
                    });
                    activity.needsSort = false;
                }

                activity.adapter.notifyDataSetChanged();
                break;
            }
            case R.id.proxyOff: {
                // The saved set is emptied first, so it only ever holds the selection from the
                // most recent switch to off.
                activity.savedSelection.clear();
                PrefsHelper.putInt("PREF_APP_VPN_MODE", ProxyMode.OFF.getValues());

                // Remember the selection, then clear it
                for (AppInfoModel model : activity.apps) {
                    if (model.isSelected()) {
                        activity.savedSelection.add(model);
                    }
                    // Every app is cleared, selected or not, after being recorded, so nothing
                    // stays selected while the mode is off.
                    model.setSelected(false);
                }

                activity.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
