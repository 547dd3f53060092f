package app.editor.filter;

import java.util.LinkedList;
import java.util.List;

/**
 * Plain holder of two mutable lists, texts and items, both starting empty.
 */
public class TextItemsHolder {
    public List<String> texts = new LinkedList<>();

    public List<FilterType> items = new LinkedList<>();
}
