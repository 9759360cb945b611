/*
 * Stores search keywords in one SQLite table, where each keyword is unique and the autoincrement
 * id records the order of saving. Reading sorts by id descending, and saving deletes any earlier
 * row for the keyword before inserting it again.
 */
package com.welsatec.fz.ui.search

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The searched keywords kept on the device, each once, newest first. Each call opens and closes
 * the database.
 */
class SearchHistoryDb(context: Context) : SQLiteOpenHelper(context, "search_history.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL UNIQUE)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getHistory(): ArrayList<String> {
        val list = arrayListOf<String>()
        readableDatabase.use { db ->
            db.query("history", arrayOf("keyword"), null, null, null, null, "_id DESC").use {
                while (it.moveToNext()) {
                    list.add(it.getString(0))
                }
            }
        }
        return list
    }

    /** A keyword searched again moves to the front. */
    fun saveKeyword(keyword: String) {
        writableDatabase.use { db ->
            db.delete("history", "keyword = ?", arrayOf(keyword))
            // With a at id 1 and b at id 2, saving a again gives it id 3, so the list reads a, b;
            // AUTOINCREMENT never reuses an id, so a new one is always the largest.
            db.insert("history", null, ContentValues().apply { put("keyword", keyword) })
        }
    }

    fun clearHistory() {
        writableDatabase.use { it.delete("history", null, null) }
    }
}
