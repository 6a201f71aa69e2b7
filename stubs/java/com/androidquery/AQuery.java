package com.androidquery;

/**
 * Stand-in for the AndroidQuery library, which is not served here. Holiday_List_Fragment only
 * declares a field of this type and calls nothing on it, so the class has no members.
 */
public class AQuery {
}
