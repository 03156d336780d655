/*
 * AsyncTask that posts an email and password as a form to url and reports whether the server sent
 * a PIN code. onPreExecute shows the progress bar on the UI thread. doInBackground does the
 * network work off that thread and returns the response body, or null on any failure.
 * onPostExecute hides the progress bar and sets statusText and a toast from that result. Because
 * the task writes to progressBar and statusText, both views must stay valid until the request
 * finishes.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldevo.okoa.cash.app.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class SendPinCodeTask extends AsyncTask<Void, Void, String> {

    public Context context;
    public String url;
    public String email, password;
    public TextView statusText;
    public ProgressBar progressBar;

    public SendPinCodeTask(Context context, String url, String email,
                           String password, TextView statusText,
                           ProgressBar progressBar) {
        this.context = context;
        this.password = password;
        this.email = email;
        this.url = url;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String doInBackground(Void... params) {

        HttpURLConnection urlConnection = null;
        try {
            // Opening or configuring the connection is the first failure point. A malformed URL or
            // an IOException here leaves urlConnection null, so the task returns null.
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            // Both the connect and the read time out after 20 seconds each, so one attempt can
            // take about 40 seconds.
            urlConnection.setConnectTimeout(20 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

        } catch (MalformedURLException e) {
            urlConnection = null;
            e.printStackTrace();
        } catch (IOException e) {
            urlConnection = null;
            e.printStackTrace();
        }

        if (urlConnection != null) {
            InputStream inputStream = null;
            try {
                OutputStream outputStream = urlConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                String data = URLEncoder.encode("email", "UTF-8") + "="
                        + URLEncoder.encode(email, "UTF-8");
                data += "&" + URLEncoder.encode("password", "UTF-8") + "="
                        + URLEncoder.encode(password, "UTF-8");
                bufferedWriter.write(data);
                bufferedWriter.flush();
                // Closing the writer finishes the request body before the response is read.
                bufferedWriter.close();
                // For an HTTP status of 400 or above this throws IOException. An error status
                // therefore ends up as null, the same as having no connection.
                inputStream = urlConnection.getInputStream();

                // The response is decoded as ISO-8859-1, not as UTF-8.
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "iso-8859-1"));

                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Every line gets a trailing newline, so a body of "true" becomes "true\n".
                    // onPostExecute trims it before comparing.
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                urlConnection.disconnect();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path. After a successful read the stream has already been closed,
                // so it is closed a second time here.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Null is the single signal for every connection or I/O failure.
        return null;
    }

    @Override
    public void onPostExecute(final String result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.GONE);
        // A null result shows the connection message in red. No request reached a usable answer.
        if (result == null) {
            statusText
                    .setText("Unable to Send Pin Code, Check your Internet Connection: ");
            statusText.setBackgroundColor(Color.RED);
            Toast.makeText(context,
                    "Unable to Send Pin Code, Check your Internet Connection: ",
                    Toast.LENGTH_LONG).show();

        } else {
            // Compares after trimming and ignoring case, so "TRUE\n" counts as success. Any other
            // body, including an empty one, shows the "not sent" message.
            if (result.trim().equalsIgnoreCase("true")) {
                Toast.makeText(context,
                        "Your Pin Code Has Been sent to your Email: " + email,
                        Toast.LENGTH_LONG).show();
                statusText.setText("Pin Code Sent to your email address : "
                        + email);
                statusText.setBackgroundColor(context.getResources()
                        .getColor(R.color.colorPrimaryDark));

            } else {
                statusText.setText("Pin Code Not Sent, Try Again: ");
                statusText.setBackgroundColor(Color.RED);
                Toast.makeText(context, "Pin Code Not Sent, Try Again: ",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

}
