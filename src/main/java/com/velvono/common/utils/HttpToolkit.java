/*
 * Wraps one target URL and runs blocking HTTP requests against it, keeping the last response body
 * for GetResponse to read. GET, POST, PUT and DELETE each build an Apache HttpClient request on a
 * fresh DefaultHttpClient and pass it to getResponseResult, which returns the status code and
 * stores the body text. DoGetLuanma reads the body itself, and postForm sends to its own path
 * argument instead of the stored URL. Downloads use URLConnection instead, reading into a Bitmap,
 * a byte array or a file; the byte and file paths share one 5 KB buffer, so one instance should
 * not run two of them at once. Static helpers report Wi-Fi and connectivity state.
 */
package com.velvono.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpToolkit {
	private static final String TAG = "HttpToolkit";
	public static final int	SERVER_SUCCESS = HttpURLConnection.HTTP_OK;
	/**
	 * HTTP 204, a success whose response carries no body.
	 */
	public static final int	SERVER_SUCCESS_NOT_CONTENT = 204;
	public static final int	SERVER_SID_OUT_OF_DATE = 401;

	/**
	 * Shared read buffer for getBytes and DownLoadToFile; each read fills at most 5120 bytes.
	 */
	private byte[]	buffer = new byte[5*1024];
    /**
     * 30 seconds, applied only as the read timeout of URLConnection downloads, not to HttpClient
     * requests.
     */
    private static final int TIMEOUT_MILLISEC = 30000;

	private	String m_strURL = null;
	/**
	 * Only replaced once a body has been read completely, so a failed request leaves the previous
	 * body here; check the returned status first.
	 */
	private	String m_strResponse = null;
		
	// Constructor
	public	HttpToolkit(String strUrl) {
		m_strURL = strUrl;
	}
	
	public String getUrl() {
		return m_strURL;
	}
	
	public String GetResponse() {
		return m_strResponse;
	}

	/**
	 * Returns 0 when execute throws; the status is recorded before the body is read, so a failure
	 * while reading still returns the real code but leaves m_strResponse unchanged.
	 */
	private int getResponseResult(HttpClient httpClient, HttpUriRequest httpUriRequest)
	{
		int nResult = 0;
        BufferedReader in = null;
        try {
	        HttpResponse response = httpClient.execute(httpUriRequest);
	        nResult = response.getStatusLine().getStatusCode();
	        in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null)
            {
                    // Each line gets the platform separator appended, so a body "ok" is stored as
                    // "ok\n" on Android.
                    sb.append(line + NL);
            }
            in.close();
            m_strResponse = sb.toString();
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		} finally {
            // Closes the reader when reading failed partway and the close above was skipped.
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					MLOG.e(TAG, e.toString());
				}
            }
		}

		
		return nResult;
	}
	
	/**
	 * A malformed URL makes the URI constructor throw, which is logged, and 0 is returned.
	 */
	public int DoGet()
	{
		int nRet = 0;
		HttpClient httpclient = null;
    	HttpGet httpGet = null;
        BufferedReader in = null;

		try {
	    	httpclient = new DefaultHttpClient();
	    	httpGet = new HttpGet();
    		httpGet.setURI(new URI(m_strURL));
    		
    		nRet = getResponseResult(httpclient, httpGet);
    		
        } catch (Exception e) {
			MLOG.e(TAG, e.toString());
        } finally {
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					MLOG.e(TAG, e.toString());
				}
            }
		}

		return nRet;
	}
	/** 以UTF-8解码响应内容，避免乱码 */
	public int DoGetLuanma() {
		int nRet = 0;
		try {
			final HttpClient httpclient = new DefaultHttpClient();
			final HttpGet httpGet = new HttpGet();
			httpGet.setURI(new URI(m_strURL));
			HttpResponse httpResponse = httpclient.execute(httpGet);
			nRet = httpResponse.getStatusLine().getStatusCode();
			m_strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		}
		return nRet;
	}
	
	/**
	 * These six overloads all delegate to the three-argument DoPost; the boolean picks PUT over
	 * POST, and passing neither body sends the request without an entity.
	 */
	public int DoPost(JSONObject jsonSend)
	{
		return DoPost(null, jsonSend, false);
	}

	public int DoPost(ByteArrayEntity byteSend)
	{
		return DoPost(byteSend, null, false);
	}
	public int DoPost() {
		return DoPost(null, null, false);
	}
	
	public int DoPut(JSONObject jsonSend)
	{
		return DoPost(null, jsonSend, true);
	}

	public int DoPut(ByteArrayEntity byteSend)
	{
		return DoPost(byteSend, null, true);
	}
	public int DoPut() {
		return DoPost(null, null, true);
	}
	/**
	 * Sends the map as a UTF-8 url-encoded form to path; a null or empty map sends an empty form.
	 * Returns 0 if building or executing the request throws.
	 */
	public int postForm(String path,Map<String,String> params){
		String PARAMS_CODING = "utf-8";
		int nRet = 0;
		try {
			final List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
			if (params != null && !params.isEmpty()) {
				for (final Map.Entry<String, String> entry : params.entrySet()) {
					paramPairs.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
			}
			final UrlEncodedFormEntity entitydata = new UrlEncodedFormEntity(
					paramPairs, PARAMS_CODING);
			final HttpPost httpPost = new HttpPost(path);
			httpPost.setEntity(entitydata);
			HttpClient httpclient = new DefaultHttpClient();
			HttpParams httpParams = httpclient.getParams();
			// Disables Expect: 100-continue so the body goes out without waiting for an interim
			// reply.
			httpParams.setParameter("http.protocol.expect-continue", false);
		   nRet = getResponseResult(httpclient, httpPost);
		} catch (Exception e) {
			MLOG.e(TAG, e.toString());
		}

		return nRet;
	}
	/**
	 * Uses the stored URL; byteSend is sent as given, while jsonSend is serialized and marked as
	 * application/json.
	 */
	public int DoPost(ByteArrayEntity byteSend, JSONObject jsonSend, boolean bPut)
	{
		int nRet = 0;
        BufferedReader in = null;

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpEntityEnclosingRequestBase httpPostPut = null;
			if (bPut)
				httpPostPut = new HttpPut(m_strURL);
			else
				httpPostPut = new HttpPost(m_strURL);
			
			if (byteSend != null)
			{
				httpPostPut.setEntity(byteSend);
			}
			
			// When both bodies are given, the JSON entity set here replaces the byte entity set
			// above.
			if (jsonSend != null)
			{
				StringEntity s = new StringEntity(jsonSend.toString(), HTTP.UTF_8);
				s.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				s.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, HTTP.UTF_8));
				httpPostPut.setEntity(s);
			}
			
    		nRet = getResponseResult(httpclient, httpPostPut);
        } catch (Exception e) {
   			MLOG.e(TAG, e.toString());
        } finally {
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					MLOG.e(TAG, e.toString());
				}
            }
		}

		return nRet;
	}
	
	public int DoDelete()
	{
		int nRet = 0;
		HttpClient httpclient = null;
    	HttpDelete httpDelete = null;
        BufferedReader in = null;

		try {
	    	httpclient = new DefaultHttpClient();
	    	httpDelete = new HttpDelete(m_strURL);

	    	nRet = getResponseResult(httpclient, httpDelete);
        } catch (Exception e) {
		    MLOG.e(TAG, e.toString());
        } finally {
            if (in != null) {
            	try {
					in.close();
				} catch (IOException e) {
					MLOG.e(TAG, e.toString());
				}
            }
		}

		return nRet;
	}

	/**
	 * Returns null on any connection error, and also when BitmapFactory cannot decode the data.
	 */
	public Bitmap DownLoadBitmap() {
		Bitmap mBmp = null;

		try
		{
		    // init URL
		    URL url = new URL(m_strURL);
		    URLConnection conn = url.openConnection();
		    conn.setReadTimeout(TIMEOUT_MILLISEC);
		    conn.connect();
		    InputStream is = conn.getInputStream();
		    mBmp = BitmapFactory.decodeStream(is);
	        is.close();
		} catch (Exception e) {
		    MLOG.e(TAG, e.toString());
		}

		return mBmp;
	}

    /**
     * Returns null for a malformed URL, a connection or read error, or a response with no bytes,
     * since getBytes yields null for an empty stream.
     */
    public byte[] DownLoadBytes()
    {
		InputStream input = null;
		byte[] byteResult = null;

		try
		{
		    // init URL
		    URL url;
		    try
		    {
		    	url = new URL(m_strURL);
		    }
		    catch (Exception e)
		    {
		    	MLOG.e(TAG, e.toString());
		    	return byteResult;
		    }
		    
			try {
			    URLConnection conn = url.openConnection();
			    conn.setReadTimeout(TIMEOUT_MILLISEC);
			    conn.connect();
			    input = conn.getInputStream();
			    // The advertised Content-Length is what gets counted, not the bytes actually read;
			    // it is -1 when the header is absent.
			    int nSize = conn.getContentLength();
			    HttpTransportListener.GetInstance().AddRcvCount(nSize);

			    byteResult = getBytes(input);
			} catch (Exception e) {
				MLOG.e(TAG, e.toString());
			}
		} finally {
            if (input != null) {
            	try {
            		input.close();
				} catch (Exception e) {
				}
            }
		}
		return byteResult;
    }


    /**
     * The file is created or truncated before connecting, so a failed download leaves it empty or
     * partly written.
     */
    public void DownLoadToFile(String sFilePath)
    {
		InputStream input = null;
		FileOutputStream outfile = null;
		
		try
		{
			try {
				File f = new File(sFilePath);
				f.createNewFile();
				outfile = new FileOutputStream(f);//建立一个输出流,并构造一个指向指定文件的文件对象
			} catch(Exception e) {
				MLOG.e(TAG, e.toString());
		    	return;
			}
			
	    	int numread = 0;
	 	    URL url;
			try {
				url = new URL(m_strURL);

			    URLConnection conn = url.openConnection();
			    conn.setReadTimeout(TIMEOUT_MILLISEC);
			    conn.connect();
			    input = conn.getInputStream();
			    int nSize = conn.getContentLength();
			    HttpTransportListener.GetInstance().AddRcvCount(nSize);
			    
			    // Copies in chunks of up to 5120 bytes until read returns -1 at end of stream.
			    while ((numread = input.read(buffer)) != -1) //循环直至读到末尾 
			    { 
			    	outfile.write(buffer, 0, numread); //写到输出流中 
			    }
	        } catch (Exception e) {
	        	MLOG.e(TAG, e.toString());
	        }
		} finally {
	        try {
				if (input != null) {
					input.close();//关闭输入流 
				}
				if (outfile != null) {
					outfile.flush();//刷新outfile的缓冲区,把数据输出到outfile
					outfile.close();//关闭outfile输出流
				}
			} catch (Exception e) {
			}
		}
    }
    
    /**
     * Reads is to end of stream into memory without closing it, and returns null instead of an
     * empty array when no bytes arrive.
     */
    public byte[] getBytes(InputStream is) throws Exception
    {
        int len;
        ByteArrayOutputStream baos = null;
        
        byte[] byteResult = null;
        try
        {
        	baos = new ByteArrayOutputStream();
        	if (baos == null)
        		return byteResult;
        	
        	while ((len = is.read(buffer)) != -1)
        	{
			    if (len > 0)
			    {
				    for (int i = 0; i < len; i++)
				    {
					    baos.write(buffer[i]);
				    }
			    }
        	}
        	
        	if ((baos != null) && (baos.size() != 0))
        		byteResult = baos.toByteArray();
        }
        finally
        {
            if (baos != null)
            {
            	baos.close();
            }
        }

        return byteResult;
    }
    
    /**
     * Reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is connected.
     */
    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        MLOG.i(TAG, "wifiEnable" + wifiManager.isWifiEnabled());
        return wifiManager.isWifiEnabled();
    }
    
    /**
     * Scans every network and keeps the type name of the last CONNECTED one, so if both WIFI and
     * MOBILE are connected the later one in the array wins; returns null when none is connected.
     */
    public static String getActiveNetWorkName(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String strResult = null;
        if (connectivity != null)
        {
        	NetworkInfo[] linfoArr = connectivity.getAllNetworkInfo();
            if (linfoArr != null)
            {
            	for (int i = 0; i < linfoArr.length; ++i)
            	{  
            		if (linfoArr[i].getState() == NetworkInfo.State.CONNECTED)
            		{  
	                    strResult = linfoArr[i].getTypeName();
	                }   
	            }   
            }   
        }  
        MLOG.i(TAG, "getActiveNetWorkName : " + strResult);
        return strResult;
    }

}
