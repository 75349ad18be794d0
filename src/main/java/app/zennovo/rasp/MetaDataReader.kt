package app.zennovo.rasp

import android.content.Context
import android.content.pm.PackageManager
import org.json.JSONObject

/** Reads the app's manifest meta-data (its ApplicationInfo.metaData) for ConfigDecoder. */
object MetaDataReader {
    /** The meta-data entries as a JSON object's text, or null when the manifest has none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getMetaData(context: Context): String? {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: return null
        return JSONObject(metaData.keySet().associateWith { metaData.get(it) }).toString()
    }
}
