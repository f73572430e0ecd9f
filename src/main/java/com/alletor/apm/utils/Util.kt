/*
 * Top-level helpers that read device and app facts from Android system services, /proc and the
 * file system, and return them as strings or numbers. Also here are helpers to save and load
 * Java-serialized objects, parse numbers without throwing, format timestamps and turn a map into
 * text. Each function stands alone and takes any Context it needs as an argument. The only shared
 * state is the date formatter. Most failures are swallowed and come back as an empty string, -1,
 * null or a default value, so callers must check for those values.
 */
package com.alletor.apm.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter

import com.alletor.apm.R

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.StreamCorruptedException
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Chooses the source by the active network's type. On mobile data it scans every network interface
 * and returns the first non-loopback IPv4 address. On Wi-Fi it formats WifiManager's int address
 * with intIP2StringIP. Any other connected type, a SocketException or no IPv4 match falls through
 * to the empty string at the end.
 */
fun getIPAddress(context: Context): String {
    val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    if (info != null && info.isConnected) {
        if (info.type == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }

        } else if (info.type == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.ipAddress
            return intIP2StringIP(ipAddress)
        }
    } else {
        //当前无网络连接
        return ""
    }
    return ""
}

/**
 * 将得到的int类型的IP转换为String类型
 *
 * @param ip
 * @return
 */
fun intIP2StringIP(ip: Int): String {
    // The int holds the first octet in its lowest byte, so bytes are read low to high: 0x0101A8C0
    // gives 192.168.1.1. Masking with 0xFF drops the sign bits, so a negative int still yields
    // octets in 0..255.
    return ((ip and 0xFF).toString() + "." + (ip shr 8 and 0xFF) + "." + (ip shr 16 and 0xFF)
            + "." + (ip shr 24 and 0xFF))
}

/**
 * Returns free memory in bytes, taken from the MemoryInfo that getMemoryInfo fills in.
 */
fun getAvailMemory(ctx: Context): Long {// 获得可用的内存
    val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    return info.availMem
}

/**
 * Uses the same MemoryInfo as getAvailMemory to build one readable line. Available memory and the
 * low-memory threshold are formatted as sizes, and the lowMemory flag follows them.
 */
fun getMemory(ctx: Context): String {// 获得可用的内存

    val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    var value = "Avaliable:" + Formatter.formatFileSize(ctx, info.availMem)
    value += " ThresHold:" + Formatter.formatFileSize(ctx, info.threshold)
    value += " Low Memory:" + info.lowMemory
    return value
}

//外部存储上当前可用的空间大小 （单位B），失败返回-1
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
fun readSystem(): Long {
    val sdkInt = android.os.Build.VERSION.SDK_INT
    //外部存储目录
    val root = Environment.getExternalStorageDirectory()
    // Starts at -1, so an exception or missing method before the multiplication leaves -1 as the
    // failure result.
    var availableBlocksLong: Long = -1
    try {
        val stat = StatFs(root.path)
        //查看当前可用空间大小
        val blockSizeLong: Long
        // From API 18 the long getters are used. Older versions use the int getters, widened to
        // Long before the product is taken.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//API 18以上
            blockSizeLong = stat.blockSizeLong
            availableBlocksLong = stat.availableBlocksLong
        } else {
            blockSizeLong = stat.blockSize.toLong()
            availableBlocksLong = stat.availableBlocks.toLong()
        }


        // Free bytes are free blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4096000.
        availableBlocksLong *= blockSizeLong
    } catch (e: Exception) {
    } catch (e: NoSuchMethodError) {
    }

    return availableBlocksLong
}

fun getOrientation(ctx: Context): Int {
    return ctx.resources.configuration.orientation
}

/**
 * 获得唯一的deviceID
 *
 * @param context
 * @return
 */
fun getDeviceID(context: Context): String {
    // Delegates to getBeforeMDeviceID, so the telephony device id is preferred and ANDROID_ID is
    // only the fallback.
    return getBeforeMDeviceID(context)
}

/**
 * 获取手机deviceId，为空时使用AndroidID
 *
 * @param context
 * @return
 */
private fun getBeforeMDeviceID(context: Context): String {
    var nullString = ""
    try {
        val telephonyManager = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (hasPermission(context,
                        Manifest.permission.READ_PHONE_STATE)) {
            // deviceId is read only when READ_PHONE_STATE is granted. Otherwise the value stays
            // empty and the ANDROID_ID lookup below runs.
            nullString = telephonyManager.deviceId
        }
        if (TextUtils.isEmpty(nullString)) {
            nullString = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID)
        }
    } catch (e: Exception) {
        // If the telephony path throws, ANDROID_ID is tried once more. A failure there is ignored
        // and keeps whatever value was set before.
        try {
            nullString = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID)
        } catch (e1: Throwable) {
        }

    } catch (e: Throwable) {
    }

    return nullString
}

