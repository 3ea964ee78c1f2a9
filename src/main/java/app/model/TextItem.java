/*
 * Mutable holder for one time string and one text string, unchecked.
 */
package app.model;

public final class TextItem {
    public String time;
    public String text;

    public TextItem(String time, String text) {
        this.time = time;
        this.text = text;

    }
}
