/*
 * Maps one table row holding a unique string key; the ORM fills instances through the empty
 * constructor.
 */
package com.navercorp.android.smartboard.database.record;

import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class ExceptionWordRecord {

    @Unique
    String key;

    public ExceptionWordRecord() {
    }

    public ExceptionWordRecord(String key) {
        this.key = key;
    }
}
