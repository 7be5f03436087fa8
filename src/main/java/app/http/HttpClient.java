/*
 * Runs one request over HttpURLConnection and returns the whole body in memory. Async calls reach
 * it through a pool thread and sync calls directly, and each uses the shared singleton's
 * dispatcher. Any non-200 status, I/O error or timeout comes out as an exception.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;

public class HttpClient {
    /**
     * The nested holder creates the instance on first access to Holder.instance.
     */
    public static class Holder {
        public static HttpClient instance = new HttpClient();
    }

    public Dispatcher dispatcher = new Dispatcher();

    public Response execute(Call call) throws Exception {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        ByteArrayOutputStream baos = null;

        try {
            // Only RealCall is supported; any other Call type throws ClassCastException.
            Request request = ((RealCall) call).request;
            connection = (HttpURLConnection) request.url.openConnection();
            if ("https".equals(connection.getURL().getProtocol())) {
            }

            connection.setRequestMethod(request.method);
            // Only POST enables output, so a body on any other method is never sent.
            if ("POST".equals(connection.getRequestMethod().toUpperCase())) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            // Both timeouts are in milliseconds: 7 seconds to connect and 7 seconds per read.
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);

            // The default is set first, so a Content-Type entry in request.headers replaces it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (request.headers != null && request.headers.size() > 0) {
                Iterator<String> i = request.headers.keySet().iterator();
                while (i.hasNext()) {
                    String k = i.next();
                    String v = request.headers.get(k);
                    connection.setRequestProperty(k, v);
                }
            }

            // Method and properties must be set before this point, because the connection rejects
            // them once connected.
            connection.connect();

            if (connection.getDoOutput() && request.body != null) {
                outputStream = connection.getOutputStream();
                outputStream.write(request.body);
            }
            // Reading the status sends the request and waits. Every status other than 200,
            // including 201 and 204, becomes an exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http response code = " + connection.getResponseCode());
            }
            inputStream = connection.getInputStream();

            if (connection.getContentLength() < Integer.MAX_VALUE) {
                baos = new ByteArrayOutputStream();
                int len;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
            } else {
                throw new Exception("response body is too large to byte[]");
            }

            Response response = new Response();
            response.headers = connection.getHeaderFields();
            response.body = baos.toByteArray();

            connection.getContentLength();

            return response;
        } finally {
            if (inputStream != null) try {
                inputStream.close();
            } catch (IOException e) {
            }
            if (outputStream != null) try {
                outputStream.close();
            } catch (IOException e) {
            }
            if (connection != null) connection.disconnect();
            if (baos != null) try {
                baos.close();
            } catch (IOException e) {
            }
        }
    }
}
