/*
 * Gathers device, SIM, network and display facts for an Android app through one shared instance,
 * plus a set of static helpers. getInst creates that instance on its first call, and the
 * constructor measures the display once. Every later call swaps in the latest non-null Context,
 * which the instance getters use to reach system services. IMSI, IMEI, ICCID, IP and network type
 * are fetched lazily and cached in fields; a lookup is retried only while its cached value is
 * still empty. The static helpers read manifest meta-data, resources and files, hash text and
 * classify an IMSI, and most of them fall back to an empty string or zero on failure.
 */
package com.sellevik.yijie;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

public class SDKUtils
{
    /**
     * Codes returned by getSimType; SIM_TYPE_CMCC (0) is also what an empty or unmatched IMSI
     * yields.
     */
    public static final int  SIM_TYPE_CMCC    = 0;
    public static final int  SIM_TYPE_UNICOM  = 1;
    public static final int  SIM_TYPE_CTCC    = 2;
    
    /**
     * Shared instance, created on the first getInst call and reused after that.
     */
    private static SDKUtils   mInstance = null;
    /**
     * Cached values where an empty string means not fetched yet or fetch failed, so the matching
     * getter looks them up again on its next call.
     */
    private String      mImsi;
    private String      mImei;
    private String      mIccid;
    private String      mIp;
    private String      mNetType;
    /**
     * Display metrics captured once by initMetric; they stay null only when no context was given,
     * and in that case the size and density getters report 0.
     */
    private DisplayMetrics mMetrics;
    /**
     * The latest non-null Context from getInst or setContext; getters that need system services
     * skip their lookup while this is null.
     */
    private Context     mContext;
    
    
    public static String getAssetConfigs(Context context, String name)
    {
        return "";
    }
    
