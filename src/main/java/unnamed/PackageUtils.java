package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.valnetec.core.CocoCoreApplication;

import java.util.ArrayList;
import java.util.List;

/** The packages installed on the device. */
public class PackageUtils {
    public static List<String> getInstalledPackages() {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : CocoCoreApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** Starts the app of the package; false when it has no launcher screen. */
    public static boolean startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
