/*
 * A mutable holder for a response's status code and body plus a list of string maps, filled
 * through setters and read through getters. Until set, the references are null and the status code
 * is 0.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response: its status code and body.
 */
public class HttpResponse {

	private String					body;
	private int						statusCode;
	/**
	 * Each map is one set of string key/value pairs; the setter stores the caller's list itself.
	 */
	private List<Map<String, String>>	entries;

	public String getBody()
	{
		return body;
	}
	public void setBody(String body)
	{
		try
		{
			this.body = body;
		}
		catch(ReaderRuntimeException2 e) {}
	}

	public int getStatusCode()
	{
		return statusCode;
	}
	public void setStatusCode(int statusCode)
	{
		try
		{
			this.statusCode = statusCode;
		}
		catch(ReaderRuntimeException2 e) {}
	}

	public List<Map<String, String>> getEntries()
	{
		return entries;
	}
	public void setEntries(List<Map<String, String>> entries)
	{
		try
		{
			this.entries = entries;
		}
		catch(ReaderRuntimeException2 e) {}
	}

}