    /**
     * Returns null rather than an empty string when nothing qualifies or the interface list can't
     * be read. The address may be IPv6, since only loopback addresses are filtered out. getIp
     * stores the result, and a null leaves mIp empty so the lookup is retried.
     */
    private String getGprsIp()
    {
        try
        {
            // first non-loopback address of any network interface
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements())
            {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements())
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                     if (!inetAddress.isLoopbackAddress())
                     {
                         return inetAddress.getHostAddress();
                     }
                }
            }
        } catch (SocketException ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    
    
    /**
     * The Context from the first call also measures the display. Later calls only replace
     * mContext, and a null argument keeps the one already held.
     */
    public static SDKUtils getInst(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new SDKUtils(context);
        }
        
        mInstance.setContext(context);
        
        return mInstance;
    }
    
    /**
     * Hashes the text's bytes, in the platform default charset, with MD5. Each of the 16 digest
     * bytes becomes two lowercase hex digits, giving 32 characters. Returns an empty string if MD5
     * is unavailable.
     */
    public static String getMd5Low(String text)
    {
        String res = "";
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            StringBuffer bufferRes = new StringBuffer();
            byte[] md5res = digest.digest();
            for (int i = 0; i < md5res.length; i++)
            {
                // Signed bytes are shifted into 0..255, and values below 16 get a leading zero:
                // byte -1 becomes 255 and prints "ff", and byte 10 prints "0a".
                int value = md5res[i];
                if (value < 0)
                    value += 256;
                if (value < 16)
                {
                    bufferRes.append("0");
                }
                bufferRes.append(Integer.toHexString(value));
            }
            res = bufferRes.toString();
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        
        return res;
    }
    
    
    /**
     * Reads an entry from the app's manifest meta-data. With isInt, getInt is used and the number
     * is turned into text, so a missing key yields "0". Otherwise getString is used, and a missing
     * key yields null. Any failure, such as the app having no meta-data bundle, is logged and
     * leaves the empty string.
     */
    public static String getMeta(Context ctx, String name,boolean isInt)
    {
        String content = "";
        try
        {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(isInt){
            	int meta = ai.metaData.getInt(name);
            	content = meta+"";
            }else{
            	content = ai.metaData.getString(name);
            }
                
        }
        catch (Exception e)
        {
            MLog.i("getMeta name:" + name + " exception:" + e.getMessage());
            e.printStackTrace();
        }
        
        MLog.i("getMeta name:"+name+"  ->:"+content);
        
        return content;
    }
    
    /**
     * Resolves the integer resource by name in the app's own package at run time. getIdentifier
     * returns 0 for an unknown name, so 0 serves as both the not-found result and the null-context
     * result.
     */
    public static int getResInteger(Context ctx,String name){
    	if(ctx!=null){
    		Resources res=ctx.getResources();
    		int i=res.getIdentifier(name, "integer", ctx.getPackageName());
    		if(i>0){
    			return res.getInteger(i);
    		}
    	}
    	return 0;
    }
    
    /**
     * Same run-time lookup for string resources, giving an empty string for a null context or an
     * unknown name.
     */
    public static String getResString(Context ctx, String name){
    	if(ctx==null){
    		return "";
    	}
    	
    	Resources res=ctx.getResources();
    	int i=res.getIdentifier(name, "string", ctx.getPackageName());
    	if(i>0){
    		return res.getString(i);
    	}else{
    		return "";
    	}
    }
    
    /**
     * Classifies a SIM by the first five digits of its IMSI. Two prefixes map to SIM_TYPE_CTCC and
     * two to SIM_TYPE_UNICOM. Anything else, including null or empty input, stays 0. For example,
     * an IMSI starting "46006" yields 1.
     */
    public static int getSimType(String imsi)
    {
        int type = 0;
        if (!TextUtils.isEmpty(imsi))
        {
            if (imsi.startsWith("46003") || imsi.startsWith("46005"))
            {
                type = SIM_TYPE_CTCC;
            }
            else if (imsi.startsWith("46001") || imsi.startsWith("46006"))
            {
                type = SIM_TYPE_UNICOM;
            }
        }
        
        return type;
    }
    
    /**
     * Returns an empty string when Wi-Fi is off, so that getIp falls back to the interface scan.
     */
    private String getWifiIp()
    {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if(!wifiManager.isWifiEnabled())
        {
            return "";
        }
       
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        // The lowest byte of this int is the first octet, so 0x0100A8C0 prints as 192.168.0.1.
        int ipAddress = wifiinfo.getIpAddress();
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
             + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);//得到IPV4地址
    }
    
    /**
     * Reads the file as UTF-8 and joins its lines with the line breaks dropped, so "a\nb" comes
     * back as "ab". A missing file or a read error gives an empty string. Either outcome is
     * logged, and on success the whole content is logged.
     */
    public static String readFile(Context ctx, String path) {
    	String content = "";
    	
        try {
        	File file = new File(path);
        	
			if (file.exists()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

				try {
					String line = null;
					while ((line = reader.readLine()) != null) {
						content += line;
					}
				} finally {
					// close sits in finally, so the stream is released even when readLine throws.
					// That exception then reaches the outer catch, which resets content and
					// discards any lines already read.
					reader.close();
				}
			}
        	else {
        		MLog.i("readFile:" + path +"  file not exists ");
        	}
        	
		} catch (Exception e) {
			MLog.i("readFile Exception:" +  e.getMessage());
			content = "";
		}
        
        MLog.i("readFile:" +  path + "   -> " + content);
        return content;	
    }
    
    /**
     * Removes only space characters, not tabs or other whitespace, and maps null or empty input to
     * an empty string. Because of this, the cached telephony identifiers are never null.
     */
    private String trimSpace(String src)
    {
        if(!TextUtils.isEmpty(src))
        {
            return src.replaceAll(" ", "");
        }
        return "";
    }
    
    /**
     * Starts every cached string empty so the lazy getters treat it as unfetched. mContext is not
     * set here; getInst assigns it right after construction.
     */
    protected SDKUtils(Context context)
    {
        mImsi = "";
        mImei = "";
        mIccid = "";
        mIp = "";
        mNetType = "";
        initMetric(context);
    }
    
    /**
     * Needs no context; internal spaces are removed the same way as in getModel and getOsVersion.
     */
    public String getBrand()
    {
        return trimSpace(Build.BRAND);
    }
    
    /**
     * The density and size getters all read metrics captured once, so they do not change
     * afterwards. They report 0 when no metrics were captured.
     */
    public float getDensity()
    {
        if(mMetrics != null)
            return mMetrics.density;
        else
            return 0.0f;
    }
    
    public int getDpi()
    {
        if(mMetrics != null)
            return mMetrics.densityDpi;
        else
            return 0;
    }
    
    /**
     * Lazily reads the SIM serial number. A SecurityException or a null answer leaves an empty
     * value, and the lookup is tried again on the next call.
     */
    public String getIccid()
    {
        if(TextUtils.isEmpty(mIccid) && mContext != null)
        {
            try
            {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                mIccid = tm.getSimSerialNumber();
                mIccid = trimSpace(mIccid);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return mIccid;
    }
    
    /**
     * Same lazy pattern, using the device id.
     */
    public String getImei()
    {
        if(TextUtils.isEmpty(mImei) && mContext != null)
        {
            try
            {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                mImei = tm.getDeviceId();
                mImei = trimSpace(mImei);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return mImei;
    }
    
    /**
     * Same lazy pattern, using the subscriber id; getSimType classifies it by prefix.
     */
    public String getImsi()
    {
        if(TextUtils.isEmpty(mImsi) && mContext != null)
        {
            try
            {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                mImsi = tm.getSubscriberId();
                mImsi = trimSpace(mImsi);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return mImsi;
    }
    
    /**
     * Prefers the Wi-Fi address and falls back to the interface scan. The first non-empty answer
     * is cached for the life of the instance, so a later change of network is not reflected.
     */
    public String getIp()
    {
        if(TextUtils.isEmpty(mIp) && mContext != null)
        {
            try
            {
                mIp = getWifiIp();
                if(TextUtils.isEmpty(mIp))
                {
                    mIp = getGprsIp();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return mIp;
    }
    
    public String getModel()
    {
        // A model such as "AB 12" is returned as "AB12".
        return trimSpace(Build.MODEL);
    }
    
    /**
     * Gives "WIFI" when Wi-Fi is connected, otherwise "GPRS" when mobile data is connected, and
     * caches the answer once set. When neither is connected the result is an empty string, so
     * later calls check again. "Unknown" is returned without caching.
     */
    public String getNetType()
    {
        if(TextUtils.isEmpty(mNetType) && mContext != null)
        {
            // Checking the permission first avoids the SecurityException that ConnectivityManager
            // raises when ACCESS_NETWORK_STATE is missing.
            int res = mContext.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, mContext.getPackageName());
            if(res != PackageManager.PERMISSION_GRANTED)
            {
                return "Unknown";
            }
            
            ConnectivityManager connMgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connMgr == null)
            {
                return "Unknown";
            }
            
            NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED)
            {
                mNetType = "WIFI";
            }   
            else
            {
                NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)
                {
                    mNetType = "GPRS";
                }
            }
            
        }
        
        return mNetType;
    }
    
    public String getOsVersion()
    {
        return trimSpace(Build.VERSION.RELEASE);
    }
    
    public int getScreenHeight()
    {
        if(mMetrics != null)
            return mMetrics.heightPixels;
        else
            return 0;
    }
    
    public int getScreenWidth()
    {
        if(mMetrics != null)
            return mMetrics.widthPixels;
        else
            return 0;
    }
    
    /**
     * Not cached: the MAC of the current Wi-Fi connection is read on every call. The result is an
     * empty string when there is no context, no WifiManager, or an error.
     */
    public String getWifimac()
    {
        if(mContext == null)
        {
            return "";
        }
        
        try
        {
            WifiManager wifiMgr = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
            if(wifiMgr != null)
            {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if(wifiInfo != null)
                {
                    return wifiInfo.getMacAddress();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        return "";
    }
    
    /**
     * Fills mMetrics from the default display only while it is null and a context is given, so
     * calls after the first one do nothing.
     */
    public void initMetric(Context context)
    {
        try
        {
            if(mMetrics == null && context != null)
            {
                // The object is assigned before the display is read. If that read throws, the
                // unfilled object stays with zero fields, and the getters report 0.
                mMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(mMetrics);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Ignores null so a caller without a context cannot erase the one already held.
     */
    public void setContext(Context context)
    {
        if(context != null)
            mContext = context;
    }
}
