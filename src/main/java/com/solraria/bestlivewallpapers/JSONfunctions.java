package com.solraria.bestlivewallpapers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON document with a GET request. A failed request or a body that is not a JSON
 * object is thrown to the caller.
 */
public class JSONfunctions {

	public static JSONObject getJSONfromURL(String url) throws IOException, JSONException {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			return new JSONObject(body.toString("UTF-8"));
		}
	}
}
