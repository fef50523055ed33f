/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package tsou.activity.jinzhoulive.ui;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
