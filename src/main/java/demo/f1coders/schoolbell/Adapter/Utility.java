package demo.f1coders.schoolbell.Adapter;

import java.util.ArrayList;

/**
 * Dates shared by the calendar screens. The calendar fragments hand startDates to their adapters as
 * the month's items; nothing fills it yet, so the items stay empty.
 */
public class Utility {
    /**
     * Static, so shared by every screen while the process lives.
     */
    public static ArrayList<String> startDates = new ArrayList<String>();
}
