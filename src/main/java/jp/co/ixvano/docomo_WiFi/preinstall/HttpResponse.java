package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.List;
import java.util.Map;

/**
 * An HTTP response: the status code is the count, the body is the name.
 */
public class HttpResponse {

	private String					name;
	private int						count;
	private List<Map<String, String>>	entries;

	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		try
		{
			this.name = name;
		}
		catch(ReaderRuntimeException2 e) {}
	}

	public int getCount()
	{
		return count;
	}
	public void setCount(int count)
	{
		try
		{
			this.count = count;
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

	public int getStatusCode()
	{
		return getCount();
	}
	public void setStatusCode(int statusCode)
	{
		setCount(statusCode);
	}

	public String getBody()
	{
		return getName();
	}
	public void setBody(String body)
	{
		setName(body);
	}

}
