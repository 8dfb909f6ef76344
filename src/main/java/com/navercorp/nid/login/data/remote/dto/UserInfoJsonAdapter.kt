/*
 * Converts between JSON and UserInfo for the eleven string members named by the @Json annotations
 * on UserInfo. fromJson reads one object, matching names by index in the options table into local
 * variables and skipping unknown members, then builds UserInfo from whatever it found. toJson
 * writes all eleven names back in the same order. Both directions share one String adapter taken
 * from the Moshi instance passed to the constructor.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "id_no", "id_type", "junior", "nbpterms", "private_sign",
            "birthday", "adult", "confidential_id", "realname", "isgroup")

    /**
     * One adapter instance is reused for all eleven members, because each of them is a nullable
     * String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserInfo {
        var id: String? = null
        var idNo: String? = null
        var idType: String? = null
        var junior: String? = null
        var nbpterms: String? = null
        var privateSign: String? = null
        var birthday: String? = null
        var adult: String? = null
        var confidentialId: String? = null
        var realname: String? = null
        var isgroup: String? = null
        reader.beginObject()
        // A member missing from the input leaves its variable null, and a name given twice keeps
        // the later value. Because every UserInfo parameter is nullable, missing members never
        // stop the object from being built.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> idNo = this.stringAdapter.fromJson(reader)
                2 -> idType = this.stringAdapter.fromJson(reader)
                3 -> junior = this.stringAdapter.fromJson(reader)
                4 -> nbpterms = this.stringAdapter.fromJson(reader)
                5 -> privateSign = this.stringAdapter.fromJson(reader)
                6 -> birthday = this.stringAdapter.fromJson(reader)
                7 -> adult = this.stringAdapter.fromJson(reader)
                8 -> confidentialId = this.stringAdapter.fromJson(reader)
                9 -> realname = this.stringAdapter.fromJson(reader)
                10 -> isgroup = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just past this object for any
        // enclosing parse.
        reader.endObject()
        return UserInfo(
                id = id,
                idNo = idNo,
                idType = idType,
                junior = junior,
                nbpTerms = nbpterms,
                privateSign = privateSign,
                birthday = birthday,
                adult = adult,
                confidentialId = confidentialId,
                realName = realname,
                isGroup = isgroup
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        // Only a null UserInfo as a whole is rejected; null members are still passed on to
        // stringAdapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The names and their order mirror the options table, so output from toJson reads back
        // through fromJson into the same fields.
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("id_no")
        this.stringAdapter.toJson(writer, value.idNo)
        writer.name("id_type")
        this.stringAdapter.toJson(writer, value.idType)
        writer.name("junior")
        this.stringAdapter.toJson(writer, value.junior)
        writer.name("nbpterms")
        this.stringAdapter.toJson(writer, value.nbpTerms)
        writer.name("private_sign")
        this.stringAdapter.toJson(writer, value.privateSign)
        writer.name("birthday")
        this.stringAdapter.toJson(writer, value.birthday)
        writer.name("adult")
        this.stringAdapter.toJson(writer, value.adult)
        writer.name("confidential_id")
        this.stringAdapter.toJson(writer, value.confidentialId)
        writer.name("realname")
        this.stringAdapter.toJson(writer, value.realName)
        writer.name("isgroup")
        this.stringAdapter.toJson(writer, value.isGroup)
        writer.endObject()
    }

    /**
     * The capacity 30 is the exact length of the returned text: 20 characters for
     * GeneratedJsonAdapter, plus 1 for the opening parenthesis, 8 for UserInfo and 1 for the
     * closing one.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }
}
