/*
 * Data-only holder Agent.Data.AiSmart of eighteen values: texts, integers and a tag list, with the
 * data class's equality and copy.
 */
package com.talsarel.lib.data

class Agent {
    class Data {
        data class AiSmart(
            val name: String, val text1: String, val num1: Int, val num2: Int, val id: String,
            val text2: String, val text3: String, val text4: String, val num3: Int, val num4: Int,
            val num5: Int, val text5: String, val tags: List<String>, val text6: String, val num6: Int,
            val num7: Int, val text7: String, val text8: String
        )
    }
}
