/*
 * Supplies the province and city lists for the region picker and saves the user's chosen region.
 * The lists come from a raw text resource that is parsed into a map on first use and kept after
 * that. getProvinces and getCities return copies, so callers may change them. updateZone saves the
 * region through StubServer and then refreshes the session's current user.
 */
package unnamed;

import com.valnetec.coco.R;
import com.valnetec.core.CocoCoreApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.StubServer;

/** The signed-in user's region: provinces and cities from the list that ships with the app (res/raw/regions.txt). */
public class ZoneManager {
    /**
     * Maps each province to its cities in file order; it is null until regions() first runs.
     */
    private Map<String, List<String>> regions;

    public UserInfo getUserInfo() {
        return ServiceLocator.get(UserSession.class).getCurrentUser();
    }

    /** The user's province. */
    public CharSequence getRegionName() {
        return getUserInfo().getProvince();
    }

    public List<String> getProvinces() {
        return new ArrayList<String>(regions().keySet());
    }

    public List<String> getCities(String province) {
        List<String> cities = regions().get(province);
        // An unknown province gives an empty list, not null.
        return cities == null ? new ArrayList<String>() : new ArrayList<String>(cities);
    }

    /** Saves the user's province and city; the saved account becomes the session's user. */
    public void updateZone(String province, String city, DataCallback<UserInfo> callback) {
        StubServer server = StubServer.get();
        // Loads the stored account by the session user's uid, then changes it and saves it.
        UserInfo user = server.getUser(getUserInfo().getUid());
        user.setProvince(province);
        user.setCity(city);
        server.putUser(user);
        // Reads the saved user back, so the session holds what the server now stores.
        ServiceLocator.get(UserSession.class).setCurrentUser(server.getUser(user.getUid()));
        callback.deliver(user, null);
    }

    /** Lines "province:city,city,..." read once. */
    private synchronized Map<String, List<String>> regions() {
        // Being synchronized, concurrent first calls parse the file only once.
        if (regions == null) {
            regions = new LinkedHashMap<String, List<String>>();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        CocoCoreApplication.getContext().getResources().openRawResource(R.raw.regions), "UTF-8"));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        int colon = line.indexOf(':');
                        // Lines without a colon, or starting with one, are skipped. For example,
                        // "A:x,y" maps A to [x, y], and "A:" gives A one empty city.
                        if (colon > 0) {
                            // A later line for the same province replaces the earlier one. The
                            // list from Arrays.asList is fixed-size, and getCities hands out a
                            // copy.
                            regions.put(line.substring(0, colon), Arrays.asList(line.substring(colon + 1).split(",")));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A read failure is rethrown unchecked. The map is already non-null then, so later
                // calls return what was read so far and do not retry.
                throw new IllegalStateException(e);
            }
        }
        return regions;
    }
}
