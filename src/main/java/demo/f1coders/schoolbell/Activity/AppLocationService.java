package demo.f1coders.schoolbell.Activity;

/**
 * Location service of the main screen. Only its field type is used; nothing asks it for a location.
 */
public class AppLocationService {
}
