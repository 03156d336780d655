package common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scrolling layout, as AppUtils.setGridViewHeight sizes grids.
 */
public class ListViewUtils {

    /** Sets the list's height to the sum of its rows' heights and the dividers between them. */
    public static void adjustHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int itemCount = adapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            View listItem = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row sizes to its content.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(itemCount - 1, 0);
        listView.setLayoutParams(params);
    }
}
