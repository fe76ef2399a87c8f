/*
 * Parses a JSON agent-list response and passes the result on with the session id it was built
 * with. When the result code is 0, each element of the nested array becomes one
 * Agent.Data.AiSmart, and the whole list goes to listener in one call. A nonzero code goes to
 * errorCallback as its string form with the response message. Any exception during parsing is
 * logged and reported as "1103". Its (String) -> Unit type lets it be passed as a String success
 * callback, such as the one GetRequester.sendGetRequest takes.
 */
package com.talsarel.lib

import com.talsarel.lib.data.Agent
import com.talsarel.lib.data.ErrorCode
import org.json.JSONArray
import org.json.JSONObject

class AgentListParser(
    private val listener: (String, List<Agent.Data.AiSmart>) -> Unit,
    private val sessionId: String,
    private val errorCallback: (String, ErrorCode) -> Unit
) : (String) -> Unit {
    override fun invoke(json: String) {
        val str = json
        try {
            val root = JSONObject(str)
            // optInt gives 0 when the key is missing or not a number, so a response without this
            // key takes the success path.
            val resultCode = root.optInt("TAmJ")
            if (resultCode == 0) {
                val data = mutableListOf<Agent.Data.AiSmart>()
                // getJSONObject and getJSONArray throw when the key is missing, which jumps to the
                // catch, so the listener is not called and no partial list is delivered.
                val dataObject = root.getJSONObject("UmCF")
                dataObject.optInt("kACFpGmpJ")
                dataObject.optInt("TGAWieFYFkV")
                val agentArray: JSONArray = dataObject.getJSONArray("RuBReiFUNwk")

                // An empty array adds nothing, and listener(sessionId, data) is still called.
                if (agentArray.length() > 0) {
                    // One malformed element aborts the whole parse, and the earlier elements are
                    // dropped with it.
                    for (i in 0 until agentArray.length()) {
                        val agentObject: JSONObject = agentArray.getJSONObject(i)
                        val stringArray: JSONArray = agentObject.getJSONArray("gDnXikcDND")
                        val strings = ArrayList<String>()
                        for (j in 0 until stringArray.length()) {
                            val string: String = stringArray.getString(j)
                            strings.add(string)
                        }
                        // optString gives "" and optInt gives 0 for missing keys, so absent agent
                        // fields never fail the parse.
                        val optString1: String = agentObject.optString("emvJ")
                        val optString: String = agentObject.optString("RuBReiFLThV")
                        val optInt: Int = agentObject.optInt("REcdtV")
                        val optInt2: Int = agentObject.optInt("RGCMsiuIJhLEnW")
                        val optString2: String = agentObject.optString("RHjYeigAQ")
                        val optString3: String = agentObject.optString("TDnFxfD")
                        val optString4: String = agentObject.optString("WuuJWZLn")
                        val optString5: String = agentObject.optString("WuuJXpBn")
                        val optInt3: Int = agentObject.optInt("ZzyZxwuuJ")
                        val optInt6: Int = agentObject.optInt("ZzyZxzyp")
                        val optInt7: Int = agentObject.optInt("ZzyZxKqGY")
                        val optString6: String = agentObject.optString("gDnXikSAJik")
                        val optString7: String = agentObject.optString("iAuJ")
                        val optInt8: Int = agentObject.optInt("lEjLitADSx")
                        val optInt9: Int = agentObject.optInt("YAvJtRsn")
                        val optString8: String = agentObject.optString("Zypxmqq")
                        val optString9: String = agentObject.optString("ZypyCgq")
                        // The constructor takes its 18 values by position, so order matters: the
                        // string list is the 13th argument, placed between optString6 and
                        // optString7 rather than where it was read.
                        data.add(
                            Agent.Data.AiSmart(
                                optString1,
                                optString,
                                optInt,
                                optInt2,
                                optString2,
                                optString3,
                                optString4,
                                optString5,
                                optInt3,
                                optInt6,
                                optInt7,
                                optString6,
                                strings,
                                optString7,
                                optInt8,
                                optInt9,
                                optString8,
                                optString9,
                            )
                        )
                    }
                }

                // Called once, after the loop, with the full list in array order.
                listener(sessionId, data)

            } else {
                // The message defaults to "" when absent, so a response with code 5 and no message
                // yields ErrorCode("5", "").
                val optString: String = root.optString("dqBXeXq")
                errorCallback.invoke(sessionId, ErrorCode(resultCode.toString(), optString))
            }

        } catch (e: java.lang.Exception) {
            // Catches malformed JSON and missing required keys, and reports the exception message
            // or "Unknown error".
            Logger2.logError(null, e, 3)
            errorCallback.invoke(
                sessionId, ErrorCode(
                    "1103", e.message ?: "Unknown error"
                )
            )
        }
    }


}
