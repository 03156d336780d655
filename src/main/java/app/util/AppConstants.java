/*
 * Holds shared static values: a palette of hex colour strings and a share message text.
 */
package app.util;

import java.util.Calendar;

public class AppConstants {
    /**
     * Each entry uses the "#RRGGBB" form that Color.parseColor accepts. Entries are not unique:
     * "#FA8072" and "#6B8E23" each appear twice, so picking colours by index can give the same
     * colour for two different positions. The array is public and mutable, so any caller can
     * change it for every other caller.
     */
    public static String[] colorPalette = new String[]{

            "#A52A2A",
            "#4B0082",
            "#778899",
            "#E0FFFF",
            "#8B4513",
            "#FFA07A",
            "#7CFC00",
            "#8FBC8F",
            "#00BFFF",
            "#D8BFD8",
            "#FA8072",
            "#7FFF00",
            "#3CB371",
            "#B0C4DE",
            "#DDA0DD",
            "#FA8072",
            "#32CD32",
            "#2E8B57",
            "#1E90FF",
            "#EE82EE",
            "#F08080",
            "#00FF00",
            "#808000",
            "#6495ED",
            "#DA70D6",
            "#CD5C5C",
            "#228B22",
            "#556B2F",
            "#4682B4",
            "#FF00FF",
            "#DC143C",
            "#008000",
            "#6B8E23",
            "#4169E1",
            "#6B8E23",
            "#B22222",
            "#006400",
            "#00FFFF",
            "#0000FF",
            "#BA55D3",
            "#FF0000",
            "#ADFF2F",
            "#7FFFD4",
            "#0000CD",
            "#9370DB",
            "#8B0000",
            "#9ACD32",
            "#66CDAA",
            "#00008B",
            "#8A2BE2",
            "#FF6347",
            "#00FF7F",
            "#AFEEEE",
            "#000080",
            "#9400D3",
            "#FF4500",
            "#00FA9A",
            "#40E0D0",
            "#191970",
            "#9932CC",
            "#FFD700",
            "#90EE90",
            "#48D1CC",
            "#7B68EE",
            "#8B008B",
            "#FFA500",
            "#98FB98",
            "#00CED1",
            "#6A5ACD",
            "#800080"
    };

    /**
     * The year is read once, when the class is first initialized, and is not recomputed later. A
     * process that is still running into a new year keeps the old year in this text.
     */
    public static String shareMessage = "The very essential android app you should be having in your mobile phone by year " + Calendar.getInstance().get(Calendar.YEAR) + "\n\nTry it now https://link.example/app \n\n";
}
