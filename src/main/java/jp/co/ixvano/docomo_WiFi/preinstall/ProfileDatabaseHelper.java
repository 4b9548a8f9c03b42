/*
 * Stores network profile rows in SQLite, encrypting the key and valueTag columns with CipherUtil
 * under the int cryptoKey and keeping value as given. Every method works on a SQLiteDatabase the
 * caller passes in. Writes encrypt before insert or update, and lookups encrypt their search key
 * so it compares equal to the stored ciphertext. Loads decrypt after reading. A cryptoKey of 0
 * makes most encrypted operations log and return a failure value. markActive calls resetDefaults
 * when its table is empty, and resetDefaults clears rows through deleteAll and then reinserts rows
 * copied from a second query.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass whose database name comes from StringDecoder2 and whose schema version
 * is DATABASE_VERSION, so Android calls onCreate for a new file and onUpgrade for an older one.
 */
public class ProfileDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = ProfileDatabaseHelper.class.getSimpleName();
    /**
     * A database still at version 1 is passed to onUpgrade with oldVersion 1, the only case that
     * method migrates.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * 0 means no key. The write and crypted lookup or load paths refuse to run with it, while
     * readValueById only skips decryption.
     */
    private int cryptoKey = 0;
    @SuppressWarnings("unused")
    private static final int ZERO_VALUE_O = 0;
    @SuppressWarnings("unused")
    private static final int ZERO_VALUE_Y = 0;
    @SuppressWarnings("unused")
    private static final int ONE_VALUE_Z = 1;
    @SuppressWarnings("unused")
    private static final String EMPTY_TEXT_L = "";
    @SuppressWarnings("unused")
    private static final String EMPTY_TEXT_S = "";
    private static final String EMPTY_TEXT_D = "";
    private static final String EMPTY_TEXT_V = "";
    @SuppressWarnings("unused")
    private static final String EMPTY_TEXT_R = "";
    
    /**
     * Passes a null cursor factory, so SQLiteOpenHelper uses its default cursors. The key is kept
     * for every later encrypt and decrypt call.
     */
    public ProfileDatabaseHelper(Context context, int cryptoKey) {
        super(context, StringDecoder2.insert("", 79), null, DATABASE_VERSION);
        this.cryptoKey = cryptoKey;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringDecoder.subSequence(1073, "");
        
        // Runs the two SQL statements in order. If the first throws, the second is skipped, and
        // the error is logged rather than rethrown, so the helper still reports the database as
        // opened.
        try {
            db.execSQL(StringDecoder.subSequence(533, ""));
            StringDecoder2.insert("", 153);
            db.execSQL(StringDecoder.subSequence(48, ""));
            StringDecoder.subSequence(3, "");
        } catch (SQLException E) {
            DebugLog.logError(TAG, StringDecoder2.insert("", 6) + E.toString());
        } catch (Exception e) {
            DebugLog.logException(TAG, StringDecoder2.insert("", 49), e);
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringDecoder.subSequence(3, "");
        
        String oldVersionMessage = StringDecoder2.insert("", 33) + oldVersion;
        String newVersionMessage = StringDecoder2.insert("", 3) + newVersion;
        // Only oldVersion 1 has a migration, one statement. Any other old version falls through
        // with no change, and newVersion is used only to build a message.
        switch (oldVersion) {
            case 1:
                try {
                    db.execSQL(StringDecoder2.insert("", 1403));
                } catch (SQLException E) {
                    DebugLog.logError(TAG, StringDecoder2.insert("", 1365) + E.toString());
                } catch (Exception e) {
                    DebugLog.logException(TAG, StringDecoder2.insert("", 2205), e);
                }
        }
    }
    
    /**
     * Returns the new row id from db.insert. It returns -1 when cryptoKey is 0, when either
     * encryption throws, or when the insert fails. Only key and valueTag are encrypted; value is
     * stored exactly as passed.
     */
    public long insertEncrypted(SQLiteDatabase db, String key, String value, String valueTag) {
        long ret = -1L;
        StringDecoder2.insert("", 3465);
        
        if (cryptoKey == 0) {
            DebugLog.logError(TAG, StringDecoder.subSequence(-10, ""));
        } else {
            String cryptedKeyTag = "";
            String cryptTag = "";
            
            try {
                cryptedKeyTag = CipherUtil.encrypt(cryptoKey, key);
                String keyMessage = StringDecoder2.insert("", 154) + cryptedKeyTag;
                cryptTag = CipherUtil.encrypt(cryptoKey, valueTag);
                String tagMessage = StringDecoder.subSequence(4, "") + cryptTag;
            } catch (Exception e) {
                DebugLog.logException(TAG, StringDecoder.subSequence(39, ""), e);
                // Returning here keeps a half-encrypted row from being written; ret is still -1 at
                // this point.
                return ret;
            }
            
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.insert("", -71), cryptedKeyTag);
            values.put(StringDecoder2.insert("", 3), value);
            values.put(StringDecoder.subSequence(223, ""), cryptTag);
            // The empty-string nullColumnHack is passed through to SQLiteDatabase.insert, which
            // returns -1 on failure. The check below logs that case.
            ret = db.insert(StringDecoder2.insert("", 4), "", values);
            String resultMessage = StringDecoder2.insert("", 159) + ret;
            if (ret < 0L) {
                DebugLog.logError(TAG, StringDecoder2.insert("", -3));
            }
        }
        return ret;
    }
    
    /**
     * Reads the first column of whichever row SQLite returns first from an unfiltered, unordered
     * query. It returns -1 for an empty table. If there are several rows it logs that and still
     * uses the first.
     */
    public int queryId(SQLiteDatabase db) {
        int id;
        String[] columns = { StringDecoder.subSequence(819, "") };
        Cursor c = null;
        try {
            c = db.query(StringDecoder.subSequence(451, ""), columns, null, null, null, null, null, null);
            // moveToFirst is called before the count check. getInt is reached only once the count
            // is at least 1, so the cursor is on a real row.
            c.moveToFirst();
            if (c.getCount() == 0) {
                StringDecoder.subSequence(-6, "");
                return -1;
            }
            if (c.getCount() > 1) {
                DebugLog.logError(TAG, StringDecoder2.insert("", -73));
            }
            id = c.getInt(0);
            String idMessage = StringDecoder.subSequence(71, "") + id;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }
    
    /**
     * Returns the id of a row matching key and value, or -1 when there is no match, cryptoKey is 0
     * (crypted mode) or encryption throws. With isCrypted the key is encrypted first. A match then
     * depends on CipherUtil.encrypt producing the same text it produced when the row was written.
     */
    public int findIdByKey(SQLiteDatabase db, String key, String value, boolean isCrypted) {
        int id = -1;
        String[] columns = { StringDecoder.subSequence(5, "") };
        if (isCrypted) {
            if (cryptoKey == 0) {
                DebugLog.logError(TAG, StringDecoder.subSequence(87, ""));
                return -1;
            }
            
            try {
                key = CipherUtil.encrypt(cryptoKey, key);
            } catch (Exception e) {
                DebugLog.logException(TAG, StringDecoder2.insert("", 1767), e);
                return -1;
            }
        }
        
        String selection = StringDecoder2.insert("", 124);
        // The order key, value must match the order of the placeholders in selection.
        String[] selectionArgs = { key, value, };
        Cursor c = null;
        try {
            c = db.query(StringDecoder2.insert("", 1881), columns, selection, selectionArgs, null, null, null, null);
            c.moveToFirst();
            
            if (c.getCount() == 0) {
                StringDecoder2.insert("", -63);
                return -1;
            }
            if (c.getCount() > 1) {
                DebugLog.logError(TAG, StringDecoder.subSequence(-5, ""));
            }
            id = c.getInt(0);
            String idMessage = StringDecoder.subSequence(1, "") + id;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }
    
    /**
     * Always searches in crypted mode. It returns findIdByKey's result, including -1 for no match,
     * and returns 0 only when a CipherException escapes that call.
     */
    public int findIdByKeyOrZero(SQLiteDatabase db, String key, String value) {
        int id = 0;
        try {
            id = findIdByKey(db, key, value, true);
        } catch (CipherException e) {
            id = 0;
        }
        return id;
    }
    
    /**
     * Works like findIdByKey but matches three columns, encrypting both key and valueTag when
     * isCrypted is true. loadProfiles calls it with isCrypted false and already-stored ciphertext,
     * so nothing is encrypted twice.
     */
    public int findIdByKeyPair(SQLiteDatabase db, String key, String value, String valueTag, boolean isCrypted) {
        int id = -1;
        String[] columns = { StringDecoder2.insert("", 190) };
        if (isCrypted) {
            if (cryptoKey == 0) {
                DebugLog.logError(TAG, StringDecoder.subSequence(46, ""));
                return -1;
            }
            
            try {
                key = CipherUtil.encrypt(cryptoKey, key);
                valueTag = CipherUtil.encrypt(cryptoKey, valueTag);
            } catch (Exception e) {
                DebugLog.logException(TAG, StringDecoder2.insert("", -12), e);
                return -1;
            }
        }
        
        String selection = StringDecoder2.insert("", 42);
        // The order key, value, valueTag must match the placeholder order in selection.
        String[] selectionArgs = { key, value, valueTag };
        Cursor c = null;
        try {
            c = db.query(StringDecoder2.insert("", 85), columns, selection, selectionArgs, null, null, null, null);
            c.moveToFirst();
            
            if (c.getCount() == 0) {
                StringDecoder2.insert("", -71);
                return -1;
            }
            if (c.getCount() > 1) {
                DebugLog.logError(TAG, StringDecoder.subSequence(5, ""));
            }
            id = c.getInt(0);
            String idMessage = StringDecoder2.insert("", -19) + id;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }
    
    public int findIdByKeyPairOrZero(SQLiteDatabase db, String key, String value, String valueTag) {
        int id = 0;
        try {
            id = findIdByKeyPair(db, key, value, valueTag, true);
        } catch (CipherException e) {
            id = 0;
        }
        return id;
    }
    
    /**
     * Decrypting load. It returns null only if a CipherException escapes loadProfiles; the other
     * failures there yield an empty list.
     */
    public List<NetworkEntry> loadAll(SQLiteDatabase db) {
        List<NetworkEntry> array = null;
        try {
            array = loadProfiles(db, true);
        } catch (CipherException e) {
            array = null;
        }
        return array;
    }
    
    /**
     * Runs a DISTINCT query over three columns with an ORDER BY. For each row it builds a
     * NetworkEntry, resolves its id and, if isCrypted, decrypts key and valueTag. A zero key or
     * any decryption failure discards everything and returns a new empty list. An empty table
     * returns the empty arr.
     */
    public List<NetworkEntry> loadProfiles(SQLiteDatabase db, boolean isCrypted) {
        String[] columns = { StringDecoder.subSequence(-8, ""),
                StringDecoder2.insert("", 1947),
                StringDecoder2.insert("", 122), };
        List<NetworkEntry> arr = new ArrayList<NetworkEntry>();
        Cursor c = null;
        String cryptSSID = "";
        try {
            c = db.query(true, StringDecoder2.insert("", 6), columns, null, null, null, null, StringDecoder2.insert("", 4), null);
            c.moveToFirst();
            if (c.getCount() == 0) {
                return arr;
            }
            
            // The array is sized to the row count. Each iteration ends with moveToNext, so
            // iteration i reads cursor row i.
            NetworkEntry[] entries = new NetworkEntry[c.getCount()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new NetworkEntry();
                entries[i].setKey(c.getString(0));
                entries[i].setValue(c.getString(1));
                entries[i].setValueTag(c.getString(2));
                // The id lookup uses the raw stored ciphertext before decryption, with isCrypted
                // false so it is not encrypted again. If DISTINCT merged duplicates,
                // findIdByKeyPair logs them and returns the first id. Returns -1 when no match is
                // found, and that -1 is still stored as the id.
                int id = findIdByKeyPair(db, entries[i].getKey(), entries[i].getValue(), entries[i].getValueTag(), false);
                if (id == -1) {
                    DebugLog.logError(TAG, StringDecoder2.insert("", 74));
                }
                entries[i].setId(id);
                String keyMessage = StringDecoder2.insert("", -42) + entries[i].getId() + StringDecoder.subSequence(3, "") + entries[i].getKey();
                String valueMessage = StringDecoder2.insert("", 6) + entries[i].getId() + StringDecoder2.insert("", 165) + entries[i].getValue();
                String tagMessage = StringDecoder2.insert("", 75) + entries[i].getId() + StringDecoder.subSequence(-31, "") + entries[i].getValueTag();
                // Only key and valueTag are decrypted; value stays as read, the same columns that
                // insertEncrypted encrypts.
                if (isCrypted) {
                    if (cryptoKey == 0) {
                        DebugLog.logError(TAG, StringDecoder.subSequence(3, ""));
                        return new ArrayList<NetworkEntry>();
                    }
                    
                    String cryptTag = entries[i].getValueTag();
                    try {
                        cryptSSID = entries[i].getKey();
                        String cryptKeyMessage = StringDecoder.subSequence(3, "") + cryptSSID;
                        String plainKey = CipherUtil.decrypt(cryptoKey, cryptSSID);
                        String cryptTagMessage = StringDecoder.subSequence(3, "") + cryptTag;
                        String plainTag = CipherUtil.decrypt(cryptoKey, cryptTag);
                        entries[i].setKey(plainKey);
                        entries[i].setValueTag(plainTag);
                    } catch (Exception e) {
                        DebugLog.logException(TAG, StringDecoder.subSequence(1073, ""), e);
                        return new ArrayList<NetworkEntry>();
                    }
                }
                arr.add(entries[i]);
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arr;
    }
    
    /**
     * Reads one column of the row whose id equals the given int, appended straight into the where
     * clause. It returns null when no row matches. With a nonzero cryptoKey it decrypts the
     * result, and if decryption throws it logs and returns the undecrypted string.
     */
    public String readValueById(SQLiteDatabase db, int id) {
        Cursor c = null;
        String[] columns = { StringDecoder2.insert("", -52) };
        String result = null;
        try {
            c = db.query(StringDecoder2.insert("", -51), columns, StringDecoder2.insert("", 113)
                    + id, null, null, null, null, null);
            c.moveToFirst();
            if (c.getCount() == 0) {
                StringDecoder.subSequence(5, "");
                return null;
            }
            if (c.getCount() > 1) {
                DebugLog.logError(TAG, StringDecoder2.insert("", 62));
            }
            
            result = c.getString(0);
            String resultMessage = StringDecoder2.insert("", 3) + result;
            if (cryptoKey != 0) {
                try {
                    result = CipherUtil.decrypt(cryptoKey, result);
                } catch (Exception e) {
                    DebugLog.logException(TAG, StringDecoder.subSequence(26, ""), e);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    
    /**
     * Encrypts key and valueTag, then rewrites all three columns of the row selected by id. It
     * returns db.update's affected-row count (0 when no row has that id), or -1 when cryptoKey is
     * 0 or encryption throws.
     */
    public int updateRecord(SQLiteDatabase db, int id, String key, String value, String valueTag) {
        int ret = -1;
        ContentValues values = null;
        StringDecoder.subSequence(-35, "");
        
        if (cryptoKey == 0) {
            DebugLog.logError(TAG, StringDecoder2.insert("", 4));
        } else {
            String cryptKey = "";
            String cryptTag = "";
            try {
                cryptKey = CipherUtil.encrypt(cryptoKey, key);
                String keyMessage = StringDecoder.subSequence(3, "") + cryptKey;
                
                cryptTag = CipherUtil.encrypt(cryptoKey, valueTag);
                String tagMessage = StringDecoder2.insert("", -54) + cryptTag;
            } catch (Exception e) {
                DebugLog.logException(TAG, StringDecoder.subSequence(123, ""), e);
                return ret;
            }
            
            values = new ContentValues();
            values.put(StringDecoder.subSequence(533, ""), cryptKey);
            values.put(StringDecoder.subSequence(6, ""), value);
            values.put(StringDecoder2.insert("", 3), cryptTag);
            ret = db.update(StringDecoder.subSequence(162, ""), values, StringDecoder.subSequence(6, "") + id, null);
        }
        return ret;
    }
    
    /**
     * Deletes the row selected by the id appended to the where clause and returns the number of
     * rows removed. It returns 0 when a CipherException is caught.
     */
    public int deleteById(SQLiteDatabase db, int id) {
        int ret = 0;
        String selection = null;
        try {
            StringDecoder.subSequence(629, "");
            selection = StringDecoder.subSequence(3, "") + id;
            ret = db.delete(StringDecoder.subSequence(-11, ""), selection, null);
        } catch (CipherException e) {
            ret = 0;
        }
        return ret;
    }
    
    /**
     * A null whereClause makes db.delete remove every row and return the count removed.
     */
    public int deleteAll(SQLiteDatabase db) {
        int ret = 0;
        try {
            StringDecoder2.insert("", 68);
            String whereClause = null;
            ret = db.delete(StringDecoder.subSequence(96, ""), whereClause, null);
        } catch (CipherException e) {
            ret = 0;
        }
        return ret;
    }
    
    /**
     * Requires a nonzero cryptoKey. It clears rows with deleteAll, ignoring its count, and then
     * copies each distinct row of a two-column query into a new row whose third column is 0. The
     * copied strings are inserted as read, with no encryption here.
     */
    public boolean resetDefaults(SQLiteDatabase db) {
        StringDecoder2.insert("", 4);
        
        boolean ret = false;
        if (cryptoKey == 0) {
            DebugLog.logError(TAG, StringDecoder.subSequence(107, ""));
            return ret;
        }
        
        deleteAll(db);
        long retCode = -1L;
        
        String[] columns = { StringDecoder2.insert("", 1599), StringDecoder.subSequence(255, ""), };
        Cursor c = null;
        try {
            c = db.query(true, StringDecoder.subSequence(4, ""), columns, null, null, null, null, StringDecoder2.insert("", 15), null);
            c.moveToFirst();
            int count = c.getCount();
            // An empty source still counts as success, leaving the table empty after deleteAll.
            if (count == 0) {
                return true;
            }
            for (int i = 0; i < count; i++) {
                String ssid = c.getString(0);
                String value = c.getString(1);
                String ssidMessage = StringDecoder2.insert("", 4) + ssid;
                String valueMessage = StringDecoder2.insert("", 70) + value;
                ContentValues values = new ContentValues();
                values.put(StringDecoder.subSequence(-49, ""), ssid);
                values.put(StringDecoder.subSequence(85, ""), value);
                values.put(StringDecoder.subSequence(4, ""), Integer.valueOf(0));
                retCode = db.insert(StringDecoder2.insert("", 28), "", values);
                String resultMessage = StringDecoder.subSequence(141, "") + retCode;
                // Returns false on the first failed insert. Rows inserted before it are kept,
                // because no transaction is used here.
                if (retCode < 0L) {
                    DebugLog.logError(TAG, StringDecoder.subSequence(341, ""));
                    return false;
                }
                c.moveToNext();
            }
            ret = true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }
    
    /**
     * Requires a nonzero cryptoKey. If its first query finds no rows it runs resetDefaults,
     * ignoring the result. It then encrypts ssid and sets a column to 1 on every row matching the
     * encrypted ssid and the plain password. It returns the number of rows updated, or -1 on a
     * zero key or an encryption failure.
     */
    public int markActive(SQLiteDatabase db, String ssid, String password) {
        StringDecoder2.insert("", 1421);
        int ret = -1;
        if (cryptoKey == 0) {
            DebugLog.logError(TAG, StringDecoder.subSequence(27, ""));
            return ret;
        }
        
        String argsMessage = StringDecoder.subSequence(2703, "") + ssid + EMPTY_TEXT_V + password + EMPTY_TEXT_D;
        Cursor c = null;
        String[] columns = { StringDecoder.subSequence(285, "") };
        try {
            c = db.query(StringDecoder.subSequence(39, ""), columns, null, null, null, null, null, null);
            c.moveToFirst();
            
            if (c.getCount() == 0) {
                StringDecoder.subSequence(79, "");
                resetDefaults(db);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        
        String cryptSSID = "";
        
        try {
            cryptSSID = CipherUtil.encrypt(cryptoKey, ssid);
            String cryptMessage = StringDecoder.subSequence(153, "") + cryptSSID;
        } catch (Exception e) {
            DebugLog.logException(TAG, StringDecoder.subSequence(43, ""), e);
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder2.insert("", 1035), Integer.valueOf(1));
        StringDecoder2.insert("", 94);
        // The arguments cryptSSID and password must follow the placeholder order in the where
        // clause. password is compared unencrypted.
        ret = db.update(StringDecoder.subSequence(1377, ""), values,
                StringDecoder.subSequence(5, ""), new String[] { cryptSSID, password });
        return ret;
    }
    
    /**
     * Loads rows whose selection matches the argument "1" and decrypts only the first column into
     * the key. It never returns null: a zero key, an empty result or any decryption failure gives
     * an empty list. The entry ids are never set here.
     */
    public List<NetworkEntry> loadActiveProfiles(SQLiteDatabase db) {
        StringDecoder2.insert("", 3);
        
        List<NetworkEntry> ret = null;
        NetworkEntry[] entries;
        
        if (cryptoKey == 0) {
            DebugLog.logError(TAG, StringDecoder.subSequence(1755, ""));
            return new ArrayList<NetworkEntry>();
        }
        ret = new ArrayList<NetworkEntry>();
        String[] columns = { StringDecoder2.insert("", 19), StringDecoder2.insert("", 46), };
        StringDecoder2.insert("", 104);
        String[] selectionArgs = { String.valueOf(1) };
        Cursor c = null;
        try {
            c = db.query(StringDecoder.subSequence(315, ""), columns, StringDecoder.subSequence(3, ""), selectionArgs, null, null, null, null);
            c.moveToFirst();
            
            if (c.getCount() == 0) {
                return ret;
            }
            
            entries = new NetworkEntry[c.getCount()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new NetworkEntry();
                entries[i].setKey(c.getString(0));
                entries[i].setValue(c.getString(1));
                String keyMessage = StringDecoder2.insert("", 3339) + entries[i].getId() + StringDecoder2.insert("", 693) + entries[i].getKey();
                String valueMessage = StringDecoder2.insert("", -2) + entries[i].getId() + StringDecoder2.insert("", 4) + entries[i].getValue();
                String cryptSSID = entries[i].getKey();
                try {
                    String cryptMessage = StringDecoder.subSequence(172, "") + cryptSSID;
                    entries[i].setKey(CipherUtil.decrypt(cryptoKey, cryptSSID));
                } catch (Exception e) {
                    DebugLog.logException(TAG, StringDecoder.subSequence(3, ""), e);
                    return new ArrayList<NetworkEntry>();
                }
                ret.add(entries[i]);
                c.moveToNext();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }
    
}
