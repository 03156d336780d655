package app.data.model;

import java.io.Serializable;

/**
 * Plain holder; count is read through getCount, while label and value are read directly.
 */
public class Summary implements Serializable {
    public String label;
    public String value;

    public int count;

    public int getCount() {
        return count;
    }


}