/**
 * 先用AndroidID，为空时再用deviceId
 *
 * @param context
 * @return
 */
private fun getMDeviceID(context: Context): String {
    var nullString: String
    try {
        // ANDROID_ID is read first, and the function returns "" at once if that lookup throws.
        nullString = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        return ""
    } catch (e: Throwable) {
        return ""
    }

    try {
        // The telephony deviceId replaces the value only when ANDROID_ID is empty and
        // READ_PHONE_STATE is granted. Errors here keep the ANDROID_ID value.
        if (TextUtils.isEmpty(nullString)) {
            val telephonyManager = context
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (telephonyManager != null) {
                if (hasPermission(context,
                                Manifest.permission.READ_PHONE_STATE)) {
                    nullString = telephonyManager.deviceId
                }
            }
        }
    } catch (e: Exception) {
    } catch (e: Throwable) {
    }

    return nullString
}

/**
 * 判断是否有权限
 *
 * @param context    上下文对象
 * @param permission 权限
 * @return 有则返回true，没有则返回false
 */
fun hasPermission(context: Context?, permission: String): Boolean {
    // A null context or an empty permission name gives false without asking the system.
    return if (context != null && !TextUtils.isEmpty(permission)) {
        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)
    } else false
}

/**
 * 获取App的名称
 *
 * @param context 上下文对象
 * @return 成功返回应用名称，失败返回""
 */
fun getAppName(context: Context): String {
    var appName: String
    try {
        // The label is looked up by its resource id. An app whose label is not set as a resource
        // gets "".
        appName = context.resources.getString(context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.labelRes)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        appName = ""
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
        appName = ""
    }

    return appName
}

/**
 * 获取App版本号
 *
 * @param context 上下文对象
 * @return 成功返回应用版本号，失败返回""
 */
fun getVersionName(context: Context): String {
    var versionName: String
    try {
        // A null versionName is also mapped to "", so callers never receive null.
        versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        versionName = ""
    }

    return versionName
}


/**
 * 获取CPU相关信息
 *
 * @return
 */
val cpuInfo: String
    get() {
        // Only the first line of /proc/cpuinfo is read. If it cannot be read, result stays null
        // and an empty string is returned.
        var result: String? = null
        val cpuInfo = StringBuilder("")
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader("/proc/cpuinfo"))
            result = br.readLine()
        } catch (e: IOException) {

        } finally {
            try {
                // Runs whether or not readLine threw, so the reader is always closed once opened.
                br?.close()
            } catch (e: IOException) {
            }

        }
        if (!TextUtils.isEmpty(result)) {
            // Runs of whitespace become single spaces, and each part is followed by a space, so
            // "model  name : X" becomes "model name : X ".
            for (p in result!!.split("\\s+".toRegex())) {
                cpuInfo.append(p).append(" ")
            }
        }
        return cpuInfo.toString()
    }

/**
 * 判断手机设备是否获取到root权限
 *
 * @return
 */
val isRoot: Boolean
    get() {
        // Returns true only if a file exists at /system/bin/su. No other path is checked and
        // nothing is executed.
        var flag = false
        val su = "/system/bin/su"
        val f = File(su)
        if (f.exists()) {
            flag = true
        }
        return flag
    }

/**
 * 获取运营商信息
 *
 * @param ctx 上下文对象
 * @return 中国移动、中国联通、中国电信返回对应的字符串资源，无法识别返回 ""
 */
fun getCarrierInfo(ctx: Context): String {
    /**
     * MNC(Mobile Netwrok Code) 2 char 移动网络号码，共2位。中国移动(00,02,04,07), 中国联通(01), 中国电信(03, 05)
     * MCC(Mobile Country Code)
     * 3 char 移动国家号码，共3位，中国为460（3位：460），也是唯一识别移动用户所属国家的号码，没有3位数字位。
     */
    val info: String
    // Any result other than 0 (PERMISSION_GRANTED) means the permission is missing, so no
    // subscriber id is requested.
    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != 0) {
        return ""
    }

    val telephonyManager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    try {
        // subscriberId starts with the MCC followed by the MNC, so its first five characters pick
        // the carrier by prefix.
        val operatorInfo = telephonyManager.subscriberId

        if (operatorInfo == null)
            return ""

        if (operatorInfo.startsWith("46000") || operatorInfo.startsWith("46002")) {
            //中国移动
            info = ctx.getString(R.string.CMCC)
        } else if (operatorInfo.startsWith("46001")) {

            //中国联通
            info = ctx.getString(R.string.CUCC)

        } else if (operatorInfo.startsWith("46003")) {

            //中国电信
            info = ctx.getString(R.string.CTCC)
        } else {
            info = ""
        }
        return info
    } catch (e: SecurityException) {
        // A SecurityException from the telephony call is reported as an empty string, the same as
        // an unknown carrier.
        return ""
    }

}


