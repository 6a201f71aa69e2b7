package demo.f1coders.schoolbell.Activity;

/**
 * GPS tracker of the main screen. Only its field type is used; nothing asks it for a position.
 */
public class GPSTracker {
}
