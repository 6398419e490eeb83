/*
 * Builds a UTF-8, URL-encoded form body from name/value pairs, writes it to a URLConnection with
 * output enabled, and reads the whole reply back as text.
 */
package com.selvebex.fetalMovement.utils;

import android.content.Context;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class MyHTTPHelper {

    /**
     * @description POST a form; the answer, or null on failure
     */
    public String createHttp(String url, List<NameValuePair> params, Context context) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                // Pairs join as a=1&b=2, with "&" added before every pair but the first. A null
                // name or value throws inside encode, which also ends in null.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            URLConnection connection = new URL(url).openConnection();
            // Enabling output turns an HTTP request into a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // \A matches only at the start of input, so next() returns the whole stream. An empty
            // reply makes next() throw, giving null.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
