// Stand-in for the leefeng date picker library (top.leefeng.datepicker, not served): only its draw-listener
// type, which the app implements and hands to its own DatePickerView.
package top.leefeng.datepicker;

public class PickerView {
    /** Told how each item is drawn; every member is optional, so the interface has none. */
    public interface DrawListener {
    }
}
