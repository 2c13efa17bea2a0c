package renbemex.com.renbemex.Helper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET request to the web API and returns the body as text.
 */
public class NetworkHelperGet {
    String url;

    public NetworkHelperGet(String url) {
        this.url = url;
    }

    public String sendGet() throws Exception {
        // A space that a caller leaves in the URL travels as %20.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        connection.setRequestMethod("GET");
        StringBuilder response = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
        } finally {
            connection.disconnect();
        }
        return response.toString();
    }
}
