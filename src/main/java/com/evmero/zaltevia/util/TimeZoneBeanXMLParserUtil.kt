package com.evmero.zaltevia.util

import android.content.Context
import com.evmero.zaltevia.modle.TimeZoneBean
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the world-clock city list, an XML resource of elements
 * `<timezone city="" abbreviation="" shortName="" t15Min="" word=""/>` (t15Min = UTC offset in
 * 15-minute steps, word = index letter; word defaults to the city's first letter).
 */
object TimeZoneBeanXMLParserUtil {
    fun parseXml2TimeZoneBeanList(context: Context, xmlRes: Int): List<TimeZoneBean> {
        val list = ArrayList<TimeZoneBean>()
        context.resources.getXml(xmlRes).use { p ->
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.eventType != XmlPullParser.START_TAG || p.name != "timezone") continue
                val city = p.getAttributeValue(null, "city") ?: continue
                val word = p.getAttributeValue(null, "word") ?: city.take(1).uppercase()
                list.add(
                    TimeZoneBean(
                        city, p.getAttributeValue(null, "abbreviation") ?: "", p.getAttributeValue(null, "shortName") ?: "",
                        p.getAttributeValue(null, "t15Min")?.toIntOrNull() ?: 0, word
                    )
                )
            }
        }
        return list
    }
}
