/*
 * Reads and writes an RSAKey as a JSON object with three string members: nvalue, evalue and
 * keyname. fromJson walks the object once, matching each name by its index in a fixed options
 * table and skipping any other name. toJson writes the same three names back in that fixed order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RSAKeyJsonAdapter(moshi: Moshi) : JsonAdapter<RSAKey>() {
    /**
     * The index order here must match the branches in fromJson: 0 is nvalue, 1 is evalue and 2 is
     * keyname.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("nvalue", "evalue", "keyname")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nvalue")

    override fun fromJson(reader: JsonReader): RSAKey {
        var nvalue: String? = null
        var evalue: String? = null
        var keyName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A member missing from the input leaves its variable null, and a name that appears
            // twice keeps the later value, because each match overwrites the local variable.
            when (reader.selectName(this.options)) {
                0 -> nvalue = this.stringAdapter.fromJson(reader)
                1 -> evalue = this.stringAdapter.fromJson(reader)
                2 -> keyName = this.stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RSAKey(
                nvalue = nvalue,
                evalue = evalue,
                keyName = keyName
        )
    }

    override fun toJson(writer: JsonWriter, value: RSAKey?) {
        // Only a null RSAKey as a whole is rejected; null members are still handed on to
        // stringAdapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nvalue")
        this.stringAdapter.toJson(writer, value.nvalue)
        writer.name("evalue")
        this.stringAdapter.toJson(writer, value.evalue)
        writer.name("keyname")
        this.stringAdapter.toJson(writer, value.keyName)
        writer.endObject()
    }

    /**
     * The capacity 28 is the exact length of the returned text: 20 characters for
     * GeneratedJsonAdapter, plus 1 for the opening parenthesis, 6 for RSAKey and 1 for the closing
     * one.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("RSAKey").append(')')
    }
}
