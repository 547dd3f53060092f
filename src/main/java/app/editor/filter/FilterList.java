package app.editor.filter;

import java.util.LinkedList;
import java.util.List;

/**
 * Plain holder of two mutable lists, names and filters, both starting empty.
 */
public class FilterList {
    public List<String> names = new LinkedList<>();

    public List<FilterType> filters = new LinkedList<>();
}
