package app.data.model;

import java.io.Serializable;

/**
 * Plain holder; imageResId is read through getImageResId, while label and value are read directly.
 */
public class Summary implements Serializable {
    public String label;
    public String value;

    public int imageResId;

    public int getImageResId() {
        return imageResId;
    }


}
