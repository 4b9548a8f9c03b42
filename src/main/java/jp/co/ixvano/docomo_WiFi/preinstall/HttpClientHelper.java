/*
 * Sends HTTP GET and POST requests and returns each result as an HttpResponse holding the status
 * code and, for a 200 reply, the body text. post and get choose an HTTPS or plain connection from
 * the URL's prefix, open it through openSecureConnection or openConnection, then hand it to
 * sendPost or readResponse and disconnect it in a finally block. Both open methods apply the
 * shared timeoutMillis and send a header carrying WifiHelper.getUdid(context), so the context
 * given to the constructor must suit that call. Failures are logged through DebugLog and most end
 * in a null result, but SSLException is rethrown at every level so callers can tell TLS failures
 * apart.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public class HttpClientHelper
{
    private static final String TAG = HttpClientHelper.class.getSimpleName();
    private Context context = null;
    /**
     * Applied to both the read and the connect timeout of every connection opened afterwards; the
     * default of 20000 ms gives 20 seconds for each phase.
     */
    private int timeoutMillis = 20000;
    private static final int MIN_SDK_VERSION = 8;

    public HttpClientHelper(Context context)
    {      
        // Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison;
        // on API levels below 8 a JVM-wide system property is set once per construction, before
        // any connection is opened.
        if(Integer.parseInt(Build.VERSION.SDK) < MIN_SDK_VERSION) {
            System.setProperty(StringDecoder.subSequence(-24, ""), StringDecoder.subSequence(2867, ""));
        }
        
        this.context = context;
        return;
    }
    
    public void release()
    {
        return;
    }
    
    /**
     * Takes effect only for requests started after this call, because each post or get opens a
     * fresh connection and copies the value then. Zero means no timeout to HttpURLConnection, and
     * a negative value makes setConnectTimeout throw, which openConnection catches, so the request
     * returns null.
     */
    public void setTimeoutMillis(int timeoutMillis)
    {
        this.timeoutMillis = timeoutMillis;
        return;
    }
    
    /**
     * Returns null when the connection cannot be opened or when any exception other than
     * SSLException is caught. Otherwise it returns whatever sendPost produced, which is itself
     * null after a read failure.
     */
    public HttpResponse post(String url, Map<String, String> params) throws SSLException
    {
        HttpResponse response = null;
        HttpsURLConnection secureConnection = null;
        HttpURLConnection connection = null;
        
        try {
            // The prefix test decides the connection type: openSecureConnection casts to
            // HttpsURLConnection, so a URL routed there that does not yield an HTTPS connection
            // fails the cast inside it and comes back as null.
            if(url.startsWith(
                    StringDecoder.subSequence(-82, ""))) {
                secureConnection = this.openSecureConnection(
                        url, 
                        StringDecoder.subSequence(-46, ""));
                if(secureConnection == null) return null;
                
                response = this.sendPost(secureConnection, params);
            } else {
                connection = this.openConnection(
                        url, 
                        StringDecoder2.insert("", 1173));
                if(connection == null) return null;
                
                response = this.sendPost(connection, params);
            }
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", -12), exception);
            throw exception;
        } catch(KeyManagementException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 6), exception);
        } catch(KeyStoreException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 8), exception);
        } catch(NoSuchAlgorithmException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(969, ""), exception);
        } catch(CertificateException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 6), exception);
        } catch(UnrecoverableKeyException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(435, ""), exception);
        } catch(IOException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(91, ""), exception);
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(-34, ""), exception);
        } finally {
            // The finally block also runs after the early null returns above; only the variable
            // that was assigned holds a connection, so just one disconnect takes place.
            if(connection != null) connection.disconnect();
            if(secureConnection != null) secureConnection.disconnect();
        }
        
        return response;
    }
    
    /**
     * Writes the params as the request body, then reads the status and, for a 200 reply, the body.
     * The connection is actually established by getOutputStream, so handshake errors surface here
     * rather than in the open methods.
     */
    private final HttpResponse sendPost(HttpURLConnection connection, Map<String, String> params) throws IOException, SSLException
    {
        HttpResponse response = null;
        
        // Must be set before getOutputStream, which throws ProtocolException on a connection that
        // does not allow output.
        connection.setDoOutput(true);
        
        OutputStream outputStream = null;
        PrintStream printStream = null;
        
        // Streams closed inside the try or a catch are cleared so the finally block only closes them on a rethrow.
        try {
            // Each key is written directly before its value, in the map's iteration order.
            StringBuilder stringBuilder = new StringBuilder();
            
            if(params != null) {
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("");
                    stringBuilder.append(entry.getValue());
                    stringBuilder.append("");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            
            // Closing printStream also closes the BufferedOutputStream beneath it, so the explicit
            // close of outputStream just below acts only as a guard and logs anything it throws.
            outputStream = new BufferedOutputStream(connection.getOutputStream());
            printStream = new PrintStream(outputStream);
            
            printStream.print(stringBuilder.toString());
            
            printStream.close();
            try {
                outputStream.close();
            } catch(IOException exception) {
                DebugLog.error(TAG, StringDecoder2.insert("", 215), exception);
            } catch(Exception exception) {
                DebugLog.error(TAG, StringDecoder2.insert("", 44), exception);
            }
            printStream = null;
            outputStream = null;
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(77, ""), exception);
            throw exception;
        } catch(IOException exception) {
            throw exception;
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 16), exception);
            if(printStream != null) printStream.close();
            if(outputStream != null)
                try {
                    outputStream.close();
                } catch(IOException closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 42), closeException);
                } catch(Exception closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", -16), closeException);
                }
            printStream = null;
            outputStream = null;
        } finally {
            if(printStream != null) printStream.close();
            if(outputStream != null)
                try {
                    outputStream.close();
                } catch(IOException exception) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 441), exception);
                } catch(Exception exception) {
                    DebugLog.error(TAG, StringDecoder.subSequence(833, ""), exception);
                }
        }
        
        InputStream inputStream = null;
        response = null;
        
        try {
            // The response object exists before getResponseCode, so a failure there is caught
            // below and turned into a null result.
            response = new HttpResponse();
            response.setStatusCode(connection.getResponseCode());
            
            // A non-200 status, including a redirect (openConnection and openSecureConnection turn
            // redirects off), returns the status code alone and no body is read; inputStream is
            // still null, so the finally block has nothing to close.
            if(response.getStatusCode() != 200) { return response; }
            
            inputStream = new BufferedInputStream(connection.getInputStream());
            
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line = null;
                // readLine drops each line terminator, so a decoded separator string is appended
                // after every line, including the last.
                while((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append(StringDecoder.subSequence(80, ""));
                }
                
                response.setBody(stringBuilder.toString());
            } finally {
                // Closing the reader closes inputStream through the chain, so the later close of
                // inputStream is a second, guarded close.
                bufferedReader.close();
            }
            
            try {
                inputStream.close();
            } catch(IOException exception) {
                DebugLog.error(TAG, StringDecoder2.insert("", 18), exception);
            } catch(Exception exception) {
                DebugLog.error(TAG, StringDecoder2.insert("", 37), exception);
            }
            inputStream = null;
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(5, ""), exception);
            throw exception;
        } catch(IOException exception) {
            // Unlike the write phase, a read failure is not rethrown: it is logged and null is
            // returned, so the caller never receives a partially read body.
            DebugLog.error(TAG, StringDecoder2.insert("", 100), exception);
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 2009), closeException);
                } catch(Exception closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 945), closeException);
                }
            inputStream = null;
            response = null;
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 4), exception);
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", -42), closeException);
                } catch(Exception closeException) {
                    DebugLog.error(TAG, StringDecoder.subSequence(53, ""), closeException);
                }
            inputStream = null;
            response = null;
        } finally {
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException exception) {
                    DebugLog.error(TAG, StringDecoder.subSequence(15, ""), exception);
                } catch(Exception exception) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 202), exception);
                }
        }
        
        return response;
    }
    
    /**
     * Follows the same path as post but calls readResponse, so no request body is sent; the null
     * and SSLException rules match post.
     */
    public HttpResponse get(String url) throws SSLException
    {
        HttpResponse response = null;
        HttpsURLConnection secureConnection = null;
        HttpURLConnection connection = null;
        
        try {
            // As in post, the prefix chooses openSecureConnection or openConnection.
            if(url.startsWith(
                    StringDecoder2.insert("", 71))) {
                secureConnection = this.openSecureConnection(
                        url, 
                        StringDecoder2.insert("", 3));
                if(secureConnection == null) return null;
                
                response = this.readResponse(secureConnection);
            } else {
                connection = this.openConnection(
                        url, 
                        StringDecoder.subSequence(38, ""));
                if(connection == null) return null;
                
                response = this.readResponse(connection);
            }
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 2205), exception);
            throw exception;
        } catch(KeyManagementException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 75), exception);
        } catch(KeyStoreException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 5), exception);
        } catch(NoSuchAlgorithmException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(52, ""), exception);
        } catch(CertificateException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(2223, ""), exception);
        } catch(UnrecoverableKeyException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 6), exception);
        } catch(IOException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 1075), exception);
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(3, ""), exception);
        } finally {
            if(connection != null) connection.disconnect();
            if(secureConnection != null) secureConnection.disconnect();
        }
        
        return response;
    }
    
    /**
     * The status is read first, and a non-200 reply returns just that code. A 200 reply is read
     * line by line into the body; an SSLException is rethrown and any other failure yields null.
     */
    private final HttpResponse readResponse(HttpURLConnection connection) throws IOException, SSLException
    {
        HttpResponse response = new HttpResponse();
        InputStream inputStream = null;
        
        // A stream closed inside the try or a catch is cleared so the finally block only closes it on a rethrow.
        try {
            // getResponseCode connects and sends the request if that has not happened yet, so
            // connection and TLS errors from a GET appear here.
            response.setStatusCode(connection.getResponseCode());
            
            if(response.getStatusCode() != 200) { return response; }
            
            inputStream = new BufferedInputStream(connection.getInputStream());
            
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line = null;
                // Line terminators are removed by readLine and replaced by a decoded separator
                // string after every line.
                while((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append(StringDecoder.subSequence(-62, ""));
                }
                
                response.setBody(stringBuilder.toString());
            } finally {
                bufferedReader.close();
            }
            
            try {
                inputStream.close();
            } catch(IOException exception) {
                DebugLog.error(TAG, StringDecoder2.insert("", 6), exception);
            } catch(Exception exception) {
                DebugLog.error(TAG, StringDecoder.subSequence(6, ""), exception);
            }
            inputStream = null;
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 116), exception);
            throw exception;
        } catch(IOException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(5, ""), exception);
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException closeException) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 19), closeException);
                } catch(Exception closeException) {
                    DebugLog.error(TAG, StringDecoder.subSequence(-68, ""), closeException);
                }
            inputStream = null;
            // Clearing response makes a failed read return null instead of an HttpResponse that
            // holds a status code with no body.
            response = null;
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(1075, ""), exception);
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException closeException) {
                    DebugLog.error(TAG, StringDecoder.subSequence(-76, ""), closeException);
                } catch(Exception closeException) {
                    DebugLog.error(TAG, StringDecoder.subSequence(2773, ""), closeException);
                }
            inputStream = null;
            response = null;
        } finally {
            if(inputStream != null)
                try {
                    inputStream.close();
                } catch(IOException exception) {
                    DebugLog.error(TAG, StringDecoder2.insert("", 133), exception);
                } catch(Exception exception) {
                    DebugLog.error(TAG, StringDecoder.subSequence(2475, ""), exception);
                }
        }
        
        return response;
    }
    
    /**
     * Builds but does not connect a plain connection; the connection opens later in sendPost or
     * readResponse. Only SSLException leaves this method, and every other exception is logged and
     * turned into null even though more types are declared.
     */
    private final HttpURLConnection openConnection(String url, String method) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, UnrecoverableKeyException, SSLException
    {
        try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
            
            connection.setRequestMethod(method);
            // With redirects off, a 3xx reply reaches sendPost or readResponse as a non-200 status
            // and is returned without a body.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty(StringDecoder2.insert("", -40), StringDecoder.subSequence(35, ""));
            connection.setRequestProperty(StringDecoder2.insert("", 5), StringDecoder2.insert("", 6));
            // The third header carries the device identifier from WifiHelper.getUdid, so this
            // header depends on the context stored by the constructor.
            connection.setRequestProperty(StringDecoder2.insert("", 795), WifiHelper.getUdid(this.context));
            // Both timeouts use the same value, so a request can wait up to twice timeoutMillis in
            // total across connect and read.
            connection.setReadTimeout(this.timeoutMillis);
            connection.setConnectTimeout(this.timeoutMillis);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            
            return connection;
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 90), exception);
            throw exception;
        } catch(MalformedURLException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 5), exception);
        } catch(IOException exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 33), exception);
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder2.insert("", 117), exception);
        }
        
        // Reached only after a logged non-SSL exception; post and get treat null as a failure and
        // return null themselves.
        return null;
    }
    
    /**
     * Unlike openConnection, sets only the device-identifier header and leaves
     * allowUserInteraction unchanged. A URL whose connection is not an HttpsURLConnection throws
     * ClassCastException, which the final catch logs before null is returned.
     */
    private final HttpsURLConnection openSecureConnection(String url, String method) throws SSLException
    {
        try {
            // openConnection does not connect yet, so the TLS handshake, and any SSLException from
            // it, happens later in sendPost or readResponse.
            HttpsURLConnection connection = (HttpsURLConnection)(new URL(url)).openConnection();
            
            connection.setRequestMethod(method);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty(StringDecoder.subSequence(67, ""), WifiHelper.getUdid(this.context));
            connection.setReadTimeout(this.timeoutMillis);
            connection.setConnectTimeout(this.timeoutMillis);
            connection.setUseCaches(false);
            
            return connection;
        } catch(SSLException exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(961, ""), exception);
            throw exception;
        } catch(IOException exception) {
           DebugLog.error(TAG, StringDecoder2.insert("", 81), exception);
        } catch(Exception exception) {
            DebugLog.error(TAG, StringDecoder.subSequence(1369, ""), exception);
        }
        
        return null;
    }
}
