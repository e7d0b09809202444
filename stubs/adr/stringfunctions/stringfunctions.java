// Stand-in for the string functions library, with the member names that field.java calls.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.Arrays;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    /** Position of search in text, or -1. */
    public int _indexof(String text, String search) {
        return text.indexOf(search);
    }

    /** The parts of text between matches of the pattern. */
    public List _split(String text, String pattern) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList((Object[]) text.split(pattern))));
        return list;
    }

    /** text with each placeholder replaced by value. */
    public String _fillplaceholder(String text, String value, String placeholder) {
        return text.replace(placeholder, value);
    }
}
