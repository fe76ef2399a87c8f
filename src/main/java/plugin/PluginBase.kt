/*
 * Holds a plugin's name and version exactly as passed in, a config object computed from the name
 * at construction, and a mutable integer status that starts at zero. The nested variant classes
 * add no members and only forward both constructor arguments to the base class, so an instance of
 * any of them carries the same four fields. Nothing here reads or changes config or status after
 * construction, so any later updates come from callers.
 */
package plugin

import com.tencent.bugly.proguard.u2_2
import com.tencent.bugly.proguard.ye

/**
 * Base class of the plugins; keeps the plugin's name, its default config and a status.
 */
abstract class PluginBase(pInfo: String, pVersion: String) {
    /**
     * Kept as given, and the same string is the only input used to build config below.
     */
    val pluginName = pInfo
    val pluginVersion = pVersion
    /**
     * Evaluated once per instance during construction from the plugin name alone, with the version
     * playing no part; because it is a var, callers can replace it afterwards.
     */
    var config: ye = u2_2.a(pInfo)
    /**
     * Every instance begins at 0, and this class assigns no other value.
     */
    var status = 0

    /**
     * Each variant passes both arguments straight through and overrides nothing, so the variants
     * differ from one another only by their type.
     */
    class PluginVariantA constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantB3 constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantC constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantD constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantE constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantF constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantG constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantH constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantI constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantJ constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantK constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantL constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantM constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantN constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantO constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantP constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantQ constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantR constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantS constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantT constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantU constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantV constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)
    class PluginVariantW constructor(pInfo: String, pVersion: String) : PluginBase(pInfo, pVersion)

}
