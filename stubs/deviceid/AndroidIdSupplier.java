// Stand-in for the ad-tracking SDK's Android-ID supplier interface (package "deviceid" as the code names it; the
// SDK itself is not served): the app hands the SDK an object that answers the Android ID.
package deviceid;

public interface AndroidIdSupplier {
    String get();
}
