/*
 * Ties the camera preview to the lifetime of the activity's surface. When the surface is created,
 * it starts the activity's camera source, but only if camera permission is granted. When the
 * surface is destroyed, it stops that source. Size or format changes are only logged.
 */
package app.util.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.meldevo.okoa.cash.app.AirtimeTopUp.CameraActivity;

import java.io.IOException;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {

    /** Will be used to start the camera source when the holder surface is created */
    public final CameraActivity activity;

    public CameraSurfaceCallback(CameraActivity parent){
        this.activity = parent;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {

            // Without camera permission the method returns here, so the camera never starts and
            // the creation message is not logged.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)  != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Starts on the holder of the activity's own surface view, not the holder passed in.
            activity.cameraSource.start(activity.surfaceView.getHolder());
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        Log.d("SurfaceCreated:", "Surface Created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("SurfaceChanged:", "Surface changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("SurfaceDestroyed:", "Surface destroyed");

        //release the camera source
        activity.cameraSource.stop();
    }
}