/**
 * Deserializes one object from the file at path and casts it unchecked to T. Each caught I/O or
 * class error leaves data null. Because of type erasure, a stored object of another type is not
 * detected here but only where the caller first uses it as T.
 */
fun <T> readObjectFromFile(path: String): T? {
    LogUtil.d("readObjectFromFile -> $path")
    val file = File(path)
    var `is`: FileInputStream? = null
    var ois: ObjectInputStream? = null
    var data: Any? = null
    try {
        `is` = FileInputStream(file)
        ois = ObjectInputStream(`is`)
        data = ois.readObject()
        ois.close()
        `is`.close()
    } catch (e: ClassNotFoundException) {

    } catch (e: OptionalDataException) {

    } catch (e: FileNotFoundException) {

    } catch (e: StreamCorruptedException) {

    } catch (e: IOException) {

    } finally {
        // Runs on every path, so streams opened before a failure are still closed.
        try {
            `is`?.close()
            ois?.close()
        } catch (e: IOException) {

        }

    }
    @Suppress("UNCHECKED_CAST")
    return data as T?
}

/**
 * Creates the directory if needed, then serializes obj into path/name, replacing any existing
 * file. Every exception, including one for an object that is not Serializable, is swallowed, so
 * the log line below is the only sign of success.
 */
fun writeObjectToFile(obj: Any, path: String, name: String) {
    LogUtil.d("writeObjectToFile ->$path${File.separator}$name")
    val file = File(path)
    if (!file.exists()) {
        file.mkdirs()
    }
    var out: FileOutputStream? = null
    var oos: ObjectOutputStream? = null
    try {
        out = FileOutputStream(File(path + File.separator + name))
        oos = ObjectOutputStream(out)
        oos.writeObject(obj)
        oos.flush()
        // Logged only after writeObject and flush both completed without throwing.
        LogUtil.d("writeObjectToFile 成功")
    } catch (e: IOException) {

    } catch (e: Exception) {

    } finally {
        try {
            // The ObjectOutputStream is closed before the FileOutputStream it wraps.
            if (oos != null) {
                oos.close()
            }
            if (out != null) {
                out.close()
            }
        } catch (e: IOException) {

        }

    }
}

/**
 * Parses a decimal Long. Null, empty or unparsable input returns defaultValue, so getLong("12a",
 * 5) gives 5.
 */
fun getLong(longString: String?, defaultValue: Long = 0): Long {
    var value = defaultValue
    if (!TextUtils.isEmpty(longString)) {
        try {
            value = java.lang.Long.parseLong(longString!!)
        } catch (e: NumberFormatException) {
        }

    }

    return value
}

/**
 * Same rule for Int. A value outside Int range also throws NumberFormatException, so
 * getInt("3000000000") gives 0.
 */
fun getInt(intString: String?, defaultValue: Int = 0): Int {
    var value = defaultValue
    if (!TextUtils.isEmpty(intString)) {
        try {
            value = Integer.parseInt(intString)
        } catch (e: NumberFormatException) {
        }

    }

    return value
}

/**
 * Pattern with 24-hour HH (0-23), seconds, and Chinese locale symbols. This one instance is shared
 * by every call of getAllFormat24Str.
 */
val ALLFORMAT_OF_24 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)

/**
 * The millis are set on a Calendar and its Date is formatted, so the text shows the JVM's default
 * time zone.
 */
fun getAllFormat24Str(millis: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return ALLFORMAT_OF_24.format(calendar.time)
}

/**
 * HashMap转Json
 * @param map
 * @return
 */
fun hashMapToJson(map: HashMap<String, String>): String {
    // Builds the text by hand. Each entry becomes 'key':'value' in single quotes, with keys and
    // values inserted as they are, in the map's iteration order. For example, a=1 and b=2 give
    // {'a':'1','b':'2'}.
    var strResult = "{"
    if (map.isEmpty()) {
        strResult += "}"
    } else {
        for ((key, value) in map) {
            strResult += "'$key':"
            strResult += "'$value',"
        }
        // Each entry ends with a comma, so the last comma is always the trailing one and is cut
        // before the closing brace. An empty map has no comma and takes the first branch.
        val idx = strResult.lastIndexOf(",")
        strResult = strResult.substring(0, idx)
        strResult += "}"
    }
    return strResult
}
