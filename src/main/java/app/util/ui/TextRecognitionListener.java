package app.util.ui;

import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.meldevo.okoa.cash.app.AirtimeTopUp.CameraActivity;

public class TextRecognitionListener implements Detector.Processor<TextBlock> {

    //get a reference to the calling activity
    public final CameraActivity activity;

    public TextRecognitionListener(CameraActivity parent) {
        this.activity = parent;
    }

    @Override
    public void release() {
        Log.d("Release:", "textrecognizer release");
    }

    @Override
    public void receiveDetections(Detector.Detections<TextBlock> items) {

        SparseArray<TextBlock> x = items.detectedItems;
        String textData;

        // An empty result posts nothing.
        if (x.size() != 0) {
            final StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < x.size(); i++) {
                TextBlock item = x.valueAt(i);
                // join the lines of the block with new lines
                textData = (item.lines.length == 0)
                        ? ""
                        : new StringBuilder(item.lines[0].value).toString();
                for (int j = 1; j < item.lines.length; j++) {
                    // Lines of one block are joined by newlines and blocks by commas, so a comma
                    // inside recognised text also splits a chunk.
                    textData = textData + ("\n" + item.lines[j].value);
                }

                strBuilder.append(textData);
                strBuilder.append(",");
            }

            // post runs the dialog and camera calls on the view's UI thread.
            activity.capturedText.post(new Runnable() {    //Use the post method of the view
                public void run() {
                    String [] textArray = strBuilder.toString().split(",");
                    for (String chunk: textArray) {
                        if (chunk != null) {
                            Log.d("Textarray", chunk);
                            // The whole trimmed chunk must be digits and spaces, at least 12 long.
                            // "1234 5678 9012" qualifies, but a chunk with a newline does not.
                            // The first match triggers the dialog.
                            if (chunk.trim().length() >=12 && chunk.trim().matches("[0-9 ]*")) {

                                //Trigger the scanned dialog intent to collect the
                               //text data from
                                CameraActivity.triggerScannedDialog(activity, chunk);

                                //release the camera source
                                activity.cameraSource.stop();
                                break;
                            }
                        }
                    }
                }
            });

        }
    }
}
