package common.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageLister {

    /**
     * Never returns null; a package manager failure gives an empty list.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                return packages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
