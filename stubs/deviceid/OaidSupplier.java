// Stand-in for the ad-tracking SDK's OAID supplier interface (package "deviceid" as the code names it; the SDK
// itself is not served): the app hands the SDK an object that answers the OAID.
package deviceid;

public interface OaidSupplier {
    String get();
}
