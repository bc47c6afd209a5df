// Stand-in for the swipe-selector library's item (not served by any registry): a value with the
// title and description that the selector shows for it.
package com.roughike.swipeselector;

public class SwipeItem {
    public Object value;
    public String title;
    public String description;

    public SwipeItem(Object value, String title, String description) {
        this.value = value;
        this.title = title;
        this.description = description;
    }
}
